/*
 * Stand-in for the Gensee live SDK: the chat input field. Its text goes out as both the plain and
 * the rich text, passed through the sensitive-word filter the screen sets.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public interface OnSensitiveWordFilter {
        String onFilter(String orig);
    }

    private OnSensitiveWordFilter wordFilter;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSensitiveWordFilter(OnSensitiveWordFilter wordFilter) {
        this.wordFilter = wordFilter;
    }

    public String getChatText() {
        String text = getText().toString();
        return wordFilter == null ? text : wordFilter.onFilter(text);
    }

    public String getRichText() {
        return getChatText();
    }
}
