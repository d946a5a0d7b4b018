/*
 * Opens the editor on a green photo before each test. Each test then checks the shown photo,
 * replacing it, back navigation, and when the interstitial and its overlay appear, using the
 * editor's fields and views.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dreamgirl.mustacheeditor.R;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private SelectedImageActivity editor;

	@Before
	public void pickGreenPhoto() throws Exception {
		editor = AppFlow.openEditor(AppFlow.photo(Color.GREEN));
	}

	/**
	 * Reads one pixel of the bitmap the photo view shows; because the photo is one colour, any
	 * pixel gives that colour.
	 */
	private int shownColor() {
		return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().getPixel(10, 10);
	}

	@Test
	public void pickedPhotoShowsInTheEditor() {
		assertEquals(Color.GREEN, shownColor());
		assertEquals(View.VISIBLE, editor.galleryLayout.getVisibility());
	}

	@Test
	public void changeReplacesThePhotoAndACancelledPickKeepsIt() throws Exception {
		ShadowActivity shadowEditor = shadowOf(editor);
		editor.findViewById(R.id.change).performClick();
		ShadowActivity.IntentForResult pick = shadowEditor.getNextStartedActivityForResult();
		// The editor's own request code for a pick, distinct from the home screen's 111.
		assertEquals(222, pick.requestCode);
		shadowEditor.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(AppFlow.photo(Color.BLUE)));
		assertEquals(Color.BLUE, shownColor());

		editor.findViewById(R.id.change).performClick();
		// A cancelled pick with no data must leave both the shown photo and Global.bitmap as they
		// were.
		shadowEditor.receiveResult(shadowEditor.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Color.BLUE, shownColor());
		assertEquals(Color.BLUE, editor.globalState.bitmap.getPixel(0, 0));
	}

	@Test
	public void backClosesAnOpenPanelAndTwoPressesWithinTwoSecondsLeave() {
		AppFlow.clickBarItem(editor, R.id.stickers);
		editor.findViewById(R.id.back).performClick();
		assertEquals(View.VISIBLE, editor.galleryLayout.getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.recycler_view_sticker).getVisibility());

		// The first press arms the exit. A second press 2000 ms later does not leave and starts a
		// new window, and a third press 1999 ms after that leaves, so the window is shorter than
		// 2000 ms.
		editor.onBackPressed();
		AppFlow.idle(2000);
		editor.onBackPressed();
		assertFalse("presses 2000 ms apart do not leave", editor.isFinishing());
		AppFlow.idle(1999);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void interstitialShowsOnArrivalOnceThenOnPanelsAfterTheOverlay() {
		// The ad requested on opening came, was shown and closed; the one loaded after it waits.
		assertTrue(editor.adManager.interstitialAd.isLoaded());
		final int[] closed = new int[1];
		editor.adManager.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
			}
		});
		// The loop stops after 64 tries, so the test cannot spin forever if the draw never opens
		// the overlay.
		for (int i = 0; i < 64 && editor.progressLayout.getVisibility() != View.VISIBLE; i++) {
			editor.showSticker(null); // until the random draw gives 1
		}
		// The overlay stays for 2000 ms: it is visible at 1990 ms and gone at 2000 ms, and within
		// that time the waiting ad is shown and closed exactly once.
		AppFlow.idle(1990);
		assertEquals(View.VISIBLE, editor.progressLayout.getVisibility());
		AppFlow.idle(10);
		assertEquals(View.GONE, editor.progressLayout.getVisibility());
		assertEquals(1, closed[0]);
	}
}
