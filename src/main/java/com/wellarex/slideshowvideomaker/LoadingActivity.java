/*
 * Splash screen that slides in two text views and, 4000 ms after creation, starts MainActivity,
 * calls showAd and finishes. loadAd is called in onResume, which runs before the delayed task.
 * onDestroy clears the handler's queue, so leaving early does not trigger the launch.
 */
package com.wellarex.slideshowvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class LoadingActivity extends Activity {

	private TextView titleText, subtitleText;
	private Animation slideLeftAnimation, slideRightAnimation;
	/**
	 * Delay in milliseconds between onCreate and the jump to MainActivity.
	 */
	private static int SPLASH_DELAY_MS = 4000;
	private AdManager adManager;
	private Handler splashHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		adManager = new AdManager(LoadingActivity.this);

		slideLeftAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left);
		slideRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right);
		titleText = (TextView) findViewById(R.id.t1);
		subtitleText = (TextView) findViewById(R.id.t2);
		titleText.startAnimation(slideLeftAnimation);
		subtitleText.startAnimation(slideRightAnimation);

		splashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(LoadingActivity.this, MainActivity.class);
				startActivity(i);
				// The ad is shown after MainActivity has been started but before this activity
				// finishes.
				adManager.showAd();
				finish();
			}
		}, SPLASH_DELAY_MS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.loadAd();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message, so pressing back during the
		// delay does not later open MainActivity.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
