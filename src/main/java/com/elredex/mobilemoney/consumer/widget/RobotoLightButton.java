/*
 * Button that loads the Roboto Light font from the app's assets in each of its three constructors,
 * which cover creation in code, XML inflation and inflation with a default style.
 */
package com.elredex.mobilemoney.consumer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RobotoLightButton extends AppCompatButton {

    public RobotoLightButton(Context context) {
        super(context);
        setFontType(context);
    }

    public RobotoLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontType(context);
    }

    public RobotoLightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFontType(context);
    }

    /**
     * This helper is shared by all three constructors and runs after super, so the asset font
     * overrides any typeface set by XML or by the style, and it is loaded again for each button.
     */
    private void setFontType(Context context) {
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(mTypeface);
    }

}
