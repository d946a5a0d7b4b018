/*
 * Saves or shares the edited green photo, which carries one sticker in edit mode. The tests check
 * the written PNG and its folder and name, the intents that follow, and a write that fails because
 * the storage path is a file. They also check what FinalImage then shows.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.dreamgirl.mustacheeditor.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private SelectedImageActivity editor;

	/** The editor with a sticker added, in edit mode, on a green photo. */
	@Before
	public void addSticker() throws Exception {
		editor = AppFlow.openEditor(AppFlow.photo(Color.GREEN));
		// Row 0 of the sticker list adds sticker1; idling runs the handler message that adds it to
		// the editor.
		AppFlow.clickBarItem(editor, R.id.stickers);
		((android.support.v7.widget.RecyclerView) editor.findViewById(R.id.recycler_view_sticker)).getChildAt(0).performClick();
		AppFlow.idle(0);
	}

	/** Checks that the editor opened FinalImage on a new PNG in the folder, and returns that file. */
	private File shownFile(String folder) {
		// Saving or sharing starts FinalImage with the written file's path in SELECTED_PHOTO.
		Intent finalImage = shadowOf(editor).getNextStartedActivity();
		assertEquals(FinalImage.class.getName(), finalImage.getComponent().getClassName());
		File file = new File(finalImage.getStringExtra("SELECTED_PHOTO"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), folder), file.getParentFile());
		// The name is the folder name followed by digits, for example MustacheMaker123.png.
		assertTrue(file.getName(), file.getName().matches(folder + "\\d+\\.png"));
		return file;
	}

	@Test
	public void saveWritesThePhotoWithItsStickerOpensItAndFinishes() {
		editor.findViewById(R.id.save).performClick();
		Bitmap saved = BitmapFactory.decodeFile(shownFile("MustacheMaker").getPath());
		// The sticker sits centred, so the image's centre pixel must equal the sticker's own pixel
		// (48, 48), while 100 px to the left is still photo.
		int cx = saved.getWidth() / 2, cy = saved.getHeight() / 2;
		assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker1).getPixel(48, 48),
				saved.getPixel(cx, cy));
		assertEquals(Color.GREEN, saved.getPixel(cx - 100, cy));
		assertEquals("no delete handle in the image", Color.GREEN, saved.getPixel(cx - 48, cy - 48));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void shareWritesTheImageAndSendsIt() {
		editor.findViewById(R.id.share).performClick();
		// Sharing first starts a chooser whose EXTRA_INTENT is the send intent; FinalImage is the
		// activity started after it.
		Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File file = shownFile("SIXPACK");
		assertTrue(file.length() > 0);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aFailedWriteOpensAndSendsNothing() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// Putting a plain file where the storage folder was makes creating the target folder fail.
		storage.delete();
		storage.createNewFile(); // a file where the folders would go
		editor.findViewById(R.id.share).performClick();
		editor.findViewById(R.id.save).performClick();
		// Neither click starts an activity: no chooser, and no FinalImage.
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void finalImageShowsTheSavedFile() {
		editor.findViewById(R.id.save).performClick();
		FinalImage result = Robolectric.buildActivity(FinalImage.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.final_image)).getDrawable()).getBitmap();
		assertEquals(Color.GREEN, shown.getPixel(10, shown.getHeight() / 2));
		// The saved image is exactly as wide as the view rl.
		assertEquals(editor.findViewById(R.id.rl).getWidth(), shown.getWidth());
	}
}
