// Stand-in for the Umeng feedback SDK's conversation: the user's replies, kept in memory.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<String> replies = new ArrayList<>();
    private int sentCount;

    public synchronized void addUserReply(String text) {
        replies.add(text);
    }

    // Called by FeedbackAgent.sync(): every reply added so far counts as sent.
    public synchronized void markSent() {
        sentCount = replies.size();
    }

    // The replies that a sync has sent, oldest first.
    public synchronized List<String> getSentReplies() {
        return new ArrayList<>(replies.subList(0, sentCount));
    }
}
