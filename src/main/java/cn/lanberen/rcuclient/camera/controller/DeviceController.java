/*
 * Connects the app to camera-related cloud functions and to the video SDK. Every cloud call builds
 * a parameter map that includes the current AVUser under userId. The map goes to a named function
 * through LeanCloudUtils, either in the background with a callback or synchronously with a
 * returned AVBaseInfo. createPlayer instead works against the SDK on an AsyncTask: it checks the
 * device, builds an EZPlayer and reports through CreatePlayerListener. The nested interfaces are
 * the listener shapes callers implement.
 */
package cn.lanberen.rcuclient.camera.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.utils.LogUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.google.gson.reflect.TypeToken;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.HashMap;
import java.util.Objects;

public class DeviceController {

    private static final String TAG = DeviceController.class.getSimpleName();

    public void deleteDevice(String deviceNum , FunctionCallback<AVBaseInfo> callback) {
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceNum", deviceNum);
        // The AVUser object itself, not an id string, goes under userId. Unlike the camera
        // removals, no mobile number is sent.
        map.put("userId" , AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("removeLock" , map, callback);
    }


    /**
     * Static and synchronous: it returns the server's AVBaseInfo directly and lets AVException
     * propagate, so the caller waits for the result. The TypeToken tells LeanCloudUtils which type
     * to build from the response.
     */
    public static AVBaseInfo deleteCamera(String gatewayId,String deviceNum) throws AVException {
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceNum", deviceNum);
        // Requires a signed-in user; if getCurrentUser() returns null, this line throws
        // NullPointerException.
        map.put("mobile" , AVUser.getCurrentUser().getMobilePhoneNumber());
        map.put("userId" , AVUser.getCurrentUser());
        return (AVBaseInfo) LeanCloudUtils.callFunction("removeRcuYSCamera" , map, new TypeToken<AVBaseInfo>() {}.getType());
    }

    /**
     * 萤石监控 使用EZPlayer方式，创建播放模块
     *
     * @param deviceId   设备序列号
     * @param verifyCode 验证码，如果有加密需要
     * @param listener   创建播放模块监听
     */
    public void createPlayer(final Context context,  final String deviceId, final String verifyCode, final CreatePlayerListener listener) {
        // The SDK queries run in doInBackground. message and mCameraInfo carry side results from
        // there to onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, EZPlayer>() {
            String message;
            EZCameraInfo mCameraInfo;

            @Override
            protected EZPlayer doInBackground(Void... voids) {

                /**
                 * 判断设备是否在线
                 */
                try {
                    EZDeviceInfo deviceInfo = EzvizAPI.getInstance().getDeviceInfo(deviceId);
                    LogUtils.d(TAG,"deviceInfo "+deviceInfo.getStatus());
                    // Only status 1 leads to player creation. Any other status takes the else
                    // branch and yields no player.
                    if (deviceInfo.getStatus() == 1) {
                        //轮播列表请求设备信息，转码等接口
                        mCameraInfo = EzvizAPI.getInstance().getEZCameraInfoNoTransfer(deviceId);
                        //构造直播地址、创建播放模块
                        EZPlayer ezPlayer = EZOpenSDK.getInstance().createPlayer(deviceId, mCameraInfo.getCameraNo());
                        //判断设备是否加密
                        if (deviceInfo.getIsEncrypt() == 1) {
                            // An explicit verifyCode wins. When it is null or empty, the SDK's
                            // stored code for the device is used instead, and whichever code is
                            // chosen is saved back with setValidateCode.
                            String sp = verifyCode;
                            if (TextUtils.isEmpty(sp))
                                sp = EzvizAPI.getInstance().getValidateCode(deviceId);
                            //设置播放模块密码
                            ezPlayer.setPlayVerifyCode(sp);
                            EzvizAPI.getInstance().setValidateCode(sp, deviceId);
                        }
                        return ezPlayer;
                    } else {
                        ErrorInfo errorInfo = new ErrorInfo();
                        // A fixed error code is turned into a user-facing message by
                        // EZCommonUtils, so the listener gets text rather than a code.
                        errorInfo.errorCode = 120007;
                        message = EZCommonUtils.getErrorMessage(context, errorInfo);
                    }

                } catch (BaseException e) {
                    // The SDK exception carries its ErrorInfo as the attached object, which is
                    // converted into a message the same way.
                    ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                    message = EZCommonUtils.getErrorMessage(context, errorInfo);
                }
                return null;
            }

            @Override
            protected void onPostExecute(EZPlayer ezPlayer) {
                // Success gives a player and a null message. Failure gives a null player, a
                // message, and whatever camera info was fetched before the failure.
                listener.onCreatePlayerComplete(ezPlayer, mCameraInfo, message);
            }
        }.execute();
    }


