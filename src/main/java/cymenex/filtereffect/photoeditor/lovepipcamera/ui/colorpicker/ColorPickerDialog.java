package cymenex.filtereffect.photoeditor.lovepipcamera.ui.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Picks a colour by touch. The palette runs through the hues from left to right, and from white
 * at the top through the full colour to black at the bottom; the strip below it shows the chosen
 * colour, at first the given one. Lifting the finger hands the chosen colour to the listener and
 * closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
	public interface ColorPickerListener {
		void onColorChanged(int color);
	}

	public ColorPickerDialog(Context context, int initialColor, ColorPickerListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new PaletteView(context, initialColor, listener));
	}

	private class PaletteView extends View {
		private final Paint paint = new Paint();
		private final ColorPickerListener listener;
		private int color;

		PaletteView(Context context, int color, ColorPickerListener listener) {
			super(context);
			this.color = color;
			this.listener = listener;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int size = (int) (280 * getResources().getDisplayMetrics().density);
			setMeasuredDimension(size, size);
		}

		private int paletteHeight() {
			return getHeight() * 4 / 5;
		}

		private float fraction(float value, float length) {
			return Math.max(0, Math.min(1, value / length));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth(), h = paletteHeight();
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				hues[i] = Color.HSVToColor(new float[] { i * 60, 1, 1 });
			}
			paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			paint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, 0x00FFFFFF, 0, Color.BLACK },
					new float[] { 0, .5f, .5f, 1 }, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			paint.setShader(null);
			paint.setColor(color);
			canvas.drawRect(0, h, w, getHeight(), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getY() < paletteHeight()) {
				float hue = 360 * fraction(event.getX(), getWidth());
				float depth = fraction(event.getY(), paletteHeight());
				color = Color.HSVToColor(new float[] { hue, Math.min(1, 2 * depth), Math.min(1, 2 - 2 * depth) });
				invalidate();
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				listener.onColorChanged(color);
				dismiss();
			}
			return true;
		}
	}
}
