/*
 * Builds request maps for hotel-room operations and hands each one to MinaController, whose
 * TcpFunction callback receives the typed result (token, device list, floor list, control reply or
 * login reply). Each map carries a "methods" verb such as create, get, getlist or control, and an
 * "object" target, and nests any details under keys like appUserInfo, floor or switch. The token
 * calls go through callTokenFunction without a message id. The device, floor and control calls go
 * through callFunction and login through callLoginFunction, and these pass the caller's messageId.
 * clearListener drops the registered TCP event listeners through the TcpManager singleton.
 */
package cn.lanberen.middlecontroller.controller;

import cn.lanberen.middlecontroller.entities.BaseInfoEntity;
import cn.lanberen.middlecontroller.entities.DeviceInfo;
import cn.lanberen.middlecontroller.entities.RcuFloorEntity;
import cn.lanberen.middlecontroller.entities.SwitchKeyEntity;
import cn.lanberen.middlecontroller.entities.TokenEntity;
import cn.lanberen.middlecontroller.mina.MinaController;
import cn.lanberen.middlecontroller.mina.TcpFunction;
import cn.lanberen.middlecontroller.mina.TcpManager;

import java.util.HashMap;
import java.util.Map;

public class TcpMiddleController {

    private static final String TAG = "TcpMiddleController";

    /**
     * 创建token
     */
    public static void create_token(TcpFunction<TokenEntity> tcpFunction) {
        // The top-level keys are the same in every token call: "methods" picks the operation and
        // "object" is always "appAccessToken".
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "create");
        map.put("object", "appAccessToken");
        Map<String, String> appUserInfo = new HashMap<>();
        // Every user field here is a fixed literal, so each call sends the same user record
        // whoever calls it. Adding parameters is the way to vary it.
        appUserInfo.put("appUserName", "df");
        appUserInfo.put("telephone", "13000000000");
        appUserInfo.put("houseID", "1");
        appUserInfo.put("floorID", "8");
        appUserInfo.put("areaID", "1");
        appUserInfo.put("identificationCardID", "45645646545456");
        appUserInfo.put("checkInTime", "2016-05-24 09:25:27");
        appUserInfo.put("checkOutTime", "2016-05-25 09:25:27");
        map.put("appUserInfo", appUserInfo);
        MinaController.callTokenFunction("create_token", map, tcpFunction);
    }

    /**
     * 更新token
     */
    public static void update_token(String appAccessToken, TcpFunction<TokenEntity> tcpFunction) {
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "update");
        map.put("object", "appAccessToken");
        Map<String, String> appUserInfo = new HashMap<>();
        // Only the token comes from the caller. The house, floor, area and stay times are the same
        // literals that create_token sends.
        appUserInfo.put("appAccessToken", appAccessToken);
        appUserInfo.put("houseID", "1");
        appUserInfo.put("floorID", "8");
        appUserInfo.put("areaID", "1");
        appUserInfo.put("checkInTime", "2016-05-24 09:25:27");
        appUserInfo.put("checkOutTime", "2016-05-25 09:25:27");
        map.put("appUserInfo", appUserInfo);
        MinaController.callTokenFunction("update_token", map, tcpFunction);
    }

    /**
     * 通过手机号获取token
     */
    public static void get_token(TcpFunction<TokenEntity> tcpFunction) {
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "get");
        map.put("object", "appAccessToken");
        // The phone number sits at the top level of the map, not inside appUserInfo as in the
        // other token requests.
        map.put("telephone", "13000000000");
        MinaController.callTokenFunction("get_token", map, tcpFunction);
    }

    /**
     * 根据token删除token
     */
    public static void delete_token(String appAccessToken, TcpFunction<TokenEntity> tcpFunction) {
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "delete");
        map.put("object", "appAccessToken");
        Map<String, String> appUserInfo = new HashMap<>();
        // A delete request carries nothing but the token, nested under appUserInfo.
        appUserInfo.put("appAccessToken", appAccessToken);
        map.put("appUserInfo", appUserInfo);
        MinaController.callTokenFunction("delete_token", map, tcpFunction);
    }

    public static void get_device(String type, String floorId, String messageId, TcpFunction<DeviceInfo> tcpFunction) {
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "getlist");
        map.put("object", "device");
        // The floor id is nested as {"floor":{"id":floorId}}, while type stays at the top level.
        map.put("type", type);
        Map<String, Object> floor = new HashMap<>();
        floor.put("id", floorId);
        map.put("floor", floor);
        MinaController.callFunction("get_device", map, messageId, tcpFunction);
    }

    public static void ctrl_device(DeviceInfo deviceInfo, String major, SwitchKeyEntity switchKeyEntity, boolean isOpen, String messageId, TcpFunction<BaseInfoEntity> tcpFunction) {
        // The resulting shape is {"switch":{"id":device
        // id,"type":major,"key":{"id","type","exeStatus","extent"}}}. The deviceInfo and
        // switchKeyEntity arguments are dereferenced, so they must be non-null.
        Map<String, Object> switchKey = new HashMap<>();
        switchKey.put("id", switchKeyEntity.getId());
        switchKey.put("type", switchKeyEntity.getType());
        // For example, isOpen true sends "on" and false sends "off". extent is always 0 here.
        switchKey.put("exeStatus", isOpen ? "on" : "off");
        switchKey.put("extent", 0);
        Map<String, Object> aSwitch = new HashMap<>();
        aSwitch.put("id", deviceInfo.getId());
        aSwitch.put("type", major);
        aSwitch.put("key", switchKey);

        Map<String, Object> map = new HashMap<>();
        map.put("methods", "control");
        map.put("object", "switch");
        map.put("switch", aSwitch);
        MinaController.callFunction("ctrl_device", map, messageId, tcpFunction);
    }

    public static void get_floor(String messageId, TcpFunction<RcuFloorEntity> tcpFunction) {
        Map<String, Object> map = new HashMap<>();
        map.put("methods", "getlist");
        // A floor list request has no filter fields, only the verb and the target.
        map.put("object", "floor");
        MinaController.callFunction("get_floor", map, messageId, tcpFunction);
    }

    public static void doLogin(String sn, String token, String messageId, TcpFunction<String> tcpFunction) {
        // Unlike the other requests, the login map holds only strings and has no "methods" or
        // "object" keys.
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        map.put("token", token);

        MinaController.callLoginFunction("doLogin", map, messageId, tcpFunction);
    }

    /**
     * 清除监听
     */
    public static void clearListener() {
        TcpManager.getInstance().clearTcpEventListener();
    }
}
