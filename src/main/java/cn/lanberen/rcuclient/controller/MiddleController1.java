/*
 * Fetches device lists, scene buttons and central-controller info, and switches device keys, for a
 * room-control client. Each request is either a flat map POSTed to a CGI script on the local host
 * and port from DeviceConfig, or a map wrapped under "func" and "request" and published over MQTT
 * through MqttManager for DeviceConfig's serial. The public entry points pick the transport from
 * the Wi-Fi state and an isCloud flag. Several CGI paths retry over the cloud when the reply code
 * is -100001 or lower. Cloud replies are turned into HttpResponseEntity objects, with code 10000
 * for unparsable JSON, -100005 for a timeout, or the socket's own code.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.middlecontroller.mina.MinaController;
import cn.lanberen.middlecontroller.mina.TCPManager1;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

public class MiddleController1 {

  private static final String TAG = "MiddleController1";

  /**
   * 获取智控设备信息
   */
  public static void getDevice(final Context context, boolean isCloud, final String floorId, final String type, final String areaName, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>> listener) {
    // Only on Wi-Fi does isCloud matter: true goes to the cloud and false to the local CGI. On any
    // other network the cloud is used whatever isCloud says, and the token is dropped.
    if (NetworkUtils.isWifiConnected(context)) {
      // wifi
      if (isCloud) {
        // The serial is read from DeviceConfig at call time, so a serial changed between calls
        // takes effect on the next request.
        getDeviceCloud(context, DeviceConfig.getSn(), floorId, type, areaName, listener);
      } else {
        // The CGI path can still end up on the cloud if the local reply code is -100001 or lower.
        getDeviceCgi(context, floorId, type, areaName, token, listener);
      }
    } else {
      // 手机
      getDeviceCloud(context, DeviceConfig.getSn(), floorId, type, areaName, listener);
    }
  }

  /**
   * 获取所有设备
   */
  public static void getAllDeviceCgi(Context context, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity> callback) {
    // Flat request body with no func/request wrapper, as the CGI scripts expect. The area entry is
    // added only when areaName is non-empty, as {"area": {"name": areaName}}.
    HashMap<String, Object> params = new HashMap<>();
    params.put("methods", "getlist");
    params.put("object", "allDevice");
    if (!TextUtils.isEmpty(areaName)) {
      HashMap<String, Object> area = new HashMap<>();
      area.put("name", areaName);
      params.put("area", area);
    }
    LogUtils.d(TAG, "params = " + params);

    OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
      @Override
      public void done(HttpResponseEntity<DevRCUInfo> entity) {
        // A code of -100001 or lower (no reply) goes to the callback too; there is no cloud retry.
        callback.done(entity);
      }
    });
  }

  private static void getAllDeviceFromCloud(Context context, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity> callback) {
    // Cloud form of the all-device query: getlist/allDevice is nested under "request" beside func
    // "device". A given area sits at the top level, next to request.
    HashMap<String, Object> params = new HashMap<>();
    params.put("func", "device");
    HashMap<String, Object> request = new HashMap<>();
    request.put("methods", "getlist");
    request.put("object", "allDevice");

    params.put("request", request);

    if (!TextUtils.isEmpty(areaName)) {
      HashMap<String, Object> area = new HashMap<>();
      area.put("name", areaName);
      params.put("area", area);
    }

    LogUtils.d(TAG, params.toString());
    // With no serial, the callback gets error 404 and the no_sn_info message.
    if (TextUtils.isEmpty(DeviceConfig.getSn())) {
      HttpResponseEntity<DevRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      callback.done(responseEntity);
      return;
    }
  }

  private static void getDeviceCgi(final Context context, final String floorId, final String type, final String areaName, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>> listener) {
    // An empty local host ends the call at once with error 404 and the no_sn_info message; no
    // request is sent.
    if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
      HttpResponseEntity<DevRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      // Type, floor {id} and area {name} are each added only when non-empty, while sign "web" and
      // apiToken are always put, even when token is null. For type "light", an empty floorId and
      // area "Hall", the body is {methods:getlist, object:device, type:light, area:{name:Hall},
      // sign:web, apiToken:token}.
      HashMap<String, Object> params = new HashMap<>();
      params.put("methods", "getlist");
      params.put("object", "device");
      if (!TextUtils.isEmpty(type)) {
        params.put("type", type);
      }

      if (!TextUtils.isEmpty(floorId)) {
        HashMap<String, Object> floor = new HashMap<>();
        floor.put("id", floorId);
        params.put("floor", floor);
      }

      if (!TextUtils.isEmpty(areaName)) {
        HashMap<String, Object> area = new HashMap<>();
        area.put("name", areaName);
        params.put("area", area);
      }
      params.put("sign", "web");
      params.put("apiToken", token);
      LogUtils.d(TAG, "params = " + params);

      OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params,
          new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DevRCUInfo> entity) {
              // Codes at or below -100001 re-run the same filters through getDeviceCloud with the
              // same listener, so the caller sees only the cloud result. For example -100003
              // retries, while -100000 or 0 is passed straight through.
              if (entity.getErrorCode() <= -100001) {
                // 走云端
                getDeviceCloud(context, DeviceConfig.getSn(), floorId, type, areaName, listener);
              } else {
                listener.done(entity);
              }
            }
          });
    }
  }

  private static void getDeviceCloud(Context context, String sn, final String floorId, final String type, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>> listener) {
    // Type and area go inside the nested request map, but floor is put on the outer params beside
    // func and request.
    HashMap<String, Object> params = new HashMap<>();
    params.put("func", "device");

    HashMap<String, Object> request = new HashMap<>();
    request.put("methods", "getlist");
    request.put("object", "device");
    if (!TextUtils.isEmpty(type)) {
      request.put("type", type);
    }

    if (!TextUtils.isEmpty(floorId)) {
      HashMap<String, Object> floor = new HashMap<>();
      floor.put("id", floorId);
      params.put("floor", floor);
    }

    if (!TextUtils.isEmpty(areaName)) {
      HashMap<String, Object> area = new HashMap<>();
      area.put("name", areaName);
      request.put("area", area);
    }
    params.put("request", request);

    LogUtils.d(TAG, "getDeviceCloud :" + params.toString());
    // The serial check comes after the map is built. An empty serial reports 404 with the
    // no_sn_info message and publishes nothing.
    if (TextUtils.isEmpty(sn)) {
      HttpResponseEntity<DevRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      // MqttManager is looked up per serial, and each publish gets a fresh random UUID from
      // UUID.randomUUID.
      MqttManager.getInstance(context, sn).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
        @Override
        public void onMessageSent(ReceiveSocketData receiveSocketData) {

        }

        @Override
        public void onMessageReceive(ReceiveSocketData receiveSocketData) {
          HttpResponseEntity<DevRCUInfo> result;
          // The anonymous TypeToken subclass keeps the generic argument, so getResult can build a
          // DevRCUInfo payload rather than a bare map.
          Type type = new TypeToken<HttpResponseEntity<DevRCUInfo>>() {
          }.getType();
          try {
            result = (HttpResponseEntity<DevRCUInfo>) receiveSocketData.getResult(type);
          } catch (JsonParseException e) {
            LogUtils.w(TAG, "JsonParseException", e);
            result = new HttpResponseEntity();
            result.setErrorCode(10000);
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          // A null parse result falls back to the socket's own code and message. The "" +
          // concatenation turns a null message into the text "null" instead of throwing.
          if (result == null) {
            result = new HttpResponseEntity();
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          listener.done(result);
        }

        @Override
        public void onMessageReceiveTimeout() {
          // A timeout becomes -100005 with no message. This value lies in the range the CGI
          // callers retry on, but here it goes straight to the listener, so there is no further
          // retry.
          HttpResponseEntity<DevRCUInfo> result = new HttpResponseEntity();
          result.setErrorCode(-100005);
          listener.done(result);
        }

        @Override
        public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
          HttpResponseEntity<DevRCUInfo> result = new HttpResponseEntity();
          // When the socket data is present, its code and message win. Otherwise the Throwable
          // overload of setErrorCode builds the error from the exception.
          if (receiveSocketData != null) {
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          } else {
            result.setErrorCode(throwable);
          }
          listener.done(result);
        }
      });
    }
  }

  public void changeSwitch(final Context context, boolean isCloud, final DeviceInfo deviceInfo, final KeyInfo keyInfo, final boolean exeStatus, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
    // An instance method, unlike the static fetchers, so callers need a MiddleController1 object.
    // Routing follows the same Wi-Fi/isCloud rule as getDevice.
    if (NetworkUtils.isWifiConnected(context)) {
      //wifi模式
      if (isCloud) {
        changeSwitchCloud(context, deviceInfo, keyInfo, exeStatus, listener);
      } else {
        changeSwitchCgi(context, deviceInfo, keyInfo, exeStatus, listener);
      }
    } else {
      changeSwitchCloud(context, deviceInfo, keyInfo, exeStatus, listener);
    }
  }

  private void changeSwitchCloud(Context context, final DeviceInfo deviceInfo, final KeyInfo keyInfo, final boolean exeStatus, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
    // The request maps are linked before they are filled; the references are shared, so later puts
    // still land in params. The result is func control → request{methods, object, device{id, type,
    // key{id, type, exeStatus, extent "0"}}}, where exeStatus true becomes "on" and false becomes
    // "off".
    HashMap<String, Object> params = new HashMap<>();
    params.put("func", "control");
    HashMap<String, Object> request = new HashMap<>();
    params.put("request", request);
    request.put("methods", "control");
    request.put("object", "device");
    HashMap<String, Object> device = new HashMap<>();
    request.put("device", device);
    device.put("id", deviceInfo.getId());
    device.put("type", deviceInfo.getType());
    HashMap<String, Object> key = new HashMap<>();
    device.put("key", key);
    key.put("id", keyInfo.getId());
    key.put("type", keyInfo.getType());
    key.put("exeStatus", exeStatus ? "on" : "off");
    key.put("extent", "0");

    LogUtils.d(TAG, "params = " + params.toString());

    // An empty serial reports 404 with the no_sn_info message instead of publishing.
    if (TextUtils.isEmpty(DeviceConfig.getSn())) {
      HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      // Reply handling matches getDeviceCloud, typed for ResponseInfo.
      MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
        @Override
        public void onMessageSent(ReceiveSocketData receiveSocketData) {

        }

        @Override
        public void onMessageReceive(ReceiveSocketData receiveSocketData) {
          HttpResponseEntity<ResponseInfo> result;
          Type type = new TypeToken<HttpResponseEntity<ResponseInfo>>() {
          }.getType();
          try {
            // Parse failures become 10000; a null result takes the socket's code and message.
            result = (HttpResponseEntity<ResponseInfo>) receiveSocketData.getResult(type);
          } catch (JsonParseException e) {
            result = new HttpResponseEntity();
            result.setErrorCode(10000);
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          if (result == null) {
            result = new HttpResponseEntity();
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          listener.done(result);
        }

        @Override
        public void onMessageReceiveTimeout() {
          HttpResponseEntity<ResponseInfo> result = new HttpResponseEntity();
          // A timeout maps to -100005 and is not retried.
          result.setErrorCode(-100005);
          listener.done(result);
        }

        @Override
        public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
          HttpResponseEntity<ResponseInfo> result = new HttpResponseEntity();
          // Socket data, when present, supplies code and message; otherwise the Throwable is
          // recorded.
          if (receiveSocketData != null) {
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          } else {
            result.setErrorCode(throwable);
          }
          listener.done(result);
        }
      });
    }
  }

  private void changeSwitchCgi(final Context context, final DeviceInfo deviceInfo, final KeyInfo keyInfo, final boolean exeStatus, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> listener) {
    // Without a local host the listener gets 404 with the no_sn_info message at once.
    if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
      HttpResponseEntity<ResponseInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      LogUtils.d(TAG, "changeSwitchCgi : " + deviceInfo.getId() + ", " + keyInfo.getId());
      // Unlike the cloud form, the KeyInfo object itself is placed under "key", so all of its
      // fields are serialised rather than a chosen subset.
      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("methods", "control");
      hashMap.put("object", "device");
      HashMap<String, Object> device = new HashMap<>();
      hashMap.put("device", device);
      device.put("id", deviceInfo.getId());
      device.put("key", keyInfo);
      // This changes the caller's KeyInfo. Because the map holds the same object, the status set
      // here after the put is what gets sent, and the object passed on to changeSwitchCloud on
      // fallback also carries it.
      keyInfo.setExeStatus(exeStatus ? "on" : "off");

      // The URL targets cgiCtrlDev.cgi, using the postRequestInBackground overload without the
      // three numeric arguments used by the device and scene calls.
      OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiCtrlDev.cgi", null, hashMap, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
        @Override
        public void done(HttpResponseEntity<ResponseInfo> entity) {
          // On a code at or below -100001, CommonUtils.putCloud(context, true) runs before the
          // cloud retry. After that the caller receives the cloud result, not the local one.
          if (entity.getErrorCode() <= -100001) {
            CommonUtils.putCloud(context, true);
            changeSwitchCloud(context, deviceInfo, keyInfo, exeStatus, listener);
          } else {
            listener.done(entity);
          }
        }
      });
    }
  }

  public static void getAllKey(Context context, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity> callback) {

    // Checks DeviceConfig's local host and replies 404 with a literal "no bound device" message
    // rather than a string resource.
    if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
      HttpResponseEntity<AreaRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage("暂无绑定设备");
      callback.done(responseEntity);
    } else {
      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("methods", "getlist");
      hashMap.put("object", "allKey");
      // The area entry is always added here, holding a null or empty name when none is given,
      // unlike the other queries, which omit it.
      HashMap<String, Object> area = new HashMap<>();
      hashMap.put("area", area);
      area.put("name", areaName);
      // The getlist/allKey reply is handed to the callback unchanged, with no cloud fallback.
      OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", null, hashMap, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<Object>>() {
        @Override
        public void done(HttpResponseEntity<Object> entity) {
          callback.done(entity);
        }
      });
    }
  }

  /**
   * 获取中控信息
   */
  public static void getRcuInfo(Context context, RcuDeviceEntity entity, boolean isCloud, OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>> callback) {
    // Same routing rule as getDevice: the cloud whenever Wi-Fi is off, otherwise chosen by
    // isCloud.
    if (NetworkUtils.isWifiConnected(context)) {
      // wifi
      if (isCloud) {
        getRcuInfoCloud(context, entity, callback);
      } else {
        getRcuInfoCgi(context, entity, callback);
      }
    } else {
      // 手机
      getRcuInfoCloud(context, entity, callback);
    }
  }

  /**
   * 获取中控信息
   */
  private static void getRcuInfoCgi(final Context context, final RcuDeviceEntity rcuDeviceEntity, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>> callback) {
    // 没有取到localHost
    if (TextUtils.isEmpty(rcuDeviceEntity.getLocalHost())) {
      // The host and port come from the passed RcuDeviceEntity, not from DeviceConfig. An empty
      // host ends with 404 and a literal message.
      HttpResponseEntity<RcuDeviceEntity> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage("未能获取到中控IP地址");
      callback.done(responseEntity);
    } else {
      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("methods", "getlist");
      hashMap.put("object", "info");
      // The URL points at cgiRcu.cgi on the entity's localHost and httpPort.
      OkHttpUtils.postRequestInBackground("http://" + rcuDeviceEntity.getLocalHost() + ":" + rcuDeviceEntity.getHttpPort() + "/cgi-bin/cgiRcu.cgi", null, hashMap,
          new OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>>() {
            @Override
            public void done(HttpResponseEntity<RcuDeviceEntity> entity) {
              // Codes at or below -100001 retry over the cloud, without calling
              // CommonUtils.putCloud.
              if (entity.getErrorCode() <= -100001) {
                // 走云端
                getRcuInfoCloud(context, rcuDeviceEntity, callback);
              } else {
                callback.done(entity);
              }
            }
          });
    }
  }

  private static void getRcuInfoCloud(Context context, final RcuDeviceEntity entity, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>> callback) {
    // The target controller is chosen by DeviceConfig.getSn() through MqttManager; nothing from
    // the entity argument goes into the request.
    HashMap<String, Object> params = new HashMap<>();
    params.put("func", "rcu");
    HashMap<String, Object> request = new HashMap<>();
    request.put("methods", "getlist");
    request.put("object", "info");
    params.put("request", request);

    LogUtils.d(TAG, params.toString());
    // This cloud call publishes directly, without first testing the serial for emptiness.
    MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
      @Override
      public void onMessageSent(ReceiveSocketData receiveSocketData) {

      }

      @Override
      public void onMessageReceive(ReceiveSocketData receiveSocketData) {
        HttpResponseEntity<RcuDeviceEntity> result;
        Type type = new TypeToken<HttpResponseEntity<RcuDeviceEntity>>() {
        }.getType();
        try {
          // Parsed into HttpResponseEntity<RcuDeviceEntity>; a JsonParseException becomes 10000.
          result = (HttpResponseEntity<RcuDeviceEntity>) receiveSocketData.getResult(type);
        } catch (JsonParseException e) {
          result = new HttpResponseEntity();
          result.setErrorCode(10000);
          result.setErrorMessage("" + receiveSocketData.getMsg());
        }
        // A null parse result takes the socket's code and message.
        if (result == null) {
          result = new HttpResponseEntity();
          result.setErrorCode(receiveSocketData.getCode());
          result.setErrorMessage("" + receiveSocketData.getMsg());
        }
        callback.done(result);
      }

      @Override
      public void onMessageReceiveTimeout() {
        HttpResponseEntity<RcuDeviceEntity> result = new HttpResponseEntity();
        // A timeout is reported as -100005 without retry.
        result.setErrorCode(-100005);
        callback.done(result);
      }

      @Override
      public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
        HttpResponseEntity<RcuDeviceEntity> result = new HttpResponseEntity();
        // Socket code and message when available, otherwise the Throwable.
        if (receiveSocketData != null) {
          result.setErrorCode(receiveSocketData.getCode());
          result.setErrorMessage("" + receiveSocketData.getMsg());
        } else {
          result.setErrorCode(throwable);
        }
        callback.done(result);
      }
    });
  }

  public static void getSceneButton(Context context, boolean isCloud, final String type, final String areaName, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
    // Scene buttons use the same Wi-Fi/isCloud routing. The token is handed only to the CGI path.
    if (NetworkUtils.isWifiConnected(context)) {
      // wifi
      if (isCloud) {
        getSceneButtonCloud(context, type, areaName, listener);
      } else {
        getSceneButtonCgi(context, type, areaName, token, listener);
      }
    } else {
      // 手机
      getSceneButtonCloud(context, type, areaName, listener);
    }
  }

  public static void getBgMusicSceneButton(Context context, String type, String areaName, String token, OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
    // Goes to the local CGI whatever the network state is, and has no cloud branch.
    getBgMusicSceneButtonCgi(context, type, areaName, token, listener);
  }


  private static void getSceneButtonCloud(Context context, final String type, final String areaName, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
    // Type sits inside the nested request, but a given area is placed on the outer params.
    HashMap<String, Object> params = new HashMap<>();
    params.put("func", "device");
    HashMap<String, Object> request = new HashMap<>();
    request.put("methods", "getlist");
    request.put("object", "scene");
    if (!TextUtils.isEmpty(type)) {
      request.put("type", type);
    }
    params.put("request", request);

    if (!TextUtils.isEmpty(areaName)) {
      HashMap<String, Object> area = new HashMap<>();
      area.put("name", areaName);
      params.put("area", area);
    }
    LogUtils.d(TAG, params.toString());
    // An empty serial yields 404 with the no_sn_info message and nothing is published.
    if (TextUtils.isEmpty(DeviceConfig.getSn())) {
      HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      MqttManager.getInstance(context, DeviceConfig.getSn()).publish(MinaController.getDefaultData(params, 1, UUID.randomUUID().toString()), new TCPManager1.ProtocolListener() {
        @Override
        public void onMessageSent(ReceiveSocketData receiveSocketData) {

        }

        @Override
        public void onMessageReceive(ReceiveSocketData receiveSocketData) {
          HttpResponseEntity<DeviceTypeRCUInfo> result;
          Type type = new TypeToken<HttpResponseEntity<DeviceTypeRCUInfo>>() {
          }.getType();
          try {
            // Parse failures give 10000; a null result takes the socket code and message, and a
            // timeout gives -100005.
            result = (HttpResponseEntity<DeviceTypeRCUInfo>) receiveSocketData.getResult(type);
          } catch (JsonParseException e) {
            result = new HttpResponseEntity();
            result.setErrorCode(10000);
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          if (result == null) {
            result = new HttpResponseEntity();
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          }
          listener.done(result);
        }

        @Override
        public void onMessageReceiveTimeout() {
          HttpResponseEntity<DeviceTypeRCUInfo> result = new HttpResponseEntity();
          result.setErrorCode(-100005);
          listener.done(result);
        }

        @Override
        public void onMessageException(ReceiveSocketData receiveSocketData, Throwable throwable) {
          HttpResponseEntity<DeviceTypeRCUInfo> result = new HttpResponseEntity();
          // Socket code and message when present, otherwise the Throwable overload.
          if (receiveSocketData != null) {
            result.setErrorCode(receiveSocketData.getCode());
            result.setErrorMessage("" + receiveSocketData.getMsg());
          } else {
            result.setErrorCode(throwable);
          }
          listener.done(result);
        }
      });
    }
  }

  public static void getSceneButtonCgi(final Context context, final String type, final String areaName, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
    // Public, so it can be called directly to skip the routing in getSceneButton. An empty local
    // host yields 404 at once.
    if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
      HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      // The body matches getDeviceCgi's rules for type and area, with sign "web", but no apiToken
      // is added.
      HashMap<String, Object> params = new HashMap<>();
      params.put("methods", "getlist");
      params.put("object", "scene");
      if (!TextUtils.isEmpty(type)) {
        params.put("type", type);
      }

      if (!TextUtils.isEmpty(areaName)) {
        HashMap<String, Object> area = new HashMap<>();
        area.put("name", areaName);
        params.put("area", area);
      }
      params.put("sign", "web");
      LogUtils.d(TAG, "params = " + params);

      OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params,
          new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
              // The fallback calls CommonUtils.putCloud(context, true), then repeats the query
              // over the cloud with the same type, area and listener.
              if (entity.getErrorCode() <= -100001) {
                CommonUtils.putCloud(context, true);
                // 走云端
                getSceneButtonCloud(context, type, areaName, listener);
              } else {
                listener.done(entity);
              }
            }
          });
    }
  }

  public static void getBgMusicSceneButtonCgi(final Context context, final String type, final String areaName, final String token, final OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>> listener) {
    // Builds the same scene query as getSceneButtonCgi, but every reply, including codes at or
    // below -100001, goes straight to the listener with no cloud retry.
    if (TextUtils.isEmpty(DeviceConfig.getLocalHost())) {
      HttpResponseEntity<DeviceTypeRCUInfo> responseEntity = new HttpResponseEntity();
      responseEntity.setErrorCode(404);
      responseEntity.setErrorMessage(context.getString(R.string.no_sn_info));
      listener.done(responseEntity);
    } else {
      HashMap<String, Object> params = new HashMap<>();
      params.put("methods", "getlist");
      params.put("object", "scene");
      if (!TextUtils.isEmpty(type)) {
        params.put("type", type);
      }

      if (!TextUtils.isEmpty(areaName)) {
        HashMap<String, Object> area = new HashMap<>();
        area.put("name", areaName);
        params.put("area", area);
      }
      params.put("sign", "web");
      LogUtils.d(TAG, "params = " + params);

      OkHttpUtils.postRequestInBackground("http://" + DeviceConfig.getLocalHost() + ":" + DeviceConfig.getLocalPort() + "/cgi-bin/cgiDevice.cgi", 2, 2, 2, null, params,
          new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
              listener.done(entity);
            }
          });
    }
  }

}
