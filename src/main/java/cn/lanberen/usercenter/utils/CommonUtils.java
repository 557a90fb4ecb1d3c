package cn.lanberen.usercenter.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.lanberen.lib.utils.MD5Util;

/**
 * User-centre helpers.
 */
public class CommonUtils {

    /**
     * The form in which the login password is kept on the device: its MD5 digest (32 lowercase
     * hex characters), never the password itself.
     */
    public static String MD5toPassword(String password) {
        return MD5Util.MD5(password);
    }

    /**
     * Disables the SMS-code link for 60 s, showing the seconds left, then enables it again. The
     * caller cancels the returned timer when its screen goes away.
     */
    public static CountDownTimer startCountDown(final TextView verifyCode) {
        verifyCode.setEnabled(false);
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verifyCode.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                verifyCode.setText("获取验证码");
                verifyCode.setEnabled(true);
            }
        }.start();
    }
}
