/*
 * Compound view built from view_form: the constructor inflates the layout into this LinearLayout
 * and keeps its three TextViews; callers set the icon and name through the getters and the detail
 * through setFormDetail.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.jnej.R;

/**
 * A form or web link of a feed: its icon text, its name and a detail line hidden when empty.
 */
public class FormView extends LinearLayout {

	private TextView form_image;
	private TextView form_name;
	private TextView form_detail;

	public FormView(Context context) {
		// Delegates with null attrs, so views made in code and views inflated from XML share one
		// set-up.
		this(context, null);
	}

	public FormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_form, this);
		form_image = (TextView) findViewById(R.id.form_image);
		form_name = (TextView) findViewById(R.id.form_name);
		form_detail = (TextView) findViewById(R.id.form_detail);
	}

	public TextView getForm_image() {
		return form_image;
	}

	public TextView getForm_name() {
		return form_name;
	}

	public void setFormDetail(String detail) {
		form_detail.setText(detail);
		// A null or empty detail hides the line with GONE, which also frees its space.
		form_detail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
	}
}
