/*
 * Stand-in for the Aliyun player view module: the play-mode panel of the player; only its values
 * are used.
 */
package com.aliyun.vodplayerview.view.moreplaymodel;

public class CustomMorePlayModelView {

    public enum PlayModelValue {
        List,
        Single
    }
}
