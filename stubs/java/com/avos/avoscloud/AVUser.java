package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): a user of the in-process cloud. The
 * logged-in user is kept in the app's SharedPreferences "leancloud_stand_in", so it survives
 * restarts until logOut. Its fields are the cloud's user record without the password:
 * objectId, mobilePhoneNumber, nickName, avatar and any other column of the record.
 */
public class AVUser {

    private static final String PREFS = "leancloud_stand_in";
    private static final String KEY_CURRENT_USER = "current_user";

    private Map<String, String> mData = new HashMap<>();
    /** Fields set by put since the last save. */
    private final Map<String, String> mChanged = new HashMap<>();

    public AVUser() {
    }

    /** The logged-in user, or null. */
    public static AVUser getCurrentUser() {
        return getCurrentUser(AVUser.class);
    }

    /** The logged-in user as an instance of the given subclass, or null. */
    public static <T extends AVUser> T getCurrentUser(Class<T> userClass) {
        String json = prefs().getString(KEY_CURRENT_USER, null);
        if (json == null) {
            return null;
        }
        try {
            T user = userClass.getConstructor().newInstance();
            ((AVUser) user).mData = LocalCloud.GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return user;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(userClass + " needs a public no-argument constructor", e);
        }
    }

    /**
     * Logs in with the phone number and password. On success the user becomes the current user;
     * errors: USER_NOT_FOUND, PASSWORD_MISMATCH, MOBILE_PHONE_NOT_VERIFIED.
     */
    public static void logInInBackground(final String username, final String password,
                                         final LogInCallback<AVUser> callback) {
        new LocalCloud.Task<AVUser>() {
            @Override
            AVUser work() throws AVException {
                AVUser user = new AVUser();
                user.mData = LocalCloud.logIn(username, password);
                saveCurrentUser(user.mData);
                return user;
            }

            @Override
            void done(AVUser user, AVException e) {
                callback.done(user, e);
            }
        }.start();
    }

    public static void logOut() {
        prefs().edit().remove(KEY_CURRENT_USER).apply();
    }

    /** Reloads this user's fields from the cloud in the background (and the saved current user). */
    public void fetchInBackground() {
        new LocalCloud.Task<Void>() {
            @Override
            Void work() {
                Map<String, String> data = LocalCloud.fetchUser(getObjectId());
                if (data != null) {
                    AVUser current = getCurrentUser();
                    if (current != null && data.get("objectId").equals(current.getObjectId())) {
                        saveCurrentUser(data);
                    }
                    mData = data;
                }
                return null;
            }

            @Override
            void done(Void result, AVException e) {
            }
        }.start();
    }

    public String getObjectId() {
        return mData.get("objectId");
    }

    public String getMobilePhoneNumber() {
        return mData.get("mobilePhoneNumber");
    }

    /** A field of the user record as text, or null. */
    public String getString(String key) {
        return mData.get(key);
    }

    /** Sets a field (kept as text); saveInBackground writes the changed fields to the cloud. */
    public void put(String key, Object value) {
        mData.put(key, String.valueOf(value));
        mChanged.put(key, String.valueOf(value));
    }

    /**
     * Writes the fields changed by put to the user's cloud record in the background (and to the
     * saved current user when this is that user).
     */
    public void saveInBackground(final SaveCallback callback) {
        final Map<String, String> changes = new HashMap<>(mChanged);
        mChanged.clear();
        new LocalCloud.Task<Void>() {
            @Override
            Void work() throws AVException {
                Map<String, String> data = LocalCloud.saveUser(getObjectId(), changes);
                AVUser current = getCurrentUser();
                if (current != null && current.getObjectId().equals(getObjectId())) {
                    saveCurrentUser(data);
                }
                return null;
            }

            @Override
            void done(Void result, AVException e) {
                callback.done(e);
            }
        }.start();
    }

    private static void saveCurrentUser(Map<String, String> data) {
        prefs().edit().putString(KEY_CURRENT_USER, LocalCloud.GSON.toJson(data)).commit();
    }

    private static SharedPreferences prefs() {
        return LocalCloud.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
