package cn.lanberen.camera_base;

/**
 * Result callback of the camera module's background calls, called once on the main thread.
 */
public interface FunctionCallback<T> {

    /**
     * @param result the call's result
     * @param extend extra information of the call; the camera calls pass null
     */
    void done(T result, Object extend);
}
