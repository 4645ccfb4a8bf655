package com.cydetia.view.main.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters; keeps the context the rows are inflated with.
 */
public abstract class MBaseAdapter extends BaseAdapter {

	/**
	 * Rows are inflated with this context, and it lives as long as the adapter.
	 */
	protected Context mContext;

	public MBaseAdapter(Context context) {
		this.mContext = context;
	}
}
