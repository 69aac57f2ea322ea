/*
 * Content of a scanned login QR code: the key that marks it and the random number of the session.
 */
package com.gartalor.online.been;

public class QrCodeLoginBeen {
    private String Key;
    private String RandomNumber;

    public String getKey() {
        return Key;
    }

    public String getRandomNumber() {
        return RandomNumber;
    }
}
