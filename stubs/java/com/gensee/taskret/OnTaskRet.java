/*
 * Stand-in for the Gensee live SDK: answers one Player request (chat, roll call, mic, invite).
 */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
