/*
 * Launcher screen that, on creation, reports the app opening through GlobalApplication and then
 * asks TopicServiceImpl for the preset menus of the community cached in DJCacheUtil. The callback
 * either lists each menu's name as a TextView in main_menus or puts the failure message in
 * main_status.
 */
package com.cydetia.view.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.service.impl.TopicServiceImpl;
import com.cydetia.view.jnej.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;

import java.util.List;

/**
 * The launcher: counts the app open and shows the names of the signed-in community's preset menus.
 */
public class MainActivity extends Activity {
	private TextView status;
	private LinearLayout menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		status = (TextView) findViewById(R.id.main_status);
		menus = (LinearLayout) findViewById(R.id.main_menus);

		((GlobalApplication) getApplication()).sendToServerOpenAppNum();
		// The community ID is read at this moment; with no sign-in cached it is null and is passed
		// on as is.
		new TopicServiceImpl(this).receive(DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, List<PresetMenu>>() {
			@Override
			public void onSuccess(List<PresetMenu> result) {
				showMenus(result);
			}

			@Override
			public void onFailure(AppException exception) {
				// Only the message is shown; the menu container keeps whatever it held before.
				status.setText(exception.getMessage());
			}
		});
	}

	private void showMenus(List<PresetMenu> list) {
		status.setText(R.string.main_menus);
		// Clearing first makes a repeated success replace the list instead of appending to it.
		menus.removeAllViews();
		// 16dp in pixels for this screen, e.g. 32 px at density 2.0; top and bottom get half of
		// it, 16 px, by integer division.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		for (PresetMenu menu : list) {
			TextView item = new TextView(this);
			item.setText(menu.getmName());
			item.setTextColor(getResources().getColor(R.color.color_333333));
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			item.setPadding(padding, padding / 2, padding, padding / 2);
			menus.addView(item);
		}
	}
}
