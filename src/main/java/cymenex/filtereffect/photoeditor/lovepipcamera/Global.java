package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: holds the photo being edited and the text settings of the editor, and creates
 * the interstitial ad once, before any screen opens.
 */
public class Global extends Application {
	public Bitmap bitmap;
	public int fontIndex;
	public int textColor = Color.RED;

	@Override
	public void onCreate() {
		super.onCreate();
		AdManager.getInstance().interstitialAd = new InterstitialAd(this);
	}
}
