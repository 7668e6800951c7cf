/*
 * Builds a slideshow "story" from the image paths in the launching intent. A background task
 * resizes each image into a JPEG in an album folder, then shows the results in a grid and as
 * slides. The user picks a bundled or device audio track, a slide transition and an animated frame
 * overlay, and can preview them together by swapping the grid for the slider with looping audio.
 * Saving writes these choices through the database helper. Pressing back before saving asks
 * whether to save the story or delete the album folder.
 */
package com.wellarex.slideshowvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderLayout.Transformer;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MasterActivity extends FragmentActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,BaseSliderView.OnSliderClickListener{
	SliderLayout slider;
	private Animation slideDownAnim , slideUpAnim;
	ListView transformerList;
	private MusicAdapter audioAdapter;
	private TransformerAdapter transformerAdapter;
	/**
	 * When true, preview and saveStory use customAudioPath, set from the audio picker result;
	 * otherwise they use the bundled asset at selectedAudioIndex.
	 */
	public boolean useCustomAudio = false;
	private MediaPlayer mediaPlayer = null;
	/**
	 * True while the grid is shown; each press of the preview button flips it and switches between
	 * grid mode and playing mode.
	 */
	private boolean previewIdle = true;
	private String customAudioPath = null;
	/**
	 * helpShownCount mirrors the "Help1" preference. selectedFrames holds the array resource id of
	 * the chosen frame set and stays 0 until a frame button is pressed.
	 */
	private int  helpShownCount = 0,screenWidth ,screenHeight,selectedFrames ;
	private Display display;
	private Point screenSize;
	protected GridView imageGrid;
	protected File tempImage;
	protected ImageAdapter gridAdapter;
	/**
	 * Collects resized file paths from every load task; it is null until the first task finishes.
	 */
	ArrayList<String> imagePaths;
	private AlbumDatabaseHelper storyWriter;
	private String albumTitle;
	String[] allPaths;
	TextSliderView currentSlide;
	/**
	 * Reassigned by each ImageLoadTask constructor; the "no" choice in the back dialog deletes it.
	 */
	File albumDir ;
	public static boolean pickingImages = false;
	private AdManager adController;
	/**
	 * mode 20 means the shared gallery lists transitions, and onItemClick acts only in that mode.
	 */
	int mode , transformerIndex;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor ;
	/**
	 * Static handle to the most recently created activity, assigned in onCreate and returned by
	 * getInstance.
	 */
	static MasterActivity instance;
	/**
	 * Static, so it defaults to 0 (the first audio asset) and keeps its value across activity
	 * instances in the same process.
	 */
	static int selectedAudioIndex;
	Dialog saveDialog;
	ImageView frameImage;
	ImageCycler frameAnimator;
	RelativeLayout mainLayout;
	Gallery commonGallery;
	/**
	 * Numbers the output files image1.jpg, image2.jpg and so on. It is never reset, so images
	 * added later get new names instead of overwriting earlier ones.
	 */
	private int imageCounter = 0;
	/**
	 * Set by the Save button so onBackPressed skips the save-or-discard prompt.
	 */
	private boolean saved = false;
	/**
	 * Set by any frame button; preview shows the frame overlay only when this is true.
	 */
	boolean frameSelected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);
		adController = new AdManager(this);
		// Creates <external storage>/<app name>/temp before tempImage is pointed there.
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/"+ getString(R.string.app_name)+"/temp");
		myDir.mkdirs();
		// Uses the external temp folder only when external storage is mounted; otherwise falls
		// back to the app's internal files directory.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			this.tempImage = new File(root + "/"+ getString(R.string.app_name)+"/temp/", "img_temp.jpg");
		} else{
			this.tempImage = new File(getFilesDir(), "img_temp.jpg");
		}
		instance = this;
		storyWriter = new AlbumDatabaseHelper(this);
		slider = (SliderLayout)findViewById(R.id.slider);
		slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
		slideUpAnim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		allPaths = getIntent().getStringArrayExtra("all_path");
		// albumTitle must be read before the load task is built, because the task constructor
		// builds albumDir from it.
		albumTitle =  getIntent().getStringExtra("Album_title");
		new ImageLoadTask().execute(allPaths);
		audioAdapter =  new MusicAdapter(this);
		transformerAdapter = new TransformerAdapter(this);
		transformerList = (ListView)findViewById(R.id.transformers);
		imageGrid = (GridView)findViewById(R.id.imagesList);
		imageGrid.setFastScrollEnabled(true);
		findViewById(R.id.browseFromGallery).setOnClickListener(this);
		findViewById(R.id.playpreview).setOnClickListener(this);
		findViewById(R.id.addImage).setOnClickListener(this);
		findViewById(R.id.animation).setOnClickListener(this);
		findViewById(R.id.audio).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.frameButton).setOnClickListener(this);
		findViewById(R.id.btn_snow).setOnClickListener(this);
		findViewById(R.id.btn_love).setOnClickListener(this);
		findViewById(R.id.btn_birthday).setOnClickListener(this);
		findViewById(R.id.btn_heart).setOnClickListener(this);
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		frameImage = (ImageView)findViewById(R.id.frameImage);
		commonGallery = (Gallery)findViewById(R.id.commonGallery);
		commonGallery.setOnItemClickListener(this);
		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		// If getSize throws, the deprecated getWidth and getHeight calls provide the size instead.
		try {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} catch (Exception e) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		slider.setHorizontalGravity(Gravity.CENTER);
		slider.setVerticalGravity(Gravity.CENTER);
		slider.setPresetTransformer(Transformer.Accordion);
		slider.setDuration(3500);
		
		// Makes the slider a square whose side is the screen width, centred. A 1080x1920 screen
		// gives a 1080x1080 slider.
		LayoutParams l = new LayoutParams(screenWidth , screenWidth );
		l.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		slider.setLayoutParams(l);
		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // The main layout gets the same square size so the frame overlay lines up with the slides.
	    LayoutParams g = new LayoutParams(screenWidth , screenWidth );
	    g.addRule(RelativeLayout.CENTER_IN_PARENT);
	    mainLayout.setLayoutParams(g);
	    prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    prefsEditor = prefs.edit();
	    helpShownCount  = prefs.getInt("Help1", 0);
	    // Shows the help dialog on the first two launches only. A stored 0 becomes 1, a stored 1
	    // becomes 2, and from 2 onward the dialog is skipped. commit writes synchronously.
	    if (helpShownCount < 2) {
			final Dialog helpDialog = new Dialog(this, R.style.alert_dialog);
			helpDialog.setContentView(R.layout.help1_activity);
			helpDialog.setCancelable(true);
			helpDialog.show();
			prefsEditor.putInt("Help1", ++helpShownCount);
			prefsEditor.commit();
		}
		
	}
	/**
	 * Returns null if no instance has been created yet.
	 */
	public static MasterActivity getInstance() {
		return instance;
	}
	@Override
	public void onSliderClick(BaseSliderView sliderView) {
		if (transformerList.getVisibility() == View.VISIBLE) {
			transformerList.startAnimation(slideDownAnim);
			transformerList.setVisibility(View.GONE);
		}
		Toast.makeText(this, "" + sliderView.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Deletes depth first: children are removed before their directory. If a child survives, the
	 * directory list is not empty afterwards and the directory is left in place. Plain files and
	 * empty directories are deleted directly.
	 */
	public static void deleteRecursively(File fileOrDirectory) throws IOException {
	    if (fileOrDirectory.isDirectory())
	    {
	        if(fileOrDirectory.list().length!=0)
	        {
	            for (String child : fileOrDirectory.list()){
	                deleteRecursively(new File(fileOrDirectory, child));
	            }
	            if(fileOrDirectory.list().length==0)
	            {
	                fileOrDirectory.delete();
	                System.out.println("Directory is deleted : "+ fileOrDirectory.getAbsolutePath());
	            }
	        }else {
	            fileOrDirectory.delete();
	            System.out.println("Directory is deleted : "+ fileOrDirectory.getAbsolutePath());
	        }
	    } else {
	        fileOrDirectory.delete();
	        System.out.println("File is deleted : "+ fileOrDirectory.getAbsolutePath());
	    }
	}
	//################    IMAGE - LOAD - RESIZE - SAVE     ################//	
	public final class ImageLoadTask extends AsyncTask<Object, Object, Object> {
        String  currentFileName;
        private ArrayList<String> savedPaths;
		String root;
        String storageState;

        /**
         * Runs on the thread that creates the task. It points the shared albumDir field at
         * Albums/<albumTitle> and creates that folder.
         */
        public ImageLoadTask(){//DIRECTORY CREATION
        	this.savedPaths=new ArrayList<String>();
        	this.root = Environment.getExternalStorageDirectory().toString();
        	this.storageState = Environment.getExternalStorageState();
        	albumDir = new File(root + "/"+ getString(R.string.app_name)+"/Albums/"+ albumTitle);
        	albumDir.mkdirs();
        }
		@Override
		protected final Object doInBackground(Object... arrayOfPaths) {
			// The cast succeeds because callers pass a String[] as the whole varargs array, so its
			// runtime type stays String[].
			return saveResizedImages((String[])arrayOfPaths);
		}
		@Override
		protected final void onPostExecute(Object returnedPaths) {
			super.onPostExecute(returnedPaths);
			ArrayList<String> loadedPaths = (ArrayList<String>)returnedPaths;
			// On the first load, the task's list becomes imagePaths itself; later loads append to
			// it.
			if (imagePaths == null) imagePaths = loadedPaths; else imagePaths.addAll(loadedPaths);
			
			for ( String p : imagePaths) {
				Log.i("i", "" + p);
			}	
			gridAdapter = new ImageAdapter(MasterActivity.this);
			imageGrid.setAdapter(gridAdapter);
			// Only this run's paths become slides, because earlier images were already added by
			// earlier tasks.
			for (String resizedPath : loadedPaths) {
				currentSlide =  new TextSliderView(MasterActivity.this);
		       currentSlide.image("file://"+resizedPath);
				slider.addSlider(currentSlide);
			}
			Log.i("tag", "" + imagePaths.size());
		}
		/**
		 * For each path, reads only the dimensions first, then decodes a downsampled bitmap and
		 * writes it as image<N>.jpg in albumDir. Only the files written successfully are returned.
		 */
		private ArrayList<String> saveResizedImages(String... filePaths){
			for (String currentPath: filePaths) { 
				imageCounter++;
				currentFileName = "image" + imageCounter + ".jpg";
				//First decode with inJustDecodeBounds=true to check dimensions
		        final BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(currentPath, options);
		        	// Calculate inSampleSize
		        int width = options.outWidth;
		        int height = options.outHeight;
		        int inSampleSize = 1;

		        final int desiredHeight = 1000;
		        final int desiredWidth = 1000;

		        // Halves the dimensions until both are at most 1000. For example, 4000x3000
		        // becomes 2000x1500 (sample 2), then 1000x750 (sample 4), and the loop stops. An
		        // unreadable file reports -1 sizes, so the loop never runs and the sample stays 1.
		        while (width > desiredWidth || height > desiredHeight) {
		             width /= 2;
		             height /= 2;
		             inSampleSize *= 2;
		        }
		        options.inSampleSize = inSampleSize;
		        // Decode bitmap with inSampleSize set
		        options.inJustDecodeBounds = false;
		        Bitmap bmp = BitmapFactory.decodeFile(currentPath, options);
		        File currentFile = new File(albumDir, currentFileName);
		        // Any failure while writing is swallowed, including a null bitmap from a file that
		        // could not be decoded, and that path is left out of the result.
		        try (FileOutputStream currentFileOutputStream = new FileOutputStream(currentFile)) {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, currentFileOutputStream);
					currentFileOutputStream.flush();
					// Frees the pixel memory right after compressing, since the bitmap is not used
					// again.
					bmp.recycle();
					savedPaths.add(currentFile.getPath());
				} catch (Exception e) {
				}
			}
			// Each task instance has its own list, so the result holds only this run's files.
			return savedPaths;
		}
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * mediaType 1 stores a device file path and mediaType 0 stores a bundled asset name. The
	 * transition position and the frame array id (0 if none was chosen) are saved with them.
	 */
	final void saveStory()
	{
		AlbumInfo currentAlbum = new AlbumInfo();
		currentAlbum.setAlbumName(albumTitle);
		if(useCustomAudio)
		{
			currentAlbum.setFilePath(customAudioPath);
			currentAlbum.setMediaType(1);
		}else
		{
			currentAlbum.setFilePath(CommonAssets.audioAssetNames[selectedAudioIndex]);
			currentAlbum.setMediaType(0);
		}
		currentAlbum.setTransformer(transformerIndex);
		currentAlbum.setFrameId(selectedFrames);
		storyWriter.insertAlbum(currentAlbum);
		Toast.makeText(this, "Story Saved Sucessfully", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.browseFromGallery:
			Intent audioPickIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			// Request code 2 is resolved into customAudioPath in onActivityResult.
			startActivityForResult(audioPickIntent, 2);
			break;
		case R.id.animation:
			resetButtonBackgrounds();
			if (commonGallery.getVisibility() == View.VISIBLE) {
				commonGallery.setVisibility(View.GONE);
			} else {
				commonGallery.setVisibility(View.VISIBLE);
				findViewById(R.id.animation).setBackgroundResource(R.drawable.btn_transition_hover);
			}
			// Switches the shared gallery to transition items so that onItemClick applies the
			// picked transformer.
			mode = 20;
			findViewById(R.id.audioLyt).setVisibility(View.GONE);
			findViewById(R.id.frameAnimLyt).setVisibility(View.GONE);
			commonGallery.setAdapter(new ResourceIdAdapter(this, 20));
			break;
		case R.id.audio:
			resetButtonBackgrounds();
			findViewById(R.id.frameAnimLyt).setVisibility(View.GONE);
			commonGallery.setVisibility(View.GONE);
			if (findViewById(R.id.audioLyt).getVisibility() == View.GONE) {
				
				findViewById(R.id.audio).setBackgroundResource(R.drawable.btn_add_sound_hover);
				findViewById(R.id.audioLyt).startAnimation(slideUpAnim);
				findViewById(R.id.audioLyt).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.audio).setBackgroundResource(R.drawable.btn_add_sound);
				findViewById(R.id.audioLyt).startAnimation(slideDownAnim);
				findViewById(R.id.audioLyt).setVisibility(View.GONE);
			}
			// Reuses the transformer ListView to show audio choices. Picking one selects that
			// asset and turns off custom audio.
			transformerList.setAdapter(audioAdapter);
			transformerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					findViewById(R.id.audioLyt).startAnimation(slideDownAnim);
					findViewById(R.id.audioLyt).setVisibility(View.GONE);
					selectedAudioIndex = position;
					useCustomAudio = false;
					resetButtonBackgrounds();
					audioAdapter.notifyDataSetChanged();
				}
			});
			// Logs the index held when the button is pressed, not the one picked afterwards.
			Log.i("tag", "selected position" +selectedAudioIndex);
			break;
			case R.id.frameButton:
				resetButtonBackgrounds();
				if (findViewById(R.id.frameAnimLyt).getVisibility() == View.VISIBLE) {
					findViewById(R.id.frameAnimLyt).setVisibility(View.GONE);
				} else {
					findViewById(R.id.frameAnimLyt).setVisibility(View.VISIBLE);
					findViewById(R.id.frameButton).setBackgroundResource(R.drawable.btn_frame_hover);
				}
				findViewById(R.id.audioLyt).setVisibility(View.GONE);
				commonGallery.setVisibility(View.GONE);
				
				break;
		case R.id.addImage:
			pickingImages = true;
			Intent i = new Intent("luminous.ACTION_MULTIPLE_PICK");
			// Request code 1 sends the returned paths to a new ImageLoadTask in onActivityResult.
			startActivityForResult(i, 1);
			break;
		case R.id.playpreview:
			resetButtonBackgrounds();
			if (previewIdle) {
				findViewById(R.id.playpreview).setBackgroundResource(R.drawable.btn_play_hover);
				imageGrid.setVisibility(View.GONE);
				slider.setVisibility(View.VISIBLE);
				findViewById(R.id.audioLyt).setVisibility(View.GONE);
				// A new player is created on each start and released on stop, so at most one
				// exists at a time.
				mediaPlayer = new MediaPlayer();
				if (useCustomAudio) {
					try {
						mediaPlayer.setDataSource(customAudioPath);
						mediaPlayer.setLooping(true);
						// prepare runs synchronously. On any failure the player is released and
						// nulled, so the preview still runs without sound.
						mediaPlayer.prepare();
					} catch (Exception e) {
						e.printStackTrace();
						mediaPlayer.release();
						mediaPlayer = null;
					}
				}else {
					String selectedItem = CommonAssets.audioAssetNames[selectedAudioIndex];
					try {
						Log.i("tag","selected item " + selectedItem);
						// Bundled audio is read through an asset descriptor, using its start
						// offset and length within the package.
						AssetFileDescriptor afd = getAssets().openFd(""+selectedItem);
						FileDescriptor fd = afd.getFileDescriptor();
						try {
							mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
						} finally {
							// Close the asset file descriptor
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
				previewIdle = false;
				
				if (frameSelected) {
					frameImage.setVisibility(View.VISIBLE);
					if (frameAnimator != null) {
						frameAnimator.start();
					}
				}
			}else {
				findViewById(R.id.playpreview).setBackgroundResource(R.drawable.btn_play);
				imageGrid.setVisibility(View.VISIBLE);
				slider.setVisibility(View.GONE);
				previewIdle = true;
				if (mediaPlayer != null)
				{
					mediaPlayer.setLooping(false);
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				frameImage.setVisibility(View.GONE);
				if (frameAnimator != null) {
					frameAnimator.stop();
				}
				findViewById(R.id.frameAnimLyt).setVisibility(View.GONE);
				
			}
		break;
		case R.id.save:
				saveStory();
				// Marks the story as saved so a back press does not prompt again.
				saved = true;
				adController.showAd();
				finish();
			break;
			
		case R.id.btn_snow:
			resetFrameButtons();
			frameSelected = true;
			findViewById(R.id.btn_snow).setBackgroundResource(R.drawable.btn_snow_hover);
			// Each frame button stops and drops the current cycler before creating one for its own
			// frame array, so only one cycler drives frameImage.
			if(frameAnimator != null)
			{
				frameAnimator.stop();
				frameAnimator = null;
			}
			selectedFrames = R.array.snow_frames;
			frameAnimator = new ImageCycler(this, frameImage, R.array.snow_frames);
			// stopLooping is called before start in every frame case.
			frameAnimator.stopLooping();
			frameAnimator.start();
			break;
		case R.id.btn_birthday:
			resetFrameButtons();
			frameSelected = true;
			findViewById(R.id.btn_birthday).setBackgroundResource(R.drawable.btn_birthday_hover);
			if(frameAnimator != null)
			{
				frameAnimator.stop();
				frameAnimator = null;
			}
			selectedFrames = R.array.birthday_frames;
			frameAnimator = new ImageCycler(this, frameImage, R.array.birthday_frames);
			frameAnimator.stopLooping();
			frameAnimator.start();
			break;
		case R.id.btn_heart:
			resetFrameButtons();
			frameSelected =  true;
			findViewById(R.id.btn_heart).setBackgroundResource(R.drawable.btn_heart_hover);
			if(frameAnimator != null)
			{
				frameAnimator.stop();
				frameAnimator = null;
			}
			selectedFrames = R.array.heart_frames;
			frameAnimator = new ImageCycler(this, frameImage, R.array.heart_frames);
			frameAnimator.stopLooping();
			frameAnimator.start();
			break;
		case R.id.btn_love:
			resetFrameButtons();
			frameSelected = true;
			selectedFrames = R.array.love_frames;
			findViewById(R.id.btn_love).setBackgroundResource(R.drawable.btn_love_hover);
			if(frameAnimator != null)
			{
				frameAnimator.stop();
				frameAnimator = null;
			}
			frameAnimator = new ImageCycler(this, frameImage, R.array.love_frames);
			frameAnimator.stopLooping();
			frameAnimator.start();
			break;
		default:
			break;
		}
	}
	/**
	 * Returns the four toolbar buttons to their normal images before a handler highlights the one
	 * that is active.
	 */
	public final void resetButtonBackgrounds() {
		findViewById(R.id.playpreview).setBackgroundResource(R.drawable.btn_play);
		findViewById(R.id.audio).setBackgroundResource(R.drawable.btn_add_sound);
		findViewById(R.id.animation).setBackgroundResource(R.drawable.btn_transition);
		findViewById(R.id.frameButton).setBackgroundResource(R.drawable.btn_frame);
	}
	/**
	 * Clears the highlight from all frame buttons so only the newly chosen one appears selected.
	 */
	private void resetFrameButtons() {
		findViewById(R.id.btn_snow).setBackgroundResource(R.drawable.btn_snow);
		findViewById(R.id.btn_love).setBackgroundResource(R.drawable.btn_love);
		findViewById(R.id.btn_birthday).setBackgroundResource(R.drawable.btn_birthday);
		findViewById(R.id.btn_heart).setBackgroundResource(R.drawable.btn_heart);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
						// This local array hides the field of the same name. The new task writes
						// into the same album folder, and imageCounter keeps the file names
						// unique.
						String[] allPaths = data.getStringArrayExtra("all_path");
						ImageLoadTask task  =  new ImageLoadTask();
						task.execute(allPaths);
				break;
			case 2:
					try {
						Uri audio = data.getData();
						String[] proj = { MediaStore.Audio.Media.DATA };
						// Resolves the picked content Uri to a file path through the DATA column.
						// loadInBackground is called directly, so the query runs on the UI thread.
						CursorLoader loader = new CursorLoader(this, audio, proj, null, null, null);
						Cursor audioCursor = loader.loadInBackground();
						int indexAudio = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
						audioCursor.moveToFirst();
						customAudioPath = audioCursor.getString(indexAudio);
						audioCursor.close();
						useCustomAudio = true;
					}catch (Exception e) {
						e.printStackTrace();
					}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		if (!saved) {		
			saveDialog = new Dialog(this, R.style.TemplateDialog);
			saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			saveDialog.setContentView(R.layout.dialog_album_save);
			saveDialog.setCancelable(false);
			saveDialog.findViewById(R.id.yesBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					saveStory();
					saveDialog.cancel();
					finish();
				}
			});
			saveDialog.findViewById(R.id.noBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					try {
						deleteRecursively(albumDir);
					} catch (IOException e) {
						e.printStackTrace();
					}
					saveDialog.cancel();
					finish();
				}
			});
			saveDialog.show();
		}else {
			// The player is stopped and released here only if it is currently playing; onDestroy
			// releases any player still held.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
			super.onBackPressed();
		}
	}
	@Override
	protected void onResume() {
		slider.setGravity(Gravity.CENTER);
		// Loads a fresh ad each time the activity returns to the foreground.
		adController.loadAd();
		super.onResume();
	}
	@Override
	protected void onPause() {
		// Pauses the audio but keeps the player, so onDestroy or the preview button can still
		// release it.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player and stops the frame cycler so neither runs after the activity is
		// gone.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mode) {
		case 20: // Transitions
			transformerIndex = position;
			slider.setPresetTransformer(TransformerList.transformers[position]);
			break;
		default:
			break;
		}
	}
	public final void refreshAds() {
		// adController is set in onCreate, so this does nothing if called before then.
		if (adController != null) {
			adController.showAd();
		}
	}
}
