package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): callback of saveInBackground, run on the
 * main thread with null or the error.
 */
public abstract class SaveCallback {
    public abstract void done(AVException e);
}
