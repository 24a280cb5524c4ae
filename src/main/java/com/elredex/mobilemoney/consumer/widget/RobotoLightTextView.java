/*
 * Text view that sets its font to Roboto Light from the app's assets in both constructors, for
 * views made in code or inflated from XML.
 */
package com.elredex.mobilemoney.consumer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RobotoLightTextView extends AppCompatTextView {

    public RobotoLightTextView(Context context) {
        super(context);
        // This is applied after super, so the asset font replaces any typeface from layout
        // attributes, and a fresh Typeface is read per instance.
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeFace(mTypeface);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeFace(mTypeface);
    }

    /**
     * Delegates to TextView.setTypeface; the capital F makes it a separate method, not an
     * override.
     */
    public void setTypeFace(Typeface tf) {
        super.setTypeface(tf);
    }
}
