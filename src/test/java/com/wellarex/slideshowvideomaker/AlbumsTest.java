/*
 * Robolectric tests of the album list and the slideshow player it opens, each album made by
 * Fixtures.saveAlbum so that it has both a database row and a folder. They check that folders
 * without a row are dropped, that a tap plays the saved transition, track and frames until back,
 * that the player follows the screen's lifecycle, and that a long press deletes folder and row
 * only after yes.
 */
package com.wellarex.slideshowvideomaker;

import static com.wellarex.slideshowvideomaker.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	/**
	 * Runs AlbumListExplorer through create, start and resume, so the grid is filled before the
	 * test reads it.
	 */
	private static AlbumListExplorer albums() {
		return Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
	}

	private static GridView grid(AlbumListExplorer albums) {
		return (GridView) albums.findViewById(R.id.allFolder);
	}

	@Test
	public void listShowsSavedAlbumsAndDropsFoldersWithoutARow() throws Exception {
		// The second albums() call below shows no toast, so the hint is one-shot; setting the
		// static flag first keeps this test independent of earlier ones.
		TransformerList.showLongPressHint = true;
		saveAlbum("Trip");
		// A folder with no database row; the list must skip it and delete it from disk.
		assertTrue(new File(albumDir("Stray"), "x").mkdirs());
		GridView grid = grid(albums());
		assertEquals(1, grid.getCount());
		assertEquals("Trip", ((TextView) grid.getChildAt(0).findViewById(R.id.folderName)).getText().toString());
		assertFalse(albumDir("Stray").exists());
		assertEquals("Long Press to see delete Option!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		albums();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void clickPlaysTheSavedAlbumUntilBack() throws Exception {
		saveAlbum("Trip");
		AlbumListExplorer albums = albums();
		grid(albums).performItemClick(null, 0, 0);
		ViewSlides show = next(albums, ViewSlides.class);
		assertEquals(2, slides(show.sliderLayout));
		// saveAlbum picks gallery position 5, which in TransformerList's ordinal order is the Fade
		// transformer.
		assertEquals("FadeTransformer", transition(show.sliderLayout));
		assertEquals(View.VISIBLE, show.frameImage.getVisibility());
		assertTrue(show.mediaPlayer.isPlaying());
		assertTrue(show.mediaPlayer.isLooping());
		// An asset track is set as a file descriptor plus offset, so the source is matched by the
		// offset of happy.wav, the track saveAlbum chose at index 1.
		assertTrue(source(show.mediaPlayer).endsWith("" + show.getAssets().openFd("happy.wav").getStartOffset()));
		show.onBackPressed();
		assertNull(show.mediaPlayer);
		// The frame animator keeps a private running flag; back must clear it as well as release
		// the player.
		assertFalse((Boolean) ReflectionHelpers.getField(show.frameAnimator, "running"));
	}

	@Test
	public void playerPausesWithTheScreenAndIsReleasedWithItOrWhenItsTrackIsUnreadable() throws Exception {
		List<ShadowMediaPlayer> players = players();
		saveAlbum("Trip");
		ActivityController<ViewSlides> show = Robolectric.buildActivity(ViewSlides.class,
				new Intent(RuntimeEnvironment.getApplication(), ViewSlides.class).putExtra("albumName", "Trip")).setup();
		MediaPlayer player = show.get().mediaPlayer;
		show.pause();
		assertFalse(player.isPlaying());
		show.resume();
		assertTrue(player.isPlaying());
		show.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		AlbumInfo album = new AlbumInfo();
		album.setAlbumName("Song");
		// Media type 1 marks a custom track path; this path makes setDataSource throw, and the
		// player must still be released.
		album.setFilePath(unreadable("/sdcard/Music/gone.mp3"));
		album.setMediaType(1);
		new AlbumDatabaseHelper(RuntimeEnvironment.getApplication()).insertAlbum(album);
		assertTrue(albumDir("Song").mkdirs());
		// Only players created from here on are kept, so index 0 is the one ViewSlides makes for
		// Song.
		players.clear();
		Robolectric.buildActivity(ViewSlides.class,
				new Intent(RuntimeEnvironment.getApplication(), ViewSlides.class).putExtra("albumName", "Song")).setup();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void longPressYesDeletesFolderAndRowOfAnyAlbum() throws Exception {
		saveAlbum("First");
		saveAlbum("Second");
		AlbumListExplorer albums = albums();
		GridView grid = grid(albums);
		// The test does not fix the grid order, so the name at position 1 is read from the adapter
		// and the other album is derived from it.
		String name = ((File) grid.getAdapter().getItem(1)).getName();
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		albums.deleteDialog.findViewById(R.id.noBtn).performClick();
		assertTrue(albumDir(name).exists());
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		albums.deleteDialog.findViewById(R.id.yesBtn).performClick();
		assertFalse(albumDir(name).exists());
		AlbumDatabaseHelper rows = new AlbumDatabaseHelper(albums);
		assertFalse(rows.albumNameExists(name));
		assertTrue(rows.albumNameExists(name.equals("First") ? "Second" : "First"));
	}
}
