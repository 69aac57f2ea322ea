/*
 * Stand-in for the Aliyun player SDK: the code of a playback error.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT
}
