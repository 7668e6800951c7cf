/*
 * Application subclass that runs at process start. It loads two string arrays from resources into
 * static fields and creates four empty static lists that other classes can reach.
 */
package com.wellarex.slideshowvideomaker;

import android.app.Application;

import java.util.ArrayList;

public class CommonAssets extends Application {

 

	public static ArrayList<String> imagePaths, musicNames, videoPaths,
			albumNames;

	public static String[] musicTitles, audioAssetNames;

	public void onCreate() {

		musicTitles = getResources().getStringArray(R.array.musicArray);
		audioAssetNames = getResources().getStringArray(R.array.musicAssets);
		musicNames = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		videoPaths = new ArrayList<String>();
		albumNames = new ArrayList<String>();

		super.onCreate();
	}
}
