package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dreamgirl.mustacheeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Drives the app as its user does: from the launcher to the editor, by clicks and touches. */
final class AppFlow {
	/** A one-colour PNG file, as the gallery hands it over. */
	static Uri photo(int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Starts the activity that the launcher entry of the manifest names. */
	static SplashActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	/** Launches the app, waits for the home screen, picks the photo there and opens the editor. */
	static SelectedImageActivity openEditor(Uri photo) {
		SplashActivity splash = launch();
		idle(1000);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		home.findViewById(R.id.gallery).performClick();
		ShadowActivity shadowHome = shadowOf(home);
		Intent pick = shadowHome.getNextStartedActivity();
		shadowHome.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = shadowHome.getNextStartedActivity();
		assertEquals(SelectedImageActivity.class.getName(), editor.getComponent().getClassName());
		return Robolectric.buildActivity(SelectedImageActivity.class, editor).setup().get();
	}

	/** Clicks the gallery bar item of the icon. */
	static void clickBarItem(Activity activity, int iconId) {
		((View) activity.findViewById(iconId).getParent()).performClick();
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}
}
