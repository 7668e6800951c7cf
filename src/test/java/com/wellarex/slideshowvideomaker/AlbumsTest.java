package com.wellarex.slideshowvideomaker;

import static com.wellarex.slideshowvideomaker.Fixtures.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	private static AlbumListExplorer albums() {
		return Robolectric.buildActivity(AlbumListExplorer.class).setup().get();
	}

	private static GridView grid(AlbumListExplorer albums) {
		return (GridView) albums.findViewById(R.id.allFolder);
	}

	@Test
	public void listShowsSavedAlbumsAndDropsFoldersWithoutARow() throws Exception {
		TransformerList.showLongPressHint = true;
		saveAlbum("Trip");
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
		assertEquals("FadeTransformer", transition(show.sliderLayout));
		assertEquals(View.VISIBLE, show.frameImage.getVisibility());
		assertTrue(show.mediaPlayer.isPlaying());
		assertTrue(show.mediaPlayer.isLooping());
		assertTrue(source(show.mediaPlayer).endsWith("" + show.getAssets().openFd("happy.wav").getStartOffset()));
		show.onBackPressed();
		assertNull(show.mediaPlayer);
		assertFalse((Boolean) ReflectionHelpers.getField(show.frameAnimator, "running"));
	}

	@Test
	public void longPressYesDeletesFolderAndRowOfAnyAlbum() throws Exception {
		saveAlbum("First");
		saveAlbum("Second");
		AlbumListExplorer albums = albums();
		GridView grid = grid(albums);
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
