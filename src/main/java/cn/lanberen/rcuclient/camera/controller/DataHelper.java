/*
 * Observes content-change notifications on the cache URI and lets any code post them. The
 * constructor registers the observer, the static methods fire changes, and release unregisters it.
 * Each instance should therefore be released before its activity goes away.
 */
package cn.lanberen.rcuclient.camera.controller;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class DataHelper extends ContentObserver {

    private Activity mActivity;
    public static final Uri MY_DEVICE_CHANGE = Uri.parse("content://cn.lanberen.smartHome/myDevice/change");
    public static final Uri CACHE_CHANGE = Uri.parse("content://cn.lanberen.smartHome/cache/change");

    public DataHelper(Activity activity) {
        // new Handler() binds to the constructing thread's Looper, so construction needs a thread
        // that has one, and onChange runs on that thread.
        super(new Handler());
        mActivity = activity;
        mActivity.getContentResolver().registerContentObserver(CACHE_CHANGE, true, this);
    }


    public static void notifyDataSetChange(Context context){
        context.getContentResolver().notifyChange(DataHelper.CACHE_CHANGE, null);
    }

    public static void notifyDataSetChange(Context context , String deviceNum){
        // The device number is appended as a query string, so "A1" gives .../cache/change?A1 and
        // the notified URI carries which device changed.
        context.getContentResolver().notifyChange(Uri.parse(DataHelper.CACHE_CHANGE+"?"+deviceNum), null);
    }

    public void release(){
        mActivity.getContentResolver().unregisterContentObserver(this);
    }
}
