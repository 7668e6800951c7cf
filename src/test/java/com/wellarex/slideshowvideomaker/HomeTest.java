/*
 * Robolectric tests of the home screen: a title plus Create opens the multiple picker and then the
 * editor with the picked paths, an empty or already used title only shows a toast, and My Albums
 * opens the album list.
 */
package com.wellarex.slideshowvideomaker;

import static com.wellarex.slideshowvideomaker.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import luminous.MultiplePickActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private MainActivity home(String title) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) home.findViewById(R.id.albumTitle)).setText(title);
		return home;
	}

	@Test
	public void createPicksPhotosAndOpensTheEditor() throws Exception {
		String camera = photo("DCIM/Camera/a.jpg", 40, 30), saved = photo("Pictures/b.jpg", 40, 30);
		MainActivity home = home("Trip");
		click(home, R.id.createBtn);
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// The intent is resolved through the package manager, so the check is that the manifest
		// routes it to the luminous picker.
		assertEquals(MultiplePickActivity.class.getName(),
				home.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
		MultiplePickActivity picker = Robolectric.buildActivity(MultiplePickActivity.class, new Intent(pick.intent)).setup().get();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		// The picker lists the two photos written above, one from the camera folder and one from
		// Pictures.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		click(picker, android.R.id.button1);
		// The picker's result code and intent are handed back to home, as the system does when the
		// picker finishes.
		shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Intent master = shadowOf(home).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), master.getComponent().getClassName());
		// Paths arrive in the order they were picked, camera photo first.
		assertArrayEquals(new String[] { camera, saved }, master.getStringArrayExtra("all_path"));
		assertEquals("Trip", master.getStringExtra("Album_title"));
	}

	@Test
	public void emptyOrTakenTitleOnlyWarns() {
		AlbumInfo taken = new AlbumInfo();
		taken.setAlbumName("Trip");
		// A row named Trip makes that title taken.
		new AlbumDatabaseHelper(home("")).insertAlbum(taken);
		for (String title : new String[] { "", "Trip" }) {
			Activity home = home(title);
			ShadowToast.reset();
			click(home, R.id.createBtn);
			assertNotNull(ShadowToast.getLatestToast());
			// Neither title may start any activity.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void myAlbumsOpensTheAlbumList() {
		MainActivity home = home("");
		click(home, R.id.myAlbumsBtn);
		next(home, AlbumListExplorer.class);
	}
}
