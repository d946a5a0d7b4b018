/*
 * Stand-in for the ad service's AdListener (no ad network here): the callbacks that
 * InterstitialAd makes, each doing nothing until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
