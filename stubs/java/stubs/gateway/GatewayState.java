// Stand-in for a device and hosts the app talks to (RCU gateway, TCP relay, MQTT broker); not the app's code.
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the RCU gateway device: not the app's code. It holds the gateway described by
 * stubs/gateway.json in memory, answers the CGI requests the app sends (over HTTP, or wrapped in a
 * "signal" over the TCP relay and MQTT), changes its state on control commands and reports the new
 * state of a changed device to its listener (the MQTT side publishes it).
 * <p>
 * Reply contract, shared by all transports:
 * <ul>
 * <li>HTTP: status 200 and the reply object itself as body (e.g. {"devices":[..]}); a refused call
 * gets status 401/404 and {"resultCode":code,"status":"fail","resultMsg":msg}. The login reply is
 * always status 200, its body says whether it worked (resultCode 0 and status "success").</li>
 * <li>TCP relay and MQTT: {"msgId":same as request,"ser":"signal","code":0 or the error code,
 * "msg":..,"data":{"func":..,"result":{"errorCode":0 or the error code,"errorMessage":..,
 * "result":reply object}}}; data.result is in HttpResponseEntity form (errorCode 0 = success).</li>
 * </ul>
 * A request carrying a non-empty "token" or "apiToken" other than the account's token is refused
 * (401); requests without one (the app sends none on most calls, "" on some) are answered.
 */
public class GatewayState {

    /**
     * Reply code of a request that worked (the HTTP status; 0 in the signal reply).
     */
    public static final int OK = 200;

    /**
     * Receives a status report after each change of a device, in the form of the app's
     * ScreenEntity (its field names): {"deviceNum":SN,"address":device id,"reportType":3,
     * "type":1 light|2 dimmer|3 curtain,"master":0,"load":key count,"scene":0,"light":1 if any
     * key is on,"key":bit mask (bit j = key j on),"val1":dimmer level 1,"val2":dimmer level 2}.
     */
    public interface Listener {
        void onStatus(JsonObject report);
    }

    /**
     * Outcome of one request: code OK with the reply object, or an error code with a message.
     */
    public static class Reply {
        public final int code;
        public final String msg;
        public final JsonElement result;

        Reply(int code, String msg, JsonElement result) {
            this.code = code;
            this.msg = msg;
            this.result = result;
        }
    }

    /**
     * CGI path answered for each "func" of a signal request.
     */
    private static final Map<String, String> FUNC_CGI = new LinkedHashMap<>();

    static {
        FUNC_CGI.put("device", "cgiDevice.cgi");
        FUNC_CGI.put("rcu", "cgiRcu.cgi");
        FUNC_CGI.put("area", "cgiArea.cgi");
        FUNC_CGI.put("control", "cgiCtrlDev.cgi");
        FUNC_CGI.put("lockGW", "cgiLockGW.cgi");
    }

    private final JsonObject mData;
    private final String mHost;
    private final int mHttpPort;
    private Listener mListener;

