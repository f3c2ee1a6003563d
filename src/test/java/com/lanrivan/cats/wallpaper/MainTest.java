/*
 * Drives the Main activity under Robolectric through the gallery pick and its background decode,
 * the long-press wallpaper dialog, the menu items, the rating prompt and pinch zoom, checking
 * results through shadows and the log.
 */
package com.lanrivan.cats.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.lanrivan.cats.utils.AppRater;
import com.lanrivan.cats.utils.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final Main main = Robolectric.setupActivity(Main.class);
	private final ImageViewTouch image = (ImageViewTouch) main.findViewById(R.id.image);

	private final Gallery gallery = (Gallery) main.findViewById(R.id.gallery);

	private boolean shows(int position) {
		// Compares pixels: the shown bitmap against a fresh decode of the wallpaper's full image.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(wallpaper(position));
	}

	private Bitmap wallpaper(int position) {
		return BitmapFactory.decodeResource(main.getResources(), Data.getWallpaper(position).image);
	}

	// Picks in the gallery and waits for the decoding thread; returns a copy of its message.
	private Message pick(int position) throws InterruptedException {
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, position, 0);
		// Polls up to 200 × 10 ms = 2 s until the main looper has a message waiting, which is the
		// decode's result.
		for (int i = 0; i < 200 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(10);
		// Reads the queue head through its private mMessages field and copies it, since the
		// original is recycled once dispatched.
		Message m = Message.obtain((Message) ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages"));
		shadowOf(getMainLooper()).idle();
		return m;
	}

	@Test
	public void opensAndPicksFromTheGallery() throws Exception {
		assertTrue(shows(0));
		assertEquals(Data.wallpapers.length, gallery.getCount());
		assertEquals("view Cat Wallpapers", ShadowLog.getLogsForTag("Analytics").get(0).msg);
		Message first = pick(1);
		assertTrue(shows(1));
		// A decode that ends after a later pick is not shown.
		pick(2);
		// Replays pick 1's saved result by hand after pick 2's has already been handled.
		first.getTarget().dispatchMessage(first);
		assertTrue(shows(2));
	}

	@Test
	public void setsThePickedWallpaper() throws Exception {
		pick(1);
		// The long press opens a list dialog; clicking its first item must store wallpaper 1 in
		// the shadow.
		image.performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		assertTrue(ShadowWallpaperManager.wallpaper.sameAs(wallpaper(1)));
		assertEquals("Image set as wallpaper", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsMenu() {
		shadowOf(main).clickMenuItem(R.id.share);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Cat Wallpapers https://play.google.com/store/apps/details?id=com.lanrivan.cats.wallpaper", send.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(main).clickMenuItem(R.id.about);
		ViewGroup about = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertTrue(((TextView) about.getChildAt(0)).getText().toString().startsWith("Cat Wallpapers 1.0\n"));
	}

	// The setup was launch 1; the prompt waits for 7 launches over 3 days.
	@Test
	public void ratePrompt() {
		SharedPreferences.Editor prefs = main.getSharedPreferences("apprater", 0).edit();
		// Launches 2 to 8: a first launch at time 0 puts the day limit far behind, so launches 2
		// to 6 fall short on count, launch 7 gets the current time and fails on days, and launch 8
		// prompts.
		for (long first : new long[] {0, 0, 0, 0, 0, System.currentTimeMillis(), 0}) {
			assertNull(ShadowDialog.getLatestDialog());
			prefs.putLong("date_firstlaunch", first).apply();
			AppRater.appLaunched(main);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the looper must run
		// before the flag is stored.
		shadowOf(getMainLooper()).idle();
		ShadowDialog.reset();
		// Launch 9 passes both limits, so only the flag keeps it silent.
		AppRater.appLaunched(main);
		assertNull(ShadowDialog.getLatestDialog());
	}

	// Two fingers down, then moved: the zoom follows the last move.
	private void pinch(float down, float from, float to) {
		touch(MotionEvent.ACTION_POINTER_2_DOWN, down);
		touch(MotionEvent.ACTION_MOVE, from);
		touch(MotionEvent.ACTION_MOVE, to);
	}

	private void touch(int action, float apart) {
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		coords[1].x = apart;
		// Pointer 0 stays at the origin and pointer 1 sits on the x axis, so their span is apart.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
	}

	// 400x100 fits 200x100 at half size, centred; zoom stays within 1 to 2.
	@Test
	public void fitsAndZooms() {
		image.setImageBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), new Matrix(), 1, 2);
		image.layout(0, 0, 200, 100);
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// 200/400 and 100/100 give a fit scale of 0.5; the scaled height 50 is centred in 100,
		// hence the y offset 25.
		assertArrayEquals(new float[] {0.5f, 0, 0, 0, 0.5f, 25, 0, 0, 1}, values, 0.001f);
		pinch(200, 250, 1000);
		// The zoom clamps at 2, and 0.5 × 2 gives 1.
		assertEquals(1, image.getImageMatrix().mapRadius(1), 0.001f);
		pinch(1000, 1050, 200);
		// The zoom clamps back to 1, leaving the fit's 0.5.
		assertEquals(0.5f, image.getImageMatrix().mapRadius(1), 0.001f);
	}
}
