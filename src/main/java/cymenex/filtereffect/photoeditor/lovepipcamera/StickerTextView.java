package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The text put on the photo. It wraps its text, centred in its container, so that touches beside
 * it reach the stickers below.
 */
public class StickerTextView extends TextView {
	public StickerTextView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
