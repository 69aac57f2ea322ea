/*
 * Stand-in for the zxing capture screen: scans a QR code and returns its text. No camera scan is
 * done here, so it ends at once as cancelled, with no text.
 */
package com.yzq.testzxing.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
