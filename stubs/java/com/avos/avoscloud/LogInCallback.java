package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): callback of AVUser.logInInBackground, run
 * on the main thread with either the logged-in user or an error.
 */
public interface LogInCallback<T extends AVUser> {
    void done(T user, AVException e);
}
