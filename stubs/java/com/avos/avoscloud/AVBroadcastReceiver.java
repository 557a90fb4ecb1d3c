package com.avos.avoscloud;

import android.content.BroadcastReceiver;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): base of the app's receivers of push
 * intents (the push data is the intent extra "com.avos.avoscloud.Data"). The stand-in sends no
 * pushes of its own; a run or test broadcasts such an intent itself.
 */
public abstract class AVBroadcastReceiver extends BroadcastReceiver {
}
