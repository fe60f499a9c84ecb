/*
 * Feeds a list view with the newest chat lines of a live room, keeping at most 20 in a ring buffer
 * that drops the oldest when full. addMessage wraps the fields in a ChatVo, stores it and calls
 * notifyDataSetChanged so the list redraws. getView reads the buffer by position, 0 being the
 * oldest kept line, and renders one TextView per line. Each line is built from a shortened
 * nickname and the message, turned into an emoji span and colored by message type, with colors
 * looked up from the parent view's context and kept in fields.
 */
package com.yy.wanwu.android.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.EmojiSpanUtils;

/**
 * 聊天消息
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Capacity of the ring buffer made by each adapter; shared by all instances but read only in
     * the constructor.
     */
    private static int maxItems = 20;
    private RingBuffer<ChatVo> chatBuffer;
    /**
     * Resolved colors; -1 marks them as not yet looked up, and getView resolves all six whenever
     * colorChat is negative.
     */
    private int colorChat = -1;
    private int colorJoin = -1;
    private int colorLeave = -1;
    private int colorFollow = -1;
    private int colorUnfollow = -1;
    private int colorSystem = -1;

    public ChatAdapter() {
        super();
        chatBuffer = new RingBuffer<>(maxItems);
    }

    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Once 20 lines are held, each new one overwrites the oldest, so the visible list slides
     * forward.
     */
    public void addMessage(long uid, String nickname, String message, ChatVo.MsgType msgType) {
        ChatVo chatVo = new ChatVo(uid, nickname, message, msgType);
        chatBuffer.add(chatVo);
        notifyDataSetChanged();
    }

    /**
     * Resets the buffer's counters only; stored references stay in the array until overwritten.
     */
    public void clear() {
        chatBuffer.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return chatBuffer.size();
    }

    public ChatVo getMessage(int position) {
        return chatBuffer.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot counted from the oldest line, not a fixed
        // message; after the buffer wraps, the same id points at a different line.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChatVo chatVo = chatBuffer.get(position);
        if (chatVo == null) {
            return null;
        }
        String nickname;
        // Names over 12 characters are cut to their first 11 plus "...", e.g. a 15-character name
        // becomes 11 characters and an ellipsis, 14 in all.
        if (chatVo.nickname.length() > 12) {
            nickname = chatVo.nickname.substring(0, 11) + "...";
        } else {
            nickname = chatVo.nickname;
        }
        View item = convertView;
        TextView textView;

        Context ctx = parent.getContext();

        // A fresh view is inflated without a parent and given a black drop shadow; a recycled
        // convertView already has it, so the shadow is set only here.
        if (item == null) {
            item = LayoutInflater.from(ctx).inflate(R.layout.item_live_chat, null);
            textView = (TextView) item;
            textView.setShadowLayer(1, 2f, 2f, Color.BLACK);
        }
        if (colorChat < 0) {
            colorChat = ContextCompat.getColor(ctx, R.color.main_color);
            colorJoin = ContextCompat.getColor(ctx, R.color.text_color6);
            colorLeave = ContextCompat.getColor(ctx, R.color.text_color7);
            colorFollow = ContextCompat.getColor(ctx, R.color.colorAccent);
            colorUnfollow = ContextCompat.getColor(ctx, R.color.text_color7);
            colorSystem = ContextCompat.getColor(ctx, R.color.main_color);
        }
        String msg = nickname + "  " + chatVo.text;
        // Join lines show only the nickname; every other type shows the nickname, two spaces and
        // the text.
        if (chatVo.msgType == ChatVo.MsgType.CHANNEL_JOIN) {
            msg = nickname;
        }
        SpannableString span = EmojiSpanUtils.buildEmojiSpannable(ctx, msg);
        // Every listed type except CHAT colors the whole line; CHAT colors only the nickname part,
        // leaving the message in the view's default color.
        switch (chatVo.msgType) {
            case FOLLOW_DO:
                span.setSpan(new ForegroundColorSpan(colorFollow), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case FOLLOW_CANCEL:
                span.setSpan(new ForegroundColorSpan(colorUnfollow), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CHANNEL_JOIN:
                span.setSpan(new ForegroundColorSpan(colorJoin), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CHANNEL_LEAVE:
                span.setSpan(new ForegroundColorSpan(colorLeave), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case SYSTEM:
                span.setSpan(new ForegroundColorSpan(colorSystem), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case CHAT:
                span.setSpan(new ForegroundColorSpan(colorChat), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        textView = (TextView) item;
        textView.setText(span);
        return item;
    }

    /**
     * 缓冲区
     */
    class RingBuffer<T> {
        /**
         * 头指针
         */
        volatile int head = 0;
        /**
         * 当前元素个数
         */
        volatile int size = 0;
        /**
         * Backing array; head is the index of the oldest element and size counts stored ones, so
         * live items sit at head through head+size-1, taken modulo the length.
         */
        Object[] items;

        public RingBuffer(int capacity) {
            items = new Object[capacity];
        }

        public void clear() {
            head = 0;
            size = 0;
        }

        /**
         * 根据slot位置来获取value
         */
        public T get(int slot) {
            // Slot 0 maps to the oldest element. With capacity 20 after 21 adds, head is 1, so
            // get(0) reads index 1 and get(19) reads index 0, the newest.
            int i = (head + slot) % items.length;
            return (T) items[i];
        }

        public int size() {
            return size;
        }

        /**
         * 往缓冲区里添加内容
         */
        public synchronized void add(T item) {
            // When full, the new item replaces the oldest one at head and head moves on by one, so
            // size stays at capacity; otherwise it goes just past the last element and size grows.
            if (size >= items.length) {
                items[head] = item;
                head = (head + 1) % items.length;
            } else {
                int slot = (head + size) % items.length;
                items[slot] = item;
                size++;
            }
        }
    } // class RingBuffer<T>
}
