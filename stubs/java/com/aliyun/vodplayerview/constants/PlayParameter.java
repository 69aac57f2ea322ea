/*
 * Stand-in for the Aliyun player view module: the source the screens hand the player view.
 */
package com.aliyun.vodplayerview.constants;

public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "";
    public static String PLAY_PARAM_URL = "";
}
