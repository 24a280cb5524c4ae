/*
 * Stand-in for com.mzelzoghbi.zgallery.ZGrid of the ZGallery library, which no package registry
 * here serves. Only the builder members the project calls; show() opens the small
 * ZGalleryActivity of this stand-in with the images in rows of spanCount.
 */
package com.mzelzoghbi.zgallery;

import android.app.Activity;
import android.content.Intent;

import com.mzelzoghbi.zgallery.entities.ZColor;

import java.util.ArrayList;

/**
 * Builder for a screen showing the given image URLs as a grid.
 */
public class ZGrid {

    private final Activity activity;
    private final ArrayList<String> imagesURLs;
    private String title;
    private int toolbarColorResId;
    private ZColor toolbarTitleColor = ZColor.WHITE;
    private int spanCount = 2;
    private int placeHolderResId;

    private ZGrid(Activity activity, ArrayList<String> imagesURLs) {
        this.activity = activity;
        this.imagesURLs = imagesURLs;
    }

    public static ZGrid with(Activity activity, ArrayList<String> imagesURLs) {
        return new ZGrid(activity, imagesURLs);
    }

    public ZGrid setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZGrid setToolbarColorResId(int colorResId) {
        this.toolbarColorResId = colorResId;
        return this;
    }

    public ZGrid setToolbarTitleColor(ZColor color) {
        this.toolbarTitleColor = color;
        return this;
    }

    public ZGrid setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ZGrid setGridImgPlaceHolder(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
        return this;
    }

    public void show() {
        Intent intent = new Intent(activity, ZGalleryActivity.class);
        intent.putStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES, imagesURLs);
        intent.putExtra(ZGalleryActivity.EXTRA_TITLE, title);
        intent.putExtra(ZGalleryActivity.EXTRA_TOOLBAR_COLOR_ID, toolbarColorResId);
        intent.putExtra(ZGalleryActivity.EXTRA_TITLE_COLOR, toolbarTitleColor);
        intent.putExtra(ZGalleryActivity.EXTRA_SPAN_COUNT, spanCount);
        intent.putExtra(ZGalleryActivity.EXTRA_PLACEHOLDER, placeHolderResId);
        activity.startActivity(intent);
    }
}
