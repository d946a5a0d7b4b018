/*
 * Stand-in for the outside gesture library's MultiTouchListener, which no registry serves: one
 * finger moves the view, two fingers scale and rotate it about its centre.
 */
package com.gesture.touch;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
	private float lastX = Float.NaN, lastY;
	private double lastSpan, lastAngle;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(view, event);
			lastAngle = angle(view, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left may not be the one that moved the view before: start over from it.
			lastX = Float.NaN;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				double span = span(view, event), angle = angle(view, event);
				if (lastSpan > 0) {
					float scale = (float) (view.getScaleX() * span / lastSpan);
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
				view.setRotation((float) (view.getRotation() + angle - lastAngle));
				lastSpan = span;
				lastAngle = angle;
			} else {
				if (!Float.isNaN(lastX)) {
					view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
					view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		}
		return true;
	}

	/** The distance between the first two fingers on the screen, as the view's scale shows it. */
	private static double span(View view, MotionEvent event) {
		return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
	}

	/** The screen angle, in degrees, of the line from the first finger to the second. */
	private static double angle(View view, MotionEvent event) {
		return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)))
				+ view.getRotation();
	}
}
