package cymenex.filtereffect.photoeditor.lovepipcamera;

import com.google.android.gms.ads.InterstitialAd;

/** Holds the one interstitial ad of the app, created by Global. */
public class AdManager {
	private static final AdManager instance = new AdManager();
	public InterstitialAd interstitialAd;

	public static AdManager getInstance() {
		return instance;
	}
}
