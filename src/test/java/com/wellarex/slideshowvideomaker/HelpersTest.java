/*
 * Robolectric tests of small helpers: ViewPropertyHelper's setters, BitmapUtils.scaleBitmap in its
 * crop and fit modes, the temp image of InternalStorageContentProvider, and TransformerAdapter's
 * labels.
 */
package com.wellarex.slideshowvideomaker;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.a.animation.ViewPropertyHelper;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void viewPropertyHelperSetsEachProperty() {
		View view = new View(RuntimeEnvironment.getApplication());
		ViewPropertyHelper.setTranslationX(view, 1);
		ViewPropertyHelper.setRotationY(view, 2);
		ViewPropertyHelper.setAlpha(view, 0.5f);
		ViewPropertyHelper.setRotation(view, 4);
		ViewPropertyHelper.setScaleX(view, 5);
		ViewPropertyHelper.setScaleY(view, 6);
		ViewPropertyHelper.setPivotX(view, 7);
		ViewPropertyHelper.setPivotY(view, 8);
		// Each setter gets a distinct value, so a setter that writes the wrong property shows up
		// as a mismatch.
		assertArrayEquals(new float[] { 1, 2, 0.5f, 4, 5, 6, 7, 8 }, new float[] { view.getTranslationX(),
				view.getRotationY(), view.getAlpha(), view.getRotation(), view.getScaleX(), view.getScaleY(),
				view.getPivotX(), view.getPivotY() }, 0f);
	}

	@Test
	public void scaleBitmapCropsFromTheCentreOrFitsInside() {
		Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.RED);
		// Green fills only the middle 100 of 200 columns, so a centred square crop must see green
		// at both edges.
		for (int x = 50; x < 150; x++)
			for (int y = 0; y < 100; y++)
				wide.setPixel(x, y, Color.GREEN);
		// Crop fills the target: the 200×100 image scales by 0.5 to 100×50, and the centre 50
		// columns, originally 50 to 150, are all green.
		Bitmap crop = BitmapUtils.scaleBitmap(wide, 50, 50, BitmapUtils.ScaleMode.CROP);
		assertEquals(50, crop.getWidth());
		assertEquals(50, crop.getHeight());
		assertEquals(Color.GREEN, crop.getPixel(1, 25));
		assertEquals(Color.GREEN, crop.getPixel(48, 25));
		// Fit keeps the whole image inside 50×50: a scale of 0.25 gives 50×25.
		Bitmap fit = BitmapUtils.scaleBitmap(wide, 50, 50, BitmapUtils.ScaleMode.FIT);
		assertEquals(50, fit.getWidth());
		assertEquals(25, fit.getHeight());
		Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		// A 100×200 image fits as 25×50, and the crop keeps all 50 rows.
		assertEquals(25, BitmapUtils.scaleBitmap(tall, 50, 50, BitmapUtils.ScaleMode.FIT).getWidth());
		assertEquals(50, BitmapUtils.scaleBitmap(tall, 50, 50, BitmapUtils.ScaleMode.CROP).getHeight());
	}

	@Test
	public void contentProviderServesItsTempImage() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri image = Uri.withAppendedPath(InternalStorageContentProvider.CONTENT_URI, "img_temp.jpg");
		// Only .jpg and .jpeg names get image/jpeg; a .png name gets null.
		assertEquals("image/jpeg", resolver.getType(image));
		File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img_temp.jpg");
		// The temp file exists once the provider has answered, before any open.
		assertTrue(temp.exists());
		assertEquals("image/jpeg", resolver.getType(Uri.withAppendedPath(InternalStorageContentProvider.CONTENT_URI, "a.jpeg")));
		assertNull(resolver.getType(Uri.withAppendedPath(InternalStorageContentProvider.CONTENT_URI, "a.png")));
		resolver.openFileDescriptor(image, "rw").close();
		assertTrue(temp.delete());
		try {
			// Once the file is deleted the provider does not recreate it, so opening throws
			// FileNotFoundException.
			resolver.openFileDescriptor(image, "rw");
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void transformerAdapterNamesEachTransformer() {
		TransformerAdapter adapter = new TransformerAdapter(RuntimeEnvironment.getApplication());
		SliderLayout.Transformer[] all = SliderLayout.Transformer.values();
		assertEquals(all.length, adapter.getCount());
		// Labels follow enum order and use each transformer's toString.
		for (int i = 0; i < all.length; i++)
			assertEquals(all[i].toString(), ((TextView) adapter.getView(i, null, null)).getText().toString());
	}
}
