package com.avos.avoscloud;

import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): calls the cloud functions of the
 * in-process cloud (LocalCloud) by name with a parameter map. An AVUser value is sent as its
 * objectId; with no "userId" the function acts for the current user, as a session would.
 * <p>
 * The result is the JSON text of the function's answer, always an envelope
 * {"errorCode": 0 on success, "errorMessage": text on failure, "result": the payload}; an
 * AVException means the call itself failed (e.g. no function of that name).
 */
public class AVCloud {

    /** Calls the function on this thread. */
    public static String callFunction(String name, Map<String, ?> params) throws AVException {
        return LocalCloud.call(name, params);
    }

    /** Calls the function on a background thread and delivers the answer on the main thread. */
    public static void callFunctionInBackground(final String name, final Map<String, ?> params,
                                                final FunctionCallback<String> callback) {
        new LocalCloud.Task<String>() {
            @Override
            String work() throws AVException {
                return LocalCloud.call(name, params);
            }

            @Override
            void done(String result, AVException e) {
                callback.done(result, e);
            }
        }.start();
    }
}
