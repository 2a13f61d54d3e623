// Stand-in for the Hyphenate help desk SDK: the local message store; nothing is sent.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {

    private final List<Message> saved = new ArrayList<>();

    public synchronized void saveMessage(Message message) {
        saved.add(message);
    }
}
