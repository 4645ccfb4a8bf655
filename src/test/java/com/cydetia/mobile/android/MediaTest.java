/*
 * Media tests. DJPlayer plays a voice file through a FileProvider URI whose length
 * ShadowMediaPlayer is told in advance, and its states and listener callbacks are checked in
 * order. ImageLoader refuses to start until storage permissions are granted; after that it decodes
 * a small PNG both asynchronously and synchronously and clears its disk cache.
 */
package com.cydetia.mobile.android;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void voicePlaysPausesResumesAndStops() throws Exception {
		File voice = new File(app.getFilesDir(), "voice.amr");
		// An empty file is enough, because the shadow player serves the media info registered for
		// the URI rather than reading the file.
		new FileOutputStream(voice).close();
		// The authority must match a FileProvider declared in the manifest, or getUriForFile
		// throws.
		Uri uri = FileProvider.getUriForFile(app, "com.cydetia.view.jnej.FileProvider", voice);
		// The media is 4700 ms long with a preparation delay of 0 ms. The duration is reported in
		// whole seconds, so 4700 gives duration 4.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(4700, 0));
		final List<String> events = new ArrayList<String>();
		IPlayerListener listener = new IPlayerListener() {
			public void onDurationGaint(int seconds) { events.add("duration " + seconds); }
			public void onPlayStart() { events.add("start"); }
			public void onPlayStop() { events.add("stop"); }
			public void onProgress(int seconds) { events.add("progress " + seconds); }
		};
		DJPlayer player = DJPlayer.player();
		// A missing file leaves the player at NONE and adds no events, as the final event list
		// shows.
		player.play(new File(app.getFilesDir(), "missing.amr").getPath(), listener);
		assertEquals(DJPlayer.NONE, player.getState());

		// A voice started without a listener stops when the next one starts: one voice, one timer.
		player.play(voice.getPath(), null);
		MediaPlayer first = player.mMediaPlayer;
		player.play(voice.getPath(), listener);
		// END shows that the first MediaPlayer was released when the second play started.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(DJPlayer.PLAYING, player.getState());
		// One second of looper time gives exactly one progress tick, progress 1.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		player.pause();
		assertEquals(DJPlayer.PAUSING, player.getState());
		player.resume();
		assertEquals(DJPlayer.PLAYING, player.getState());
		player.stop();
		assertEquals(DJPlayer.NONE, player.getState());
		// Pause and resume add no events, so the list holds only duration, start, one tick and
		// stop.
		assertEquals("[duration 4, start, progress 1, stop]", events.toString());
	}

	@Test
	public void imagesLoadOnlyWithStoragePermission() throws Exception {
		ImageView view = new ImageView(app);
		ImageLoader.displayImage("file:///none.png", view);
		// Without storage permission, display does nothing and the loader stays uninitialised.
		assertFalse(ImageLoader.isInitedLoadImage());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		File png = new File(app.getFilesDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(png);
		// The image is 8 by 6 pixels, so the width and height checks below would catch a swapped
		// decode.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String uri = Uri.fromFile(png).toString();

		ImageLoader.displayImage(uri, view);
		assertTrue(ImageLoader.isInitedLoadImage());
		// Decoding happens off the main thread. The loop polls up to 100 times at 50 ms and idles
		// the looper so that anything posted to it runs.
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		Bitmap sync = ImageLoader.loadImageSync(uri);
		assertNotNull(sync);
		assertEquals(6, sync.getHeight());
		ImageLoader.clearCache();
		// clearCache is expected to leave the cache directory present but empty.
		assertEquals(0, ImageLoader.getCacheDirectory().list().length);
	}
}
