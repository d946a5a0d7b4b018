/*
 * Keeps one bitmap and one matrix that maps bitmap coordinates to view coordinates. Drawing, hit
 * tests and handle positions all go through that matrix, so a drag, scale or rotation only
 * post-multiplies it. ACTION_DOWN sorts a touch into a mode that the later moves use. lastX and
 * lastY carry the previous point from one event to the next. The owner must call
 * setOperationListener before touches arrive and setImageResource before the first draw, because
 * both fields are used directly.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture on the photo, drawn through a matrix across its whole container. In edit mode it adds
 * a frame, a delete handle (red, top-left) and a scale and rotate handle (blue, bottom-right). A
 * touch outside the picture and its handles returns false, so the stickers below get it.
 */
public class StickerView extends View {
	/**
	 * Callbacks the owner implements: onSelect and onBringToFront fire for a touch that lands in
	 * the picture, and onRemove fires for a tap on the delete handle.
	 */
	public interface OperationListener {
		void onSelect(StickerView itemView);

		void onRemove();

		void onBringToFront(StickerView itemView);
	}

	/**
	 * Touch modes chosen on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
	 */
	private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius in pixels of both handles, used for drawing and for hit tests; 16 dp is 32 px at
	 * density 2.
	 */
	private final float handleRadius;
	private Bitmap bitmap;
	private boolean inEdit;
	private OperationListener operationListener;
	private int mode = NONE;
	private float lastX, lastY;

	public StickerView(Context context) {
		super(context);
		handleRadius = 16 * getResources().getDisplayMetrics().density;
	}

	public void setImageResource(int resId) {
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		// Centres the bitmap: on a 720x720 view a 96x96 bitmap moves by 312 on each axis. On a
		// view not yet sized it moves by -48, and onSizeChanged later adds half the new size.
		matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		invalidate();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps the picture's place relative to the centre.
		matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
	}

	/** The picture's corners on the view, clockwise from the top-left, as x, y pairs. */
	private float[] corners() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float[] points = { 0, 0, w, 0, w, h, 0, h };
		matrix.mapPoints(points);
		return points;
	}

	private boolean onHandle(float[] corners, int corner, float x, float y) {
		// Corner 0 is the top-left and corner 2 the bottom-right of the mapped corners, so the
		// handles stay on the picture's corners after it is rotated.
		return Math.hypot(x - corners[2 * corner], y - corners[2 * corner + 1]) <= handleRadius;
	}

	private boolean inPicture(float x, float y) {
		// Maps the touch back into bitmap coordinates, so any point inside the rotated and scaled
		// picture lands within 0..width by 0..height.
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] corners = corners();
			// The delete handle is tested before the scale handle and the picture, so it wins
			// where they overlap. The owner decides what removal does.
			if (inEdit && onHandle(corners, 0, x, y)) {
				operationListener.onRemove();
				return true;
			}
			if (inEdit && onHandle(corners, 2, x, y)) {
				mode = SCALE_ROTATE;
			} else if (inPicture(x, y)) {
				mode = DRAG;
				operationListener.onSelect(this);
				bringToFront();
				operationListener.onBringToFront(this);
			} else {
				// Returning false refuses the gesture, so the container offers it to the next view
				// below, and lastX and lastY are left unchanged.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == SCALE_ROTATE) {
				// The centre is recomputed from the matrix on every move, so scaling and rotation
				// pivot on the picture's current centre.
				float[] centre = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
				matrix.mapPoints(centre);
				double distance = Math.hypot(x - centre[0], y - centre[1]);
				double lastDistance = Math.hypot(lastX - centre[0], lastY - centre[1]);
				// A handle dragged onto the centre would shrink the picture to nothing.
				if (distance > handleRadius && lastDistance > handleRadius) {
					// The ratio of distances from the centre: moving the handle from 68 px to 136
					// px away doubles the picture.
					float scale = (float) (distance / lastDistance);
					matrix.postScale(scale, scale, centre[0], centre[1]);
				}
				// The angle turned about the centre between the last point and the current one. A
				// jump of 360 degrees across the negative x axis gives the same rotation.
				float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
						- Math.atan2(lastY - centre[1], lastX - centre[0]));
				matrix.postRotate(degrees, centre[0], centre[1]);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		// Stored after every handled event, ACTION_DOWN included, so the first move is measured
		// from the touch-down point.
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn with the same matrix that the hit tests use, so the touchable area matches what is
		// seen.
		canvas.drawBitmap(bitmap, matrix, null);
		if (!inEdit) {
			return;
		}
		float[] c = corners();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		// Joins each corner to the next one, and % 8 wraps the fourth corner back to the first.
		for (int i = 0; i < 8; i += 2) {
			canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawCircle(c[0], c[1], handleRadius, paint);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(c[4], c[5], handleRadius, paint);
	}
}
