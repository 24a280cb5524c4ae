/*
 * Feeds a ListView with one row per ReferredFriend, showing the friend's name, join date and
 * email. getView inflates a row layout only when the list offers no recycled view. It caches the
 * row's three text views in a ViewHolder stored as the view's tag, then fills them from the item
 * at the given position. The list passed to the constructor is kept as a field, and getCount and
 * getView read from that same list.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.ReferredFriend;
import com.elredex.mobilemoney.consumer.utils.StringHelper;

import java.util.List;

public class ReferredFriendAdapter extends BaseAdapter {
    private Context context;
    private List<ReferredFriend> referredFriendList;

    public ReferredFriendAdapter(Context context, List<ReferredFriend> referredFriendList) {
        this.context = context;
        this.referredFriendList = referredFriendList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return referredFriendList != null ? referredFriendList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return referredFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReferredFriend referredFriend = referredFriendList.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflaterAndroid.inflate(R.layout.referred_friend_item, parent, false);

            viewHolder.friendNameTextView = (TextView) convertView.findViewById(R.id.txt_friend_name);
            viewHolder.dateJoinedTextView = (TextView) convertView.findViewById(R.id.txt_date_joined);
            viewHolder.emailTextView = (TextView) convertView.findViewById(R.id.txt_email);

            // The tag lets a recycled row skip the three findViewById lookups in the else branch
            // below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (referredFriend != null) {
            viewHolder.friendNameTextView.setText(String.format("%1$s %2$s",referredFriend.getFirstName(),referredFriend.getLastName()));
            // Only the first ten characters of a non-empty joined date are shown. When
            // StringHelper.isEmpty reports it empty, the text is set to blank so a recycled row
            // does not keep an older date.
            viewHolder.dateJoinedTextView.setText(StringHelper.isEmpty(referredFriend.getJoinedDate()) ? "" : referredFriend.getJoinedDate().substring(0,10));
            viewHolder.emailTextView.setText(referredFriend.getEmail());

        }

        return convertView;
    }

    static class ViewHolder {
        public TextView friendNameTextView;
        public TextView dateJoinedTextView;
        public TextView emailTextView;
    }
}
