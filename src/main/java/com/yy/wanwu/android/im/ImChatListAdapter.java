/*
 * Backs a list view of chat conversations, with one row per ImChatListItem. The list passed to the
 * constructor is the backing store itself, so the caller's reference and the adapter's add methods
 * change the same list. Both add methods drop an existing row with the same groupId and then
 * insert the new item at index 0; only addUnreadItem then tells the view to redraw.
 */
package com.yy.wanwu.android.im;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.reddot.RedDotImageView;

import java.util.ArrayList;
import java.util.List;

public class ImChatListAdapter extends BaseAdapter {
    private static String TAG = "ImChatListAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<ImChatListItem> items = new ArrayList<>();

    public ImChatListAdapter(Context context, List<ImChatListItem> list) {
        this.context = context;
        // The caller's list is kept by reference, replacing the empty ArrayList from the field
        // initializer.
        items = list;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Inserts each item at index 0 in turn, so the input ends up reversed at the top: prepending
     * [A, B] to [C] gives [B, A, C]. Only the first existing row with a matching groupId is
     * removed. No redraw is requested, so callers must call notifyDataSetChanged themselves.
     */
    public void prependItems(List<ImChatListItem> list) {
        for (ImChatListItem v : list) {
            int groupId = v.groupId;
            for (int i = 0; i < items.size(); ++i) {
                ImChatListItem v1 = items.get(i);
                if (v1.groupId == groupId) {
                    items.remove(i);
                    break;
                }
            }
            items.add(0, v);
        }
    }

    /**
     * Applies the same replace-and-move-to-top rule as prependItems to a single item, then
     * notifies the view.
     */
    public void addUnreadItem(ImChatListItem unread) {
        for (int i = 0; i < items.size(); ++i) {
            ImChatListItem v = items.get(i);
            Log.e(TAG, "addUnread: item=" + v);
            if (v.groupId == unread.groupId) {
                Log.e(TAG, "addUnread: remove it, and add the new one at index 0");
                items.remove(i);
                break;
            }
        }
        items.add(0, unread);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever rows are inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the row from the layout on each call, then fills name, content and time from the
        // item at this position.
        View view = inflater.inflate(R.layout.item_chat_list_layout, null);
        TextView nickName = (TextView) view.findViewById(R.id.tv_nickname);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        ImChatListItem item = (ImChatListItem) getItem(position);

        nickName.setText(item.nickname);
        content.setText(item.content);
        time.setText(item.time);

        RedDotImageView headView = (RedDotImageView) view.findViewById(R.id.img_head);
        // A positive unread count shows that number on the head image; zero or a negative count
        // hides the dot. Both branches call refresh after setting the mode.
        if (item.unread > 0) {
            headView.setNumber(item.unread);
            headView.setPointMode(RedDotImageView.PointMode.POINT_NUMBER);
            headView.refresh();
        } else {
            headView.setPointMode(RedDotImageView.PointMode.NOTHING);
            headView.refresh();
        }

        return view;
    }
}
