/*
 * Launches the app through its launcher entry and checks that the splash screen fills
 * ScreenConfig, sizes its titles from the screen width and hands off to the home screen after one
 * second.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.dreamgirl.mustacheeditor.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void splashFillsScreenConfigAndOpensHomeAfterOneSecond() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = AppFlow.launch();
		ScreenConfig config = ScreenConfig.getInstance();
		assertTrue(config.screenWidth > 0 && config.screenHeight > 0);
		// Title sizes are the screen width scaled from a 720-pixel design: at a width of 480, 100
		// gives 66 and 130 gives 86.
		assertEquals(config.screenWidth * 100 / 720, ((TextView) splash.findViewById(R.id.tvAppName1)).getTextSize(), 0.5f);
		assertEquals(MainActivity.scale(130), ((TextView) splash.findViewById(R.id.tvAppName2)).getTextSize(), 0.5f);

		// Idles until 999 ms after the launch began, counting the time setup already took, so no
		// activity should have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash screen finishes itself once it opens the home screen.
		assertTrue(splash.isFinishing());
	}
}
