// Stand-in for a host the app talks to (the EZVIZ open API); not the app's code.
package stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import stubs.camera.CameraStore;

/**
 * Stand-in for the few endpoints of the EZVIZ open API that EZTokenController calls: not the
 * app's code. Answers are computed from the "ez" cameras and accounts of {@link CameraStore};
 * every reply is HTTP 200 with a JSON body {"code": "200" on success or an error code, "msg",
 * "data"}. Served under "/api/" of an HttpServer (GatewayServer's HTTP side); the app finds it
 * through its setting rcu.ezopen (e.g. http://127.0.0.1:9991).
 * <ul>
 * <li>POST /api/method, JSON {"method": "token/getAccessToken", "params": {"phone"}} (the
 * "system" part with key, time and sign is not checked): data {accessToken, expireTime} with a
 * token issued to the phone; 10011 when the phone has not opened the EZVIZ service
 * (EzvizAPI.openEzvizService).</li>
 * <li>POST /api/lapp/device/info, form accessToken, deviceSerial: data {deviceSerial, status
 * (1 online, 0 offline), isEncrypt}.</li>
 * <li>POST /api/lapp/device/ptz/start (form accessToken, deviceSerial, channelNo, direction,
 * speed) and /api/lapp/device/ptz/stop (accessToken, deviceSerial, channelNo): 20007 when the
 * camera is offline.</li>
 * <li>POST /api/lapp/token/get, form appKey, appSecret: data {accessToken, expireTime}, a token of
 * the app itself, which owns no camera.</li>
 * </ul>
 * Errors: 10001 bad request, 10002 unknown access token, 20018 not a camera of the token's
 * account (the SDK stand-in reports the same errors as 100000 + code).
 */
public class EzOpenApi implements HttpHandler {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(read(exchange.getRequestBody()), UTF_8);
        JsonObject reply;
        synchronized (EzOpenApi.class) {
            CameraStore store = CameraStore.load();
            if (path.equals("/api/method")) {
                reply = method(store, body);
            } else if (path.equals("/api/lapp/token/get")) {
                reply = appToken(store, form(body));
            } else if (path.startsWith("/api/lapp/device/")) {
                reply = device(store, path.substring("/api/lapp/device/".length()), form(body));
            } else {
                reply = error("10001", "接口不存在 " + path);
            }
        }
        byte[] bytes = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JsonObject method(CameraStore store, String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("10001", "参数错误");
        }
        if (!request.has("method") || !"token/getAccessToken".equals(request.get("method").getAsString())
                || !request.has("params") || !request.getAsJsonObject("params").has("phone")) {
            return error("10001", "参数错误");
        }
        String phone = request.getAsJsonObject("params").get("phone").getAsString();
        CameraStore.Account account = store.accounts.get(phone);
        if (account == null || !account.ezOpen) {
            return error("10011", "该手机号未开通萤石服务");
        }
        return token(store, phone);
    }

    private static JsonObject appToken(CameraStore store, Map<String, String> form) {
        String appKey = form.get("appKey");
        if (appKey == null || appKey.isEmpty()) {
            return error("10001", "参数错误");
        }
        return token(store, appKey);
    }

    private static JsonObject token(CameraStore store, String owner) {
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", store.issueToken(owner));
        data.addProperty("expireTime", System.currentTimeMillis() + TOKEN_LIFE_MS);
        store.save();
        return ok(data);
    }

    private static JsonObject device(CameraStore store, String call, Map<String, String> form) {
        String phone = store.phoneOf(form.get("accessToken"));
        if (phone == null) {
            return error("10002", "accessToken异常或过期");
        }
        CameraStore.Camera camera = store.camera(form.get("deviceSerial"));
        if (camera == null || !"ez".equals(camera.cloud) || !phone.equals(camera.account)) {
            return error("20018", "该用户不拥有该设备");
        }
        switch (call) {
            case "info": {
                JsonObject data = new JsonObject();
                data.addProperty("deviceSerial", camera.serial);
                data.addProperty("status", camera.online ? 1 : 0);
                data.addProperty("isEncrypt", camera.encrypt ? 1 : 0);
                return ok(data);
            }
            case "ptz/start":
            case "ptz/stop":
                return camera.online ? ok(null) : error("20007", "设备不在线");
            default:
                return error("10001", "接口不存在");
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "操作成功!");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
