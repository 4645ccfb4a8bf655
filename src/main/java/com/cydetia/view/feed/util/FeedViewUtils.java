/*
 * Binds a feed's web forms, attachments and locations onto child rows already inside a container.
 * Child i shows entry i when that entry exists and is non-null, and is hidden otherwise; each
 * shown row gets a click listener that starts an activity with the entry passed as extras.
 * Children are never added or removed, so entries beyond the child count are not shown. The file
 * also sorts a feed into a ViewType from its type strings, adds up the measured heights of list
 * rows, and wraps a feed in a view model.
 */
package com.cydetia.view.feed.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedWeb;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.ui.MapViewActivity;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.feed.view.FormView;
import com.cydetia.view.jnej.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.FileActivity;
import com.cydetia.view.other.component.skin.SkinManager;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.widget.EllipsizingTextView;

import java.util.List;

/**
 * Static helpers only; each method works solely on its arguments and keeps no state between calls.
 */
public class FeedViewUtils {

	/**
	 * Each child of form_ll must be a FormView, or the cast throws ClassCastException. With three
	 * children and two entries, child 2 is hidden; with one child and three entries, only the
	 * first entry appears.
	 */
	public static void setupFeedWeb(final Context mContext, final MFeed feed, final String feedID,
			LinearLayout form_ll, List<MFeedWeb> mformList) {
		// An empty or null list hides only the container, so its children keep whatever a previous
		// call set on them.
		if (mformList == null || mformList.size() == 0) {
			form_ll.setVisibility(View.GONE);
		}
		else {
			form_ll.setVisibility(View.VISIBLE);
			final SkinManager skinManager = SkinManager.getInstance(mContext);
			for (int i = 0; i < form_ll.getChildCount(); i++) {
				FormView formView = (FormView) form_ll.getChildAt(i);

				if (i < mformList.size() && mformList.get(i) != null) {
					formView.setVisibility(View.VISIBLE);
					final MFeedWeb feedWeb = mformList.get(i);
					// The icon's own size; type 2 enlarges it.
					formView.getForm_image().setTextSize(12);
					// Types 1, 2, 4 and 5 each get their own icon and colours, and any other value
					// falls to the last branch. Type 2 shows a fixed button label in place of the
					// title and clears the detail.
					if (1 == feedWeb.getType()) {
						formView.getForm_image().setBackgroundResource(R.color.color_fe8932);
						formView.getForm_image().setTextColor(
								skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.icon_form);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					}
					else if (2 == feedWeb.getType()) {
						formView.getForm_image().setBackgroundResource(android.R.color.transparent);
						formView.getForm_image().setTextColor(
								skinManager.getColorValue(R.color.color_fe8932));
						formView.getForm_image().setTextSize(45);
						formView.getForm_image().setText(R.string.icon_form);
						formView.getForm_name().setText(
								mContext.getResources().getString(R.string.btn_check_content));
						formView.setFormDetail(null);
					}
					else if (4 == feedWeb.getType()) {
						formView.getForm_image().setBackgroundResource(R.color.topbar_blue);
						formView.getForm_image().setTextColor(
								skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.icon_phone);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					}
					else if (5 == feedWeb.getType()) {
						// Unlike the other branches, this one sets the background from a resolved
						// colour value rather than a resource ID.
						formView.getForm_image().setTextColor(
								skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.common_iconLeft26_blog);
						formView.getForm_image().setBackgroundColor(
								skinManager.getColorValue(R.color.color_ff4c50));
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					}
					else {
						formView.getForm_image().setBackgroundResource(R.color.color_6666cc);
						formView.getForm_image().setTextColor(
								skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.common_iconLeft26_plugInTrade);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					}

					// The listener captures this row's feedWeb and the feedID, so each row opens
					// its own URL in WebActivity, always with category 11 and sourceType "1".
					formView.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							Intent mIntent = new Intent(mContext, WebActivity.class);
							mIntent.putExtra("web_url", feedWeb.getUrl());
							mIntent.putExtra("category", 11);
							mIntent.putExtra("sourceID", feedID);
							mIntent.putExtra("sourceType", "1");

							mContext.startActivity(mIntent);
						}
					});
				}
				else {
					formView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Uses the same index matching as setupFeedWeb. Each child row must hold views with the IDs
	 * attach_icon, attach_name (an EllipsizingTextView) and attach_size.
	 */
	public static void setupFeedFiles(final Context mContext, final MFeed feed,
			LinearLayout attachment_ll, List<MAttachment> mFiles) {
		if (mFiles == null || mFiles.size() == 0) {
			attachment_ll.setVisibility(View.GONE);

		}
		else {
			attachment_ll.setVisibility(View.VISIBLE);
			for (int i = 0; i < attachment_ll.getChildCount(); i++) {
				View file_rl = attachment_ll.getChildAt(i);

				if (i < mFiles.size() && mFiles.get(i) != null) {
					file_rl.setVisibility(View.VISIBLE);
					final MAttachment mAttachment = mFiles.get(i);
					ImageView attach_icon = (ImageView) file_rl.findViewById(R.id.attach_icon);
					EllipsizingTextView attach_name = (EllipsizingTextView) file_rl
							.findViewById(R.id.attach_name);
					TextView attach_size = (TextView) file_rl.findViewById(R.id.attach_size);

					String fileName = mAttachment.getFileName();
					// The suffix is the text after the last dot, and it is written back into the
					// caller's attachment. For example, "report.v2.pdf" splits into report, v2 and
					// pdf, giving "pdf". A name with no dot keeps its existing suffix. The length
					// check matters for "." alone, which String.split turns into an empty array.
					if (StringUtil.isNotEmpty(fileName)) {
						if (fileName.contains(".")) {
							String[] split = fileName.split("\\.");
							if (split.length > 0) {
								String suffix = split[split.length - 1];
								mAttachment.setFileSuffix(suffix);
							}
						}
					}

					FileUtil.fileView(mContext, attach_icon, mAttachment.getFileSuffix(), "45");
					attach_name.setText(fileName);
					attach_name.setMaxLines(2);
					// The size is cleared rather than left alone, so a rebound row does not show
					// the previous file's size.
					if (mAttachment.getFileSize() != null) {
						attach_size.setText(FileUtil.FormetFileSize(mAttachment.getFileSize()
								.longValue()));
					}
					else {
						attach_size.setText("");
					}

					// The token and community ID are read from the cache when the row is clicked,
					// not when it is bound.
					file_rl.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							// 查看文件
							Intent intent = new Intent(mContext, FileActivity.class);
							intent.putExtra("accessToken", DJCacheUtil.readToken());
							intent.putExtra("communityID", DJCacheUtil.readCommunityID());
							intent.putExtra("mAttachment", mAttachment);
							mContext.startActivity(intent);
						}
					});

				}
				else {
					file_rl.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * A null feed, or any infoType not matched below, yields ViewTypeDefault. infoType "13" gives
	 * ViewTypeP.
	 */
	public static ViewType viewTypeWithFeed(MFeed feed) {
		ViewType viewType = ViewType.ViewTypeDefault;
		if (feed != null) {
			if ("1".equals(feed.getInfoType())
					|| "3".equals(feed.getInfoType())
					|| "7".equals(feed.getInfoType())) {

				// Only a forwarded feed that has an ID, a forward status of "1" and a forwarded
				// infoType of "2" or "5" changes the result, to ViewTypeNB. For example, infoType
				// "3", a forwarded ID, status "1" and forwarded type "5" give NB; the same feed
				// with status "0" gives Default.
				if (!StringUtil.isEmpty(feed.getFeedIDFwd())) {
					if (!"1".equals(feed.getFeedStatusFwd())) {
						viewType = ViewType.ViewTypeDefault;
					}
					else {
						if ("1".equals(feed.getInfoTypeFwd())
								|| "3".equals(feed.getInfoTypeFwd())) {
							viewType = ViewType.ViewTypeDefault;
						}
						else if ("2".equals(feed.getInfoTypeFwd())
								|| "5".equals(feed.getInfoTypeFwd())) {
							viewType = ViewType.ViewTypeNB;
						}
						else if ("11".equals(feed.getInfoTypeFwd())) {
							viewType = ViewType.ViewTypeDefault;
						}
						else {
							viewType = ViewType.ViewTypeDefault;
						}
					}
				}
				else {
					viewType = ViewType.ViewTypeDefault;
				}
			}
			else if ("2".equals(feed.getInfoType())
					|| "5".equals(feed.getInfoType())) {
				// subType "0" gives ViewTypeBB and "1" or "2" gives ViewTypeNB; any other subType
				// leaves Default.
				if ("0".equals(feed.getSubType())) {
					viewType = ViewType.ViewTypeBB;
				}
				else if ("1".equals(feed.getSubType())
						|| "2".equals(feed.getSubType())) {
					viewType = ViewType.ViewTypeNB;
				}
			}
			else if ("11".equals(feed.getInfoType())) {
				if (!StringUtil.isEmpty(feed.getFeedIDFwd())) {
					viewType = ViewType.ViewTypeDefault;
				}
				else {
					viewType = ViewType.ViewTypeDefault;
				}
			}
			else if ("13".equals(feed.getInfoType())) {
				viewType = ViewType.ViewTypeP;
			}
		}
		return viewType;
	}

	/**
	 * Adds up the natural heights of adapter rows from index 1 through len-3, counting item
	 * heights only. With len 6, rows 1, 2 and 3 are measured; with len 3 or less the loop never
	 * runs and 0 is returned. The list must already have an adapter.
	 */
	public static int countPullLvHeight(ListView list) {
		int totalHeight = 0;
		ListAdapter adapter = list.getAdapter();
		final int len = adapter.getCount();

		for (int i = 1; i < len - 2; i++) { // 跳过第一项和最后两项

			// Each row is built fresh (no convertView), and measure(0, 0) asks for its
			// unconstrained size in both directions.
			View listItem = adapter.getView(i, null, list);
			if (listItem != null) {
				try {
					listItem.measure(0, 0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				totalHeight += listItem.getMeasuredHeight();
			}

		}

		return totalHeight;
	}

	/**
	 * Each child must contain canEditLocation_ll and unEditLocation_ll. The two groups are toggled
	 * in opposite directions, so a shown row displays exactly one of them.
	 */
	public static void setupLocation(final Context mContext, final MFeed feed,
			ViewGroup location_ll, List<MLocation> lbs) {

		if (lbs == null || lbs.size() == 0) {
			location_ll.setVisibility(View.GONE);
		}
		else {
			location_ll.setVisibility(View.VISIBLE);
			for (int i = 0; i < location_ll.getChildCount(); i++) {
				View locationView = location_ll.getChildAt(i);
				LinearLayout canEditLocation_ll = (LinearLayout) locationView
						.findViewById(R.id.canEditLocation_ll);
				LinearLayout unEditLocation_ll = (LinearLayout) locationView
						.findViewById(R.id.unEditLocation_ll);

				if (i < lbs.size() && lbs.get(i) != null) {
					final MLocation mLocation = lbs.get(i);

					locationView.setVisibility(View.VISIBLE);
					// A fixed location shows its name, address and GPS time in the read-only
					// group; any other location shows only its name in the editable group.
					if (mLocation.getFixed()) {
						canEditLocation_ll.setVisibility(View.GONE);
						unEditLocation_ll.setVisibility(View.VISIBLE);

						TextView loc_name = (TextView) locationView.findViewById(R.id.loc_name);
						TextView loc_address = (TextView) locationView
								.findViewById(R.id.loc_address);
						TextView loc_time = (TextView) locationView.findViewById(R.id.loc_time);

						loc_name.setText(mLocation.getName());
						loc_address.setText(mLocation.getAddr());
						loc_time.setText(mLocation.getGpsTimestamp());

					}
					else {
						unEditLocation_ll.setVisibility(View.GONE);
						canEditLocation_ll.setVisibility(View.VISIBLE);
						TextView location_name = (TextView) locationView
								.findViewById(R.id.location_name);
						location_name.setText(mLocation.getName());
					}

					// A click opens MapViewActivity with this row's location passed as the
					// "location" extra.
					locationView.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							Intent mIntent = new Intent(mContext, MapViewActivity.class);
							mIntent.putExtra("location", mLocation);
							mContext.startActivity(mIntent);
						}
					});
				}
				else {
					locationView.setVisibility(View.GONE);
				}

			}
		}

	}

	/**
	 * Only the feed is set on the new MViewFeed; its other properties keep whatever defaults
	 * MViewFeed gives them.
	 */
	public static MViewFeed feedToViewFeed(MFeed feed) {
		MViewFeed viewFeed = new MViewFeed();
		viewFeed.setFeed(feed);

		return viewFeed;
	}
}
