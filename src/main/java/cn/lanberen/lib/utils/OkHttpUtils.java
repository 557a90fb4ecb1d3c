package cn.lanberen.lib.utils;

import android.os.Handler;
import android.os.Looper;

import cn.lanberen.lib.entities.HttpResponseEntity;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON POST requests over OkHttp. The reply body is parsed with Gson as X and handed over as the
 * result of an {@code HttpResponseEntity<X>}; a failed transport sets the entity's error code
 * from the exception, an HTTP error status sets that status, a body that does not parse sets
 * {@link #PARSE_ERROR}.
 */
public class OkHttpUtils {

    /** Error code of a reply body that is not the expected JSON. */
    public static final int PARSE_ERROR = 10000;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Receives the result of {@link #postRequestInBackground}; T is
     * {@code HttpResponseEntity<X>} and X is read from the type argument of the implementing
     * class, so implement it with a concrete type argument (an anonymous class).
     */
    public interface OkHttpCallback<T> {
        /** Called once on the main thread. */
        void done(T entity);
    }

    /**
     * Posts params as JSON and waits for the answer; call it off the main thread.
     *
     * @param resultType {@code HttpResponseEntity<X>} (e.g. from a TypeToken)
     * @return the {@code HttpResponseEntity<X>}
     */
    @SuppressWarnings("unchecked")
    public static <T> T postRequest(String url, Map<String, String> headers, Map<String, Object> params, Type resultType) {
        Type dataType = dataType(resultType);
        HttpResponseEntity<Object> entity;
        try {
            entity = toEntity(CLIENT.newCall(buildRequest(url, headers, params)).execute(), dataType);
        } catch (IOException e) {
            entity = failure(e);
        }
        return (T) entity;
    }

    /**
     * Posts params as JSON with OkHttp's default timeouts and calls back on the main thread.
     */
    public static <T> void postRequestInBackground(String url, Map<String, String> headers,
                                                   Map<String, Object> params, OkHttpCallback<T> callback) {
        enqueue(CLIENT, url, headers, params, callback);
    }

    /**
     * As {@link #postRequestInBackground(String, Map, Map, OkHttpCallback)} with the connect,
     * read and write timeouts in seconds.
     */
    public static <T> void postRequestInBackground(String url, int connectTimeout, int readTimeout, int writeTimeout,
                                                   Map<String, String> headers, Map<String, Object> params,
                                                   OkHttpCallback<T> callback) {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
        enqueue(client, url, headers, params, callback);
    }

    private static <T> void enqueue(OkHttpClient client, String url, Map<String, String> headers,
                                    Map<String, Object> params, final OkHttpCallback<T> callback) {
        final Type dataType = dataType(callbackType(callback));
        client.newCall(buildRequest(url, headers, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, failure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpResponseEntity<Object> entity;
                try {
                    entity = toEntity(response, dataType);
                } catch (IOException e) {
                    entity = failure(e);
                }
                deliver(callback, entity);
            }
        });
    }

    private static <T> void deliver(final OkHttpCallback<T> callback, final HttpResponseEntity<Object> entity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callback.done((T) entity);
            }
        });
    }

    private static Request buildRequest(String url, Map<String, String> headers, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, JsonUtils.toJson(params)));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    private static HttpResponseEntity<Object> toEntity(Response response, Type dataType) throws IOException {
        HttpResponseEntity<Object> entity = new HttpResponseEntity<>();
        try {
            if (!response.isSuccessful()) {
                entity.setErrorCode(response.code());
                entity.setErrorMessage(response.message());
            } else {
                String body = response.body().string();
                try {
                    entity.setResult(JsonUtils.fromJson(body, dataType));
                } catch (JsonParseException e) {
                    entity.setErrorCode(PARSE_ERROR);
                    entity.setErrorMessage(e.getMessage());
                }
            }
        } finally {
            response.close();
        }
        return entity;
    }

    private static HttpResponseEntity<Object> failure(IOException e) {
        HttpResponseEntity<Object> entity = new HttpResponseEntity<>();
        entity.setErrorCode(e);
        return entity;
    }

    /** The type argument T the callback's class gives OkHttpCallback. */
    private static Type callbackType(OkHttpCallback<?> callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == OkHttpCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    /** X of {@code HttpResponseEntity<X>}; Object for a raw HttpResponseEntity. */
    private static Type dataType(Type entityType) {
        if (entityType instanceof ParameterizedType) {
            return ((ParameterizedType) entityType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
