/*
 * Sets translation, rotation, alpha, scale and pivot on a view without the caller checking the
 * platform. Each method makes the same two-way choice: when AnimatorProxy.NEEDS_PROXY is true, the
 * value goes to the proxy that AnimatorProxy.wrap returns for that view, and otherwise it goes to
 * the View's own setter of the same name. No state is kept here, so calls can come in any order.
 */
package com.a.animation;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Static setters for view properties; they go through nineoldandroids'
 * AnimatorProxy where the platform needs it, else straight to the view.
 */
public final class ViewPropertyHelper {

	/**
	 * Translation is an offset in pixels from the position that layout gave the view. For example,
	 * 50 shifts the view 50 pixels right without changing its layout bounds.
	 */
	public static void setTranslationX(View view, float value){
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setTranslationX(value);
        }
        else {
        	view.setTranslationX(value);
        }
	}
	
	public static void setRotationY(View view, float value) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setRotationY(value);
        }
        else {
        	view.setRotationY(value);
        }
	}
	
	public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setAlpha(alpha);
        }
        else {
        	view.setAlpha(alpha);
        }
	}
	
	/**
	 * Rotation turns about the axis facing the viewer, in degrees, unlike setRotationY, which
	 * tilts around the vertical axis.
	 */
	public static void setRotation(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setRotation(rotation);
        }
        else {
        	view.setRotation(rotation);
        }
	}
	
	public static void setScaleX(View view, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setScaleX(scaleX);
        }
        else {
        	view.setScaleX(scaleX);
        }
	}
	
	public static void setScaleY(View view, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setScaleY(scaleY);
        }
        else {
        	view.setScaleY(scaleY);
        }
	}
	
	/**
	 * The pivot is the point, in the view's own pixels, that rotation and scale act around.
	 */
	public static void setPivotX(View view, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setPivotX(pivotX);
        }
        else {
        	view.setPivotX(pivotX);
        }
	}
	
	public static void setPivotY(View view, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
        	AnimatorProxy.wrap(view).setPivotY(pivotY);
        }
        else {
        	view.setPivotY(pivotY);
        }
	}
	
}
