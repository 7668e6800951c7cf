/* Stand-in for Google Mobile Ads' AdRequest: the ad service is not part of this app. */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
