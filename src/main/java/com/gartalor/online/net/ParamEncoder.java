/*
 * Encodes the order value of the e-invoice requests: the text's UTF-8 bytes in standard Base64
 * without line breaks, so "12,13" is sent as "MTIsMTM=" and the server decodes it back.
 */
package com.gartalor.online.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ParamEncoder {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
