/*
 * Builds a styled text image. The user types text, picks a font or a color from one shared grid,
 * and toggles bold, italic, underline and shadow, all applied live to the preview TextView. Tool
 * buttons swap which edit panel is visible, and hideEditPanels runs first so only one panel shows.
 * OK Text renders the preview to a bitmap, passes it to PhotoEditActivity's instance and closes
 * the screen. Save instead writes the square canvas layout to a numbered PNG. A gallery pick can
 * set a scaled photo as the canvas background.
 */
package com.wellarex.slideshowvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StanderdActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The color and font buttons set one of these flags true and the other false, which tells
	 * onItemClick whether a grid tap picks a color or a font; both start false.
	 */
	boolean colorMode = false;
	boolean fontMode = false;
	RelativeLayout canvasLayout;
	private SeekBar textSizeSeekBar;
	private Point screenSize;
	private Display display;
	private int screenWidth;
	private int screenHeight;
	RelativeLayout okDoneBar;
	RelativeLayout headerLayout;
	private EditText editField;
	private TextView signaturePreview;
	private ColorAdapter colorAdapter;
	private FontAdapter fontAdapter;
	/**
	 * These hold the last grid positions picked; each one indexes the name array of the matching
	 * adapter.
	 */
	private int fontIndex, colorIndex;
	/**
	 * Holds the font loaded from assets by the last font pick and stays null until then; the bold,
	 * italic and normal buttons reuse it, so style changes keep the chosen font.
	 */
	private Typeface typeface;
	/**
	 * Holds a plain copy of the preview text, used to strip the underline span and to restore
	 * unformatted text; only an OK with non-empty input updates it.
	 */
	private String savedText;
	private GridView colorGrid;
	private AdManager adManager;
	/**
	 * These are the toggle states for shadowBtn and underLineBtn; normalBtn clears both.
	 */
	private boolean shadowOn = false;
	private boolean underlineOn = false;
	RelativeLayout textLayout;

	private File f;
	/**
	 * This is the file-name stem for saved PNGs, with the save counter appended, e.g.
	 * signature_5.png.
	 */
	public static String prefix = "signature_";
	SeekBar.OnSeekBarChangeListener textSizeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Progress counts tenths of a unit: progress 250 gives setTextSize(25.0f), in scaled
			// pixels.
			signaturePreview.setTextSize(progress / 10.0f);
		}

	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(adRequest);
		adManager = new AdManager(StanderdActivity.this);
		canvasLayout = (RelativeLayout) findViewById(R.id.mlayout);
		textLayout=(RelativeLayout)findViewById(R.id.textlyt);
		okDoneBar=(RelativeLayout)findViewById(R.id.okDoneBar);
		
		headerLayout=(RelativeLayout)findViewById(R.id.headerBar);
		editField = (EditText) findViewById(R.id.editfield);
		signaturePreview = (TextView) findViewById(R.id.signaturePreview);
		// Starting savedText from the layout's text lets underline and normal restore plain text
		// before any OK.
		savedText = signaturePreview.getText().toString();
		// Tapping the preview opens the same text-entry panel as editBtn.
		signaturePreview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 hideEditPanels();
				 textLayout.setVisibility(View.VISIBLE);
				 findViewById(R.id.buttonLayout).setVisibility(View.GONE);
						findViewById(R.id.enterTextLyt).setVisibility(
								View.VISIBLE);
						headerLayout.setVisibility(View.GONE);
						okDoneBar.setVisibility(View.VISIBLE);
			}
		});
		signaturePreview.setTextSize(20.0f);
		findViewById(R.id.editBtn).setOnClickListener(this);
		findViewById(R.id.textStyleBtn).setOnClickListener(this);
		findViewById(R.id.fontStyleBtn).setOnClickListener(this);
		findViewById(R.id.colorBtn).setOnClickListener(this);
		findViewById(R.id.normalBtn).setOnClickListener(this);
		findViewById(R.id.boldBtn).setOnClickListener(this);
		findViewById(R.id.italicBtn).setOnClickListener(this);
		findViewById(R.id.bolditalicBtn).setOnClickListener(this);
		findViewById(R.id.underLineBtn).setOnClickListener(this);
		findViewById(R.id.shadowBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.OkTextBtn).setOnClickListener(this);
		findViewById(R.id.cancelTextBtn).setOnClickListener(this);
		findViewById(R.id.cancel1Btn).setOnClickListener(this);
		findViewById(R.id.cancel2Btn).setOnClickListener(this);
		findViewById(R.id.cancel3Btn).setOnClickListener(this);
		colorGrid = (GridView) findViewById(R.id.colorGrid);
		colorGrid.setOnItemClickListener(this);
		fontAdapter = new FontAdapter(this);
		colorAdapter = new ColorAdapter(this);
		
		 // The screen size sets the canvas side. getSize exists only above HONEYCOMB_MR1, so older
		 // devices use the deprecated getters.
		 display = ((WindowManager)getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		 screenSize = new Point();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(screenSize);
			 screenWidth = screenSize.x ;
			 screenHeight = screenSize.y;
		}else{
			screenWidth = display.getWidth();
			screenHeight= display.getHeight();
		}

		// Makes the canvas a centered square as wide as the screen, e.g. 1080 x 1080 on a 1080 x
		// 1920 display.
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		lpr.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		canvasLayout.setLayoutParams(lpr);
		textSizeSeekBar = (SeekBar) findViewById(R.id.textSizeSeekbar);
		textSizeSeekBar.setOnSeekBarChangeListener(textSizeListener);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backBtn:
			finish();
			break;
		case R.id.saveBtn:
			SharedPreferences prf = PreferenceManager
					.getDefaultSharedPreferences(StanderdActivity.this);
			// A persistent counter numbers the saves: a stored count of 4 is bumped to 5 and the
			// file becomes signature_5.png, so each save gets a new name across restarts.
			int count = prf.getInt("count", 0);
			SharedPreferences.Editor edit = prf.edit();
			edit.putInt("count", count + 1);
			edit.commit();
			String root = Environment.getExternalStorageDirectory().toString();
			String dir = root + "/" + getString(R.string.app_name) + "/" + "DCIM";
			File d = new File(dir);
			d.mkdirs();
			// With external storage mounted, the file is first created empty and then overwritten
			// by the PNG below; otherwise it falls back to app-private storage under the bare
			// prefix, with no number.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				f = new File(root + "/" + getString(R.string.app_name) + "/" + "DCIM" + "/"
						+ prefix + (count + 1) + ".png");
				try {
					FileOutputStream fos = new FileOutputStream(f);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				f = new File(getFilesDir(), prefix);
			}
			
			// Render the canvas layout into the target PNG file
			canvasLayout.setDrawingCacheEnabled(true);

			// Laying the canvas out at its measured size makes the drawing cache hold the full
			// square as it is currently shown.
			final int width2 = canvasLayout.getMeasuredWidth();
			final int height2 = canvasLayout.getMeasuredHeight();
			canvasLayout.layout(0, 0, width2, height2);
			Bitmap b = canvasLayout.getDrawingCache(true);
			FileOutputStream ostream;
			boolean written;
			try {
				ostream = new FileOutputStream(f);
				// PNG is lossless, so the quality value 90 is ignored; written records whether
				// compress reported success, so the toast can report a failure.
				written = b.compress(Bitmap.CompressFormat.PNG, 90, ostream);
				ostream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				written = false;
			}
			// Reapplies the centered square params after the manual layout call, then drops the
			// cache.
			RelativeLayout.LayoutParams lpr2 = new RelativeLayout.LayoutParams(
					screenWidth, screenWidth);
			lpr2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			canvasLayout.setLayoutParams(lpr2);
			canvasLayout.setDrawingCacheEnabled(false);
			// On success the toast names the storage root, not the file.
			Toast.makeText(StanderdActivity.this, written ? "Save to : " + root
					: "Could not save to : " + f, Toast.LENGTH_SHORT).show();
			
			try {
				// Asks the media scanner to index the new file so gallery apps list it; scan
				// failures are swallowed.
				MediaScannerConnection.scanFile(this.getApplicationContext(), 
						new String[] { f.getAbsolutePath() } , null,
						new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {

					}
				});
			} catch (Exception e) {
			}
			break;
		case R.id.cancelTextBtn:
			// Only the first visible panel in this order is hidden, then the main buttons and the
			// header return.
			if(findViewById(R.id.enterTextLyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.enterTextLyt).setVisibility(View.GONE);
			else if(findViewById(R.id.textStylelyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.textStylelyt).setVisibility(View.GONE);
			else if(findViewById(R.id.colorlyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.colorlyt).setVisibility(View.GONE);
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			 textLayout.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				okDoneBar.setVisibility(View.GONE);
			break;
		case R.id.OkTextBtn:
			// getBitmapFromView needs the preview laid out with a nonzero size. finish only
			// schedules the close, so the panel resets below still run.
			PhotoEditActivity.getInstance().addBitmap(getBitmapFromView(signaturePreview));
			adManager.showAd();
			finish();
			textLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			okDoneBar.setVisibility(View.GONE);
			if(findViewById(R.id.enterTextLyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.enterTextLyt).setVisibility(View.GONE);
			else if(findViewById(R.id.textStylelyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.textStylelyt).setVisibility(View.GONE);
			else if(findViewById(R.id.colorlyt).getVisibility() == View.VISIBLE)
				findViewById(R.id.colorlyt).setVisibility(View.GONE);
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			break;
		case R.id.editBtn:
			 hideEditPanels();
			 textLayout.setVisibility(View.VISIBLE);
			 findViewById(R.id.buttonLayout).setVisibility(View.GONE);
					findViewById(R.id.enterTextLyt).setVisibility(
							View.VISIBLE);
					headerLayout.setVisibility(View.GONE);
					okDoneBar.setVisibility(View.VISIBLE);
			break;
		case R.id.textStyleBtn:
			 hideEditPanels();
			 textLayout.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				okDoneBar.setVisibility(View.VISIBLE);
			 findViewById(R.id.buttonLayout).setVisibility(View.GONE);
					findViewById(R.id.textStylelyt).setVisibility(
							View.VISIBLE);
			break;
		case R.id.fontStyleBtn:
			hideEditPanels();
			colorMode = false;
			fontMode = true;
			textLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			okDoneBar.setVisibility(View.VISIBLE);
			 findViewById(R.id.buttonLayout).setVisibility(View.GONE);
			findViewById(R.id.colorlyt).setVisibility(View.VISIBLE);
			// Font and color share one five-column grid, and swapping adapters changes what it
			// lists.
			colorGrid.setNumColumns(5);
			colorGrid.setAdapter(fontAdapter);
			break;
		case R.id.colorBtn:
			 hideEditPanels();
			 colorMode = true;
				fontMode = false;
			 textLayout.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				okDoneBar.setVisibility(View.VISIBLE);
			 findViewById(R.id.buttonLayout).setVisibility(View.GONE);
					findViewById(R.id.colorlyt).setVisibility(View.VISIBLE);
					colorGrid.setNumColumns(5);
					colorGrid.setAdapter(colorAdapter);
			break;
		case R.id.cancel1Btn:
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.enterTextLyt).setVisibility(
					View.GONE);
			break;
		case R.id.okBtn:
			// Empty input leaves both the previous text and savedText untouched.
			if (editField.getText().length() != 0)
			{
				savedText = editField.getText().toString();
				signaturePreview.setText(editField.getText().toString());
			}
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.enterTextLyt).setVisibility(
					View.GONE);
			break;
		case R.id.cancel3Btn:
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.colorlyt).setVisibility(
					View.GONE);
			break;
		case R.id.cancel2Btn:
			findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.textStylelyt).setVisibility(
					View.GONE);
			break;
		case R.id.normalBtn:
			resetStyleButtons();
			findViewById(R.id.normalBtn).setBackgroundResource(
					R.drawable.btn_normal_hover);
			findViewById(R.id.underLineBtn).setBackgroundResource(
					R.drawable.btn_underline);
			findViewById(R.id.shadowBtn).setBackgroundResource(
					R.drawable.btn_shadow);
			// Normal keeps the chosen font but drops bold and italic, restores the plain savedText
			// and clears the shadow, so both toggle states and their button images reset.
			signaturePreview.setTypeface(typeface, Typeface.NORMAL);
			signaturePreview.setText(savedText);
			underlineOn = false;
			signaturePreview.setShadowLayer(0.0f, 0.0f, 0.0f,
					Color.TRANSPARENT);
			shadowOn = false;
			break;
		case R.id.boldBtn:
			resetStyleButtons();
			findViewById(R.id.boldBtn).setBackgroundResource(
					R.drawable.btn_bold_hover);
			signaturePreview.setTypeface(typeface, Typeface.BOLD);
			break;
		case R.id.italicBtn:
			resetStyleButtons();
			findViewById(R.id.italicBtn).setBackgroundResource(
					R.drawable.btn_italics_hover);
			signaturePreview.setTypeface(typeface, Typeface.ITALIC);
			break;
		case R.id.bolditalicBtn:
			resetStyleButtons();
			findViewById(R.id.bolditalicBtn).setBackgroundResource(
					R.drawable.btn_bolditalics_hover);
			signaturePreview.setTypeface(typeface, Typeface.BOLD_ITALIC);
			break;
		case R.id.underLineBtn:
			if (underlineOn) {
				signaturePreview.setText(savedText);
				underlineOn = false;
				findViewById(R.id.underLineBtn).setBackgroundResource(
						R.drawable.btn_underline);
			} else {
				// The underline is one span over the whole current text; turning it off replaces
				// the text with savedText rather than removing the span.
				SpannableString content = new SpannableString(
						signaturePreview.getText());
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				signaturePreview.setText(content);
				underlineOn = true;
				findViewById(R.id.underLineBtn).setBackgroundResource(
						R.drawable.btn_underline_hover);
			}
			break;
		case R.id.shadowBtn:
			if (shadowOn) {
				signaturePreview.setShadowLayer(0.0f, 0.0f, 0.0f,
						Color.TRANSPARENT);
				shadowOn = false;
				findViewById(R.id.shadowBtn).setBackgroundResource(
						R.drawable.btn_shadow);
			} else {
				// The shadow has radius 5 and is offset 4 right and 4 down, in black; radius 0
				// with a transparent color removes it.
				signaturePreview
						.setShadowLayer(5.0f, 4.0f, 4.0f, Color.BLACK);
				shadowOn = true;
				findViewById(R.id.shadowBtn).setBackgroundResource(
						R.drawable.btn_shadow_hover);
			}
			break;		
		}
	}
