/*
 * Runs the text dialog end to end: typing, picking a font and a colour, confirming, reopening,
 * cancelling and clearing. It then drags the text and checks how far it moved.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dreamgirl.mustacheeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
	/**
	 * Opens the text dialog from the bar and types into it, leaving the dialog open for the
	 * caller.
	 */
	private static Dialog openDialog(SelectedImageActivity editor, String text) {
		AppFlow.clickBarItem(editor, R.id.text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_view)).setText(text);
		return dialog;
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		AppFlow.idle(0);
	}

	@Test
	public void dialogSetsTextFontAndColourAndTheTextMovesByTouch() throws Exception {
		SelectedImageActivity editor = AppFlow.openEditor(AppFlow.photo(Color.WHITE));
		Dialog dialog = openDialog(editor, " Hello ");
		Spinner fonts = dialog.findViewById(R.id.spinner_text_style);
		for (int i = 0; i < fonts.getCount(); i++) {
			// Building every row of the font spinner loads each typeface, so any font that fails
			// to load from the assets shows up here.
			fonts.getAdapter().getView(i, null, fonts); // each font loads from the assets
		}
		fonts.setSelection(2);
		click(dialog, R.id.ibtn_color_text);
		View palette = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// A third of the width gives hue 120, which is green. Half the palette height gives depth
		// 0.5, so saturation and value are both 1 and the result is pure Color.GREEN.
		float x = palette.getWidth() / 3f, y = palette.getHeight() * 4 / 5 / 2f; // a third along the hues, full colour
		AppFlow.touch(palette, MotionEvent.ACTION_DOWN, x, y);
		AppFlow.touch(palette, MotionEvent.ACTION_UP, x, y);
		click(dialog, R.id.btn_ok);
		// The text is trimmed before it is shown, and the chosen font index is kept in Global.
		assertEquals("Hello", editor.textView.getText().toString());
		assertEquals(Color.GREEN, editor.textView.getCurrentTextColor());
		assertEquals(2, editor.globalState.fontIndex);

		AppFlow.clickBarItem(editor, R.id.text);
		// Reopening the dialog fills it with the current text.
		assertEquals("Hello", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_view)).getText().toString());
		dialog = openDialog(editor, "Bye");
		click(dialog, R.id.btn_cancel);
		assertEquals("Hello", editor.textView.getText().toString());
		click(openDialog(editor, ""), R.id.btn_ok);
		assertEquals("", editor.textView.getText().toString());

		// A drag of 50 by 20 moves the text by the same amounts through its translation.
		AppFlow.drag(editor.textView, 10, 10, 60, 30);
		assertEquals(50, editor.textView.getTranslationX(), 0.01);
		assertEquals(20, editor.textView.getTranslationY(), 0.01);
	}
}
