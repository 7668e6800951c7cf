/*
 * Checks that the splash screen starts MainActivity only after four seconds of main-looper time
 * and then finishes.
 */
package com.wellarex.slideshowvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToHomeScreenAfterFourSeconds() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// At three seconds nothing has been started yet.
		assertEquals(null, shadowOf(loading).getNextStartedActivity());
		// One more second reaches the four-second delay.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		// The splash finishes as it hands over to the home screen.
		assertTrue(loading.isFinishing());
	}
}
