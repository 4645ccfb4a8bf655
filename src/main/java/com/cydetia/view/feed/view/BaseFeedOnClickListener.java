package com.cydetia.view.feed.view;

import android.content.Context;
import android.view.View;

import com.cydetia.mobile.esn.model.feed.MFeed;

/**
 * A click on a part of a feed item; the feed and context stay at hand for processClick.
 */
public abstract class BaseFeedOnClickListener implements View.OnClickListener {

	protected MFeed feed;
	protected Context context;

	public BaseFeedOnClickListener(MFeed feed, Context context) {
		this.feed = feed;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Every click goes straight to processClick; each subclass decides what a click on its
		// view does.
		processClick(v);
	}

	public abstract void processClick(View v);
}
