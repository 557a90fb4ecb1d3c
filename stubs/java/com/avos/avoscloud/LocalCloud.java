/*
 * Each cloud function call and user operation is a static synchronized method, so calls from the
 * background Task threads run one at a time against one store. Each call reads cloud.json whole
 * into a JsonObject, changes it in memory and writes it back. call finds the acting user from
 * "userId" or else the saved current user. run then dispatches by name: the functions that need no
 * log-in come first, then a users check that answers 20001, then the device functions. Any other
 * name goes to messages, which throws FUNCTION_NOT_FOUND. Unlike the LeanCloud SDK, none of these
 * calls go to LeanCloud's servers. The only network request is the gateway probe over plain HTTP.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubs.camera.CameraStore;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): the cloud itself, in-process. Every answer
 * is computed from its store and the call's input; the store is the JSON file "cloud.json" in
 * the store folder:
 * <pre>
 * {"nextId": 1,
 *  "users": {"&lt;objectId&gt;": {"objectId", "mobilePhoneNumber", "password", "nickName", "avatar",
 *            "mobilePhoneVerified"}},
 *  "smsCodes": {"&lt;phone&gt;": "&lt;code&gt;"},
 *  "bindings": [{RcuDeviceEntity wire names: "id", "num", "subName", "isOwner", "userId", "IP",
 *                "httpPort", gateway info...; "pushSetting": {...}}],
 *  "cameras": [{CameraEntity1 wire names: "id", "deviceNum", "deviceKindNum", "deviceCode",
 *               "ownerMobile", "nickName", "isOnline"; "userId", "ownerObjectId", "ownerDeviceNum"}],
 *  "locks": [{"userId", "deviceNum"}],
 *  "alarmPlans": {"&lt;camera deviceNum&gt;": [{"id", "beginTime", "endTime", "period", "enable", "remark"}]},
 *  "messageState": {"&lt;userId&gt;": {"read": [ids], "deleted": [ids]}},
 *  "feedback": {"contact", "comments": [{"content", "createdAt"}]},
 *  "serviceCenter": [{ServiceCenterEntity wire names: "title", "content" (HTML), "voteUsers",
 *                     "badVoteUsers" (user objectIds)}],
 *  "joinApplications": [{"name", "mobilePhoneNumber", "area", "userId" (absent when logged out),
 *                        "createdAt"}],
 *  "versions": {"&lt;packageName&gt;": {"versionCode", "versionName", "url", "description"}}}
 * </pre>
 * A run may write this file before the app starts (e.g. a user with mobilePhoneVerified false).
 * Each SMS code the cloud sends is also appended to "sms.txt" in the store folder as
 * "&lt;phone&gt; &lt;code&gt;", where a run reads it as a phone would receive it. "versions" holds the
 * latest release of each app; getVerInfo answers it to an app whose versionCode is lower (else null).
 * addLCCamera and removeRcuLCCamera also bind and unbind the camera in stubs.camera.CameraStore.
 * getRcuCameraList reports "hasRef": the camera's "ownerDeviceNum" is a gateway the user has
 * bound. addYSCamera and addLCCamera put a camera of the user's list that has no such gateway on
 * the one they are given; one that has is refused.
 * <p>
 * System properties:
 * <ul>
 * <li>{@value #PROP_DIR}: the store folder (default: "leancloud" in the app's files dir).</li>
 * <li>{@value #PROP_GATEWAY}: host:port of the gateway's HTTP server (default 127.0.0.1:9991).
 * A gateway counts as online (it can be bound and getMyRcu reports isOnline) only when
 * POST /cgi-bin/cgiRcu.cgi {"methods":"getlist","object":"info"} there answers within 1 s with
 * JSON holding its serial number under "sn", "num" or "deviceNum"; otherwise error 20007.</li>
 * <li>{@value #PROP_MESSAGES}: the data file of gateway events (default
 * stubs/cloud-messages.json): {"kinds": [{"id", "name", "icon"}], "messages": [MessageEntity
 * wire names plus "kind" (a kind id) and "msgType" (2 alert, 3 prompt, 4 operator)]}. A user
 * gets the messages whose "deviceNum" is a gateway the user has bound; "read" is added.</li>
 * </ul>
 * Function answers are envelopes {"errorCode", "errorMessage", "result"}; errorCode 0 is success.
 */
public final class LocalCloud {

