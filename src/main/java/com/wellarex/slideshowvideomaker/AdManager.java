/*
 * Wraps one AdMob interstitial ad: the constructor sets the ad unit id from a string resource and
 * starts a load, and showAd shows the ad only once it has loaded, then requests the next one.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager{
	private InterstitialAd interstitialAd;
	/**
	 * Built once and reused for every load request.
	 */
	AdRequest adRequest = new AdRequest.Builder().build();
	public AdManager(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		interstitialAd.loadAd(adRequest);
	}
	
	public final void loadAd() {
	interstitialAd.loadAd(adRequest);
	}
	public final void showAd() {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		loadAd();
	}	
}
