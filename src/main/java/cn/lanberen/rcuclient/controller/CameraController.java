/*
 * Asks a LeanCloud cloud function named getRcuCameraList for the RCU camera list and passes the
 * typed result to the caller's callback.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;
import java.util.List;

public class CameraController {

    public static void getRcuCameraList(FunctionCallback<AVBaseInfo<List<CameraEntity1>>> functionCallback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The current AVUser object itself, not an id string, is placed under userId.
        paramsMap.put("userId", AVUser.getCurrentUser());
        LeanCloudUtils.callFunctionInBackground("getRcuCameraList", paramsMap,functionCallback);
    }
}
