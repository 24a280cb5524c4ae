/*
 * Binds a list of Merchant objects to home_merchant_list_item rows, caching each row's child views
 * in a ViewHolder stored as the row's tag. A row shows the merchant's name, description, short
 * location and photo. The default account icon is used when the photo URL is empty or the image
 * fails to load. Tapping a row's panel opens MerchantDetailsActivity with the merchant serialized
 * by Gson, so the context must be a BaseActivity.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantDetailsActivity;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.elredex.mobilemoney.consumer.utils.StringHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MerchantAdapter extends BaseAdapter {
	
	private Context context;
      private List<Merchant> merchantList;
      
      public MerchantAdapter(Context c, List<Merchant> merchantList) {
          context = c;
    	  this.merchantList = merchantList;
      }

      public int getCount() {
          // A null list gives zero rows instead of throwing.
          return merchantList != null ? merchantList.size() : 0;
      }

      public Object getItem(int position) {
          return merchantList.get(position);
      }

      public long getItemId(int position) {
          // Every row reports id 0, so ids do not identify merchants.
          return 0;
      }
      
      public View getView(int position, View convertView, ViewGroup parent) {
          final Merchant merchant = merchantList.get(position);
          
          final ViewHolder viewHolder;
          if (convertView == null) {
              viewHolder = new ViewHolder();
              final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
              // Inflating against the parent without attaching applies the parent's layout
              // parameters. The list view then adds the row itself.
              convertView = layoutInflater.inflate(R.layout.home_merchant_list_item, parent, false);
              viewHolder.logoImageView = (ImageView) convertView.findViewById(R.id.img_logo);
              viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.txt_title);
              viewHolder.descTextView = (TextView) convertView.findViewById(R.id.txt_desc);
              viewHolder.shortLocationTextView = (TextView) convertView.findViewById(R.id.txt_address);
              viewHolder.merchantItemPanel = (LinearLayout) convertView.findViewById(R.id.panel_merchant_item);
              convertView.setTag(viewHolder);
          } else {
              viewHolder = (ViewHolder) convertView.getTag();
          }
          
          if (merchant != null) {
        	  // An empty URL is never passed to Picasso, which rejects empty paths. The default
        	  // icon resource is loaded instead.
        	  if (!StringHelper.isEmpty(merchant.getMainPhotoUrl())) {
        		// Load image
        		Picasso.with(context)
	        		.load(merchant.getMainPhotoUrl())
	        		.error(R.mipmap.img_icon_accountdefault)
	        		.fit()
	        		.centerCrop()
	        		.into(viewHolder.logoImageView);
        	  } else  {        		  
        		  // Load image
        		  Picasso.with(context)
	        		.load(R.mipmap.img_icon_accountdefault)
	        		.error(R.mipmap.img_icon_accountdefault)
	        		.fit()
	        		.centerCrop()
	        		.into(viewHolder.logoImageView);
        	  }
              viewHolder.nameTextView.setText(merchant.getName());
              viewHolder.descTextView.setText(merchant.getDesc());
              viewHolder.shortLocationTextView.setText(merchant.getLocationShortName());
              // The listener is replaced on every bind and captures this position's merchant. A
              // recycled row therefore opens the merchant it now shows, not the one it showed
              // before.
              viewHolder.merchantItemPanel.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					launchMerchantDetailsActivity(merchant);
  				}
  			});
          }
          
          return convertView;
      }
      
      public void launchMerchantDetailsActivity(Merchant merchant) {
  		Intent intent = new Intent(context, MerchantDetailsActivity.class);
  		// CLEAR_TOP brings an existing MerchantDetailsActivity in the task to the front and closes
  		// the activities above it, instead of stacking another copy.
  		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
  		// The receiving screen must read the "merchant" extra back from JSON using the same
  		// Merchant field names.
  		intent.putExtra("merchant", new Gson().toJson(merchant));
  		context.startActivity(intent);
  		((BaseActivity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
  	  }
      
      /**
       * Holds one row's child views, including the clickable panel that gets a fresh listener on
       * each bind.
       */
      static class ViewHolder
      {
      	  public ImageView logoImageView;
      	  public TextView nameTextView;
      	  public TextView descTextView;
      	  public TextView shortLocationTextView;
          public LinearLayout merchantItemPanel;
      }
  }