    public static final String PROP_DIR = "stubs.leancloud.dir";
    public static final String PROP_GATEWAY = "stubs.leancloud.gateway";
    public static final String PROP_MESSAGES = "stubs.leancloud.messages";

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final int ERROR_NOT_LOGGED_IN = 20001;
    private static final int ERROR_SMS_CODE = 20002;
    private static final int ERROR_EXISTS = 20003;
    private static final int ERROR_NOT_FOUND = 20004;
    private static final int ERROR_OFFLINE = 20007;

    private static final int KIND_ALL = 4;
    private static final int MSG_TYPE_ALL = 1;
    private static final int YS_CAMERA_KIND = 4002;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** Keys of the gateway's info reply copied into a binding. */
    private static final String[] GATEWAY_KEYS = {"subName", "venture", "model", "name", "version", "code"};
    /** City (without 市) -> type, temp, low, high, pm25, quality, img, wind direction, wind power. */
    private static final Map<String, String[]> WEATHER = new HashMap<>();

    static {
        WEATHER.put("北京", new String[]{"晴", "12", "5", "16", "35", "优", "0", "北风", "3级"});
        WEATHER.put("上海", new String[]{"多云", "18", "14", "21", "48", "良", "1", "东南风", "2级"});
        WEATHER.put("广州", new String[]{"小雨", "24", "21", "27", "30", "优", "7", "南风", "2级"});
        WEATHER.put("深圳", new String[]{"阴", "25", "22", "28", "28", "优", "2", "东风", "3级"});
        WEATHER.put("杭州", new String[]{"多云", "17", "12", "20", "55", "良", "1", "东北风", "2级"});
    }

    private static final Random RANDOM = new Random();

    private LocalCloud() {
    }

