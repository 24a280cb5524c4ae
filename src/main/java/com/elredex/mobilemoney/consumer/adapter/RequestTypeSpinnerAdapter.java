package com.elredex.mobilemoney.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.model.RequestType;

/**
 * Spinner adapter showing each request type's description. The item id is the type's own id, so
 * the placeholder at id 0 can be told apart from real types.
 */
public class RequestTypeSpinnerAdapter extends ArrayAdapter<RequestType> {

    /**
     * resource must be a layout whose root is a TextView, such as
     * android.R.layout.simple_spinner_item.
     */
    public RequestTypeSpinnerAdapter(Context context, int resource, RequestType[] requestTypes) {
        super(context, resource, requestTypes);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getDesc());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getDesc());
        return label;
    }
}
