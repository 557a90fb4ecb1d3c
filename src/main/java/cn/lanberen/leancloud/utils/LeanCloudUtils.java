package cn.lanberen.leancloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ToastUtils;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Calls cloud functions and turns their answers (JSON envelopes) into AVBaseInfo objects, and
 * tells the user why a call failed.
 */
public class LeanCloudUtils {

    private static final String TAG = LeanCloudUtils.class.getSimpleName();

    /**
     * Calls the function on this thread and parses its answer as resultType (an AVBaseInfo type).
     * Call it off the main thread.
     */
    public static Object callFunction(String name, Map<String, Object> params, Type resultType) throws AVException {
        String content = AVCloud.callFunction(name, params);
        LogUtils.d(TAG, name + " -> " + content);
        return JsonUtils.fromJson(content, resultType);
    }

    /**
     * Calls the function in the background; the callback gets, on the main thread, the answer
     * parsed as the type it is declared with (e.g. AVBaseInfo&lt;List&lt;RcuDeviceEntity&gt;&gt;),
     * or the error of the call.
     */
    public static <T> void callFunctionInBackground(final String name, Map<String, Object> params,
                                                    final FunctionCallback<T> callback) {
        AVCloud.callFunctionInBackground(name, params, new FunctionCallback<String>() {
            @Override
            public void done(String content, AVException e) {
                LogUtils.d(TAG, name + " -> " + content);
                if (e != null) {
                    callback.done(null, e);
                } else {
                    T result = JsonUtils.fromJson(content, resultType(callback));
                    callback.done(result, null);
                }
            }
        });
    }

    /**
     * The type argument the callback's class gives FunctionCallback; AVBaseInfo when it gives none.
     */
    private static Type resultType(FunctionCallback<?> callback) {
        for (Class<?> cls = callback.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == FunctionCallback.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return AVBaseInfo.class;
    }

    /**
     * Removes this device's push installation on logout. The SDK here has no push installation
     * (nothing registers one), so there is nothing to remove.
     */
    public static void deleteInstallation() {
    }

    /**
     * True when the cloud could not be reached.
     */
    public static boolean isNetworkError(AVException e) {
        return e != null && e.getCode() == AVException.CONNECTION_FAILED;
    }

    /**
     * Why a call failed: the network, the exception's message, or the cloud's error message.
     */
    public static String getErrorMessage(Context ctx, AVBaseInfo info, AVException e) {
        if (isNetworkError(e)) {
            return "网络连接失败，请检查网络";
        } else if (e != null) {
            return e.getMessage();
        } else if (info != null && !TextUtils.isEmpty(info.getErrorMessage())) {
            return info.getErrorMessage();
        } else if (info != null) {
            return "操作失败（" + info.getErrorCode() + "）";
        }
        return "操作失败";
    }

    public static void showToast(Context ctx, AVException e) {
        showToast(ctx, null, e);
    }

    /**
     * Shows the exception's message, for as long as a long toast lasts when longTime is true.
     */
    public static void showToast(Context ctx, AVException e, boolean longTime) {
        ToastUtils.show(Toast.makeText(ctx.getApplicationContext(), getErrorMessage(ctx, null, e),
                longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public static void showToast(Context ctx, AVBaseInfo info, AVException e) {
        ToastUtils.show(ctx, getErrorMessage(ctx, info, e));
    }
}
