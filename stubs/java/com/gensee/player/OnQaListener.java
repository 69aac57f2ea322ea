/*
 * Stand-in for the Gensee live SDK: question-and-answer events of a live room.
 */
package com.gensee.player;

public interface OnQaListener {
    void onQa(String user, String content, String time, String uid, String to, String toId, int state, int pktype,
              long id, boolean bFromMeToHim);

    void onQaMute(boolean mute);

    void onRoomMute(boolean mute);
}
