/*
 * Feeds a ListView one row per entry of a referral level. getView reuses a recycled row through
 * the ViewHolder kept in its tag, or inflates referral_gain_level_info_item and keeps its four
 * text views in a new holder. It then fills the date, the buyer's full name, the merchant name and
 * the formatted amount from the entry at that position. The list is kept by reference, so rows
 * reflect whatever it holds when the list view next draws them.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.ReferralLevelItemInfo;

import java.util.List;

/**
 * List adapter for the rows of one referral level: date, buyer, merchant and the amount with its
 * currency. A null list shows as empty.
 */
public class ReferralGainLevelInfoAdapter extends BaseAdapter {
    private Context context;
    private List<ReferralLevelItemInfo> infoList;

    public ReferralGainLevelInfoAdapter(Context context, List<ReferralLevelItemInfo> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so getItem and getView, which read the list without a
        // check, are never reached for it.
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entries have no stable id, so every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReferralLevelItemInfo info = infoList.get(position);

        final ViewHolder viewHolder;
        // New views are inflated only when the list view has no row to recycle. Reused rows skip
        // the four findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.referral_gain_level_info_item, parent, false);

            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.buyerTextView = (TextView) convertView.findViewById(R.id.txt_buyer);
            viewHolder.merchantTextView = (TextView) convertView.findViewById(R.id.txt_merchant);
            viewHolder.amountTextView = (TextView) convertView.findViewById(R.id.txt_amount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (info != null) {
            viewHolder.dateTextView.setText(info.getDate());
            // Buyer first and last name are joined by one space, so "Sam" and "Tan" become "Sam
            // Tan".
            viewHolder.buyerTextView.setText(String.format("%1$s %2$s", info.getBuyerFirstName(), info.getBuyerLastName()));
            viewHolder.merchantTextView.setText(info.getMerchantName());
            // Currency code before the amount with two decimals, for example "RM12.50".
            viewHolder.amountTextView.setText(String.format("%1$s%2$.2f", info.getCurrency(), info.getAmount()));
        }

        return convertView;
    }

    /**
     * Caches the row's text views so a recycled row is rebound without looking them up again.
     */
    static class ViewHolder {
        public TextView dateTextView;
        public TextView buyerTextView;
        public TextView merchantTextView;
        public TextView amountTextView;
    }
}
