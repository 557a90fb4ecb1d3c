package com.avos.avoscloud.feedback;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.LocalCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud.feedback): the feedback thread of this
 * device; its contact and comments are kept in the cloud store ("feedback" entry).
 */
public class FeedbackThread {

    /** Comments added since the last sync. */
    private final List<Comment> mUnsent = new ArrayList<>();

    FeedbackThread() {
    }

    /** Saves how the support team can reach the user (the app passes the phone number). */
    public void setContact(String contact) {
        LocalCloud.setFeedbackContact(contact);
    }

    /** Adds a comment of the user; sync sends it. */
    public void add(Comment comment) {
        mUnsent.add(comment);
    }

    /** Sends the added comments; the callback runs afterwards on the main thread. */
    public void sync(final SyncCallback callback) {
        final List<Comment> sending = new ArrayList<>(mUnsent);
        mUnsent.clear();
        List<String> contents = new ArrayList<>();
        for (Comment comment : sending) {
            contents.add(comment.getContent());
        }
        LocalCloud.addFeedbackComments(contents);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCommentsSend(sending, null);
            }
        });
    }

    /** Told when a sync has sent the comments (or failed to: the exception). */
    public interface SyncCallback {
        void onCommentsSend(List<Comment> comments, AVException e);
    }
}
