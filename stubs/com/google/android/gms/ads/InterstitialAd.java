/* Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever loaded, so there is never one to show. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * This stub always returns false, unlike the real InterstitialAd, which returns true once an
	 * ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
