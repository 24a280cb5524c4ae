/*
 * Feeds a ListView one row per notice. getView reuses a recycled row when one is offered, reading
 * its two text views back from the ViewHolder in the tag. Otherwise it inflates notice_list_item
 * and keeps those views in a new holder. In both cases it then sets the message and date text from
 * the notice at that position.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Notice;

import java.util.List;

/**
 * List adapter for notices: each row shows the message and its date. A null list shows as empty.
 */
public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<Notice> noticeList;

    public NoticeAdapter(Context context, List<Notice> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getItem and getView, which read the list directly,
        // are never called.
        return noticeList != null ? noticeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No row has a stable id, so each returns 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Notice notice = noticeList.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing the parent with false gives the row the list's layout parameters but leaves
            // attaching it to the list view.
            convertView = layoutInflater.inflate(R.layout.notice_list_item, parent, false);

            viewHolder.messageTextView = (TextView) convertView.findViewById(R.id.txt_message);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.txt_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (notice != null) {
            viewHolder.messageTextView.setText(notice.getMessage());
            // The date is shown as the text the notice holds, with no formatting here.
            viewHolder.dateTextView.setText(notice.getDate());
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView messageTextView;
        public TextView dateTextView;
    }
}
