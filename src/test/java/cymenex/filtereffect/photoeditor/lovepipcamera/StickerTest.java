package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dreamgirl.mustacheeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	private SelectedImageActivity editor;
	private float cx, cy;

	@Before
	public void openEditor() throws Exception {
		editor = AppFlow.openEditor(AppFlow.photo(Color.WHITE));
		cx = editor.stickerContainer.getWidth() / 2f;
		cy = editor.stickerContainer.getHeight() / 2f;
	}

	/** Opens a panel from the gallery bar, taps a row of its list and goes back to the bar. */
	private View tapRow(int iconId, int listId, int position) {
		AppFlow.clickBarItem(editor, iconId);
		((RecyclerView) editor.findViewById(listId)).getChildAt(position).performClick();
		AppFlow.idle(0);
		editor.onBackPressed();
		AppFlow.idle(0);
		return editor.stickerContainer.getChildAt(editor.stickerContainer.getChildCount() - 1);
	}

	private static int drawnColor(View view, float x, float y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel((int) x, (int) y);
	}

	private int resourceColor(int drawableId, int x, int y) {
		return BitmapFactory.decodeResource(editor.getResources(), drawableId).getPixel(x, y);
	}

	@Test
	public void tappedStickersAreAddedTheNewestInEditMode() {
		View older = tapRow(R.id.stickers, R.id.recycler_view_sticker, 0);
		View newer = tapRow(R.id.stickers, R.id.recycler_view_sticker, 1);
		assertEquals(2, editor.stickerContainer.getChildCount());
		assertEquals(2, editor.editViews.size());
		assertSame(newer, editor.selectedView);
		assertEquals(resourceColor(R.drawable.sticker2, 48, 48), drawnColor(newer, cx, cy));
		// Only the sticker in edit mode draws its red delete handle on its top-left corner.
		assertEquals(Color.RED, drawnColor(newer, cx - 48, cy - 48));
		assertNotEquals(Color.RED, drawnColor(older, cx - 48, cy - 48));
	}

	@Test
	public void tappedFrameIsAddedAsASticker() {
		View frame = tapRow(R.id.frame, R.id.recycler_view_frame, 2);
		assertSame(frame, editor.selectedView);
		assertEquals(resourceColor(R.drawable.s3, 4, 48), drawnColor(frame, cx - 44, cy));
	}

	@Test
	public void touchesSelectDragScaleRotateAndDeleteStickers() {
		View older = tapRow(R.id.stickers, R.id.recycler_view_sticker, 0);
		View newer = tapRow(R.id.stickers, R.id.recycler_view_sticker, 1);
		AppFlow.drag(editor.stickerContainer, cx, cy, cx + 110, cy);
		assertEquals(0, drawnColor(newer, cx - 30, cy));
		assertFalse("a touch outside every picture is left", AppFlow.touch(editor.stickerContainer, MotionEvent.ACTION_DOWN, 5, 5));

		// The newer sticker lies on top but leaves this point to the older one.
		AppFlow.drag(editor.stickerContainer, cx - 30, cy, cx - 30, cy);
		assertSame(older, editor.selectedView);
		assertSame(older, editor.editViews.get(1));
		assertSame(older, editor.stickerContainer.getChildAt(1));

		// The corner handle, dragged twice as far from the centre and a quarter turn on, doubles the
		// sticker and turns it; its delete handle, on the top-left corner, follows.
		AppFlow.drag(editor.stickerContainer, cx + 48, cy + 48, cx - 96, cy + 96);
		AppFlow.touch(editor.stickerContainer, MotionEvent.ACTION_DOWN, cx + 96, cy - 96);
		assertEquals(1, editor.stickerContainer.getChildCount());
		assertEquals(1, editor.editViews.size());
		assertSame(newer, editor.editViews.get(0));
	}
}
