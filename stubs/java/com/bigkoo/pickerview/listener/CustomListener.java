/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener (not served by the registry): gets
 * the view inflated from the picker's custom layout, so the caller can wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
