/*
 * Stand-in for the Aliyun player view module: the "more" panel of the player; only its
 * picture-in-picture callback is used.
 */
package com.aliyun.vodplayerview.view.more;

public class CustomMoreView {

    public interface PictureInPictureClick {
        void onPictureInPictureClick();
    }
}
