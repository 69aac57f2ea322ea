/*
 * Stands for the QR code reply (fetchErWeiMa); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYErWeiMa {
}
