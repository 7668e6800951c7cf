/*
 * ImageView subclass that adds fields with defaults for fade duration (1000), current index (-1),
 * looping, repeat count and started state. It also adds three listener slots that start null,
 * typed by interfaces that declare no methods.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FAImageView extends ImageView {

	int fadeDuration = 1000;
	int currentIndex = -1;
	boolean running = false;
	boolean looping = true;
	int repeatCount = 1;
	boolean started = true;

	public FAImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Delegates with defStyle 0. This two-argument form is the constructor that layout inflation
	 * calls with the XML attributes.
	 */
	public FAImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public interface OnSlideListener {

	}

	public interface OnImageChangedListener {

	}

	public interface OnFadeListener {

	}

	private OnSlideListener slideListener = null;
	private OnImageChangedListener changeListener = null;
	private OnFadeListener fadeListener = null;

}
