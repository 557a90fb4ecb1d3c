/*
 * Registers a camera with the video SDK account tied to the camera's phone number, off the main
 * thread. An auth token is fetched and, if valid, stored before the device is probed and added, so
 * those SDK calls run under that token. Every outcome, success included, is reduced to an
 * ErrorInfo that is handed to the callback on the main thread.
 */
package cn.lanberen.rcuclient.camera.controller;

import android.content.Context;
import android.os.AsyncTask;

import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.entities.EZAccessTokenData;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;

import com.avos.avoscloud.FunctionCallback;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

public class EZCameraController {

    private static final String TAG = EZCameraController.class.getSimpleName() ;

    public static void addCameraToEZ(final Context context, final CameraEntity cameraEntity , final FunctionCallback<ErrorInfo> callback) {
        new AsyncTask<Void, Void, ErrorInfo>() {

            @Override
            protected ErrorInfo doInBackground(Void... params) {
                // A fresh ErrorInfo left untouched means success. Each failure path below sets
                // errorCode, and some also set description.
                ErrorInfo errorInfo = new ErrorInfo();
                try {
                    HttpResponseEntity<EZAccessTokenData> httpResponseEntity = EZTokenController.getAuthToken(cameraEntity.getMobilePhoneNumber());
                    // only the outcome is logged, never the token itself
                    LogUtils.d(TAG , "authToken success : "+httpResponseEntity.isSuccess());
                    if (httpResponseEntity.isSuccess()) {
                        EZAccessTokenData authToken = httpResponseEntity.getResult() ;
                        // The token response carries its own code string, and only "200" counts as
                        // success, even when the HTTP call itself succeeded.
                        if("200".equals(authToken.getCode())){
                            EZTokenController.setAuthToken(httpResponseEntity);
                            EZProbeDeviceInfo deviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(cameraEntity.getSerialNumber());
                            if (deviceInfo != null) {
                                EZOpenSDK.getInstance().addDevice(cameraEntity.getSerialNumber(), cameraEntity.getVerifyCode());
                                // The verify code is also saved by serial, so
                                // DeviceController.createPlayer can fall back to it for encrypted
                                // devices.
                                EzvizAPI.getInstance().setValidateCode(cameraEntity.getVerifyCode(), cameraEntity.getSerialNumber());
                            } else {
                                errorInfo.errorCode = 10001;
                            }
                        }else{
                            // For example, the code "401" becomes 100401. A non-numeric code
                            // throws NumberFormatException, which the generic catch turns into
                            // 10001.
                            errorInfo.errorCode = 100000 + Integer.parseInt(authToken.getCode());
                            LogUtils.d(TAG , "errorCode : "+errorInfo.errorCode);
                            errorInfo.description = authToken.getMsg() ;
                        }
                    }else{
                        errorInfo.errorCode = httpResponseEntity.getErrorCode() ;
                        errorInfo.description = httpResponseEntity.getErrorMessage(context) ;
                    }
                } catch (BaseException e) {
                    // The SDK's ErrorInfo replaces the prepared object entirely, so any codes set
                    // earlier in the try are discarded.
                    errorInfo = (ErrorInfo) e.getObject();
                    LogUtils.w(TAG ,"addCameraToEZ error errorCode : " + errorInfo);
                }catch (Exception e){
                    errorInfo.errorCode = 10001 ;
                }
                return errorInfo;
            }

            @Override
            protected void onPostExecute(ErrorInfo o) {
                // The exception argument is always null, so callers must read the result's
                // errorCode to tell success from failure.
                callback.done(o , null);
            }
        }.execute();
    }


}