/**
 * Returns the four typeface-style buttons to their unselected images, so only the newly pressed
 * one shows the hover image.
 */
private void resetStyleButtons()
{
	findViewById(R.id.normalBtn).setBackgroundResource(R.drawable.btn_normal);
	findViewById(R.id.boldBtn).setBackgroundResource(R.drawable.btn_bold);
	findViewById(R.id.italicBtn).setBackgroundResource(R.drawable.btn_italics);
	findViewById(R.id.bolditalicBtn).setBackgroundResource(R.drawable.btn_bolditalics);
}

/**
 * Hides the three edit panels so each tool button shows only its own.
 */
private void hideEditPanels(){
	findViewById(R.id.enterTextLyt).setVisibility(
			View.GONE);
	findViewById(R.id.textStylelyt).setVisibility(
			View.GONE);
	findViewById(R.id.colorlyt).setVisibility(
			View.GONE);
}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (colorMode) {
			colorIndex = position;
			// parseColor throws IllegalArgumentException for any name it cannot parse.
			signaturePreview.setTextColor(Color
					.parseColor(colorAdapter.colorNames[colorIndex]));
		} else if (fontMode) {
			fontIndex = position;
			// The one-argument setTypeface replaces any bold or italic applied earlier; later
			// style buttons reapply their style on this font.
			typeface = Typeface.createFromAsset(getAssets(),
					FontAdapter.fontNames[fontIndex]);
			signaturePreview.setTypeface(typeface);
		} else {
			switch (position) {
			case 1:
				// Request code 1 ties this pick to its branch in onActivityResult.
				Intent galeryCall = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galeryCall, 1);
				break;

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks are ignored, and only request code 1 is handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Any failure in the query, decode or scaling lands in the empty catch and leaves
				// the canvas background as it was.
				try {
					Uri targetUri = data.getData();
					Log.i("check", "uri:" + targetUri);
					Bitmap selectedImage;
					// Resolves the content URI to a file path through the DATA column, then
					// decodes that file.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(targetUri,
							filePathColumn, null, null, null);

					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);

					selectedImage = BitmapFactory.decodeFile(picturePath);
					// Stretches the photo to the square canvas without filtering, e.g. 4000 x 3000
					// becomes 1080 x 1080; the aspect ratio is not kept.
					selectedImage = Bitmap.createScaledBitmap(selectedImage,
							screenWidth, screenWidth, false);

					Log.i("check", "bitmap " + selectedImage);
					BitmapDrawable bdrawable = new BitmapDrawable(
							getResources(), selectedImage);
					canvasLayout.setBackgroundDrawable(bdrawable);

					cursor.close();
				} catch (Exception e) {
				}
				break;
			}

		}
	}

	/**
	 * Draws the view onto a new ARGB_8888 bitmap of its current size, with the background first
	 * when one is set; a zero width or height makes createBitmap throw.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		view.draw(canvas);

		return returnedBitmap;
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks the ad manager to load again each time the screen comes back to the foreground.
		if (adManager != null)
			adManager.loadAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
