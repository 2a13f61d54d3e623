// Stand-in for the Hyphenate help desk SDK: a text chat message to a service account, with attached contents.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private final String text;
    private final String to;
    private final List<OrderInfo> contents = new ArrayList<>();

    private Message(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        return new Message(content, toChatUsername);
    }

    public void addContent(OrderInfo content) {
        contents.add(content);
    }
}
