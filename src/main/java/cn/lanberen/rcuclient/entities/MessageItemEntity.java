/*
 * Observable row model for the message list. It pairs an id, icon and name with the latest
 * MessageEntity and an unread count, and derives the display strings from them. Read state is not
 * stored on its own: isRead is computed from unReadNum, and setRead zeroes the count and notifies
 * observers. getTextMsg, getTextDate and getContent fall back to empty text, or to the local
 * content field, when msg or its data is missing.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.utils.CommonUtils;

/**
 *  公告
 */

public class MessageItemEntity extends BaseObservable{

    private static final String TAG = "MessageItemEntity";

    public static final int MESSAGE_READ_KIND_ADDRESS = 1;
    public static final int MESSAGE_READ_KIND_PROPERTY = 2;
    public static final int MESSAGE_READ_KIND_SYSTEM = 3;
    public static final int MESSAGE_READ_KIND_ALL = 4;


    private int id;
    private String icon;
    private String name;

    private MessageEntity msg;
    private int unReadNum; // 未读条数
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public MessageEntity getMsg() {
        return msg;
    }

    public void setMsg(MessageEntity msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public boolean isRead() {
        // Any count of zero or below counts as read, so a negative value passed to setUnReadNum
        // also reads as read.
        return unReadNum <= 0 ;
    }

    /**
     * Only this method notifies observers. setUnReadNum changes the count without notifying, so a
     * bound read state updates only after setRead or a rebind.
     */
    public void setRead() {
        unReadNum = 0;
        notifyPropertyChanged(38);
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getUnReadNumStr() {
        // Caps the badge text: 120 gives "99+", 99 gives "99" and 0 gives "0".
        return unReadNum > 99 ? "99+" : unReadNum + "";
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getTextMsg(){
        // Gives empty text when there is no message; otherwise it returns the title as stored,
        // which can itself be null.
        return msg == null ? "" : msg.getTitle();
    }

    /**
     * Shows HH:mm for a timestamp from today, the word for yesterday when CommonUtils reports
     * yesterday, and yyyy/MM/dd for anything older. A missing message or a createdAt of 0 gives
     * empty text. The today check compares against the current clock, so the same item can format
     * differently after midnight.
     */
    public String getTextDate(){

        if(msg == null){
            return "";
        }

        long time = msg.getCreatedAt();

        if(time == 0L){
            return "";
        }

        boolean isSameDay = CommonUtils.isSameDay(time, System.currentTimeMillis());
        LogUtils.d(TAG, "isSameDay =" + isSameDay);
        if(isSameDay){
            return DateUtils.formatDate(time, "HH:mm");
        } else {
            if(CommonUtils.isYesterday(time)){

                LogUtils.d(TAG, "昨天");
                return "昨天";
            }
            return  DateUtils.formatDate(time, "yyyy/MM/dd");
        }

    }

    public String getContent() {
        // Uses the message's content when it is non-empty and falls back to the local content
        // field otherwise, so setContent has no visible effect while msg carries content.
        return (msg == null || TextUtils.isEmpty(msg.getContent())) ? content : msg.getContent();
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MessageItemEntity{" +
                "id=" + id +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", msg=" + msg +
                ", unReadNum=" + unReadNum +
                ", content=" + content +
                '}';
    }
}