    /**
     * @param host     address reported as the gateway's IP (discovery, cgiRcu)
     * @param httpPort port reported as the gateway's HTTP port
     */
    public GatewayState(File dataFile, String host, int httpPort) throws IOException {
        mData = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), Charset.forName("UTF-8"))).getAsJsonObject();
        mHost = host;
        mHttpPort = httpPort;
    }

    public synchronized void setListener(Listener listener) {
        mListener = listener;
    }

    public String getSn() {
        return mData.get("sn").getAsString();
    }

    /**
     * A copy of the whole current state, in the form of gateway.json.
     */
    public synchronized JsonObject snapshot() {
        return mData.deepCopy();
    }

    /**
     * Reply to the LAN discovery text "auto search" (DeviceConfigureEntity).
     */
    public String discoveryReply() {
        JsonObject info = new JsonObject();
        info.addProperty("hostname", str(mData, "hostname"));
        info.addProperty("hostMAC", str(mData, "mac"));
        info.addProperty("hostIP", mHost);
        info.addProperty("sn", getSn());
        info.addProperty("isHas", false);
        info.addProperty("httpPort", mHttpPort);
        JsonObject reply = new JsonObject();
        reply.add("systemInfo", info);
        return reply.toString();
    }

    /**
     * Login check of the TCP relay.
     */
    public boolean checkLogin(String sn, String token) {
        return getSn().equals(sn) && account().get("token").getAsString().equals(token);
    }

    /**
     * Answers a signal frame's data {"func":F,"request":{CGI body}}. Keys "floor" and "area" that
     * some callers put beside "request" count as part of the request.
     */
    public Reply handleSignal(JsonObject data) {
        String cgi = FUNC_CGI.get(str(data, "func"));
        JsonObject request = data.has("request") ? data.getAsJsonObject("request") : new JsonObject();
        if (cgi == null) {
            return error(404, "Unknown func " + str(data, "func"));
        }
        for (String outer : new String[]{"floor", "area"}) {
            if (data.has(outer) && !request.has(outer)) {
                request.add(outer, data.get(outer));
            }
        }
        return handle(cgi, request);
    }

    /**
     * Frame answering a signal request, as the TCP relay and MQTT send it.
     */
    public static JsonObject signalReply(String msgId, String func, Reply reply) {
        int code = reply.code == OK ? 0 : reply.code;
        JsonObject entity = new JsonObject();
        entity.addProperty("errorCode", code);
        entity.addProperty("errorMessage", reply.msg);
        if (reply.result != null) {
            entity.add("result", reply.result);
        }
        JsonObject data = new JsonObject();
        data.addProperty("func", func);
        data.add("result", entity);
        JsonObject frame = new JsonObject();
        frame.addProperty("msgId", msgId);
        frame.addProperty("ser", "signal");
        frame.addProperty("code", code);
        frame.addProperty("msg", reply.msg);
        frame.add("data", data);
        return frame;
    }

    /**
     * Answers one CGI request.
     *
     * @param cgi  file name of the path, e.g. "cgiDevice.cgi"
     * @param body the JSON body
     */
    public synchronized Reply handle(String cgi, JsonObject body) {
        if ("cgiAppLogin.cgi".equals(cgi)) {
            return new Reply(OK, "", login(body));
        }
        String token = str(body, "apiToken").isEmpty() ? str(body, "token") : str(body, "apiToken");
        if (!token.isEmpty() && !token.equals(account().get("token").getAsString())) {
            return error(401, "Invalid token");
        }
        String methods = str(body, "methods");
        String object = str(body, "object");
        if ("cgiArea.cgi".equals(cgi)) {
            return areas(object, str(body, "deviceType"));
        } else if ("cgiDevice.cgi".equals(cgi)) {
            return deviceList(object, body);
        } else if ("cgiRcu.cgi".equals(cgi) && "info".equals(object)) {
            return ok(rcuInfo());
        } else if ("cgiCtrlDev.cgi".equals(cgi)) {
            if ("w2status".equals(object)) {
                for (JsonElement id : body.getAsJsonArray("device")) {
                    JsonObject device = find(mData.getAsJsonArray("devices"), "id", id.getAsString());
                    if (device != null) {
                        report(device);
                    }
                }
                return ok(new JsonObject());
            } else if ("device".equals(object)) {
                return controlDevice(body.getAsJsonObject("device"));
            } else if ("scene".equals(object)) {
                return controlScene(body.getAsJsonObject("scene"));
            }
        } else if ("cgiCurtainGW.cgi".equals(cgi)) {
            return curtainGateway(methods, object, body);
        } else if ("cgiLockGW.cgi".equals(cgi)) {
            return lockGateway(methods, object, body);
        }
        return error(404, "Unknown request " + cgi + " " + methods + " " + object);
    }

    private JsonObject login(JsonObject body) {
        JsonObject account = account();
        JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        JsonObject reply = new JsonObject();
        // The app sends characters 8..23 of the MD5 hex of the password.
        String pwd = md5(account.get("password").getAsString()).substring(8, 24);
        if (!account.get("user").getAsString().equals(str(user, "name")) || !pwd.equalsIgnoreCase(str(user, "pwd"))) {
            reply.addProperty("resultCode", 1001);
            reply.addProperty("status", "fail");
            reply.addProperty("resultMsg", "Wrong user name or password");
            return reply;
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("apiToken", str(account, "token"));
        entity.addProperty("sn", getSn());
        entity.addProperty("nickname", str(account, "nickname"));
        entity.addProperty("rcuNickName", str(account, "rcuNickName"));
        entity.addProperty("version", str(account, "version"));
        entity.addProperty("versionCode", str(account, "versionCode"));
        reply.addProperty("resultCode", 0);
        reply.addProperty("status", "success");
        reply.addProperty("resultMsg", "");
        reply.add("user", entity);
        return reply;
    }

    private JsonObject rcuInfo() {
        JsonObject account = account();
        JsonObject info = new JsonObject();
        info.addProperty("num", getSn());
        info.addProperty("subName", str(account, "nickname"));
        info.addProperty("name", str(mData, "hostname"));
        info.addProperty("model", str(account, "model"));
        info.addProperty("venture", str(account, "venture"));
        info.addProperty("version", str(account, "version"));
        info.addProperty("code", str(account, "versionCode"));
        info.addProperty("IP", mHost);
        info.addProperty("httpPort", mHttpPort);
        info.addProperty("isOnline", true);
        return info;
    }

    /**
     * cgiArea.cgi: "floorArea" = floors with their areas, "floor" = floors only, "area" = areas
     * only; with deviceType, only the places holding a device of that type.
     */
    private Reply areas(String object, String deviceType) {
        if (!"area".equals(object) && !"floor".equals(object) && !"floorArea".equals(object)) {
            return error(404, "Unknown object " + object);
        }
        JsonArray list = new JsonArray();
        for (JsonElement f : mData.getAsJsonArray("floors")) {
            JsonObject floor = f.getAsJsonObject();
            JsonArray areas = new JsonArray();
            for (JsonElement a : floor.getAsJsonArray("areas")) {
                JsonObject area = a.getAsJsonObject();
                if (deviceType.isEmpty() || hasDevice(str(floor, "id"), str(area, "name"), deviceType)) {
                    JsonObject item = area.deepCopy();
                    item.add("areas", new JsonArray());
                    areas.add(item);
                }
            }
            if ("area".equals(object)) {
                list.addAll(areas);
            } else if (areas.size() > 0 || deviceType.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(floor, "id"));
                item.addProperty("name", str(floor, "name"));
                item.addProperty("type", "floor");
                item.add("areas", "floorArea".equals(object) ? areas : new JsonArray());
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("areaEntity", list);
        return ok(reply);
    }

    private boolean hasDevice(String floorId, String areaName, String type) {
        for (JsonElement d : mData.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            if (floorId.equals(str(device, "floor")) && areaName.equals(str(device, "area")) && type.equals(str(device, "type"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * cgiDevice.cgi lists: deviceType, device/allDevice, scene, key/allKey and "" (the keys of the
     * security devices, i.e. the arming state).
     */
    private Reply deviceList(String object, JsonObject body) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        if ("deviceType".equals(object)) {
            JsonObject names = mData.getAsJsonObject("typeNames");
            LinkedHashMap<String, Boolean> seen = new LinkedHashMap<>();
            for (JsonElement d : mData.getAsJsonArray("devices")) {
                String type = str(d.getAsJsonObject(), "type");
                if (seen.put(type, true) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(list.size() + 1));
                    item.addProperty("name", names.has(type) ? names.get(type).getAsString() : type);
                    item.addProperty("type", type);
                    item.addProperty("index", list.size());
                    list.add(item);
                }
            }
            reply.add("types", list);
        } else if ("device".equals(object) || "allDevice".equals(object)) {
            for (JsonElement d : mData.getAsJsonArray("devices")) {
                if (matches(d.getAsJsonObject(), body)) {
                    list.add(deviceView(d.getAsJsonObject()));
                }
            }
            reply.add("devices", list);
        } else if ("scene".equals(object)) {
            String type = str(body, "type");
            String area = body.has("area") ? str(body.getAsJsonObject("area"), "name") : "";
            for (JsonElement s : mData.getAsJsonArray("scenes")) {
                JsonObject scene = s.getAsJsonObject();
                if ((type.isEmpty() || type.equals(str(scene, "type"))) && (area.isEmpty() || area.equals(str(scene, "areaName")))) {
                    JsonObject item = scene.deepCopy();
                    item.remove("actions");
                    list.add(item);
                }
            }
            reply.add("scenes", list);
        } else if ("key".equals(object) || "allKey".equals(object) || "".equals(object)) {
            // Filters: type applies to the key type, floor and area to the device; "" lists the
            // keys of the security devices.
            String keyType = "".equals(object) ? "" : str(body, "type");
            for (JsonElement d : mData.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                JsonObject filter = body.deepCopy();
                filter.remove("type");
                if ("".equals(object)) {
                    filter.addProperty("type", "SECURITY");
                }
                if (!matches(device, filter)) {
                    continue;
                }
                for (JsonElement k : device.getAsJsonArray("keys")) {
                    JsonObject key = k.getAsJsonObject();
                    if (keyType.isEmpty() || keyType.equals(str(key, "type"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", str(device, "id") + "-" + str(key, "id"));
                        item.addProperty("deviceId", str(device, "id"));
                        item.addProperty("keyId", str(key, "id"));
                        item.addProperty("keyName", str(key, "name"));
                        item.addProperty("areaName", str(device, "area"));
                        item.addProperty("status", key.get("status").getAsInt() == 1);
                        list.add(item);
                    }
                }
            }
            reply.add("keys", list);
        } else {
            return error(404, "Unknown object " + object);
        }
        return ok(reply);
    }

    /**
     * Filters of the list requests: "type" (device type), "floor":{"id"}, "area":{"name"}.
     */
    private static boolean matches(JsonObject device, JsonObject body) {
        String type = str(body, "type");
        String floor = body.has("floor") ? str(body.getAsJsonObject("floor"), "id") : "";
        String area = body.has("area") ? str(body.getAsJsonObject("area"), "name") : "";
        return (type.isEmpty() || type.equals(str(device, "type")))
                && (floor.isEmpty() || floor.equals(str(device, "floor")))
                && (area.isEmpty() || area.equals(str(device, "area")));
    }

    /**
     * A device as listed: its data plus "status" (any key on) and "check"/"check1" (first and
     * second key on, the dimmer channels).
     */
    private static JsonObject deviceView(JsonObject device) {
        JsonObject view = device.deepCopy();
        JsonArray keys = device.getAsJsonArray("keys");
        boolean any = false;
        for (JsonElement k : keys) {
            any |= k.getAsJsonObject().get("status").getAsInt() == 1;
        }
        view.addProperty("status", any);
        view.addProperty("check", keys.size() > 0 && keys.get(0).getAsJsonObject().get("status").getAsInt() == 1);
        view.addProperty("check1", keys.size() > 1 && keys.get(1).getAsJsonObject().get("status").getAsInt() == 1);
        return view;
    }

    /**
     * {"id":device id,"key":{"id":key id,"exeStatus":"on"|"off"[,"extent":value]}}. A "total" key
     * sets every key of its device; on an "exclusive" device (curtain, security) a key turned on
     * turns the others off. A curtain's stop key (the middle one of each open/stop/close group)
     * stops that curtain whether sent "on" or "off": every key of the group goes off. Dimmer
     * extent: 888 = on, 999 = off, 10..100 = level of that channel.
     */
    private Reply controlDevice(JsonObject request) {
        JsonObject device = find(mData.getAsJsonArray("devices"), "id", str(request, "id"));
        JsonObject command = request.has("key") ? request.getAsJsonObject("key") : new JsonObject();
        JsonObject key = device == null ? null : find(device.getAsJsonArray("keys"), "id", str(command, "id"));
        if (key == null) {
            return error(404, "Unknown device or key " + str(request, "id") + "/" + str(command, "id"));
        }
        JsonArray keys = device.getAsJsonArray("keys");
        int index = 0;
        while (keys.get(index) != key) {
            index++;
        }
        if (isCurtain(str(device, "type")) && index % 3 == 1) {
            for (int i = index - 1; i <= index + 1 && i < keys.size(); i++) {
                keys.get(i).getAsJsonObject().addProperty("status", 0);
            }
            report(device);
            return ok(new JsonObject());
        }
        int status = "on".equals(str(command, "exeStatus")) ? 1 : 0;
        int extent = str(command, "extent").isEmpty() ? -1 : (int) Double.parseDouble(str(command, "extent"));
        if (isDimmer(str(device, "type"))) {
            if (extent == 888 || extent == 999) {
                status = extent == 888 ? 1 : 0;
            } else if (extent >= 10 && extent <= 100) {
                device.addProperty(key == device.getAsJsonArray("keys").get(0) ? "value" : "value1", extent);
            }
        }
        for (JsonElement k : device.getAsJsonArray("keys")) {
            JsonObject other = k.getAsJsonObject();
            if (other == key || "total".equals(str(key, "type"))) {
                other.addProperty("status", status);
            } else if (status == 1 && device.has("exclusive") && device.get("exclusive").getAsBoolean()) {
                other.addProperty("status", 0);
            }
        }
        report(device);
        return ok(new JsonObject());
    }

    /**
     * {"id":scene id,"exeStatus":"on"|"off"}: "on" carries out the scene's actions.
     */
    private Reply controlScene(JsonObject request) {
        JsonObject scene = find(mData.getAsJsonArray("scenes"), "id", str(request, "id"));
        if (scene == null) {
            return error(404, "Unknown scene " + str(request, "id"));
        }
        boolean on = "on".equals(str(request, "exeStatus"));
        scene.addProperty("status", on);
        if (on && scene.has("actions")) {
            for (JsonElement a : scene.getAsJsonArray("actions")) {
                JsonObject action = a.getAsJsonObject();
                JsonObject key = new JsonObject();
                key.addProperty("id", str(action, "key"));
                key.addProperty("exeStatus", action.get("status").getAsInt() == 1 ? "on" : "off");
                JsonObject command = new JsonObject();
                command.addProperty("id", str(action, "device"));
                command.add("key", key);
                controlDevice(command);
            }
        }
        return ok(new JsonObject());
    }

    private Reply curtainGateway(String methods, String object, JsonObject body) {
        JsonArray gateways = mData.getAsJsonArray("curtainGateways");
        JsonObject request = body.has("gateway") ? body.getAsJsonObject("gateway") : body;
        if ("getlist".equals(methods) && "gateway".equals(object)) {
            JsonArray list = new JsonArray();
            for (JsonElement g : gateways) {
                JsonObject item = g.getAsJsonObject().deepCopy();
                item.remove("curtains");
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("gateways", list);
            return ok(reply);
        }
        JsonObject gateway = find(gateways, "deviceSn", str(request, "deviceSn"));
        if (gateway == null) {
            return error(404, "Unknown curtain gateway " + str(request, "deviceSn"));
        }
        if ("getlist".equals(methods) && "gatewayInfo".equals(object)) {
            JsonObject reply = new JsonObject();
            reply.add("gwInfo", gateway.deepCopy());
            return ok(reply);
        } else if ("update".equals(methods) && "name".equals(object)) {
            gateway.addProperty("name", str(request, "name"));
            return ok(new JsonObject());
        } else if ("control".equals(methods) && "led".equals(object)) {
            gateway.addProperty("led", str(request, "exeStatus"));
            return ok(new JsonObject());
        } else if ("control".equals(methods) && "curtain".equals(object)) {
            JsonObject command = request.getAsJsonObject("curtain");
            JsonObject motor = find(gateway.getAsJsonArray("curtains"), "addr", str(command, "addr"));
            if (motor == null) {
                return error(404, "Unknown curtain motor " + str(command, "addr"));
            }
            motor.add("arg", command.get("arg"));
            motor.addProperty("exeStatus", str(command, "exeStatus"));
            return ok(new JsonObject());
        }
        return error(404, "Unknown request cgiCurtainGW.cgi " + methods + " " + object);
    }

    private Reply lockGateway(String methods, String object, JsonObject body) {
        JsonArray gateways = mData.getAsJsonArray("lockGateways");
        if ("getlist".equals(methods) && "gateway".equals(object)) {
            JsonObject reply = new JsonObject();
            reply.add("gateways", gateways.deepCopy());
            return ok(reply);
        }
        JsonObject request = body.has("gateway") ? body.getAsJsonObject("gateway") : new JsonObject();
        JsonObject gateway = find(gateways, "deviceSn", str(request, "deviceSn"));
        if (gateway == null) {
            return error(404, "Unknown lock gateway " + str(request, "deviceSn"));
        }
        if ("control".equals(methods) && ("lock".equals(object) || "alarm".equals(object))) {
            gateway.addProperty(object, str(request, "exeStatus"));
            return ok(new JsonObject());
        }
        return error(404, "Unknown request cgiLockGW.cgi " + methods + " " + object);
    }

    /**
     * Tells the listener the state of a device (see Listener).
     */
    private void report(JsonObject device) {
        if (mListener == null) {
            return;
        }
        String type = str(device, "type");
        JsonArray keys = device.getAsJsonArray("keys");
        int mask = 0;
        for (int i = 0; i < keys.size(); i++) {
            mask |= keys.get(i).getAsJsonObject().get("status").getAsInt() << i;
        }
        JsonObject report = new JsonObject();
        report.addProperty("deviceNum", getSn());
        report.addProperty("address", str(device, "id"));
        report.addProperty("reportType", 3);
        report.addProperty("type", isDimmer(type) ? 2 : isCurtain(type) ? 3 : 1);
        report.addProperty("master", 0);
        report.addProperty("load", keys.size());
        report.addProperty("scene", 0);
        report.addProperty("light", mask != 0 ? 1 : 0);
        report.addProperty("key", mask);
        report.addProperty("val1", device.has("value") ? device.get("value").getAsInt() : 0);
        report.addProperty("val2", device.has("value1") ? device.get("value1").getAsInt() : 0);
        mListener.onStatus(report);
    }

    private static boolean isDimmer(String type) {
        return "dimmer".equals(type) || "W2Dimmer".equals(type);
    }

    private static boolean isCurtain(String type) {
        return "curtain".equals(type) || "W2Curtain".equals(type);
    }

    private JsonObject account() {
        return mData.getAsJsonObject("account");
    }

    private static Reply ok(JsonElement result) {
        return new Reply(OK, "ok", result);
    }

    private static Reply error(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /**
     * The element of list whose field name, as text, equals value; null if none.
     */
    private static JsonObject find(JsonArray list, String name, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), name).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A field as text ("" when absent or null); numbers without a fraction lose the ".0".
     */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        if (e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return String.valueOf(e.getAsLong());
        }
        return e.getAsString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
