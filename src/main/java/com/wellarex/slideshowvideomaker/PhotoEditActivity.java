/*
 * Opens one photo from the editor's list as a mutable bitmap, lets other screens stamp bitmaps
 * onto it, and writes the result back over the same file. The photo is picked by the "Position"
 * extra, an index into MasterActivity's imagePaths. addBitmap is reached through the static
 * instance set in onCreate, so it can only be used once onCreate has run.
 */
package com.wellarex.slideshowvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoEditActivity extends Activity implements View.OnClickListener {

	static PhotoEditActivity instance;
	private ImageView photoView;
	private Bitmap photo;
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_edit);
		instance = this;
		photoPath = MasterActivity.getInstance().imagePaths.get(getIntent().getIntExtra("Position", 0));
		// decodeFile gives an immutable bitmap, so it is copied as mutable ARGB_8888; the Canvas
		// in addBitmap needs a mutable target.
		photo = BitmapFactory.decodeFile(photoPath).copy(Bitmap.Config.ARGB_8888, true);
		photoView = (ImageView) findViewById(R.id.photo);
		photoView.setImageBitmap(photo);
		findViewById(R.id.addTextBtn).setOnClickListener(this);
		findViewById(R.id.savePhotoBtn).setOnClickListener(this);
	}

	public static PhotoEditActivity getInstance() {
		return instance;
	}

	public void addBitmap(Bitmap bitmap) {
		// Centres the stamp: a 100×50 bitmap on a 400×300 photo lands at (150, 125); a bitmap
		// larger than the photo gets negative offsets and is clipped.
		new Canvas(photo).drawBitmap(bitmap, (photo.getWidth() - bitmap.getWidth()) / 2f,
				(photo.getHeight() - bitmap.getHeight()) / 2f, null);
		photoView.setImageBitmap(photo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addTextBtn:
			startActivity(new Intent(this, StanderdActivity.class));
			break;
		case R.id.savePhotoBtn:
			try {
				// Overwrites the source file in place at JPEG quality 100; finish runs only when
				// the write succeeds, otherwise the screen stays open after the toast.
				FileOutputStream out = new FileOutputStream(photoPath);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
				break;
			}
			finish();
			break;
		default:
			break;
		}
	}
}
