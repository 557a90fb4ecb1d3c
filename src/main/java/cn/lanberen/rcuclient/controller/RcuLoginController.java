/*
 * Logs in to the local RCU over HTTP. loginRcuClient builds a nested map with the user's name and
 * password and an "app" sign. callFunctionInBackground posts that map from an AsyncTask and parses
 * the reply into the callback's type on the main thread. The result type is found by reflection on
 * the callback's class rather than passed in, so loginRcuClient wraps the caller's callback in an
 * anonymous FunctionCallback<RcuUserEntity> that supplies a concrete type argument. Failures reach
 * the callback as a Chinese text string with a null object.
 */
package cn.lanberen.rcuclient.controller;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lanberen.lib.utils.HttpUtils;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.entities.RcuUserEntity;

import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * RCU本地的登陆请求
 */
public class RcuLoginController {
    // ************接口对应的参数*****************//
    public static final String METHODS = "methods";
    public static final String LOGIN = "login";
    public static final String OBJECT = "object";
    public static final String VALUE_DEVICE = "device";
    public static final String USER = "user";
    public static final String NAME = "name";
    public static final String PWD = "pwd";
    public static final String SIGN = "sign";
    public static final String VALUE_APP = "app";
    // ************************************//

    // ********************接口数据的对应数****************//
    public static final String TYPE = "type";
    public static final String FLOOR = "floor";
    public static final String API_TOKEN = "apiToken";
    public static final String GET_LIST = "getlist";
    // **************************************************//

    private static String TAG = RcuLoginController.class.getSimpleName();

    public static void loginRcuClient(String host, int port, String name, String pwd, final FunctionCallback<RcuUserEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(METHODS, LOGIN);
        Map<String, Object> user = new HashMap<>();
        user.put(NAME, name);
        user.put(PWD, pwd);
        params.put(USER, user);
        params.put(SIGN, VALUE_APP);
        LogUtils.d(TAG, "name = loginRcuClient");
        // The wrapper is an anonymous class whose first interface is
        // FunctionCallback<RcuUserEntity>, which gives the reflection in onPostExecute a concrete
        // type to parse into.
        callFunctionInBackground(host, port + "/cgi-bin/cgiAppLogin.cgi", params, new FunctionCallback<RcuUserEntity>() {
            @Override
            public void done(RcuUserEntity object, String error) {
                callback.done(object, error);
            }
        });
    }

    private static <T> void callFunctionInBackground(final String host, final String url, final Map<String, Object> params, final FunctionCallback<T> callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... p) {
                Map<String, String> heads = new HashMap<>();
                heads.put("Content-Type", "application/json");
                LogUtils.d(TAG, "params = " + params.keySet());
                String content;
                // Both timeouts are set to 6000 ms on HttpUtils right before each post.
                HttpUtils.setConnectTimeOut(6000);
                HttpUtils.setReadTimeOut(6000);
                // Runs on the AsyncTask's background thread; a null or empty body is left for
                // onPostExecute to treat as a login failure.
                content = HttpUtils.post("http://" + host + ":" + url, heads, params);
                LogUtils.d(TAG, "content = " + content);
                return content;
            }

            @Override
            protected void onPostExecute(String content) {
                if (TextUtils.isEmpty(content)) {
                    // An empty or null body is reported as a login failure with a null object.
                    callback.done(null, "登陆失败");
                } else {
                    try {
                        LogUtils.d(TAG, "response :" + content);
                        // 从回调实现的泛型接口中取出要解析的结果类型
                        Type[] types = callback.getClass().getGenericInterfaces();
                        LogUtils.d(TAG, "response :" + Arrays.toString(types));
                        // Takes the first generic interface of the callback's class and its first
                        // type argument. A callback whose class does not implement
                        // FunctionCallback with a concrete argument as its first interface throws
                        // here, and only JsonParseException is caught.
                        Type[] p = ((ParameterizedType) types[0]).getActualTypeArguments();
                        LogUtils.d(TAG, "response :" + p[0]);
                        T t = JsonUtils.fromJson(content, p[0]);
                        callback.done(t, null);
                    } catch (JsonParseException e) {
                        callback.done(null, "数据解析错误");
                    }
                }
            }
        }.execute();
    }

    /**
     * Gets either the parsed object with a null error, or a null object with an error message;
     * this class only passes an error string together with a null object.
     */
    public interface FunctionCallback<T> {
        void done(T object, String error);
    }
}
