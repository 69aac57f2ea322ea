/*
 * Stand-in for the BokeCC live module: the screen that logs into a CC live or replay room. No CC
 * service is reached: it shows the room it was opened for as entered.
 */
package com.bokecc.livemodule.cclive;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class ZYCCLiveLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callers put the room id in "ZhiBoUrl" and "1" in "isHuiFang" for a replay.
        String title = getIntent().getStringExtra("title");
        String room = getIntent().getStringExtra("ZhiBoUrl");
        boolean replay = TextUtils.equals(getIntent().getStringExtra("isHuiFang"), "1");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText((TextUtils.isEmpty(title) ? "" : title + "\n")
                + (replay ? "已进入回放：" : "已进入直播间：") + (room == null ? "" : room));
        setContentView(textView);
    }
}
