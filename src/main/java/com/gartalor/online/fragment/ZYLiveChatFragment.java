/*
 * Hosts the public chat of a live session: setPlayer must come before onCreateView, which
 * registers the chat listener on the player. Incoming public messages and the user's own are
 * listed as sender and text; a mute from the room disables the input.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.entity.ChatMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.view.ChatEditText;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊天
 */
public class ZYLiveChatFragment extends Fragment {
    /**
     * Set only through setPlayer; while it is null no chat listener or word filter is installed
     * and sendChat does nothing.
     */
    private Player player;
    private View rootView;
    private RecyclerView chatListView;
    private ChatEditText chatEditText;
    /**
     * The list handed to the adapter below; addMessage appends to it and then tells the adapter
     * about the new last position.
     */
    private List<ChatMsg> chatMessages = new ArrayList<>();
    private CommonAdapter<ChatMsg> chatAdapter;

    public static ZYLiveChatFragment newInstance(Bundle bundle) {
        ZYLiveChatFragment zyLiveFragment = new ZYLiveChatFragment();
        zyLiveFragment.setArguments(bundle);
        return zyLiveFragment;
    }

    /**
     * Must be called before the view is created; only onCreateView reads the player.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_layout, container, false);
        chatListView = rootView.findViewById(R.id.rv_live_chat);
        chatEditText = rootView.findViewById(R.id.chat_edit_text);
        // Each row shows the sender as its title and the message text as its subtitle.
        chatAdapter = new CommonAdapter<ChatMsg>(getActivity(), chatMessages, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ChatMsg msg, int position) {
                holder.setText(R.id.tv_list_item_title, msg.getSender());
                holder.setText(R.id.tv_list_item_sub, msg.getContent());
            }
        };
        chatListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatListView.setAdapter(chatAdapter);
        rootView.findViewById(R.id.send_chat_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChat();
            }
        });
        // A player given after this point is never registered, so setPlayer has to come first or
        // room messages will not show.
        if (player != null) {
            // The input's sensitive-word filter is delegated to the player's textFilter.
            chatEditText.setOnSensitiveWordFilter(new ChatEditText.OnSensitiveWordFilter() {
                @Override
                public String onFilter(String orig) {
                    return player.textFilter(orig);
                }
            });
            // Registered here and cleared in onDestroyView, so each newly created view registers
            // again.
            player.setOnChatListener(chatListener);
        }
        return rootView;
    }

    /**
     * Lists the message at once and sends it to the whole room; the send result is not shown.
     */
    private void sendChat() {
        // Nothing is sent when there is no player or the input text is empty, and the input keeps
        // its text.
        if (player == null || TextUtils.isEmpty(chatEditText.getChatText())) {
            return;
        }
        // A random UUID gives each sent message its own id.
        ChatMsg msg = new ChatMsg(chatEditText.getChatText(), chatEditText.getRichText(), 0, UUID.randomUUID().toString());
        UserInfo info = player.getSelfInfo();
        // getSelfInfo may return null; the message is then listed without a sender name, id or
        // role.
        if (info != null) {
            msg.setSender(info.getName());
            msg.setSenderId(info.getUserId());
            msg.setSenderRole(info.getRole());
        }
        // Listed locally before sending because the null callback passed to chatToPublic gives no
        // result to wait for.
        addMessage(msg);
        player.chatToPublic(msg, null);
        // Cleared only after the message was built and sent, since both read the current input
        // text.
        chatEditText.setText("");
    }

    /**
     * Must run on the UI thread: sendChat calls it from a click, and onChatWithPublic reaches it
     * through runOnUi.
     */
    private void addMessage(ChatMsg msg) {
        chatMessages.add(msg);
        // With three messages listed, the new one lands at index 3, so item 3 is inserted and then
        // scrolled to.
        chatAdapter.notifyItemInserted(chatMessages.size() - 1);
        chatListView.scrollToPosition(chatMessages.size() - 1);
    }

    /**
     * Player callbacks may come from another thread, so each one posts its view work to the UI
     * thread and is dropped once the fragment has left its activity.
     */
    private void runOnUi(Runnable action) {
        // A callback that arrives after the fragment is detached or its activity is finishing is
        // dropped instead of touching views.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            getActivity().runOnUiThread(action);
        }
    }

    /**
     * Only public messages and mutes are handled; private chat, publish, reconnection and censor
     * callbacks are ignored.
     */
    private OnChatListener chatListener = new OnChatListener() {
        @Override
        public void onChatWithPerson(ChatMsg msg) {
        }

        @Override
        public void onChatWithPublic(final ChatMsg msg) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // A null message is skipped, and so is any message that arrives before the
                    // adapter exists.
                    if (msg != null && chatAdapter != null) {
                        addMessage(msg);
                    }
                }
            });
        }

        @Override
        public void onRoomMute(boolean mute) {
            // A room-wide mute is handled exactly like a personal mute.
            onMute(mute);
        }

        @Override
        public void onMute(final boolean mute) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (chatEditText != null) {
                        chatEditText.setEnabled(!mute);
                        // The hint tells the user why the input is disabled, and it is restored
                        // when the mute is lifted.
                        chatEditText.setHint(mute ? "已禁言" : "说点什么");
                    }
                }
            });
        }

        @Override
        public void onPublish(boolean publish) {
        }

        @Override
        public void onReconnection() {
        }

        @Override
        public void onChatcensor(String type, String id) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            // Unregistering keeps player callbacks from reaching the views of a destroyed view
            // hierarchy.
            player.setOnChatListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired with onPageStart in onResume, under the same page name.
        MobclickAgent.onPageEnd("ZYLiveChatFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYLiveChatFragment");
    }
}
