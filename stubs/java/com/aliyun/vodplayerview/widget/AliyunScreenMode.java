/*
 * Stand-in for the Aliyun player view module: whether the player view is shown small or full.
 */
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small,
    Full
}
