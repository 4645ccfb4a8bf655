/*
 * Reuses the feed location item layout as a read-only screen: hides its edit row and fills name,
 * address and GPS time from the MLocation passed as the serializable extra "location".
 */
package com.cydetia.view.feed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.jnej.R;

/**
 * Shows the location of extra "location": its name, address and time.
 */
public class MapViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_location_item);
		findViewById(R.id.canEditLocation_ll).setVisibility(View.GONE);
		MLocation location = (MLocation) getIntent().getSerializableExtra("location");
		// Without that extra the three fields keep the layout's own text.
		if (location != null) {
			((TextView) findViewById(R.id.loc_name)).setText(location.getName());
			((TextView) findViewById(R.id.loc_address)).setText(location.getAddr());
			((TextView) findViewById(R.id.loc_time)).setText(location.getGpsTimestamp());
		}
	}
}
