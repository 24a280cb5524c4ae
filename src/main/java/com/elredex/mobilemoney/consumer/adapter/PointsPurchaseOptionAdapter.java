/*
 * Shows an array of PointsPurchaseOption packages as grid cells, keeping the selection state on
 * the option objects themselves. Each cell shows the description, a "Package <id>" label and the
 * total amount, on an active or inactive background. A tap makes that option the only selected
 * one, redraws the grid, and passes the option to the hosting PointsPurchaseAcitivity through
 * onBuyPressed. The host can read the current choice back with getSelectedOption.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.PointsPurchaseAcitivity;
import com.elredex.mobilemoney.consumer.model.PointsPurchaseOption;

public class PointsPurchaseOptionAdapter extends BaseAdapter {
	
	private Context context;
    /**
     * Stored without copying, so setSelected changes the same option objects the caller passed in.
     */
    private PointsPurchaseOption[] pointsPurchaseOptionList;
      
    public PointsPurchaseOptionAdapter(Context c, PointsPurchaseOption[] pointsPurchaseOptionList) {
          context = c;
    	  this.pointsPurchaseOptionList = pointsPurchaseOptionList;
    }

    public int getCount() {
        return pointsPurchaseOptionList != null ? pointsPurchaseOptionList.length : 0;
    }

    public Object getItem(int position) {
        return pointsPurchaseOptionList[position];
    }

    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * position is final because the click listener below uses it to mark the tapped cell.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PointsPurchaseOption pointsPurchaseOption = pointsPurchaseOptionList[position];
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.points_purchase_option_gridview_item, parent, false);
            viewHolder.packageInfoTextView = (TextView) convertView.findViewById(R.id.txt_package_info);
            viewHolder.totalPointsTextView = (TextView) convertView.findViewById(R.id.txt_total_points);
            viewHolder.priceInfoTextView = (TextView) convertView.findViewById(R.id.txt_price_info);
            viewHolder.panel = (LinearLayout) convertView.findViewById(R.id.panel_main);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        if (pointsPurchaseOption != null) {
            viewHolder.totalPointsTextView.setText(pointsPurchaseOption.getDesc());
            // %1$s inserts the first argument, so an option with id 3 shows "Package 3".
            viewHolder.packageInfoTextView.setText(String.format("Package %1$s", pointsPurchaseOption.getId()));
            viewHolder.priceInfoTextView.setText(String.format("RM%.2f", pointsPurchaseOption.getTotalAmount()));
            // Both branches set a background, so a recycled cell never keeps the previous option's
            // selected look.
            if (pointsPurchaseOption.isSelected()) {
            	viewHolder.panel.setBackground(ContextCompat.getDrawable(context, R.drawable.points_purchase_option_button_active));
            } else {
            	viewHolder.panel.setBackground(ContextCompat.getDrawable(context, R.drawable.points_purchase_option_button_inactive));
            }
            // The listener is rebound on each bind, so it always refers to the option the cell now
            // shows.
            viewHolder.panel.setOnClickListener(new View.OnClickListener() {
				
				// The selection is updated before the redraw, so the new backgrounds show. It is
				// also updated before onBuyPressed, so the host sees this option from
				// getSelectedOption. The cast requires the context to be PointsPurchaseAcitivity.
				@Override
				public void onClick(View v) {
					// Set other items to non-selected state
					refreshSelectedState(position);
					
					// Refresh item
					notifyDataSetChanged();
					
					// Callback to the hosting points purchase activity
					((PointsPurchaseAcitivity) context).onBuyPressed(pointsPurchaseOption);
				}
			});
        }
        
        return convertView;
    }
    
    /**
     * Leaves exactly the option at selectedIndex selected. With three options and index 1, the
     * flags become false, true, false. An index outside the array clears them all.
     */
    private void refreshSelectedState(int selectedIndex) {
    	if (pointsPurchaseOptionList != null) {
    		for (int i = 0; i < pointsPurchaseOptionList.length; i++) {
    			if (i == selectedIndex) {
    				pointsPurchaseOptionList[i].setSelected(true);
    			} else {
    				pointsPurchaseOptionList[i].setSelected(false);
    			}
    		}
    	}
    }
    
    /**
     * Returns the first selected option in array order. It returns null when nothing is selected
     * or the array is null.
     */
    public PointsPurchaseOption getSelectedOption() {
    	if (pointsPurchaseOptionList != null) {
    		for (PointsPurchaseOption pointsPurchaseOption : pointsPurchaseOptionList) {
    			if (pointsPurchaseOption.isSelected()) {
    				return pointsPurchaseOption;
    			}
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Holds one grid cell's views, including the panel whose background and click listener change
     * on each bind.
     */
    static class ViewHolder
    {
    	public TextView packageInfoTextView;
    	public TextView totalPointsTextView;
    	public TextView priceInfoTextView;
    	public LinearLayout panel;
    }
}
