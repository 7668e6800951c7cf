/*
 * Robolectric tests of MasterActivity, the album editor, opened by Fixtures.editing the way the
 * home screen opens it, with photo paths and an album title as extras. They cover how photos are
 * shrunk and copied into the album folder, adding, deleting and editing photos from the grid,
 * choosing a transition, a listed or device track and a frame set, previewing and stopping,
 * releasing the media player, saving the album row, the save-or-drop dialog on back, and the help
 * dialog. State is read through public fields, or by reflection for private ones.
 */
package com.wellarex.slideshowvideomaker;

import static com.wellarex.slideshowvideomaker.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** The phone's media store, as far as the editor asks it: the file behind an audio Uri. */
	public static class MediaStoreProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Returns one row holding a single value, so it suits only a one-column query; a Uri
		 * ending in song resolves to /sdcard/Music/song.mp3.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { "/sdcard/Music/" + uri.getLastPathSegment() + ".mp3" });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/**
	 * The editor's player is private; reflection lets the tests check its source and state.
	 */
	private static MediaPlayer player(MasterActivity editor) {
		return ReflectionHelpers.getField(editor, "mediaPlayer");
	}

	/**
	 * Reads the row back through a fresh helper; the tests expect null when no album of that title
	 * was saved.
	 */
	private static AlbumInfo saved(String title) {
		return new AlbumDatabaseHelper(RuntimeEnvironment.getApplication()).findAlbumByName(title);
	}

	@Test
	public void loadHalvesEachPhotoIntoTheAlbumFolder() throws Exception {
		// The 2400×1600 photo comes out as 600×400, a quarter of each side; copies are numbered
		// image1, image2 in the order the paths were given.
		MasterActivity editor = editor("Trip", photo("DCIM/big.jpg", 2400, 1600), photo("DCIM/small.jpg", 800, 600));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(albumDir("Trip"), "image1.jpg").getPath(), size);
		assertEquals(600, size.outWidth);
		assertEquals(400, size.outHeight);
		assertTrue(new File(albumDir("Trip"), "image2.jpg").exists());
		assertEquals(2, ((GridView) editor.findViewById(R.id.imagesList)).getAdapter().getCount());
		assertEquals(2, slides(editor.slider));
	}

	@Test
	public void addImageLoadsThePickedPhotosIntoTheSameAlbum() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30));
		click(editor, R.id.addImage);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The add button asks the bundled luminous multiple picker for more photos, whose result
		// carries paths under all_path.
		assertEquals("luminous.ACTION_MULTIPLE_PICK", pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("all_path", new String[] { photo("DCIM/b.jpg", 40, 30) }));
		// Loading completes through the main looper, so it is idled before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(new File(albumDir("Trip"), "image2.jpg").exists());
		assertEquals(2, slides(editor.slider));
		assertEquals(2, editor.imagePaths.size());
		assertEquals(2, ((GridView) editor.findViewById(R.id.imagesList)).getAdapter().getCount());
	}

	@Test
	public void photoPopupDeletesButKeepsTheLastAndOpensTheEditor() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30), photo("DCIM/b.jpg", 40, 30));
		GridView grid = (GridView) editor.findViewById(R.id.imagesList);
		// Deleting position 0 removes image1 from the list, the slider and the disk; image2 is
		// kept and moves to position 0.
		photoMenu(grid, 0, R.id.delete_option);
		assertEquals(1, editor.imagePaths.size());
		assertTrue(editor.imagePaths.get(0).endsWith("image2.jpg"));
		assertEquals(1, slides(editor.slider));
		assertFalse(new File(albumDir("Trip"), "image1.jpg").exists());
		assertTrue(new File(albumDir("Trip"), "image2.jpg").exists());
		// With one photo left, delete leaves the list unchanged.
		photoMenu(grid, 0, R.id.delete_option);
		assertEquals(1, editor.imagePaths.size());
		photoMenu(grid, 0, R.id.edit_option);
		Intent edit = shadowOf(editor).getNextStartedActivity();
		assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
		// The editor passes the grid position, which PhotoEditActivity uses as an index into
		// imagePaths.
		assertEquals(0, edit.getIntExtra("Position", -1));
	}

	@Test
	public void transitionGallerySetsTheChosenTransformer() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30));
		click(editor, R.id.animation);
		Gallery gallery = (Gallery) editor.findViewById(R.id.commonGallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(TransformerList.transformers.length, gallery.getAdapter().getCount());
		// Gallery position 3 is CubeIn in enum order, and the index is kept in transformerIndex
		// for saving.
		gallery.performItemClick(null, 3, 3);
		assertEquals("CubeInTransformer", transition(editor.slider));
		assertEquals(3, editor.transformerIndex);
	}

	@Test
	public void musicListAndDeviceMusicChooseWhatPlays() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30));
		click(editor, R.id.audio);
		ListView tracks = (ListView) editor.findViewById(R.id.transformers);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.audioLyt).getVisibility());
		// Position 1 of the listed tracks is Happy, the same index saveAlbum uses.
		assertEquals("Happy", tracks.getAdapter().getItem(1));
		tracks.performItemClick(null, 1, 1);
		assertEquals(1, MasterActivity.selectedAudioIndex);
		// Choosing a listed track turns custom audio off.
		assertFalse(editor.useCustomAudio);

		// Registers the fake media store under the media authority so the editor can turn the
		// picked Uri into a path.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		click(editor, R.id.browseFromGallery);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song")));
		click(editor, R.id.playpreview);
		// The preview plays the resolved path, so the device track has replaced the listed one.
		assertEquals("/sdcard/Music/song.mp3", source(player(editor)));
	}

	@Test
	public void frameButtonsChooseTheirFrameArrays() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30));
		click(editor, R.id.frameButton);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.frameAnimLyt).getVisibility());
		int[][] buttons = { { R.id.btn_snow, R.array.snow_frames }, { R.id.btn_love, R.array.love_frames },
				{ R.id.btn_birthday, R.array.birthday_frames }, { R.id.btn_heart, R.array.heart_frames } };
		// Each frame button must store its own frame array resource and create the animator.
		for (int[] button : buttons) {
			click(editor, button[0]);
			assertEquals(button[1], (int) ReflectionHelpers.getField(editor, "selectedFrames"));
			assertNotNull(editor.frameAnimator);
		}
	}

	@Test
	public void previewPlaysTheTrackAndFrameThenStopsAll() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 40, 30));
		// Track index 0 is played from the calm.wav asset.
		MasterActivity.selectedAudioIndex = 0;
		click(editor, R.id.frameButton);
		click(editor, R.id.btn_snow);
		click(editor, R.id.playpreview);
		assertEquals(View.GONE, editor.imageGrid.getVisibility());
		assertEquals(View.VISIBLE, editor.slider.getVisibility());
		assertEquals(View.VISIBLE, editor.frameImage.getVisibility());
		// After 250 ms the animator has drawn a frame; the image view must show the animator's own
		// bitmap, transparent at the centre.
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		Bitmap frame = ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap();
		assertSame(ReflectionHelpers.getField(editor.frameAnimator, "bitmap"), frame);
		assertEquals(Color.TRANSPARENT, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
		MediaPlayer player = player(editor);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertTrue(source(player(editor)).endsWith("" + editor.getAssets().openFd("calm.wav").getStartOffset()));
		// A second click stops playback and brings the grid back.
		click(editor, R.id.playpreview);
		assertFalse(player.isPlaying());
		assertEquals(View.VISIBLE, editor.imageGrid.getVisibility());
		assertEquals(View.GONE, editor.slider.getVisibility());
		assertEquals(View.GONE, editor.frameImage.getVisibility());
	}

	@Test
	public void previewPlayerIsReleasedAfterAPauseAnUnreadableTrackAndTheEditorClosing() throws Exception {
		List<ShadowMediaPlayer> players = players();
		ActivityController<MasterActivity> editing = editing("Trip", photo("DCIM/a.jpg", 40, 30));
		MasterActivity editor = editing.get();
		click(editor, R.id.playpreview);
		// A pause and resume fall between starting and stopping the preview; the second click must
		// still release that player, index 0.
		editing.pause().resume();
		click(editor, R.id.playpreview);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		ReflectionHelpers.setField(editor, "customAudioPath", unreadable("/sdcard/Music/gone.mp3"));
		editor.useCustomAudio = true;
		// An unreadable custom track must not leave a player behind: player 1 ends at once.
		click(editor, R.id.playpreview);
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		click(editor, R.id.playpreview);

		editor.useCustomAudio = false;
		click(editor, R.id.playpreview);
		// Saving with the preview still running, then destroying the editor, must release player
		// 2.
		click(editor, R.id.save);
		editing.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
	}

	@Test
	public void saveWritesTheAlbumRow() throws Exception {
		MasterActivity editor = saveAlbum("Trip");
		AlbumInfo album = saved("Trip");
		// saveAlbum chose listed track 1, stored as its asset name with media type 0, with Fade as
		// transformer 5 and the love frames.
		assertEquals("happy.wav", album.getFilePath());
		assertEquals(0, album.getMediaType());
		assertEquals(5, album.getTransformer());
		assertEquals(R.array.love_frames, album.getFrameId());
		assertEquals("Story Saved Sucessfully", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		editor = editor("Song", photo("DCIM/a.jpg", 40, 30));
		ReflectionHelpers.setField(editor, "customAudioPath", "/sdcard/Music/song.mp3");
		// With custom audio on, the device path is stored instead, with media type 1.
		editor.useCustomAudio = true;
		click(editor, R.id.save);
		assertEquals("/sdcard/Music/song.mp3", saved("Song").getFilePath());
		assertEquals(1, saved("Song").getMediaType());
	}

	@Test
	public void backAsksToSaveOrDropTheAlbum() throws Exception {
		MasterActivity editor = editor("Kept", photo("DCIM/a.jpg", 40, 30));
		editor.onBackPressed();
		// Yes saves the album row and closes the editor.
		editor.saveDialog.findViewById(R.id.yesBtn).performClick();
		assertNotNull(saved("Kept"));
		assertTrue(editor.isFinishing());

		editor = editor("Dropped", photo("DCIM/a.jpg", 40, 30));
		assertTrue(albumDir("Dropped").exists());
		editor.onBackPressed();
		// No deletes the album folder the editor made on start and writes no row.
		editor.saveDialog.findViewById(R.id.noBtn).performClick();
		assertFalse(albumDir("Dropped").exists());
		assertNull(saved("Dropped"));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void helpShowsOnTheFirstTwoStartsOnly() throws Exception {
		String photo = photo("DCIM/a.jpg", 40, 30);
		// Three editors with distinct titles: help shows on the first two starts only, so two
		// dialogs are shown in all.
		for (int start = 1; start <= 3; start++)
			editor("Trip" + start, photo);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
