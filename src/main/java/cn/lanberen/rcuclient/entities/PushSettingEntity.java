/*
 * Holds a user's push-notification switches and a do-not-disturb time window as a data-binding
 * observable, so bound views read each value through its @Bindable getter. Each property pairs a
 * value setter with a no-argument overload that only calls notifyPropertyChanged with that
 * property's fixed id. setPush(boolean) stores and notifies in one call. The other value setters
 * only store, so a view sees their new values once the matching no-argument overload runs.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class PushSettingEntity extends BaseObservable {

    /**
     * 全局推送
     */
    private boolean isPush;
    /**
     * 布防推送，默认false，不推送
     */
    private boolean SecurityIsPush;
    /**
     * 门锁推送，默认false，不推送
     */
    private boolean lockIsPush;
    /**
     * 窗帘推送，默认false，不推送
     */
    private boolean curtainIsPush;
    /**
     * 免打扰,默认false ,关闭状态
     */
    private boolean noDisturb;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;

    @Bindable
    public boolean isPush() {
        return isPush;
    }

    /**
     * Stores and notifies in one step. setPush() below re-sends the same notification without
     * changing the value.
     */
    public void setPush(boolean push) {
        isPush = push;
        notifyPropertyChanged(37);

    }
    public void setPush() {
        notifyPropertyChanged(37);

    }

    @Bindable
    public boolean isSecurityIsPush() {
        return SecurityIsPush;
    }

    /**
     * Only stores the flag. Call setSecurityIsPush() afterwards so bound views re-read it; lock,
     * curtain, no-disturb and the two times follow the same two-call order.
     */
    public void setSecurityIsPush(boolean securityIsPush) {
        SecurityIsPush = securityIsPush;
    }

    public void setSecurityIsPush() {
        notifyPropertyChanged(40);

    }

    @Bindable
    public boolean isLockIsPush() {
        return lockIsPush;
    }

    public void setLockIsPush(boolean lockIsPush) {
        this.lockIsPush = lockIsPush;
    }
    public void setLockIsPush() {
        notifyPropertyChanged(30);

    }
    @Bindable
    public boolean isCurtainIsPush() {
        return curtainIsPush;
    }

    public void setCurtainIsPush(boolean curtainIsPush) {
        this.curtainIsPush = curtainIsPush;
    }

    public void setCurtainIsPush() {
        notifyPropertyChanged(11);

    }
    @Bindable
    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }
    public void setNoDisturb() {
        notifyPropertyChanged(33);

    }
    @Bindable
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * The time text is stored exactly as given, with no format or range check against endTime.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public void setBeginTime() {
        notifyPropertyChanged(5);

    }
    @Bindable
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setEndTime() {
        notifyPropertyChanged(16);

    }
}
