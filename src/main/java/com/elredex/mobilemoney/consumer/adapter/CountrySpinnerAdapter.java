package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.model.Country;

/**
 * Spinner adapter showing each country's name. The item id is the country's own id, so the
 * placeholder at id 0 keeps the selection counted as empty.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<Country> {

    /**
     * resource must be a layout whose root is a TextView, such as
     * android.R.layout.simple_spinner_item.
     */
    public CountrySpinnerAdapter(Context context, int resource, Country[] countries) {
        super(context, resource, countries);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getName());
        return label;
    }
}
