/*
 * Drives the static FeedViewUtils binders on a Robolectric activity, using rows inflated in
 * advance. setupFeedWeb fills FormView rows from form entries, setupFeedFiles fills attachment
 * rows and setupLocation fills location rows. The tests show each binder filling the first rows in
 * list order and hiding the rows left over. A click on a row starts an activity; the test takes
 * the intent from the shadow's queue and launches it to check what that activity shows.
 * viewTypeWithFeed is checked case by case against feeds parsed from JSON with unquoted keys and
 * single quotes.
 */
package com.cydetia.view.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedWeb;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.ui.MapViewActivity;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.view.FormView;
import com.cydetia.view.jnej.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.FileActivity;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FeedViewUtilsTest {

	private Activity activity;
	/**
	 * Only feedID is set; the web-form click forwards it as sourceID.
	 */
	private final MFeed feed = JSONUtil.parseJSON("{\"feedID\":\"f1\"}", MFeed.class);

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so views can be inflated
		// and started activities are recorded.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Layout 0 means plain FormView rows; any other value is inflated once per row. Tests ask for
	 * more rows than entries so that the hiding of spare rows can be checked.
	 */
	private LinearLayout rows(int layout, int count) {
		LinearLayout parent = new LinearLayout(activity);
		for (int i = 0; i < count; i++) {
			parent.addView(layout == 0 ? new FormView(activity) : View.inflate(activity, layout, null));
		}
		return parent;
	}

	private static int color(View v) {
		// Only works when the background is a ColorDrawable; any other drawable throws
		// ClassCastException.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private Intent started(Class<?> expected) {
		// getNextStartedActivity removes the intent from the queue, so each started activity can
		// be taken only once, and a missing start makes the next line throw.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void setupFeedWebBindsEachFormTypeAndOpensWebActivity() {
		List<MFeedWeb> forms = JSONUtil.parseJSON("[{type:1,title:'T1',summary:'S1',url:'http://u/1'},"
				+ "{type:2,title:'T2',summary:'S2'},{type:4,title:'T4',summary:'S4'},"
				+ "{type:5,title:'T5',summary:'S5',url:'http://u/5'},{type:9,title:'T9'},null]",
				new TypeToken<List<MFeedWeb>>() {}.getType());
		// Seven rows for six entries: five forms, one null entry and one spare row.
		LinearLayout formLl = rows(0, 7);
		FeedViewUtils.setupFeedWeb(activity, feed, "f1", formLl, forms);

		String[] icons = { "Form", "Form", "Tel", "Blog", "App" };
		// The second form, which has no url, shows "View content" instead of its title.
		String[] names = { "T1", "View content", "T4", "T5", "T9" };
		// ARGB colours per form type; the second form has no background colour (0), and its icon
		// text takes 0xFFFE8932 instead of white.
		int[] backgrounds = { 0xFFFE8932, 0, 0xFF2E8BEF, 0xFFFF4C50, 0xFF6666CC };
		for (int i = 0; i < 5; i++) {
			FormView form = (FormView) formLl.getChildAt(i);
			assertEquals(View.VISIBLE, form.getVisibility());
			assertEquals(icons[i], form.getForm_image().getText().toString());
			assertEquals(backgrounds[i], color(form.getForm_image()));
			assertEquals(i == 1 ? 0xFFFE8932 : 0xFFFFFFFF, form.getForm_image().getCurrentTextColor());
			assertEquals(names[i], form.getForm_name().getText().toString());
		}
		FormView form2 = (FormView) formLl.getChildAt(1);
		assertEquals(View.GONE, form2.findViewById(R.id.form_detail).getVisibility());
		// Converting the pixel size back through scaledDensity gives 45, so the icon text is set
		// in sp.
		assertEquals(45f, form2.getForm_image().getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
		FormView form4 = (FormView) formLl.getChildAt(3);
		assertEquals("S5", ((TextView) form4.findViewById(R.id.form_detail)).getText().toString());
		// The row of the null entry and the spare row are both hidden.
		assertEquals(View.GONE, formLl.getChildAt(5).getVisibility());
		assertEquals(View.GONE, formLl.getChildAt(6).getVisibility());

		form4.performClick();
		Intent intent = started(WebActivity.class);
		assertEquals("http://u/5", intent.getStringExtra("web_url"));
		// The intent carries category 11 and sourceType "1" along with the feed id.
		assertEquals(11, intent.getIntExtra("category", 0));
		assertEquals("f1", intent.getStringExtra("sourceID"));
		assertEquals("1", intent.getStringExtra("sourceType"));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://u/5", shadowOf(webView).getLastLoadedUrl());

		// A null list hides the whole container, not only its rows.
		FeedViewUtils.setupFeedWeb(activity, feed, "f1", formLl, null);
		assertEquals(View.GONE, formLl.getVisibility());
	}

	@Test
	public void setupFeedFilesTakesTheSuffixShowsSizeAndOpensFileActivity() {
		// The file-click intent copies these cached token and community values.
		DJCacheUtil.keep(DJCacheUtil.KEY_TOKEN, "tok");
		DJCacheUtil.keep(DJCacheUtil.KEY_COMMUNITY_ID, "c1");
		// The suffix is taken from the last dot of the name, so "report.v2.PDF" gives PDF and the
		// given doc is ignored; "notes" has no dot and keeps txt.
		List<MAttachment> files = JSONUtil.parseJSON("[{fileName:'report.v2.PDF',fileSuffix:'doc',fileSize:2048},"
				+ "{fileName:'notes',fileSuffix:'txt'}]", new TypeToken<List<MAttachment>>() {}.getType());
		LinearLayout attachLl = rows(R.layout.feed_attachment_item, 3);
		FeedViewUtils.setupFeedFiles(activity, feed, attachLl, files);

		int[] icons = { R.drawable.file_icon_pdf, R.drawable.file_icon_txt };
		// 2048 bytes / 1024 = 2 shown with two decimals as "2.00KB"; with no fileSize the size
		// text is empty.
		String[] sizes = { "2.00KB", "" };
		for (int i = 0; i < 2; i++) {
			View row = attachLl.getChildAt(i);
			ImageView icon = (ImageView) row.findViewById(R.id.attach_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(files.get(i).getFileName(), ((TextView) row.findViewById(R.id.attach_name)).getText().toString());
			assertEquals(sizes[i], ((TextView) row.findViewById(R.id.attach_size)).getText().toString());
		}
		// The binder writes the derived suffix back into the attachment object.
		assertEquals("PDF", files.get(0).getFileSuffix());
		assertEquals(View.GONE, attachLl.getChildAt(2).getVisibility());

		attachLl.getChildAt(0).performClick();
		Intent intent = started(FileActivity.class);
		assertEquals("tok", intent.getStringExtra("accessToken"));
		assertEquals("c1", intent.getStringExtra("communityID"));
		Activity file = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
		assertEquals("report.v2.PDF", ((TextView) file.findViewById(R.id.attach_name)).getText().toString());
		assertEquals("2.00KB", ((TextView) file.findViewById(R.id.attach_size)).getText().toString());
	}

	@Test
	public void setupLocationShowsFixedAndEditableAndOpensMap() {
		// The first location is fixed and should get the read-only block with address and time;
		// the second, not fixed, gets the editable block showing only its name.
		List<MLocation> lbs = JSONUtil.parseJSON("[{name:'HQ',addr:'1 Main St',gpsTimestamp:'09:00',fixed:true},"
				+ "{name:'Cafe'}]", new TypeToken<List<MLocation>>() {}.getType());
		LinearLayout locLl = rows(R.layout.feed_location_item, 3);
		FeedViewUtils.setupLocation(activity, feed, locLl, lbs);

		View fixed = locLl.getChildAt(0);
		assertEquals(View.VISIBLE, fixed.findViewById(R.id.unEditLocation_ll).getVisibility());
		assertEquals(View.GONE, fixed.findViewById(R.id.canEditLocation_ll).getVisibility());
		assertEquals("1 Main St", ((TextView) fixed.findViewById(R.id.loc_address)).getText().toString());
		assertEquals("09:00", ((TextView) fixed.findViewById(R.id.loc_time)).getText().toString());
		View editable = locLl.getChildAt(1);
		assertEquals(View.GONE, editable.findViewById(R.id.unEditLocation_ll).getVisibility());
		assertEquals("Cafe", ((TextView) editable.findViewById(R.id.location_name)).getText().toString());
		assertEquals(View.GONE, locLl.getChildAt(2).getVisibility());

		fixed.performClick();
		Activity map = Robolectric.buildActivity(MapViewActivity.class, started(MapViewActivity.class)).setup().get();
		assertEquals("HQ", ((TextView) map.findViewById(R.id.loc_name)).getText().toString());
		assertEquals("1 Main St", ((TextView) map.findViewById(R.id.loc_address)).getText().toString());
	}

	@Test
	public void viewTypeWithFeedFollowsInfoTypesAndForwards() {
		// A null feed gives the default type and does not throw.
		assertEquals(ViewType.ViewTypeDefault, FeedViewUtils.viewTypeWithFeed(null));
		// The first case, infoType 1 with a forward of status 1 and forward type 2, gives NB. The
		// same with status 0 or forward type 3, or without feedIDFwd, gives Default. infoType 2
		// with subType 0 gives BB, infoType 5 with subType 2 gives NB and with subType 9 gives
		// Default, and infoType 13 gives P.
		String[] feeds = { "{infoType:'1',feedIDFwd:'x',feedStatusFwd:'1',infoTypeFwd:'2'}",
				"{infoType:'7',feedIDFwd:'x',feedStatusFwd:'1',infoTypeFwd:'5'}",
				"{infoType:'3',feedIDFwd:'x',feedStatusFwd:'0',infoTypeFwd:'2'}",
				"{infoType:'1',feedIDFwd:'x',feedStatusFwd:'1',infoTypeFwd:'3'}",
				"{infoType:'1',infoTypeFwd:'2'}", "{infoType:'2',subType:'0'}", "{infoType:'5',subType:'2'}",
				"{infoType:'5',subType:'9'}", "{infoType:'11',feedIDFwd:'x'}", "{infoType:'13'}", "{infoType:'4'}" };
		ViewType[] types = { ViewType.ViewTypeNB, ViewType.ViewTypeNB, ViewType.ViewTypeDefault,
				ViewType.ViewTypeDefault, ViewType.ViewTypeDefault, ViewType.ViewTypeBB, ViewType.ViewTypeNB,
				ViewType.ViewTypeDefault, ViewType.ViewTypeDefault, ViewType.ViewTypeP, ViewType.ViewTypeDefault };
		for (int i = 0; i < feeds.length; i++) {
			// The JSON string is the assertion message, so a failure names its case.
			assertEquals(feeds[i], types[i], FeedViewUtils.viewTypeWithFeed(JSONUtil.<MFeed>parseJSON(feeds[i], MFeed.class)));
		}
		// The wrapper holds the same feed instance, not a copy.
		assertSame(feed, FeedViewUtils.feedToViewFeed(feed).getFeed());
	}
}
