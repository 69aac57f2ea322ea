/*
 * Stand-in for the Gensee live SDK: one chat message of a live room, with its sender.
 */
package com.gensee.entity;

public class ChatMsg {
    private String content;
    private String richText;
    private int chatType;
    private String id;
    private String sender;
    private long senderId;
    private int senderRole;

    public ChatMsg(String content, String richText, int chatType, String id) {
        this.content = content;
        this.richText = richText;
        this.chatType = chatType;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }
}
