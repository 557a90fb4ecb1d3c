package com.avos.avoscloud.feedback;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud.feedback): one message of a feedback
 * thread, written by the user.
 */
public class Comment {

    private final String mContent;

    public Comment(String content) {
        mContent = content;
    }

    String getContent() {
        return mContent;
    }
}
