/*
 * Adapts a list of Deal objects to deal_list_item rows. Each row keeps its looked-up child views
 * in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. A row shows the
 * original price struck through, the discounted price, the discount rate, the title, the
 * description, and a photo that Picasso crops to fill the image view. A null list counts as empty.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Deal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealAdapter extends BaseAdapter {
	
	private Context context;
    private List<Deal> dealList;
      
    public DealAdapter(Context c, List<Deal> dealList) {
          context = c;
    	  this.dealList = dealList;
    }

    public int getCount() {
        // A null list yields zero rows, so the list view never calls getView on it.
        return dealList != null ? dealList.size() : 0;
    }

    public Object getItem(int position) {
        return dealList.get(position);
    }

    /**
     * Every row reports id 0, so the list view cannot tell rows apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        final Deal deal = dealList.get(position);
        
        final ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The strike-through paint flag
        // is set once here and stays on the view, so recycled rows keep it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.deal_list_item, parent, false);
            viewHolder.logoImageView = (ImageView) convertView.findViewById(R.id.img_logo);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.descTextView = (TextView) convertView.findViewById(R.id.txt_desc);
            viewHolder.originalPriceTextView = (TextView) convertView.findViewById(R.id.txt_original_price);
            viewHolder.newPriceTextView = (TextView) convertView.findViewById(R.id.txt_new_price);
            viewHolder.discountRateTextView = (TextView) convertView.findViewById(R.id.txt_discount);
            // Insert strike through onto old price
            viewHolder.originalPriceTextView.setPaintFlags(viewHolder.originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        if (deal != null) {
        	// Formats the price with two decimals, so 12.5 becomes "RM12.50".
        	viewHolder.originalPriceTextView.setText(String.format("RM%.2f", deal.getOriginalPrice()));
        	viewHolder.newPriceTextView.setText(String.format("RM%.2f", deal.getDiscountedPrice()));
        	// The pattern rounds to whole numbers with digit grouping: 15.4 becomes "- 15%" and
        	// 1234.6 becomes "- 1,235%". The percent sign is appended separately.
        	viewHolder.discountRateTextView.setText(String.format("- %,.0f", deal.getDiscountRate()) + "%");
            viewHolder.nameTextView.setText(deal.getTitle());
            viewHolder.descTextView.setText(deal.getDescription());
            // Load image
            Picasso.with(context)
        		.load(deal.getMainPhotoUrl())
        		.fit()
        		.centerCrop()
        		.into(viewHolder.logoImageView);
        }
        
        return convertView;
    }
    
    /**
     * Caches the child views of one inflated row, so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder
    {
    	public ImageView logoImageView;
    	public TextView nameTextView;
    	public TextView descTextView;
    	public TextView originalPriceTextView;
    	public TextView newPriceTextView;
    	public TextView discountRateTextView;
    }
}
