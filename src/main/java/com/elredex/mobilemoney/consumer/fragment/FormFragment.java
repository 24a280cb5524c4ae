/*
 * Shows a single merchant info card: a photo loaded by Picasso, a fixed title and description, and
 * two tappable text views. The layout is inflated in onCreateView and wired in onViewCreated,
 * which runs once the view exists. Tapping the more-info view opens MerchantDetailsActivity with
 * the first merchant from DummyDataGenerator.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantDetailsActivity;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;
import com.squareup.picasso.Picasso;

public class FormFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.custom_map_marker_info_content, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView merchantPhotoImageView = (ImageView) view.findViewById(R.id.img_merchant_photo);
        TextView titleTextView = (TextView) view.findViewById(R.id.txt_title);
        TextView descTextView = (TextView) view.findViewById(R.id.txt_desc);
        TextView getDirectionTextView = (TextView) view.findViewById(R.id.txt_get_direction);
        TextView moreInfoTextView = (TextView) view.findViewById(R.id.txt_more_info);

        getDirectionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        moreInfoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMerchantDetailsActivity(DummyDataGenerator.getMerchantList().get(0));
            }
        });

        // Picasso loads the photo in the background and sets it on the image view when it arrives.
        // The context here is the Activity stored by BaseFragment.onAttach.
        Picasso.with(context)
                .load("https://insideretail.asia/wp-content/uploads/2017/08/Beard-Papa.jpg").into(merchantPhotoImageView);

        titleTextView.setText("Beard Papa");
        descTextView.setText("Beard Papa's became a household name since 1999 when Yuji Hirota, a veteran in bakery business, opened the first Beard Papa's store in Osaka, Japan. It has never stopped serving up trays and trays of its unique cream puffs to thousands of people. Although it's been more than 10 years, our mission has remained unchanged, that is to pursue uncompromising quality in serving the World's Best Cream Puffs.");

    }


    /**
     * Passes the merchant as a Gson JSON string extra under the key merchant.
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MerchantDetailsActivity already in the task by clearing the
     * activities above it. The cast requires the host activity to be a BaseActivity, and the
     * custom enter and exit animations replace the default transition.
     */
    public void launchMerchantDetailsActivity(Merchant merchant) {
        Intent intent = new Intent(context, MerchantDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("merchant", new Gson().toJson(merchant));
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
