/*
 * Stand-in for the Gensee live SDK: chat events of a live room.
 */
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);

    void onChatWithPublic(ChatMsg msg);

    void onRoomMute(boolean mute);

    void onMute(boolean mute);

    void onPublish(boolean publish);

    void onReconnection();

    void onChatcensor(String type, String id);
}
