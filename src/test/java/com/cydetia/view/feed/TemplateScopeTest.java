/*
 * Checks two feed helpers under Robolectric: the template picker's adapter and the scope
 * converter. The first test builds one row per built-in template and checks that each row shows
 * that template's small picture. It then checks that a row click moves the selection mark and
 * reaches the listener, and that countPullLvHeight adds up the row heights it keeps. The second
 * test feeds ScopeConvertor lenient JSON and model objects, and checks which entries survive and
 * which fields carry across each conversion.
 */
package com.cydetia.view.feed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.adapter.TemplateAdapter;
import com.cydetia.view.feed.model.ScopeModel;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.util.ScopeConvertor;
import com.cydetia.view.feed.util.TemplateUtils;
import com.cydetia.view.jnej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config swaps in BaseApplication for the manifest's application class, so only that base class
 * starts before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TemplateScopeTest {

	@Test
	public void templateAdapterShowsPicturesAndMovesTheSelection() {
		// setup() takes the activity through create, start and resume, giving a live context to
		// inflate rows with.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<MRichTextTemplate> templates = TemplateUtils.listTemplate();
		// The loops and the row array below assume exactly six templates.
		assertEquals(6, templates.size());
		TemplateAdapter adapter = new TemplateAdapter(activity, templates);
		// Final so the anonymous listener can add to it; it records every template the adapter
		// reports as selected.
		final List<MRichTextTemplate> chosen = new ArrayList<MRichTextTemplate>();
		adapter.setOnTemplateListener(new TemplateAdapter.OnTemplateListener() {
			@Override
			public void onTemplateSelect(MRichTextTemplate template) {
				chosen.add(template);
			}
		});
		// The ListView is the parent passed to getView, and later the list whose height is
		// counted.
		ListView parent = new ListView(activity);
		View[] rows = new View[6];
		for (int i = 0; i < 6; i++) {
			// A null convertView makes the adapter inflate a fresh row each time.
			rows[i] = adapter.getView(i, null, parent);
			ImageView image = (ImageView) rows[i].findViewById(R.id.template_image);
			// getIdentifier returns 0 when no drawable of that name exists, which the next line
			// rules out.
			int pic = activity.getResources().getIdentifier("template" + i + "_small", "drawable", activity.getPackageName());
			assertTrue(pic != 0);
			// The shadow remembers which resource id built the drawable, so row i must show
			// template i's small picture.
			assertEquals(pic, shadowOf(image.getDrawable()).getCreatedFromResId());
			// Before any click only row 0 carries the selection mark.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, rows[i].findViewById(R.id.template_selected).getVisibility());
		}
		// The selected row's background is a ColorDrawable of this opaque ARGB value.
		assertEquals(0xFF00ACE6, ((ColorDrawable) rows[0].findViewById(R.id.template_rl).getBackground()).getColor());

		// Clicking row 2 must fire the listener once, with the very template object at index 2.
		rows[2].performClick();
		assertEquals(1, chosen.size());
		assertSame(templates.get(2), chosen.get(0));
		// Passing the old rows back as convertView rebinds them, so they show the moved selection:
		// row 0's mark is gone and row 2's is visible.
		assertEquals(View.GONE, adapter.getView(0, rows[0], parent).findViewById(R.id.template_selected).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(2, rows[2], parent).findViewById(R.id.template_selected).getVisibility());

		// countPullLvHeight leaves out the first row and the last two
		parent.setAdapter(adapter);
		// A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the row takes its natural height.
		rows[1].measure(0, 0);
		int row = rows[1].getMeasuredHeight();
		assertTrue(row > 0);
		// Of six rows, three are left out, leaving rows 1 to 3, each as tall as row 1: 3 × row.
		assertEquals(3 * row, FeedViewUtils.countPullLvHeight(parent));
		parent.setAdapter(new TemplateAdapter(activity, templates.subList(0, 3)));
		// With three rows, leaving out three leaves nothing, so the height is 0.
		assertEquals(0, FeedViewUtils.countPullLvHeight(parent));
	}

	@Test
	public void scopeConvertorParsesAndConverts() {
		// Of the four entries, only Ann and p3 come back: {pid:'p2'} has no pname and
		// {pname:'Nobody'} has no pid.
		List<ScopeModel> scopes = ScopeConvertor.jsonToScopeList("{data:[{pid:'p1',pname:'Ann',jm:'a',py:'ann',desc:'Dev'},"
				+ "{pid:'p2'},{pname:'Nobody'},{pid:'p3',pname:'Bob',jm:''}]}");
		assertEquals(2, scopes.size());
		assertEquals("Ann", scopes.get(0).getName());
		assertEquals("ann", scopes.get(0).getPy());
		assertEquals("Dev", scopes.get(0).getDesc());
		assertEquals("p3", scopes.get(1).getID());
		// An empty jm string comes back as null, not "".
		assertNull(scopes.get(1).getJm());
		// Empty input gives an empty list rather than null or an exception.
		assertEquals(0, ScopeConvertor.jsonToScopeList("").size());

		MContactPerson person = JSONUtil.parseJSON("{pID:'p9',pName:'Cat',py:'cat',jm:'c',pos:'Lead'}", MContactPerson.class);
		ScopeModel scope = ScopeConvertor.contactToScope(person);
		assertEquals("p9", scope.getID());
		assertEquals("c", scope.getJm());
		// The description is a space followed by the contact's pos.
		assertEquals(" Lead", scope.getDesc());
		MContactPerson back = ScopeConvertor.scopeToContact(scope);
		assertEquals("p9", back.getpID());
		assertEquals("Cat", back.getpName());
		assertEquals("cat", back.getPy());

		MGroup group = JSONUtil.parseJSON("{gID:'g1',gName:'Team'}", MGroup.class);
		ScopeModel groupScope = ScopeConvertor.groupToScope(group);
		assertEquals("Team", groupScope.getName());
		MGroup groupBack = ScopeConvertor.scopeToGroup(groupScope);
		assertEquals("g1", groupBack.getgID());
		assertEquals("Team", groupBack.getgName());
	}
}
