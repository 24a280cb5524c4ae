/*
 * Binds points Transaction records to ListView rows. Each row shows a type label, a date, the
 * points total to two decimals, a note and an icon picked from the transaction's type code. A row
 * layout is inflated only when no recycled view is supplied. Its five child views are cached in a
 * ViewHolder kept as the view's tag, and every call rewrites them from the item at the position.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Transaction;
import com.elredex.mobilemoney.consumer.utils.StringHelper;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {
    private Context context;
    private List<Transaction> transactionList;

    public TransactionAdapter(Context context, List<Transaction> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return transactionList != null ? transactionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return transactionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Transaction transaction = transactionList.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflaterAndroid.inflate(R.layout.points_transaction_item, parent, false);

            viewHolder.transactionTypeTextView = (TextView) convertView.findViewById(R.id.txt_point_type);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.totalPointsTextView = (TextView) convertView.findViewById(R.id.txt_total_points);
            viewHolder.notesTextView = (TextView) convertView.findViewById(R.id.txt_note);
            viewHolder.pointsTypeImageView = (ImageView) convertView.findViewById(R.id.img_points_type);

            // Stored so that a recycled view can hand back its cached children in the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the item is null, the row's views keep whatever they last displayed.
        if (transaction != null) {
            viewHolder.transactionTypeTextView
                    .setText(transaction.getTypeLabel());

            viewHolder.dateTextView.setText(StringHelper.reverseDateFormat(transaction.getDate()));
            // Formats with two decimal places in the default locale; for example, 12.5 becomes
            // 12.50.
            viewHolder.totalPointsTextView.setText(String.format("%.2f", transaction.getTotalPoints()));

            viewHolder.notesTextView.setText(String.format("Note: %1$s", transaction.getRemark()));


            // Type codes are upper-cased before comparison, so co and CO both pick the purchase
            // icon. WP and ACI share the add icon, and ACO uses the minus icon.
            if (transaction.getType().toUpperCase().equals("CO")) {
                viewHolder.pointsTypeImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.consumer_purchase));
            } else if (transaction.getType().toUpperCase().equals("RG")) {
                viewHolder.pointsTypeImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.referral_gain));

            } else if (transaction.getType().toUpperCase().equals("WP")) {
                viewHolder.pointsTypeImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.points_add));

            } else if (transaction.getType().toUpperCase().equals("ACI")) {
                viewHolder.pointsTypeImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.points_add));

            } else if (transaction.getType().toUpperCase().equals("ACO")) {
                viewHolder.pointsTypeImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.points_minus));

            } else {
                // Any other code clears the image; without this, a recycled row would keep the
                // icon of the transaction it showed before.
                viewHolder.pointsTypeImageView.setImageDrawable(null);
            }

        }

        return convertView;
    }

    static class ViewHolder {
        public TextView transactionTypeTextView;
        public TextView dateTextView;
        public TextView totalPointsTextView;
        public TextView notesTextView;
        public ImageView pointsTypeImageView;
    }
}
