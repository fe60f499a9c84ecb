/*
 * Adapts a list of chat messages to a ListView, choosing a right-hand or left-hand row layout for
 * each message.
 */
package com.yy.wanwu.android.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.wanwu.android.R;

import java.util.List;

/**
 * The messages of a chat; type 1 (sent by me) is shown on the right, the others on the left.
 */
public class ImChatMsgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ImChatMsg> messages;

    public ImChatMsgAdapter(Context context, List<ImChatMsg> list) {
        // The caller's list is kept, not copied, so addMessage also appends to that list.
        messages = list;
        inflater = LayoutInflater.from(context);
    }

    public void addMessage(ImChatMsg msg) {
        messages.add(msg);
        // Tells the list view to refresh with the new count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImChatMsg msg = messages.get(position);
        // convertView is not reused. Each call inflates a fresh row for this message's side:
        // msgType 1 uses the right layout, and any other value uses the left.
        View view = inflater.inflate(msg.msgType == 1 ? R.layout.item_chat_msg_right : R.layout.item_chat_msg_left, null);
        ((TextView) view.findViewById(R.id.tv_time)).setText(msg.msgTime);
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(msg.senderName);
        ((TextView) view.findViewById(R.id.content)).setText(msg.text);
        return view;
    }
}
