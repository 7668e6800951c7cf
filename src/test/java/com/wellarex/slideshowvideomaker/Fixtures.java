package com.wellarex.slideshowvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** What the tests share: photos on the device, the editor opened as the home screen opens it, clicks. */
final class Fixtures {

	static File storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static File albumDir(String title) {
		// Every album keeps its photos in its own folder, named by title, under external storage.
		return storage("SlideshowVideoMaker/Albums/" + title);
	}

	/** A JPEG photo of the given size at the given place in external storage. */
	static String photo(String path, int width, int height) throws IOException {
		File file = storage(path);
		// Parent folders are made first, because ImageIO does not create them.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getAbsolutePath();
	}

	/** MasterActivity as MainActivity starts it, its photos loaded; every track plays (the host's part). */
	static MasterActivity editor(String title, String... photos) {
		return editing(title, photos).get();
	}

	static ActivityController<MasterActivity> editing(String title, String... photos) {
		// Robolectric's media player throws for a source it has no info for. Giving every source
		// 1000 ms with no delay lets any track prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// AsyncTasks run at once on the calling thread, so photo loading finishes inside setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
				.putExtra("all_path", photos).putExtra("Album_title", title);
		ActivityController<MasterActivity> editor = Robolectric.buildActivity(MasterActivity.class, intent).setup();
		// Runs what the loading posted to the main looper.
		ShadowLooper.idleMainLooper();
		return editor;
	}

	/** An album saved through the editor: two photos, the Fade transition, the second track, love frames. */
	static MasterActivity saveAlbum(String title) throws IOException {
		MasterActivity editor = editor(title, photo("DCIM/a.jpg", 40, 30), photo("DCIM/b.jpg", 40, 30));
		// The static index is set before saving, so the row gets track 1.
		MasterActivity.selectedAudioIndex = 1;
		click(editor, R.id.animation);
		((Gallery) editor.findViewById(R.id.commonGallery)).performItemClick(null, 5, 5);
		click(editor, R.id.btn_love);
		click(editor, R.id.save);
		return editor;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Work posted by a click is run before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	/** Picks an item of the popup menu behind the close button of a photo in the editor's grid. */
	static void photoMenu(GridView grid, int position, int menuItem) {
		// The grid cell at this position must already be laid out for its button to be found.
		grid.getChildAt(position).findViewById(R.id.btn_close).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuItem));
	}

	/** The activity that {@code from} started, checked to be of the given type, brought up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started activity's class is checked before it is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static int slides(SliderLayout slider) {
		// The slider's adapter is private, so it is read by reflection.
		return ReflectionHelpers.<SliderAdapter>getField(slider, "mSliderAdapter").getCount();
	}

	static String transition(SliderLayout slider) {
		return ReflectionHelpers.getField(slider, "mViewPagerTransformer").getClass().getSimpleName();
	}

	/** The media players made from now on, each treating a call in a wrong state as Android does. */
	static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// A new listener replaces the last one, so only players made after this call are
		// collected.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
		return players;
	}

	/** A track that cannot be read: setting its path makes the media player throw. */
	static String unreadable(String path) {
		// The exception is keyed on the data source, so any player given this path throws.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
		return path;
	}

	/** What a media player was given to play: a path, or for an asset its file descriptor and offset. */
	static String source(MediaPlayer player) {
		// The data source's string form is in a private field.
		return ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
	}
}
