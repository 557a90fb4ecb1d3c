/*
 * Observable model for a notification setting entry: a nickname, a device number, an optional
 * PushSettingEntity holding begin and end times, a cached time-range text and an arrow flag. The
 * time getters and setters pass through to pushSetting and return defaults, or do nothing, when it
 * is null. In that case the range text falls back to 22:00-08:00 and the reminder hours to 22 and
 * 8. The hour getters parse only the part before the first colon of the stored time strings.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

/**
 *  消息设置项名称
 */

public class MessageSettingEntity extends BaseObservable {

    private static final String TAG = "MessageSettingEntity";

    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 0;

    private String nickName;
    private String deviceNum;

    private PushSettingEntity pushSetting;
    /**
     * Starts as the default range; getTextTime1 overwrites it whenever pushSetting is set.
     */
    private String textTime = "22:00-08:00";

    private boolean isArrowDown; // 箭头状态


    public static String getTAG() {
        return TAG;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public PushSettingEntity getPushSetting() {
        return pushSetting;
    }

    public void setPushSetting(PushSettingEntity pushSetting) {
        this.pushSetting = pushSetting;
    }

    /**
     * Rebuilds the range from pushSetting on every call and stores it in textTime as a side effect
     * without notifying. For example, begin "23:30" and end "07:00" give "23:30-07:00". With no
     * pushSetting it returns the default and leaves textTime untouched.
     */
    @Bindable
    public String getTextTime1() {

        if(pushSetting != null) {
            textTime = pushSetting.getBeginTime() + "-" + pushSetting.getEndTime();
            return textTime;
        }

        return "22:00-08:00";
    }

    public String getTextTime() {
        return textTime;
    }

    /**
     * Unlike the pass-through time setters, this one notifies observers so that bound text
     * refreshes.
     */
    public void setTextTime(String textTime) {
        this.textTime = textTime;
        notifyPropertyChanged(45);
    }

    /**
     * Takes the hour before the first colon: "07:30" gives 7, and "7" with no colon also gives 7.
     * A missing setting or an empty end time keeps 8. A non-numeric hour throws before endTime is
     * reassigned, and the catch swallows it, so 8 is returned.
     */
    public int getRemindEndTime() {

        int endTime = 8;
        try {
            if(pushSetting != null && !TextUtils.isEmpty(pushSetting.getEndTime())) {
                String[] endTimes = pushSetting.getEndTime().split(":");
                endTime = Integer.parseInt(endTimes[0]);
            }
        } catch (Exception e) {}

        return endTime;
    }

    /**
     * Uses the same parsing as getRemindEndTime with 22 as the fallback; for example, "21:15"
     * gives 21 and "abc" gives 22.
     */
    public int getRemindStartTime() {

        int startTime = 22;
        try {
            if(pushSetting != null && !TextUtils.isEmpty(pushSetting.getBeginTime())) {
                String[] startTimes = pushSetting.getBeginTime().split(":");
                startTime = Integer.parseInt(startTimes[0]);
            }
        } catch (Exception e) {

        }

        return startTime;
    }

    /**
     * Returns empty text when no push setting exists; otherwise it returns the stored begin time,
     * which may be null.
     */
    public String getStartTime() {
        return pushSetting != null ? pushSetting.getBeginTime() : "";
    }

    public String getEndTime() {
        return pushSetting != null ? pushSetting.getEndTime() : "";
    }

    /**
     * Does nothing when pushSetting is null. It neither updates textTime nor notifies, so the
     * range text catches up only the next time getTextTime1 runs.
     */
    public void setStartTime(String startTime) {

        if(pushSetting != null) {
            pushSetting.setBeginTime(startTime);
        }
    }

    public void setEndTime(String endTime) {
        if(pushSetting != null) {
            pushSetting.setEndTime(endTime);
        }
    }


    @Bindable
    public boolean isArrowDown() {
        return isArrowDown;
    }

    /**
     * Notifies after updating so that bound views re-read isArrowDown.
     */
    public void setArrowDown(boolean arrowDown) {
        isArrowDown = arrowDown;
        notifyPropertyChanged(4);
    }
}