    /**
     * 绑定设备时，将设备二维码中的序列号写入该用户的设备列表中
     */
    public void addEzCamera(String cameraDeviceNum, String deviceCode, final String ownerObjectId, final String ownerDeviceNum, final FunctionCallback<AVBaseInfo<AVDeviceInfo>> callback) {
        // Sends both the scanned serial and its deviceCode to addYSCamera. The camera is linked to
        // the owner given by ownerObjectId and ownerDeviceNum.
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceNum", cameraDeviceNum);
        map.put("mobile" , AVUser.getCurrentUser().getMobilePhoneNumber());
        map.put("ownerObjectId", ownerObjectId);
        map.put("ownerDeviceNum", ownerDeviceNum);
        map.put("userId" , AVUser.getCurrentUser());
        map.put("deviceCode" , deviceCode);
        LeanCloudUtils.callFunctionInBackground("addYSCamera" , map, callback);
    }


    /**
     * 绑定设备时，将设备二维码中的序列号写入该用户的设备列表中
     */
    public void addCamera(String deviceNum, int deviceKindNum, final String ownerObjectId, final String ownerDeviceNum, final FunctionCallback<AVBaseInfo<AVDeviceInfo>> callback) {
        HashMap<String , Object> map=new HashMap<>();
        // Goes to the same addLCCamera function as addLcCamera, but the kind number comes from the
        // caller instead of from an entity.
        map.put("deviceKindNum", deviceKindNum);
        map.put("deviceNum", deviceNum);
        map.put("mobile" , AVUser.getCurrentUser().getMobilePhoneNumber());
        map.put("userId" , AVUser.getCurrentUser());
        map.put("ownerObjectId", ownerObjectId);
        map.put("ownerDeviceNum", ownerDeviceNum);
        LeanCloudUtils.callFunctionInBackground("addLCCamera" , map, callback);
    }
    /**
     * 绑定设备时，将设备二维码中的序列号写入该用户的设备列表中
     */
    public void addLcCamera(CameraEntity cameraEntity,  FunctionCallback<AVBaseInfo<AVDeviceInfo>> callback) {
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceKindNum", cameraEntity.getCameraType());
        map.put("deviceNum", cameraEntity.getSerialNumber());
        // Unlike addCamera, the mobile number comes from the entity rather than from the signed-in
        // user, while userId is still the current AVUser. The owner fields come from the entity's
        // gateway id and gateway serial.
        map.put("mobile" , cameraEntity.getMobilePhoneNumber());
        map.put("userId" , AVUser.getCurrentUser());
        map.put("ownerObjectId", cameraEntity.getGatewayId());
        map.put("ownerDeviceNum", cameraEntity.getGatewaySerialNumber());
        LeanCloudUtils.callFunctionInBackground("addLCCamera" , map, callback);
    }

    /**
     * Asynchronous form. The overload below sends an identical map to removeRcuLCCamera but
     * returns the result directly.
     */
    public void removeLcCamera(String deviceNum,FunctionCallback<AVBaseInfo> callback) {
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("mobile" , AVUser.getCurrentUser().getMobilePhoneNumber());
        map.put("userId" , AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("removeRcuLCCamera" , map, callback);
    }

    /**
     * 同步为执行
     */
    public AVBaseInfo removeLcCamera(String deviceNum) throws AVException {
        HashMap<String , Object> map=new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("mobile" , AVUser.getCurrentUser().getMobilePhoneNumber());
        map.put("userId" , AVUser.getCurrentUser());
        // Failures surface as a thrown AVException instead of reaching a callback. The cast
        // depends on the TypeToken making callFunction build an AVBaseInfo.
        return (AVBaseInfo) LeanCloudUtils.callFunction("removeRcuLCCamera" , map, new TypeToken<AVBaseInfo>() {}.getType());
    }


    /**
     * 更新设备昵称
     */
    public void modifyDeviceName(String objectId, String deviceNum, String nickName, final FunctionCallback<AVBaseInfo<Objects>> callback) {
        HashMap<String , Object> map=new HashMap<>();
        map.put("objectId", objectId);
        map.put("deviceNum", deviceNum);
        map.put("nickName", nickName);
        map.put("userId", AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("setDeviceNickName" , map, callback);
    }

    /**
     * 拍照结果
     */
    public interface CapturePictureListener {
        /**
         * 拍照完成
         */
        void onCapturePicture(boolean typeVersion);
    }

    /**
     * 上传APP状态
     */
    public interface AppStateUploadListener {

        /**
         * 上传完成
         *
         * @param avException 异常
         */
        void upload(AVException avException);
    }

    /**
     * 上传控制指令的监听
     */
    public interface UploadCtlListener {

        /**
         * 上传完成
         *
         * @param e           异常
         */
        void onUploadComplete(boolean typeVersion, AVException e);
    }

    /**
     * 创建播放实例监听
     */
    public interface CreatePlayerListener {
        /**
         * 创建播放实例完成回调
         *
         * @param player     播放实例 成功时返回
         * @param cameraInfo 设备信息（轮播列表信息） 成功时返回
         * @param message    失败时错误信息提示  失败时返回
         */
        void onCreatePlayerComplete(EZPlayer player, EZCameraInfo cameraInfo, String message);
    }

    /**
     * 添加设备回调
     */
    public interface AddDeviceListener {
        /**
         * 添加完成回调
         */
        void onAddComplete(boolean typeVersion);
    }
}
