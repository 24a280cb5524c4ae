package com.elredex.mobilemoney.consumer.adapter;

import android.view.View;

/**
 * Touch listener for a view inside a marker's info window. MarkerInfoWindowAdapter keeps a field
 * of this type; subclasses supply onTouch.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
}
