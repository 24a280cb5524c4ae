/*
 * Supplies a custom info window for map markers. One content view is inflated in the constructor
 * and is refilled and returned each time the map asks for a marker's window. The title,
 * description and photo are fixed values, not read from the marker. The map draws the returned
 * view as a static image, so a photo that arrives later would not show. The first call therefore
 * passes a Picasso callback that shows the marker's window again once the photo has loaded.
 */
package com.elredex.mobilemoney.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.activity.BaseActivity;
import com.elredex.mobilemoney.consumer.activity.MerchantDetailsActivity;
import com.elredex.mobilemoney.consumer.model.Merchant;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
	/**
	 * Shared by every marker's window, so each call overwrites the previous content.
	 */
	private final View contentView;
	private final Context context;
	private final Location location;
	/**
	 * False until the first getInfoWindow call. The flag belongs to the whole adapter, not to each
	 * marker, so only the first window ever shown gets the refresh callback.
	 */
	private boolean notFirstTimeShowingInfoWindow;
	private OnInfoWindowElemTouchListener infoButtonListener;

	public MarkerInfoWindowAdapter(Context context, Location location)
	{
		final LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent because the map, not a view hierarchy, displays it. The root's
		// layout parameters from the XML are therefore not applied.
		contentView = layoutInflater.inflate(
				R.layout.custom_map_marker_info_content, null);
		
		this.location = location;
		this.context = context;
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		// Not used, as getInfoWindow supplies the whole window
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		final ImageView merchantPhotoImageView = (ImageView) contentView
				.findViewById(R.id.img_merchant_photo);
		final TextView titleTextView = (TextView) contentView
				.findViewById(R.id.txt_title);
		final TextView descTextView = (TextView) contentView
				.findViewById(R.id.txt_desc);
		final TextView moreInfoTextView = (TextView) contentView
				.findViewById(R.id.txt_more_info);
		final TextView getDirectionTextView = (TextView) contentView
				.findViewById(R.id.txt_get_direction);

		// Later calls load the image without a callback. This keeps the re-show triggered by
		// InfoWindowRefresher from scheduling yet another load and re-show.
		if (notFirstTimeShowingInfoWindow)
		{
			// Load the image without a refresh callback after the first time
			Picasso.with(context)
					.load("https://insideretail.asia/wp-content/uploads/2017/08/Beard-Papa.jpg")
					.into(merchantPhotoImageView);
		}
		else
		{
			// Set before the load starts, so the getInfoWindow call caused by the success callback
			// takes the branch above.
			notFirstTimeShowingInfoWindow = true;
			
			// Re-show the info window once the image has loaded
			Picasso.with(context)
					.load("https://insideretail.asia/wp-content/uploads/2017/08/Beard-Papa.jpg")
					.into(merchantPhotoImageView, new InfoWindowRefresher(marker));
		}
		
		titleTextView.setText("Beard Papa");
		descTextView.setText("Beard Papa's became a household name since 1999 when Kenji Morita, "
				+ "a veteran in bakery business, opened the first Beard Papa's store in Osaka, Japan. "
				+ "It has never stopped serving up trays and trays of its unique cream puffs to thousands of people. "
				+ "Although it's been more than 10 years, our mission has remained unchanged, that is to pursue "
				+ "uncompromising quality in serving the World's Best Cream Puffs.");
		
		return contentView;
	}

	/**
	 * Sends the merchant to MerchantDetailsActivity as JSON under the "merchant" extra. The
	 * context must be a BaseActivity, or the cast for the transition fails.
	 */
	public void launchMerchantDetailsActivity(Merchant merchant)
	{
		Intent intent = new Intent(context, MerchantDetailsActivity.class);
		intent.putExtra("merchant",
				new Gson().toJson(merchant));
		context.startActivity(intent); 
		((BaseActivity) context).overridePendingTransition(R.anim.enter,
				R.anim.exit);
	}

	/**
	 * A Picasso callback that holds the marker whose window is waiting for its photo. On failure
	 * it does nothing, so the window stays without the photo.
	 */
	private class InfoWindowRefresher implements Callback
	{

		private Marker markerToRefresh;

		private InfoWindowRefresher(Marker markerToRefresh)
		{
			this.markerToRefresh = markerToRefresh;
		}

		@Override
		public void onSuccess()
		{
			// Showing the window again makes the map call getInfoWindow and redraw, now with the
			// loaded photo in the view.
			markerToRefresh.showInfoWindow();
		}

		@Override
		public void onError()
		{
		}
	}
}
