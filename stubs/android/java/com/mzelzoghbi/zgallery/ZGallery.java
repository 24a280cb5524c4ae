/*
 * Stand-in for com.mzelzoghbi.zgallery.ZGallery of the ZGallery library, which no package registry
 * here serves. Only the builder members the project calls; show() opens the small
 * ZGalleryActivity of this stand-in.
 */
package com.mzelzoghbi.zgallery;

import android.app.Activity;
import android.content.Intent;

import com.mzelzoghbi.zgallery.entities.ZColor;

import java.util.ArrayList;

/**
 * Builder for a screen showing the given image URLs one under the other.
 */
public class ZGallery {

    private final Activity activity;
    private final ArrayList<String> imagesURLs;
    private String title;
    private int toolbarColorResId;
    private ZColor toolbarTitleColor = ZColor.WHITE;
    private ZColor backgroundColor = ZColor.WHITE;

    private ZGallery(Activity activity, ArrayList<String> imagesURLs) {
        this.activity = activity;
        this.imagesURLs = imagesURLs;
    }

    public static ZGallery with(Activity activity, ArrayList<String> imagesURLs) {
        return new ZGallery(activity, imagesURLs);
    }

    public ZGallery setTitle(String title) {
        this.title = title;
        return this;
    }

    public ZGallery setToolbarColorResId(int colorResId) {
        this.toolbarColorResId = colorResId;
        return this;
    }

    public ZGallery setToolbarTitleColor(ZColor color) {
        this.toolbarTitleColor = color;
        return this;
    }

    public ZGallery setGalleryBackgroundColor(ZColor color) {
        this.backgroundColor = color;
        return this;
    }

    public void show() {
        Intent intent = new Intent(activity, ZGalleryActivity.class);
        intent.putStringArrayListExtra(ZGalleryActivity.EXTRA_IMAGES, imagesURLs);
        intent.putExtra(ZGalleryActivity.EXTRA_TITLE, title);
        intent.putExtra(ZGalleryActivity.EXTRA_TOOLBAR_COLOR_ID, toolbarColorResId);
        intent.putExtra(ZGalleryActivity.EXTRA_TITLE_COLOR, toolbarTitleColor);
        intent.putExtra(ZGalleryActivity.EXTRA_BACKGROUND_COLOR, backgroundColor);
        activity.startActivity(intent);
    }
}
