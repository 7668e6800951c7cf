package com.a.animation;

import android.view.View;

import com.compat.animation.proxy.ViewAnimatorCompat;

/**
 * Static setters for view properties; they go through ViewAnimatorCompat
 * when it is in use, else straight to the view.
 */
public final class ViewPropertyHelper {

	public static void setTranslationX(View view, float value){
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).translationX(value);
        }
        else {
        	view.setTranslationX(value);
        }
	}
	
	public static void setRotationY(View view, float value) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).rotationY(value);
        }
        else {
        	view.setRotationY(value);
        }
	}
	
	public static void setAlpha(View view, float alpha) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).alpha(alpha);
        }
        else {
        	view.setAlpha(alpha);
        }
	}
	
	public static void setRotation(View view, float rotation) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).rotation(rotation);
        }
        else {
        	view.setRotation(rotation);
        }
	}
	
	public static void setScaleX(View view, float scaleX) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).scaleX(scaleX);
        }
        else {
        	view.setScaleX(scaleX);
        }
	}
	
	public static void setScaleY(View view, float scaleY) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).scaleY(scaleY);
        }
        else {
        	view.setScaleY(scaleY);
        }
	}
	
	public static void setPivotX(View view, float pivotX) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).pivotX(pivotX);
        }
        else {
        	view.setPivotX(pivotX);
        }
	}
	
	public static void setPivotY(View view, float pivotY) {
        if (ViewAnimatorCompat.useCompat) {
        	ViewAnimatorCompat.animate(view).pivotY(pivotY);
        }
        else {
        	view.setPivotY(pivotY);
        }
	}
	
}
