/*
 * Shows one merchant's profile. onCreate rebuilds the Merchant from the JSON extra that start
 * writes, then sets up the collapsing toolbar. initUI binds the views and fills them from that
 * object through loadMerchantProfile and loadPhotos. The call and directions panels hand off to
 * the dialer or to a maps URL, or show an alert when the merchant has no number or coordinates.
 * Each photo thumbnail opens a full-screen ZGallery over the parsed photo list. As the app bar
 * collapses, onOffsetChanged shrinks the round merchant image away past a threshold and grows it
 * back below it.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.model.Photo;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.elredex.mobilemoney.consumer.widget.CustomAlertDialog;
import com.elredex.mobilemoney.consumer.widget.ExpandableTextView;
import com.elredex.mobilemoney.consumer.widget.FloatingActionImageView;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Collapse percentage, from 0 to 100, at or above which the floating merchant image is scaled
     * away.
     */
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 20;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FloatingActionImageView mFab;
    private TextView operatingHourTextView;
    private TextView viewAllReviewsTextView;
    private TextView descTextView;
    private TextView locationTextView;
    private TextView mallTextView;
    private ImageView reviewUserProfilePhotoImageView;
    private CardView photoCardView;
    private ImageView backgroundImageView;
    private RelativeLayout panelCallOutlet;
    private RelativeLayout panelGetDirection;

    /**
     * Total scroll range of the app bar, read on the first offset callback; 0 means it has not
     * been read yet.
     */
    private int mMaxScrollSize;
    /**
     * Records whether the hide animation ran last, so each crossing of the threshold starts one
     * animation rather than one per scroll event.
     */
    private boolean mIsImageHidden;
    /**
     * Built from the "merchant" extra in onCreate and read by every loader and click handler;
     * stays null if that extra is absent.
     */
    private Merchant merchant;
    /**
     * Request codes that onRequestPermissionsResult matches against the code a permission request
     * was made with.
     */
    private final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 102;
    private final int REQUEST_PHONE_CALL = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_details_activity);

        // Extras are null when the intent carries none, so both checks guard the JSON read.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("merchant")) {
                // The key and JSON format must match start, which writes the Merchant with Gson
                // under "merchant".
                merchant = new Gson().fromJson(getIntent().getExtras().getString("merchant"), Merchant.class);
            }
        }


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.flexible_example_collapsing);
        // One Roboto face is loaded from assets and used for both the collapsed and the expanded
        // title, so the title font does not change while scrolling.
        Typeface robotoRegularTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(robotoRegularTypeFace);
        collapsingToolbarLayout.setExpandedTitleTypeface(robotoRegularTypeFace);

        mFab = (FloatingActionImageView) findViewById(R.id.flexible_example_fab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.flexible_example_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.flexible_example_appbar);
        // Registers this activity, so onOffsetChanged runs on every vertical move of the app bar.
        appbar.addOnOffsetChangedListener(this);

        // Runs after the toolbar setup; everything it loads reads the merchant parsed above.
        initUI();
    }

    private void initUI() {
        ExpandableTextView topReviewTextView = (ExpandableTextView) findViewById(R.id.txt_review_content);
        // The top review text comes from a string resource, not from the merchant.
        topReviewTextView.setText(getString(R.string.dummy_long_content));

        operatingHourTextView = (TextView) findViewById(R.id.txt_operating_hours);
        photoCardView = (CardView) findViewById(R.id.card_photos);
        viewAllReviewsTextView = (TextView) findViewById(R.id.txt_reviews_view_all);
        reviewUserProfilePhotoImageView = (ImageView) findViewById(R.id.img_review_user_profile_photo);
        mallTextView = (TextView) findViewById(R.id.txt_mall);
        descTextView = (TextView) findViewById(R.id.txt_desc);
        locationTextView = (TextView) findViewById(R.id.txt_location);
        backgroundImageView = (ImageView) findViewById(R.id.backdrop_img);
        panelCallOutlet = (RelativeLayout) findViewById(R.id.panel_call_outlet);
        panelGetDirection = (RelativeLayout) findViewById(R.id.panel_get_direction);

        viewAllReviewsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMerchantReviewListActivity();
            }
        });

        panelCallOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number shows an alert instead of opening the dialer with a bare "tel:"
                // URI.
                if (StringHelper.isEmpty(merchant.getTel())) {
                    CustomAlertDialog telNoNotFoundDialog = new CustomAlertDialog(MerchantDetailsActivity.this, getString(R.string.contact_num_not_found_title), getString(R.string.contact_num_not_found_content));
                    telNoNotFoundDialog.show();
                } else {
                    // ACTION_DIAL only shows the number in the dialer, so it needs no CALL_PHONE.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchant.getTel()));
                    startActivity(intent);
                }
            }
        });

        panelGetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // (0, 0) is treated as "no coordinates", so a merchant placed exactly at that
                // point also gets the alert.
                if (merchant.getLatitude() == 0 && merchant.getLongitude() == 0) {
                    CustomAlertDialog coordinatesNotFoundDialog = new CustomAlertDialog(MerchantDetailsActivity.this, getString(R.string.coordinates_not_found_title), getString(R.string.coordinates_not_found_content));
                    coordinatesNotFoundDialog.show();
                } else {
                    String uri = "http://maps.google.com/maps?q=loc:" + merchant.getLatitude() + "," + merchant.getLongitude() + " (" + merchant.getLocationShortName() + ")";
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);

                }
            }
        });

        // Both loaders read the merchant and the views bound above, so they must run after the
        // findViewById calls.
        loadMerchantProfile();
        loadPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Dispatches on the code the permission was requested with; any other code matches no case
        // and does nothing.
        switch (requestCode) {

            case REQUEST_CODE_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(MerchantDetailsActivity.this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(MerchantDetailsActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case REQUEST_PHONE_CALL: {
                // Opens the dialer only when the first requested permission was granted and
                // CALL_PHONE is held at that moment.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchant.getTel()));
                    if (ActivityCompat.checkSelfPermission(this,
                            android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Copies the merchant's text fields into their views. The round image falls back to a default
     * icon when there is no main photo URL. With no cover URL, the backdrop is left as it is.
     */
    private void loadMerchantProfile() {
        collapsingToolbarLayout.setTitle(merchant.getName());
        mallTextView.setText(merchant.getLocationShortName());
        descTextView.setText(merchant.getDesc());
        locationTextView.setText(merchant.getLocation());
        operatingHourTextView.setText(merchant.getBusinessOperationHours());

        if (!StringHelper.isEmpty(merchant.getMainPhotoUrl())) {
            // fit() waits until the view is measured and scales the image to its bounds;
            // centerCrop fills those bounds and crops the overflow.
            Picasso.with(this).load(merchant.getMainPhotoUrl()).fit().centerCrop().into(mFab);
        } else {
            Picasso.with(this).load(R.mipmap.img_icon_accountdefault).fit().centerCrop().into(mFab);
        }

        if (!StringHelper.isEmpty(merchant.getCoverPhotoUrl())) {
            Picasso.with(this).load(merchant.getCoverPhotoUrl()).fit().centerCrop().into(backgroundImageView);
        }

    }

    private void loadReviews() {
        Picasso.with(this).load("https://images.pexels.com/photos/428333/pexels-photo-428333.jpeg?w=940&h=650&auto=compress&cs=tinysrgb").fit().centerCrop().into(reviewUserProfilePhotoImageView);
    }


    /**
     * Parses the gallery string into Photo objects and fills up to three thumbnails; every
     * thumbnail opens the gallery with the full list. The card is shown whenever the string is
     * non-empty and hidden otherwise.
     */
    private void loadPhotos() {
        if (!StringHelper.isEmpty(merchant.getGalleryPhotos())) {
            // The pipe is escaped because split takes a regex; "a[-]u1|b[-]u2" gives "a[-]u1" and
            // "b[-]u2".
            String[] photoStrItemArr = merchant.getGalleryPhotos().split("\\|");
            ImageView photoView1 = (ImageView) findViewById(R.id.photo_1);
            ImageView photoView2 = (ImageView) findViewById(R.id.photo_2);
            ImageView photoView3 = (ImageView) findViewById(R.id.photo_3);
            final View photoView3Overlay = findViewById(R.id.photo_3_overlay);
            TextView totalRemainingPhotoTextView = (TextView) findViewById(R.id.txt_total_remaining_photo);

            final List<Photo> photoList = new ArrayList<>();
            if (photoStrItemArr != null && photoStrItemArr.length > 0) {
                for (String photoItemStr : photoStrItemArr) {
                    // each item is "<name>[-]<url>"
                    String[] itemArr = photoItemStr.split("\\[-]");
                    // "a[-]u1" splits into "a" and "u1", and u1 is kept. An item without the
                    // separator, or with nothing after it, splits into one part and is skipped,
                    // because split drops trailing empty strings.
                    if (itemArr != null && itemArr.length > 1) {
                        String imageRemoteUrl = itemArr[1];
                        photoList.add(new Photo(imageRemoteUrl));
                    }
                }

                if (photoList != null && photoList.size() > 0) {
                    if (photoList.size() >= 1) {
                        photoView1.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(photoList.get(0).getUrl()).fit().centerCrop().into(photoView1);
                        photoView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                launchPhotoGalleryActivity(merchant.getName(), photoList);
                            }
                        });
                    }

                    if (photoList.size() >= 2) {
                        photoView2.setVisibility(View.VISIBLE);
                        Picasso.with(this).load(photoList.get(1).getUrl()).fit().centerCrop().into(photoView2);
                        photoView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                launchPhotoGalleryActivity(merchant.getName(), photoList);
                            }
                        });
                    }

                    if (photoList.size() >= 3) {
                        photoView3.setVisibility(View.VISIBLE);
                        photoView3Overlay.setVisibility(View.VISIBLE);
                        totalRemainingPhotoTextView.setVisibility(View.VISIBLE);
                        // Photos beyond the three thumbnails; with 5 photos this is 2 and the
                        // label reads "2 +".
                        int totalRemainingPhoto = photoList.size() - 3;
                        String totalRemainingStr = String.format("%1$s +", totalRemainingPhoto);
                        totalRemainingPhotoTextView.setText(totalRemainingStr);
                        Picasso.with(this).load(photoList.get(2).getUrl()).fit().centerCrop().into(photoView3);
                        // With exactly three photos the overlay and count are hidden and the photo
                        // itself takes the click. Otherwise the click listener goes on the
                        // overlay.
                        if (totalRemainingPhoto == 0) {
                            photoView3Overlay.setVisibility(View.GONE);
                            totalRemainingPhotoTextView.setVisibility(View.GONE);
                            photoView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    launchPhotoGalleryActivity(merchant.getName(), photoList);
                                }
                            });
                        } else {
                            photoView3Overlay.setVisibility(View.VISIBLE);
                            totalRemainingPhotoTextView.setVisibility(View.VISIBLE);
                            photoView3Overlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    launchPhotoGalleryActivity(merchant.getName(), photoList);
                                }
                            });
                        }
                    }
                }
            }

            // Shown whenever the gallery string is non-empty, even if no item in it parsed into a
            // photo.
            photoCardView.setVisibility(View.VISIBLE);
        } else {
            photoCardView.setVisibility(View.GONE);
        }

    }

    private void launchPhotoGalleryActivity(String merchantName, List<Photo> photoList) {
        galleryActivity(merchantName, photoList);
    }

    /**
     * Opens ZGallery over the photos' URLs, titled with the merchant name, white title text on the
     * primary toolbar colour and a black background.
     */
    public void galleryActivity(String merchantName, List<Photo> photoList) {
        ZGallery.with(this, getImageList(photoList))
                .setToolbarTitleColor(ZColor.WHITE)
                .setGalleryBackgroundColor(ZColor.BLACK)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(merchantName)
                .show();
    }

    /**
     * Null or empty input yields an empty list; otherwise the URLs keep the photo list's order.
     */
    private ArrayList<String> getImageList(List<Photo> photoList) {
        ArrayList<String> imagesList = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            for (Photo photo : photoList) {
                imagesList.add(photo.getUrl());
            }
        }
        return imagesList;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The range is read once and cached.
        if (mMaxScrollSize == 0) {
            mMaxScrollSize = appBarLayout.getTotalScrollRange();
        }

        // The offset is 0 when fully expanded and negative as the bar collapses. Integer
        // division truncates, e.g. -60 over a 300 range gives 20, which hides the image.
        int currentScrollPercentage = Math.abs(verticalOffset) * 100
                / mMaxScrollSize;

        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true;

                // Scaling to 0 animates the image away but keeps it in the layout, so scaling back
                // to 1 restores it in place.
                ViewCompat.animate(mFab).scaleY(0).scaleX(0).start();
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                ViewCompat.animate(mFab).scaleY(1).scaleX(1).start();
            }
        }
    }

    /**************************************************************************************************
     ****************************** Activity Navigation************************************************
     **************************************************************************************************/
    public void launchMerchantReviewListActivity() {
        Intent intent = new Intent(this, MerchantReviewListActivity.class);
        // If the review list is already in this task, the activities above it are finished and it
        // comes to the front, rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Must follow startActivity so the custom enter and exit animations replace the default
        // transition.
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * Entry point for opening a merchant; serializes it to JSON under the "merchant" key that
     * onCreate reads back.
     */
    public static void start(Context context, Merchant merchant) {
        context.startActivity(new Intent(context, MerchantDetailsActivity.class).putExtra("merchant", new Gson().toJson(merchant)));
    }

}
