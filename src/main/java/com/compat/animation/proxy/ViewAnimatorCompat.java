package com.compat.animation.proxy;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Sets view properties through nineoldandroids' AnimatorProxy on platforms
 * whose views lack the property setters.
 */
public final class ViewAnimatorCompat {
	public static boolean useCompat = AnimatorProxy.NEEDS_PROXY;
	private final AnimatorProxy proxy;

	private ViewAnimatorCompat(View view) {
		this.proxy = AnimatorProxy.wrap(view);
	}

	public static ViewAnimatorCompat animate(View view) {
		return new ViewAnimatorCompat(view);
	}

	public void translationX(float value) {
		proxy.setTranslationX(value);
	}

	public void rotationY(float value) {
		proxy.setRotationY(value);
	}

	public void alpha(float value) {
		proxy.setAlpha(value);
	}

	public void rotation(float value) {
		proxy.setRotation(value);
	}

	public void scaleX(float value) {
		proxy.setScaleX(value);
	}

	public void scaleY(float value) {
		proxy.setScaleY(value);
	}

	public void pivotX(float value) {
		proxy.setPivotX(value);
	}

	public void pivotY(float value) {
		proxy.setPivotY(value);
	}
}
