package cn.lanberen.camera_base.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanberen.camera_base.controller.business.Business;

/**
 * Texts for the Handler messages of the Lechange calls (Business, LCController) and players.
 */
public class LCMessageUtils {

    /**
     * Why a Business call failed: the cloud's message and code from the message's RetObject.
     */
    public static String getErrorMessage(Context context, Message msg) {
        Business.RetObject retObject = msg.obj instanceof Business.RetObject ? (Business.RetObject) msg.obj : null;
        if (retObject == null) {
            return "请求失败(" + msg.what + ")";//NON-NLS
        }
        if (TextUtils.isEmpty(retObject.mMsg)) {
            return "请求失败(" + retObject.mMsgCode + ")";//NON-NLS
        }
        return retObject.mMsg;
    }

    /** Why the player failed: the reason it sent with the message. */
    public static String getPlayFailMsg(Message msg) {
        if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
            return "播放失败";//NON-NLS
        }
        return "播放失败：" + msg.obj;//NON-NLS
    }

    public static void showToast(Context context, Message msg) {
        Toast.makeText(context, getErrorMessage(context, msg), Toast.LENGTH_SHORT).show();
    }
}