    /** The application, as the SDK finds it without an init call. */
    static Context context() {
        // Unlike the LeanCloud SDK, which is handed its context by AVOSCloud.initialize, the stub
        // asks the framework's hidden ActivityThread.currentApplication through reflection. It
        // throws IllegalStateException only when that reflective call itself fails.
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /** The parameters as JSON; an AVUser becomes its objectId. */
    static JsonObject toJson(Map<String, ?> params) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            json.add(entry.getKey(), value instanceof AVUser
                    ? new JsonPrimitive(((AVUser) value).getObjectId()) : GSON.toJsonTree(value));
        }
        return json;
    }

    /** Runs one cloud function against the store and answers its envelope as JSON text. */
    static synchronized String call(String name, Map<String, ?> params) throws AVException {
        JsonObject in = toJson(params);
        JsonObject store = load();
        String me = text(in, "userId");
        if (me == null) {
            AVUser current = AVUser.getCurrentUser();
            me = current == null ? null : current.getObjectId();
        }
        JsonObject answer = run(name, in, me, store);
        save(store);
        return GSON.toJson(answer);
    }

    static synchronized Map<String, String> logIn(String phone, String password) throws AVException {
        JsonObject user = findUser(load(), phone);
        if (user == null) {
            throw new AVException(AVException.USER_NOT_FOUND, "用户不存在");
        }
        if (!user.get("password").getAsString().equals(password)) {
            throw new AVException(AVException.PASSWORD_MISMATCH, "手机号或密码错误");
        }
        if (user.has("mobilePhoneVerified") && !user.get("mobilePhoneVerified").getAsBoolean()) {
            throw new AVException(AVException.MOBILE_PHONE_NOT_VERIFIED, "手机号未验证");
        }
        return publicData(user);
    }

    static synchronized Map<String, String> fetchUser(String objectId) {
        JsonElement user = obj(load(), "users").get(objectId);
        return user == null ? null : publicData(user.getAsJsonObject());
    }

    /** Sets fields of a user record (AVUser.saveInBackground); answers the record's public data. */
    static synchronized Map<String, String> saveUser(String objectId, Map<String, String> fields) throws AVException {
        JsonObject store = load();
        JsonElement user = obj(store, "users").get(objectId);
        if (user == null) {
            throw new AVException(AVException.USER_NOT_FOUND, "用户不存在");
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            user.getAsJsonObject().addProperty(field.getKey(), field.getValue());
        }
        save(store);
        return publicData(user.getAsJsonObject());
    }

    /** Adds the user's comments to this device's feedback thread. */
    public static synchronized void addFeedbackComments(List<String> contents) {
        JsonObject store = load();
        JsonArray comments = array(obj(store, "feedback"), "comments");
        for (String content : contents) {
            JsonObject comment = new JsonObject();
            comment.addProperty("content", content);
            comment.addProperty("createdAt", System.currentTimeMillis());
            comments.add(comment);
        }
        save(store);
    }

    /** Keeps the contact of this device's feedback thread. */
    public static synchronized void setFeedbackContact(String contact) {
        JsonObject store = load();
        obj(store, "feedback").addProperty("contact", contact);
        save(store);
    }

    private static JsonObject run(String name, JsonObject in, String me, JsonObject store) throws AVException {
        if (name.equals("getCityWeather") || name.equals("getCityWeatherFull")) {
            return weather(text(in, "city"), name.equals("getCityWeatherFull"));
        } else if (name.equals("requestSMSCode")) {
            return requestSmsCode(text(in, "mobilePhoneNumber"), store);
        } else if (name.equals("userRegister")) {
            return register(in, store);
        } else if (name.equals("getVerInfo")) {
            JsonElement release = obj(store, "versions").get(text(in, "packageName"));
            boolean newer = release != null
                    && release.getAsJsonObject().get("versionCode").getAsInt() > in.get("versionCode").getAsInt();
            return ok(newer ? release : JsonNull.INSTANCE);
        } else if (name.equals("verifyMobilePhone") || name.equals("resetPassword")) {
            return proveByCode(name, in, store);
        } else if (name.equals("getServiceCenterList")) {
            return ok(array(store, "serviceCenter"));
        } else if (name.equals("applyJoin")) {
            JsonObject application = new JsonObject();
            application.addProperty("name", text(in, "name"));
            application.addProperty("mobilePhoneNumber", text(in, "mobilePhoneNumber"));
            application.addProperty("area", text(in, "area"));
            application.addProperty("userId", me);
            application.addProperty("createdAt", System.currentTimeMillis());
            array(store, "joinApplications").add(application);
            return ok(JsonNull.INSTANCE);
        }
        if (me == null || !obj(store, "users").has(me)) {
            return fail(ERROR_NOT_LOGGED_IN, "请先登录");
        }
        String num = text(in, "deviceNum");
        switch (name) {
            case "getMyRcu": {
                JsonArray list = new JsonArray();
                for (JsonObject binding : owned(store, "bindings", me)) {
                    list.add(rcuEntity(binding, probeGateway(binding.get("num").getAsString()) != null, store));
                }
                return ok(list);
            }
            case "addRcu":
                return addRcu(num, me, store);
            case "removeRcu":
                return remove(store, "bindings", me, "num", num, "设备不存在");
            case "setDeviceNickName": {
                // The camera screens also send an objectId; the gateway screen does not.
                boolean camera = in.has("objectId");
                JsonObject row = find(store, camera ? "cameras" : "bindings", me, camera ? "deviceNum" : "num", num);
                if (row == null) {
                    return fail(ERROR_NOT_FOUND, "设备不存在");
                }
                row.addProperty(camera ? "nickName" : "subName", text(in, "nickName"));
                return ok(JsonNull.INSTANCE);
            }
            case "getRcuCameraList": {
                JsonArray list = new JsonArray();
                for (JsonObject camera : owned(store, "cameras", me)) {
                    JsonObject entity = camera.deepCopy();
                    entity.addProperty("hasRef", hasRef(camera, me, store));
                    list.add(entity);
                }
                return ok(list);
            }
            case "addYSCamera":
                return addCamera(YS_CAMERA_KIND, num, me, in, store);
            case "addLCCamera": {
                JsonObject answer = addCamera(in.get("deviceKindNum").getAsInt(), num, me, in, store);
                // A Lechange camera added here is bound to the account for the camera SDK stand-in.
                if (answer.get("errorCode").getAsInt() == 0) {
                    bindLechange(num, text(in, "mobile"));
                }
                return answer;
            }
            case "removeRcuYSCamera":
                return remove(store, "cameras", me, "deviceNum", num, "摄像机不存在");
            case "removeRcuLCCamera": {
                JsonObject answer = remove(store, "cameras", me, "deviceNum", num, "摄像机不存在");
                if (answer.get("errorCode").getAsInt() == 0) {
                    bindLechange(num, "");
                }
                return answer;
            }
            case "removeLock":
                return remove(store, "locks", me, "deviceNum", num, "门锁不存在");
            case "getAlarmPlan":
            case "addAlarmPlan":
            case "editAlarmPlan":
            case "removeAlarmPlan":
                return alarmPlan(name, num, in, store);
            case "getRcuPushInfo": {
                JsonArray list = new JsonArray();
                for (JsonObject binding : owned(store, "bindings", me)) {
                    JsonObject item = new JsonObject();
                    item.add("nickName", binding.get("subName"));
                    item.add("deviceNum", binding.get("num"));
                    item.add("pushSetting", pushSetting(binding));
                    list.add(item);
                }
                return ok(list);
            }
            case "setRcuPushInfo": {
                JsonObject binding = find(store, "bindings", me, "num", num);
                if (binding == null) {
                    return fail(ERROR_NOT_FOUND, "设备不存在");
                }
                JsonObject setting = pushSetting(binding);
                for (String key : setting.keySet()) {
                    if (in.has(key)) {
                        setting.add(key, in.get(key));
                    }
                }
                binding.add("pushSetting", setting);
                return ok(JsonNull.INSTANCE);
            }
            default:
                return messages(name, in, me, store);
        }
    }

    private static JsonObject weather(String city, boolean full) {
        String[] row = city == null ? null : WEATHER.get(city.replaceAll("市$", ""));
        if (row == null) {
            return fail(ERROR_NOT_FOUND, "暂无该城市的天气");
        }
        JsonObject result = new JsonObject();
        if (full) {
            result.addProperty("city", city);
            result.addProperty("weather", row[0]);
            result.addProperty("templow", row[2]);
            result.addProperty("temphigh", row[3]);
            result.addProperty("img", row[6]);
            result.addProperty("winddirect", row[7]);
            result.addProperty("windpower", row[8]);
        } else {
            result.addProperty("type", row[0]);
            result.addProperty("temp", row[1]);
            result.addProperty("temp_low", row[2]);
            result.addProperty("temp_high", row[3]);
            result.addProperty("pm25", row[4]);
            result.addProperty("quality", row[5]);
        }
        return ok(result);
    }

    private static JsonObject requestSmsCode(String phone, JsonObject store) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        obj(store, "smsCodes").addProperty(phone, code);
        try {
            OutputStream out = new FileOutputStream(new File(storeDir(), "sms.txt"), true);
            try {
                out.write((phone + " " + code + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ok(JsonNull.INSTANCE);
    }

    private static JsonObject register(JsonObject in, JsonObject store) {
        String phone = text(in, "mobilePhoneNumber");
        JsonElement sent = obj(store, "smsCodes").get(phone);
        if (sent == null || !sent.getAsString().equals(text(in, "smsCode"))) {
            return fail(ERROR_SMS_CODE, "验证码错误");
        }
        if (findUser(store, phone) != null) {
            return fail(ERROR_EXISTS, "该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("objectId", newId());
        user.addProperty("mobilePhoneNumber", phone);
        user.addProperty("password", text(in, "password"));
        user.addProperty("nickName", phone);
        user.addProperty("mobilePhoneVerified", true);
        obj(store, "users").add(user.get("objectId").getAsString(), user);
        obj(store, "smsCodes").remove(phone);
        return ok(GSON.toJsonTree(publicData(user)));
    }

    /**
     * verifyMobilePhone marks the phone's user verified; resetPassword gives it the new
     * "password". Both need the SMS code last sent to the phone, which they use up.
     */
    private static JsonObject proveByCode(String name, JsonObject in, JsonObject store) {
        String phone = text(in, "mobilePhoneNumber");
        JsonElement sent = obj(store, "smsCodes").get(phone);
        if (sent == null || !sent.getAsString().equals(text(in, "smsCode"))) {
            return fail(ERROR_SMS_CODE, "验证码错误");
        }
        JsonObject user = findUser(store, phone);
        if (user == null) {
            return fail(AVException.USER_NOT_FOUND, "用户不存在");
        }
        if (name.equals("verifyMobilePhone")) {
            user.addProperty("mobilePhoneVerified", true);
        } else {
            user.addProperty("password", text(in, "password"));
        }
        obj(store, "smsCodes").remove(phone);
        return ok(JsonNull.INSTANCE);
    }

    private static JsonObject addRcu(String num, String me, JsonObject store) {
        if (find(store, "bindings", me, "num", num) != null) {
            return fail(ERROR_EXISTS, "该设备已添加");
        }
        JsonObject info = probeGateway(num);
        if (info == null) {
            return fail(ERROR_OFFLINE, "设备不在线");
        }
        String[] address = gatewayAddress();
        JsonObject binding = new JsonObject();
        binding.addProperty("id", newId());
        binding.addProperty("num", num);
        binding.addProperty("subName", num);
        for (String key : GATEWAY_KEYS) {
            if (info.has(key)) {
                binding.add(key, info.get(key));
            }
        }
        // The first user to bind a gateway owns it.
        binding.addProperty("isOwner", findAny(store, "bindings", "num", num) == null);
        binding.addProperty("userId", me);
        binding.addProperty("IP", address[0]);
        binding.addProperty("httpPort", Integer.parseInt(address[1]));
        array(store, "bindings").add(binding);
        return ok(rcuEntity(binding, true, store));
    }

    /** A binding as RcuDeviceEntity: with isOnline and the user's cameras on that gateway. */
    private static JsonObject rcuEntity(JsonObject binding, boolean online, JsonObject store) {
        JsonObject entity = binding.deepCopy();
        entity.remove("pushSetting");
        entity.addProperty("isOnline", online);
        JsonArray cameras = new JsonArray();
        for (JsonObject camera : owned(store, "cameras", binding.get("userId").getAsString())) {
            if (binding.get("num").equals(camera.get("ownerDeviceNum"))) {
                cameras.add(camera);
            }
        }
        entity.add("refDevices", cameras);
        return entity;
    }

    /**
     * Adds the camera to the user's list on the gateway asked for; a camera already in the list
     * is bound to that gateway unless it is on one of the user's gateways.
     */
    private static JsonObject addCamera(int kind, String num, String me, JsonObject in, JsonObject store) {
        JsonObject camera = find(store, "cameras", me, "deviceNum", num);
        if (camera != null && hasRef(camera, me, store)) {
            return fail(ERROR_EXISTS, "该摄像机已添加");
        }
        if (camera == null) {
            camera = new JsonObject();
            camera.addProperty("id", newId());
            camera.addProperty("userId", me);
            camera.addProperty("deviceNum", num);
            camera.addProperty("deviceKindNum", kind);
            camera.add("deviceCode", in.get("deviceCode"));
            camera.add("ownerMobile", in.get("mobile"));
            camera.addProperty("nickName", num);
            camera.addProperty("isOnline", true);
            array(store, "cameras").add(camera);
        }
        camera.add("ownerObjectId", in.get("ownerObjectId"));
        camera.add("ownerDeviceNum", in.get("ownerDeviceNum"));
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("objectId", camera.get("id"));
        deviceInfo.addProperty("deviceId", num);
        deviceInfo.add("nickName", camera.get("nickName"));
        return ok(deviceInfo);
    }

    /** Whether the camera is on one of the user's gateways. */
    private static boolean hasRef(JsonObject camera, String me, JsonObject store) {
        return find(store, "bindings", me, "num", text(camera, "ownerDeviceNum")) != null;
    }

    /** Sets the account of the camera in the camera SDK stand-in's store ("" = unbound), if it has that camera. */
    private static void bindLechange(String serial, String phone) {
        CameraStore cameras = CameraStore.load();
        CameraStore.Camera camera = cameras.camera(serial);
        if (camera != null) {
            camera.account = phone;
            camera.boundAt = phone.isEmpty() ? 0 : System.currentTimeMillis();
            cameras.save();
        }
    }

    private static JsonObject alarmPlan(String name, String num, JsonObject in, JsonObject store) {
        JsonObject plans = obj(store, "alarmPlans");
        if (!plans.has(num)) {
            plans.add(num, new JsonArray());
        }
        JsonArray list = plans.getAsJsonArray(num);
        if (name.equals("getAlarmPlan")) {
            return ok(list);
        } else if (name.equals("addAlarmPlan")) {
            for (JsonElement rule : in.getAsJsonArray("rule")) {
                JsonObject plan = timesOf(rule.getAsJsonObject());
                plan.addProperty("id", nextId(store));
                plan.addProperty("enable", 1);
                plan.add("remark", in.get("remark"));
                list.add(plan);
            }
            return ok(JsonNull.INSTANCE);
        }
        for (JsonElement element : list) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("id").getAsInt() != in.get("id").getAsInt()) {
                continue;
            }
            if (name.equals("removeAlarmPlan")) {
                list.remove(plan);
            } else {
                JsonObject times = timesOf(in.getAsJsonArray("ruleNew").get(0).getAsJsonObject());
                for (String key : times.keySet()) {
                    plan.add(key, times.get(key));
                }
                plan.add("remark", in.get("remark"));
                plan.add("enable", in.get("enable"));
            }
            return ok(JsonNull.INSTANCE);
        }
        return fail(ERROR_NOT_FOUND, "告警计划不存在");
    }

    private static JsonObject timesOf(JsonObject rule) {
        JsonObject plan = new JsonObject();
        for (String key : new String[]{"beginTime", "endTime", "period"}) {
            plan.add(key, rule.get(key));
        }
        return plan;
    }

    private static JsonObject pushSetting(JsonObject binding) {
        if (binding.has("pushSetting")) {
            return binding.getAsJsonObject("pushSetting");
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("isPush", true);
        setting.addProperty("SecurityIsPush", false);
        setting.addProperty("lockIsPush", false);
        setting.addProperty("curtainIsPush", false);
        setting.addProperty("noDisturb", false);
        setting.addProperty("beginTime", "22:00");
        setting.addProperty("endTime", "08:00");
        return setting;
    }

    private static JsonObject messages(String name, JsonObject in, String me, JsonObject store) throws AVException {
        JsonObject data = messageData();
        List<JsonObject> mine = userMessages(data, me, store);
        JsonObject state = obj(obj(store, "messageState"), me);
        JsonArray read = array(state, "read");
        JsonArray deleted = array(state, "deleted");
        int type = in.has("type") ? in.get("type").getAsInt() : KIND_ALL;
        switch (name) {
            case "getRcuMessageList": {
                int msgType = in.get("msgType").getAsInt();
                long day = in.get("msgTime").getAsLong();
                String device = text(in, "deviceId");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject message : mine) {
                    long time = message.get("createdAt").getAsLong();
                    if ((msgType == MSG_TYPE_ALL || message.get("msgType").getAsInt() == msgType)
                            && (day == 0 || (time >= day && time < day + DAY_MILLIS))
                            && (device == null || device.equals(text(message, "deviceNum")))) {
                        hits.add(message);
                    }
                }
                int rows = in.get("rows").getAsInt();
                int from = (in.get("page").getAsInt() - 1) * rows;
                JsonArray items = new JsonArray();
                for (JsonObject message : hits.subList(Math.min(from, hits.size()), Math.min(from + rows, hits.size()))) {
                    items.add(message);
                }
                JsonObject page = new JsonObject();
                page.add("items", items);
                return ok(page);
            }
            case "getRcuMessageDetail":
                for (JsonObject message : mine) {
                    if (message.get("id").getAsString().equals(text(in, "id"))) {
                        return ok(message);
                    }
                }
                return fail(ERROR_NOT_FOUND, "消息不存在");
            case "setRcuMessageRead":
                read.add(in.get("id"));
                return ok(JsonNull.INSTANCE);
            case "deleteRcuAllMessage":
                deleted.addAll(in.getAsJsonArray("ids"));
                return ok(JsonNull.INSTANCE);
            case "setRcuAllMessageIsRead":
            case "deleteRcuMessageByType":
                for (JsonObject message : mine) {
                    if (type == KIND_ALL || message.get("kind").getAsInt() == type) {
                        (name.equals("deleteRcuMessageByType") ? deleted : read).add(message.get("id"));
                    }
                }
                return ok(JsonNull.INSTANCE);
            case "getRcuMessageInfo": {
                JsonArray list = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("kinds")) {
                    JsonObject kind = element.getAsJsonObject();
                    JsonObject item = null;
                    int unread = 0;
                    for (JsonObject message : mine) {
                        if (message.get("kind").getAsInt() == kind.get("id").getAsInt()) {
                            if (item == null) {
                                item = kind.deepCopy();
                                item.add("msg", message);
                            }
                            unread += message.get("read").getAsBoolean() ? 0 : 1;
                        }
                    }
                    if (item != null) {
                        item.addProperty("unReadNum", unread);
                        list.add(item);
                    }
                }
                return ok(list);
            }
            default:
                throw new AVException(AVException.FUNCTION_NOT_FOUND, "云函数不存在: " + name);
        }
    }

    /** The messages of the user's gateways, not deleted, newest first, each with "read". */
    private static List<JsonObject> userMessages(JsonObject data, String me, JsonObject store) {
        JsonObject state = obj(obj(store, "messageState"), me);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            if (find(store, "bindings", me, "num", text(message, "deviceNum")) != null
                    && !array(state, "deleted").contains(message.get("id"))) {
                message.addProperty("read", array(state, "read").contains(message.get("id")));
                list.add(message);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong());
            }
        });
        return list;
    }

    private static JsonObject messageData() {
        File file = new File(System.getProperty(PROP_MESSAGES, "stubs/cloud-messages.json"));
        JsonObject data = file.exists() ? readJson(file) : new JsonObject();
        array(data, "kinds");
        array(data, "messages");
        return data;
    }

    /** The gateway's info object holding this serial number, or null when it does not answer so. */
    private static JsonObject probeGateway(String sn) {
        String[] address = gatewayAddress();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address[0] + ":"
                    + address[1] + "/cgi-bin/cgiRcu.cgi").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write("{\"methods\":\"getlist\",\"object\":\"info\"}".getBytes("UTF-8"));
            out.close();
            InputStream reply = connection.getInputStream();
            try {
                return findSn(JsonParser.parseString(read(reply)), sn);
            } finally {
                reply.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject findSn(JsonElement element, String sn) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                JsonObject hit = findSn(child, sn);
                if (hit != null) {
                    return hit;
                }
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new String[]{"sn", "num", "deviceNum"}) {
                if (sn.equals(text(object, key))) {
                    return object;
                }
            }
            for (String key : object.keySet()) {
                JsonObject hit = findSn(object.get(key), sn);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static String[] gatewayAddress() {
        return System.getProperty(PROP_GATEWAY, "127.0.0.1:9991").split(":");
    }

    private static List<JsonObject> owned(JsonObject store, String table, String me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : array(store, table)) {
            if (me.equals(text(element.getAsJsonObject(), "userId"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject find(JsonObject store, String table, String me, String key, String value) {
        for (JsonObject row : owned(store, table, me)) {
            if (value != null && value.equals(text(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject findAny(JsonObject store, String table, String key, String value) {
        for (JsonElement element : array(store, table)) {
            if (value.equals(text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject remove(JsonObject store, String table, String me, String key, String value,
                                     String missing) {
        JsonObject row = find(store, table, me, key, value);
        if (row == null) {
            return fail(ERROR_NOT_FOUND, missing);
        }
        array(store, table).remove(row);
        return ok(JsonNull.INSTANCE);
    }

    private static JsonObject findUser(JsonObject store, String phone) {
        for (Map.Entry<String, JsonElement> entry : obj(store, "users").entrySet()) {
            JsonObject user = entry.getValue().getAsJsonObject();
            if (user.get("mobilePhoneNumber").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user's fields as text, without the password. */
    private static Map<String, String> publicData(JsonObject user) {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            if (!entry.getKey().equals("password") && entry.getValue().isJsonPrimitive()) {
                data.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return data;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("errorMessage", message);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    private static int nextId(JsonObject store) {
        int id = store.has("nextId") ? store.get("nextId").getAsInt() : 1;
        store.addProperty("nextId", id + 1);
        return id;
    }

    /**
     * A random 24-character lower-case hex id, the length of a LeanCloud objectId, but unlike
     * those it holds no creation time.
     */
    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static File storeDir() {
        String dir = System.getProperty(PROP_DIR);
        File folder = dir != null ? new File(dir) : new File(context().getFilesDir(), "leancloud");
        folder.mkdirs();
        return folder;
    }

    private static JsonObject load() {
        File file = new File(storeDir(), "cloud.json");
        return file.exists() ? readJson(file) : new JsonObject();
    }

    private static void save(JsonObject store) {
        if (!AVPersistenceUtils.saveContentToFile(GSON.toJson(store), new File(storeDir(), "cloud.json"))) {
            throw new IllegalStateException("cannot write the cloud store in " + storeDir());
        }
    }

    private static JsonObject readJson(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return JsonParser.parseString(read(in)).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Work off the main thread whose outcome is handed to done() on the main thread, as the SDK does. */
    abstract static class Task<T> implements Runnable {
        private T mResult;
        private AVException mError;

        abstract T work() throws AVException;

        abstract void done(T result, AVException e);

        void start() {
            new Thread(this, "leancloud-stand-in").start();
        }

        @Override
        public void run() {
            try {
                mResult = work();
            } catch (AVException e) {
                mError = e;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    done(mResult, mError);
                }
            });
        }
    }
}
