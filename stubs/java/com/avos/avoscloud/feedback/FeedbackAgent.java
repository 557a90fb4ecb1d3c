package com.avos.avoscloud.feedback;

import android.content.Context;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud.feedback): entry to the user's feedback
 * thread.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public FeedbackThread getDefaultThread() {
        return new FeedbackThread();
    }
}
