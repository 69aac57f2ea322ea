/*
 * Stand-in for the Gensee live SDK: the question-and-answer panel a Player fills. It lists the
 * room's questions and has an input with an ask button that sends a question through the Player.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gensee.player.Player;

public class GSQaView extends FrameLayout {
    private final LinearLayout list;
    private Player player;

    public GSQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        input.setHint("请输入您的问题");
        Button ask = new Button(context);
        ask.setText("提问");
        ask.setOnClickListener(v -> {
            String question = input.getText().toString().trim();
            if (player != null && !question.isEmpty()) {
                player.question(question, null);
                input.setText("");
            }
        });
        // The questions scroll above the input and 提问, which stay in the panel.
        ScrollView questions = new ScrollView(context);
        questions.addView(list);
        root.addView(questions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(ask);
        addView(root);
    }

    /** The Player this panel sends through; set by Player.setGSQaView. */
    public void setPlayer(Player player) {
        this.player = player;
    }

    /** Lists a question of the room with its asker. */
    public void onQa(String user, String content) {
        TextView line = new TextView(getContext());
        line.setText(user + "：" + content);
        list.addView(line);
    }
}
