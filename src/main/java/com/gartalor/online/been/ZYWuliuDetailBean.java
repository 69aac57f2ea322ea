/*
 * Stands for the delivery detail reply (fetchWuliuDetail); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYWuliuDetailBean {
}
