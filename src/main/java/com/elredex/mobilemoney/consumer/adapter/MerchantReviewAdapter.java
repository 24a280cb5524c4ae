/*
 * Feeds a ListView one row per review. getCount sizes the list, and getView reuses a recycled row
 * or inflates merchant_review_list_item, keeping its four child views in a ViewHolder stored as
 * the view tag. It then binds the reviewer's full name, the photo through Picasso, the rating and
 * the message. The list is kept by reference as passed to the constructor, so rows show what that
 * list holds whenever the list view next asks for them.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Review;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List adapter for merchant reviews: the reviewer's name and photo, the rating and the message.
 * A null list shows as empty.
 */
public class MerchantReviewAdapter extends BaseAdapter {
    private Context context;
    private List<Review> reviewList;

    public MerchantReviewAdapter(Context context, List<Review> reviewList) {
        this.context = context;
        this.reviewList = reviewList;
    }

    @Override
    public int getCount() {
        // A count of 0 for a null list means the list view never asks getItem or getView for a
        // position, and that is why those two read the list with no null check.
        return reviewList != null ? reviewList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return reviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows carry no stable id, so every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Review review = reviewList.get(position);

        final ViewHolder viewHolder;
        // Only when no recycled row is offered is a new one inflated and its children looked up. A
        // recycled row brings its ViewHolder back through the tag, which saves the findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing the parent with false takes layout parameters from the list without
            // attaching the row, because the list view adds the row itself.
            convertView = layoutInflater.inflate(R.layout.merchant_review_list_item, parent, false);

            viewHolder.profilePhotoImageView = (ImageView) convertView.findViewById(R.id.img_profile_photo);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            viewHolder.messageTextView = (TextView) convertView.findViewById(R.id.txt_message);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (review != null) {
            User reviewer = review.getReviewer();
            // First and last name are joined by one space, so "Ana" and "Lee" show as "Ana Lee".
            viewHolder.nameTextView.setText(String.format("%1$s %2$s", reviewer.getFirstName(), reviewer.getLastName()));

            // Picasso rejects an empty path, so a missing photo loads the default icon directly.
            if (!StringHelper.isEmpty(reviewer.getProfilePhotoUrl())) {
                Picasso.with(context)
                        .load(reviewer.getProfilePhotoUrl())
                        .error(R.mipmap.img_icon_accountdefault)
                        .fit()
                        .centerCrop()
                        .into(viewHolder.profilePhotoImageView);
            } else {
                Picasso.with(context)
                        .load(R.mipmap.img_icon_accountdefault)
                        .fit()
                        .centerCrop()
                        .into(viewHolder.profilePhotoImageView);
            }

            // The rate value is cast because RatingBar.setRating takes a float.
            viewHolder.ratingBar.setRating((float) review.getRating().getRateValue());
            viewHolder.messageTextView.setText(review.getMessage());
        }

        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row can be rebound without searching its layout
     * again.
     */
    static class ViewHolder {
        public ImageView profilePhotoImageView;
        public TextView nameTextView;
        public RatingBar ratingBar;
        public TextView messageTextView;
    }
}
