/*
 * Tests WCYProtocolDialog in its two read modes. show() builds a fresh dialog on each call and
 * stores its read-state icon, agree button and scroll view in fields for the test to drive. Free
 * mode lets the user tick and untick the read state at will, while force mode refuses until the
 * scroll view reaches the end. canScrollTop decides whether tapping the title scrolls back to the
 * top. A back press first shows a tip and a second one finishes the activity.
 */
package com.cydetia.view.other;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.view.jnej.R;
import com.cydetia.view.other.widget.protocol_dialog.ProtocolScrollView;
import com.cydetia.view.other.widget.protocol_dialog.WCYProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

	private Activity activity;
	/**
	 * Each dialog passed to onAgree is added here; JUnit makes a new test instance per test, so it
	 * starts empty each time.
	 */
	private final List<Dialog> agreed = new ArrayList<Dialog>();
	private WCYProtocolDialog dialog;
	private ImageView readState;
	private Button agree;
	private ProtocolScrollView scroll;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The read mode and canScrollTop are set before show(), and the agree listener is attached
	 * before it too.
	 */
	private void show(int mode, boolean canScrollTop) {
		dialog = new WCYProtocolDialog(activity);
		dialog.setReadMode(mode);
		dialog.setCanScrollTop(canScrollTop);
		StringBuilder content = new StringBuilder();
		// 300 lines make the content taller than the scroll view, so reaching the end takes
		// scrolling.
		for (int i = 0; i < 300; i++) {
			content.append("Clause ").append(i).append('\n');
		}
		dialog.setProtocolContent(content.toString());
		dialog.setProtocolSigningListener(new WCYProtocolDialog.OnProtocolSigningListener() {
			@Override
			public void onAgree(Dialog d) {
				agreed.add(d);
			}
		});
		dialog.show();
		// Drains the work posted while showing, before the views are looked up.
		shadowOf(getMainLooper()).idle();
		readState = (ImageView) dialog.findViewById(R.id.protocol_read_state_iv);
		agree = (Button) dialog.findViewById(R.id.protocol_agree);
		scroll = (ProtocolScrollView) dialog.findViewById(R.id.protocol_sv);
	}

	@Test
	public void freeModeTogglesTheReadStateAndAgreeReachesTheListener() {
		show(WCYProtocolDialog.READ_MODE_FREE, false);
		assertEquals("同意", agree.getText().toString());
		// Agree does nothing until the read state is ticked.
		agree.performClick();
		assertTrue(agreed.isEmpty());

		readState.performClick();
		assertTrue(agree.isEnabled());
		assertEquals(R.drawable.ic_checked, shadowOf(readState.getDrawable()).getCreatedFromResId());
		agree.performClick();
		assertSame(dialog, agreed.get(0));
		// After agreeing, the first back shows only the press-again tip, without the request to
		// agree seen in the last test.
		dialog.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		readState.performClick();
		assertFalse(agree.isEnabled());
		assertEquals(R.drawable.ic_uncheck, shadowOf(readState.getDrawable()).getCreatedFromResId());

		// With canScrollTop false, tapping the title leaves the position at 100 even after a
		// second of animation time.
		scroll.scrollTo(0, 100);
		dialog.findViewById(R.id.protocol_title).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(100, scroll.getScrollY());
	}

	@Test
	public void forceModeRefusesUntilTheEndIsReadAndTheTitleScrollsUp() {
		show(WCYProtocolDialog.READ_MODE_FORCE, true);
		// Before the end is reached, the tap is refused with a toast and agree stays disabled.
		readState.performClick();
		assertFalse(agree.isEnabled());
		assertEquals("您必须读完这份协议", ShadowToast.getTextOfLatestToast());

		scroll.scrollTo(0, 100);
		assertFalse(scroll.isReadCompleted());
		// ScrollView clamps scrollTo to its range, so 100000 lands at the bottom, which counts as
		// read.
		scroll.scrollTo(0, 100000);
		assertTrue(scroll.isReadCompleted());
		readState.performClick();
		assertTrue(agree.isEnabled());

		((TextView) dialog.findViewById(R.id.protocol_title)).performClick();
		// The second of looper time lets the scroll to the top finish.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, scroll.getScrollY());
	}

	@Test
	public void backShowsTheTipAndASecondBackExitsTheApp() {
		show(WCYProtocolDialog.READ_MODE_FREE, false);
		dialog.onBackPressed();
		assertEquals("我们需要您同意这份协议，再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first back only warns; the second finishes the activity.
		assertFalse(activity.isFinishing());
		dialog.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
