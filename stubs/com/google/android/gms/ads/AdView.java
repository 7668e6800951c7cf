/* Stand-in for Google Mobile Ads' banner AdView: an empty view that never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An empty body in this stub, so no ad ever appears; the real AdView requests and shows a
	 * banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
