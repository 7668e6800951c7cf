/*
 * Plays a saved album as a slideshow with looping background music. onCreate looks the album up by
 * the name passed in the intent, loads every file in its folder under the external Albums
 * directory as a slide, and applies the album's transition. When frameId is nonzero it also starts
 * an ImageCycler over frameImage. The MediaPlayer is prepared and started at the end of onCreate,
 * paused in onPause, restarted in onResume, and released on back or destroy. When no album
 * matches, the Accordion transition and the second entry of CommonAssets.audioAssetNames are used.
 */
package com.wellarex.slideshowvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ViewSlides extends Activity {

	TextSliderView currentSlide;
	ArrayList<File> imageFiles;
	SliderLayout sliderLayout;
	int position;
	String albumName;
	File albumDir;
	int mediaType;
	int frameId;
	MediaPlayer mediaPlayer;
	AlbumInfo album;
	AlbumDatabaseHelper albumRepository;
	ImageCycler frameAnimator;
	ImageView frameImage;
	private Display display;
	private int screenWidth;
	private int screenHeight;
	private Point screenSize;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_story);
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);
		display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		// getSize is tried first; if it throws an exception, the deprecated getters supply the
		// size.
		screenSize = new Point();
		try {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} catch (Exception e) {

			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		frameImage = (ImageView) findViewById(R.id.frameImage);
		// Both the outer layout and the slider are sized to a centered square as wide as the
		// screen.
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		lpr.addRule(RelativeLayout.CENTER_IN_PARENT);
		findViewById(R.id.outerLyt).setLayoutParams(lpr);
		imageFiles = new ArrayList<File>();
		albumRepository = new AlbumDatabaseHelper(this);
		position = getIntent().getExtras().getInt("position");
		Log.i("check", "position " + position);
		albumName = getIntent().getStringExtra("albumName");
		album = albumRepository.findAlbumByName(albumName);
		Log.i("check", "ab value" + album);
		if (album != null) {
			albumName = album.getAlbumName();
			albumDir = new File(Environment.getExternalStorageDirectory(),
					getString(R.string.app_name) + "/Albums/" + albumName);
			Log.i("al", "" + albumName);
			Log.i("al", "" + albumDir);
			// listFiles returns entries in no guaranteed order, so the slide order follows the
			// file system, not the file names.
			for (File file : albumDir.listFiles()) {
				imageFiles.add(file);
			}
			Log.i("al", "" + imageFiles);
		}
		if (album != null)
			frameId = album.getFrameId();
		// frameId stays 0 when no album was found, so the frame overlay is turned on only when an
		// album names a frame.
		if (frameId != 0) {
			frameImage.setVisibility(View.VISIBLE);
			if (frameAnimator != null) {
				frameAnimator.stop();
				frameAnimator = null;
			}
			frameAnimator = new ImageCycler(this, frameImage, frameId);
			frameAnimator.stopLooping();
			frameAnimator.start();
		}
		sliderLayout = (SliderLayout) findViewById(R.id.slider);
		sliderLayout.setHorizontalGravity(Gravity.CENTER);
		sliderLayout.setVerticalGravity(Gravity.CENTER);
		if (album != null)
			sliderLayout.setPresetTransformer(album.getTransformer());
		else
			sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
		// Each slide is shown for 3500 ms before the next transition.
		sliderLayout.setDuration(3500);
		RelativeLayout.LayoutParams lpr2 = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		lpr2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		sliderLayout.setLayoutParams(lpr2);
		for (File file : imageFiles) {
			currentSlide = new TextSliderView(this);
			currentSlide.image(file);
			sliderLayout.addSlider(currentSlide);
		}
		Log.i("tag", "" + imageFiles.size());
		// Each setup failure releases the player and sets it to null, so every later use checks
		// for null and the slides still show without sound.
		mediaPlayer = new MediaPlayer();
		if (album != null) {
			mediaType = album.getMediaType();
			// Media type 1 is a file path, anything else an asset name
			if (mediaType == 1) {
				try {
					mediaPlayer.setDataSource(album.getFilePath());
					mediaPlayer.setLooping(true);
					mediaPlayer.prepare();
				} catch (Exception e1) {
					e1.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			} else {
				try {
					AssetFileDescriptor afd = getAssets().openFd(
							"" + album.getFilePath());
					FileDescriptor fd = afd.getFileDescriptor();
					try {
						// The descriptor may be closed once setDataSource returns, so finally
						// closes it even when setDataSource throws.
						mediaPlayer.setDataSource(fd, afd.getStartOffset(),
								afd.getLength());
					} finally {
						afd.close();
					}
					mediaPlayer.setLooping(true);
					mediaPlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		} else {
			try {
				AssetFileDescriptor afd = getAssets().openFd(
						"" + CommonAssets.audioAssetNames[1]);
				FileDescriptor fd = afd.getFileDescriptor();
				try {
					mediaPlayer
							.setDataSource(fd, afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sliderLayout.setGravity(Gravity.CENTER);
		// Resumes the music after a pause; this also runs right after onCreate, where the player
		// has already been started.
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only while playing, so a released or failed player is skipped.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity; releasing here stops the music at once, and
		// setting the field to null keeps onDestroy from releasing the player twice.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (frameAnimator != null)
			frameAnimator.stop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (frameAnimator != null)
			frameAnimator.stop();
	}

}
