/*
 * On creation, opens a full-screen ZGallery over the photo URLs in the application's
 * DataController.selectedPhotoList, titled with the "merchant_name" extra. gridActivity shows the
 * same list as a three-column ZGrid. Both read the list through getImageList, so it must be set
 * before either opens.
 */
package com.elredex.mobilemoney.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.elredex.mobilemoney.consumer.DataController;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Photo;
import com.mzelzoghbi.zgallery.ZGallery;
import com.mzelzoghbi.zgallery.ZGrid;
import com.mzelzoghbi.zgallery.entities.ZColor;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivity {
    private Toolbar toolbar;
    private String merchantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery_activity);
        if(getIntent().getExtras().containsKey("merchant_name")){
            merchantName = getIntent().getExtras().getString("merchant_name");
        }
        //set a view to start from
        LinearLayout panel = (LinearLayout) findViewById(R.id.view);
        // Passes the panel only to meet the View parameter, which galleryActivity does not read.
        galleryActivity(panel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //grid activity
    public void gridActivity(View v) {
        // Three-column grid of the same URLs, showing the primary colour as a placeholder while
        // each image loads.
        ZGrid.with(this, getImageList())
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(merchantName)
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3)
                .setGridImgPlaceHolder(R.color.colorPrimary)
                .show();
    }

    // gallery activity
    public void galleryActivity(View v) {
        ZGallery.with(this, getImageList())
                .setToolbarTitleColor(ZColor.WHITE)
                .setGalleryBackgroundColor(ZColor.BLACK)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle(merchantName)
                .show();

    }

    private ArrayList<String> getImageList() {
        ArrayList<String> imagesList = new ArrayList<>();
        // The list is shared through the Application object; if it is null or empty the viewers
        // get an empty list.
        List<Photo> photoList = ((DataController) getApplication()).selectedPhotoList;
        if(photoList!=null&&photoList.size()>0){
            for(Photo photo : photoList){
                imagesList.add(photo.getUrl());
            }
        }
        return imagesList;
    }

}
