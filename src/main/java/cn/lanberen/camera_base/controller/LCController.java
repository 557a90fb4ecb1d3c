package cn.lanberen.camera_base.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.UserToken;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.usercenter.utils.ImageLoader1;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Lechange helpers of the screens: the platform login, the bind prompt, the picture direction and
 * alarm pictures. Results of the platform calls come to the Handler as Business describes.
 */
public class LCController {

    /** Makes sure the picture loader is ready (the application normally sets it up). */
    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Shows an alarm picture of the device. The platform here keeps the pictures unencrypted, so
     * the picture is shown as it is downloaded.
     */
    public void loadImageWithDecrypt(String url, String deviceId, ImageView imageView, int loadingRes, int failRes) {
        ImageLoader1.getInstance().displayImage(url, imageView, loadingRes, failRes);
    }

    /** The picture direction of the device's channel 0. */
    public void frameReverseStatus(String deviceId, Handler handler) {
        Business.getInstance().frameReverseStatus(deviceId, "0", handler);
    }

    /** Sets the picture direction ("normal" or "reverse") of the device's channel 0. */
    public void modifyFrameReverseStatus(String deviceId, String direction, Handler handler) {
        Business.getInstance().modifyFrameReverseStatus(deviceId, "0", direction, handler);
    }

    /**
     * Tells the user the phone has to be bound to the platform first; goBind runs when the user
     * agrees (it opens the SMS bind screen).
     */
    public void goUserBindSms(FragmentActivity activity, final Runnable goBind) {
        final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
        fragment.setText(activity.getString(R.string.reminder), activity.getString(R.string.user_bind_prompt),
                activity.getString(R.string.cancel), activity.getString(R.string.confirm));
        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                fragment.dismiss();
                goBind.run();
            }
        });
        fragment.show(activity, "goUserBindSms");
    }

    /**
     * Logs the phone in to the platform: on success the token is kept for the device calls and
     * onSuccess runs, otherwise onFail.
     */
    public void login2(Activity activity, String phone, final Runnable onSuccess, final Runnable onFail) {
        Business.getInstance().userlogin(activity, phone, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    UserToken.Response response = (UserToken.Response) ((Business.RetObject) msg.obj).resp;
                    Business.getInstance().setmToken(response.data.userToken);
                    onSuccess.run();
                } else {
                    onFail.run();
                }
            }
        });
    }
}
