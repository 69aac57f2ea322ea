/*
 * Stand-in for com.lzf.easyfloat.enums.ShowPattern (not served by the registry): when a floating
 * window shows. ALL_TIME, the only one used, keeps it on screen in and outside the app.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
