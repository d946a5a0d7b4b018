package cymenex.filtereffect.photoeditor.lovepipcamera;

/** The display size in pixels, filled by SplashActivity. */
public class ScreenConfig {
	private static final ScreenConfig instance = new ScreenConfig();
	public int screenWidth;
	public int screenHeight;

	public static ScreenConfig getInstance() {
		return instance;
	}
}
