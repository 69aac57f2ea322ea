/*
 * Turns the text of a Q&A message into what a row shows. The app ships no face (emoticon) table,
 * so the text comes back as it is, with null shown as an empty string.
 */
package com.gartalor.online.customview.face;

import android.content.Context;

public class FaceManager {
    private static final FaceManager INSTANCE = new FaceManager();

    private FaceManager() {
    }

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    public String getFaceText(Context context, String text) {
        return text == null ? "" : text;
    }
}
