// Stand-in for the Umeng feedback SDK: one default conversation per process; sync() sends its replies (in memory).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private static final Conversation defaultConversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public static void setDebug(boolean debug) {
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    public void sync() {
        defaultConversation.markSent();
    }
}
