package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): result callback of an asynchronous call,
 * run on the main thread with either a result or an error.
 */
public interface FunctionCallback<T> {
    void done(T object, AVException e);
}
