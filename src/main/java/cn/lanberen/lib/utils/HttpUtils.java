package cn.lanberen.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Blocking HTTP POST with a JSON body; call it off the main thread.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static int mConnectTimeOut = 10000;
    private static int mReadTimeOut = 10000;

    /** Connect timeout in milliseconds for the following requests. */
    public static void setConnectTimeOut(int millis) {
        mConnectTimeOut = millis;
    }

    /** Read timeout in milliseconds for the following requests. */
    public static void setReadTimeOut(int millis) {
        mReadTimeOut = millis;
    }

    /**
     * Posts params as a JSON object with the given request headers.
     *
     * @return the response body of a 2xx answer, or null when the request fails
     */
    public static String post(String url, Map<String, String> headers, Map<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(mConnectTimeOut);
            conn.setReadTimeout(mReadTimeOut);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(JsonUtils.toJson(params).getBytes(UTF_8));
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                LogUtils.w(TAG, "post " + url + " answered " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), UTF_8);
        } catch (IOException e) {
            LogUtils.w(TAG, "post " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
