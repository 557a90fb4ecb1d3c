package com.avos.avoscloud.feedback;

import com.avos.avoscloud.LocalCloud;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud.feedback): the feedback thread of this
 * device; its contact is kept in the cloud store ("feedback" entry).
 */
public class FeedbackThread {

    FeedbackThread() {
    }

    /** Saves how the support team can reach the user (the app passes the phone number). */
    public void setContact(String contact) {
        LocalCloud.setFeedbackContact(contact);
    }
}
