/*
 * Builds the fixed set of six rich-text templates, each with a template ID, picture resource names
 * and a background colour.
 */
package com.cydetia.view.feed.util;

import android.graphics.Color;

import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;

import java.util.ArrayList;
import java.util.List;

public class TemplateUtils {

	/**
	 * Returns a new list on each call, so callers may change it freely. List position does not
	 * track the ID: position 2 holds ID "4" and position 3 holds ID "3", so look templates up by
	 * ID rather than by index.
	 */
	public static List<MRichTextTemplate> listTemplate() {

		List<MRichTextTemplate> templateList = new ArrayList<MRichTextTemplate>();
		//template0
		MRichTextTemplate mRichTextTemplate0 = new MRichTextTemplate();
		// The first template has only a small picture and a background colour; its header and
		// footer pictures are never set.
		mRichTextTemplate0.setRichTextTemplateID("1");
		mRichTextTemplate0.setSmallPicID("template0_small");
		mRichTextTemplate0.setBackgroundColor(Color.WHITE);

		templateList.add(mRichTextTemplate0);

		//template1
		MRichTextTemplate mRichTextTemplate1 = new MRichTextTemplate();
		mRichTextTemplate1.setSmallPicID("template1_small");
		mRichTextTemplate1.setRichTextTemplateID("2");
		mRichTextTemplate1.setHeaderPicID("template1_header");
		mRichTextTemplate1.setFooterPicID("template1_footer");
		mRichTextTemplate1.setBackgroundColor(Color.WHITE);

		templateList.add(mRichTextTemplate1);

		//template2
		MRichTextTemplate mRichTextTemplate2 = new MRichTextTemplate();
		mRichTextTemplate2.setRichTextTemplateID("4");
		mRichTextTemplate2.setSmallPicID("template2_small");
		mRichTextTemplate2.setHeaderPicID("template2_header");
		mRichTextTemplate2.setFooterPicID("template2_footer");
		// This ARGB value has alpha ff, so the light grey is fully opaque. The next template uses
		// it too, while the rest use white.
		mRichTextTemplate2.setBackgroundColor(0xfff5f5f5);
		templateList.add(mRichTextTemplate2);

		//template3
		MRichTextTemplate mRichTextTemplate3 = new MRichTextTemplate();
		mRichTextTemplate3.setSmallPicID("template3_small");
		mRichTextTemplate3.setRichTextTemplateID("3");
		mRichTextTemplate3.setHeaderPicID("template3_header");
		mRichTextTemplate3.setFooterPicID("template3_footer");
		mRichTextTemplate3.setBackgroundColor(0xfff5f5f5);
		templateList.add(mRichTextTemplate3);

		//template4
		MRichTextTemplate mRichTextTemplate4 = new MRichTextTemplate();
		mRichTextTemplate4.setSmallPicID("template4_small");
		mRichTextTemplate4.setRichTextTemplateID("5");
		mRichTextTemplate4.setHeaderPicID("template4_header");
		mRichTextTemplate4.setFooterPicID("template4_footer");
		mRichTextTemplate4.setBackgroundColor(Color.WHITE);
		templateList.add(mRichTextTemplate4);

		//template5
		MRichTextTemplate mRichTextTemplate5 = new MRichTextTemplate();
		mRichTextTemplate5.setSmallPicID("template5_small");
		mRichTextTemplate5.setRichTextTemplateID("6");
		mRichTextTemplate5.setHeaderPicID("template5_header");
		mRichTextTemplate5.setFooterPicID("template5_footer");
		mRichTextTemplate5.setBackgroundColor(Color.WHITE);
		templateList.add(mRichTextTemplate5);

		return templateList;

	}

}
