/*
 * Stand-in for the Aliyun player SDK: the player's listener types and scaling modes.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    enum ScaleMode {
        SCALE_ASPECT_FIT
    }
}
