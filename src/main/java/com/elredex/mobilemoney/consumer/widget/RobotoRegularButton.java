/*
 * Button that loads the Roboto Regular font from the app's assets in all three of its
 * constructors, covering creation in code, XML inflation and inflation with a default style.
 */
package com.elredex.mobilemoney.consumer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RobotoRegularButton extends AppCompatButton {

    public RobotoRegularButton(Context context) {
        super(context);
        setFontType(context);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(context);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFontType(context);
    }

    /**
     * This helper is called by every constructor after super, so the asset font replaces any
     * typeface from XML or from the default style, and a new Typeface is loaded for each button.
     */
    private void setFontType(Context context) {
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(mTypeface);
    }

}
