/*
 * Robolectric tests drive the text-on-photo flow: the editor's photo popup opens
 * PhotoEditActivity, Add Text opens StanderdActivity, its preview is styled, OK draws the text
 * onto the photo and Save writes it. The private helpers wrap the statically imported Fixtures
 * calls into steps the tests reuse. The last test checks that StanderdActivity's own Save button
 * numbers its signature files and reports a failed write with a toast.
 */
package com.wellarex.slideshowvideomaker;

import static com.wellarex.slideshowvideomaker.Fixtures.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

	/** PhotoEditActivity as the editor's photo popup opens it, on a black 200x100 photo. */
	private static PhotoEditActivity photoEditor() throws Exception {
		MasterActivity editor = editor("Trip", photo("DCIM/a.jpg", 200, 100));
		photoMenu((GridView) editor.findViewById(R.id.imagesList), 0, R.id.edit_option);
		return next(editor, PhotoEditActivity.class);
	}

	/**
	 * Opens the edit field, replaces its text with words and confirms with OK, so the preview gets
	 * whatever the OK handler accepts.
	 */
	private static void type(StanderdActivity text, String words) {
		click(text, R.id.editBtn);
		((EditText) text.findViewById(R.id.editfield)).setText(words);
		click(text, R.id.okBtn);
	}

	private static void pick(StanderdActivity text, int panelButton, int position) {
		click(text, panelButton);
		((GridView) text.findViewById(R.id.colorGrid)).performItemClick(null, position, position);
		// Runs the main-looper work queued by the item click, so the preview is restyled before
		// the caller asserts on it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void editShowsThePhotoAndAddTextOpensTheTextEditor() throws Exception {
		PhotoEditActivity photoEditor = photoEditor();
		Bitmap shown = ((BitmapDrawable) ((ImageView) photoEditor.findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		assertEquals(100, shown.getHeight());
		click(photoEditor, R.id.addTextBtn);
		next(photoEditor, StanderdActivity.class);
	}

	@Test
	public void textEditorStylesThePreview() {
		StanderdActivity text = Robolectric.buildActivity(StanderdActivity.class).setup().get();
		TextView preview = (TextView) text.findViewById(R.id.signaturePreview);
		type(text, "Hello");
		// Confirming an empty string must leave the earlier "Hello" in place rather than blank the
		// preview.
		type(text, "");
		assertEquals("Hello", preview.getText().toString());

		int[][] styles = { { R.id.boldBtn, Typeface.BOLD }, { R.id.italicBtn, Typeface.ITALIC },
				{ R.id.bolditalicBtn, Typeface.BOLD_ITALIC }, { R.id.normalBtn, Typeface.NORMAL } };
		for (int[] style : styles) {
			click(text, style[0]);
			// A null typeface is counted as NORMAL, which is what the Normal button may leave
			// behind.
			assertEquals(style[1], preview.getTypeface() == null ? Typeface.NORMAL : preview.getTypeface().getStyle());
		}
		click(text, R.id.underLineBtn);
		assertEquals(1, ((Spanned) preview.getText()).getSpans(0, 5, android.text.style.UnderlineSpan.class).length);
		// The second click turns underline off, and the text then carries no spans at all.
		click(text, R.id.underLineBtn);
		assertFalse(preview.getText() instanceof Spanned);
		click(text, R.id.shadowBtn);
		assertEquals(5f, preview.getShadowRadius(), 0f);
		// Shadow also toggles: radius 5 on the first click and 0 on the second.
		click(text, R.id.shadowBtn);
		assertEquals(0f, preview.getShadowRadius(), 0f);

		pick(text, R.id.fontStyleBtn, 0);
		float monoWidth = preview.getPaint().measureText("Hello");
		pick(text, R.id.fontStyleBtn, 1);
		// Grid positions 0 and 1 must load different fonts, shown by the width of "Hello"
		// differing by more than 0.5 px.
		assertNotEquals(monoWidth, preview.getPaint().measureText("Hello"), 0.5f);
		pick(text, R.id.colorBtn, 2);
		assertEquals(Color.RED, preview.getCurrentTextColor());
		((SeekBar) text.findViewById(R.id.textSizeSeekbar)).setProgress(300);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, text.getResources().getDisplayMetrics()),
				preview.getTextSize(), 0.01f);
	}

	@Test
	public void okDrawsTheTextOntoThePhotoAndSaveWritesIt() throws Exception {
		PhotoEditActivity photoEditor = photoEditor();
		// Save writes back to this same file, so the path is read before editing and decoded at
		// the end.
		String path = MasterActivity.getInstance().imagePaths.get(0);
		click(photoEditor, R.id.addTextBtn);
		StanderdActivity text = next(photoEditor, StanderdActivity.class);
		type(text, "Hi");
		pick(text, R.id.colorBtn, 2);
		// Making the preview background transparent means only the red text is added over the
		// black photo.
		text.findViewById(R.id.signaturePreview).setBackgroundColor(Color.TRANSPARENT);
		click(text, R.id.OkTextBtn);
		assertTrue(text.isFinishing());
		click(photoEditor, R.id.savePhotoBtn);
		assertTrue(photoEditor.isFinishing());
		Bitmap saved = BitmapFactory.decodeFile(path);
		int red = 0;
		// The photo starts black, so any pixel whose red channel exceeds 128 comes from the red
		// text.
		for (int x = 0; x < saved.getWidth(); x++)
			for (int y = 0; y < saved.getHeight(); y++)
				if (Color.red(saved.getPixel(x, y)) > 128)
					red++;
		assertTrue(red > 0);
	}

	@Test
	public void saveWritesNumberedSignatureImages() {
		// External storage has to be mounted for the signature files to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StanderdActivity text = Robolectric.buildActivity(StanderdActivity.class).setup().get();
		click(text, R.id.saveBtn);
		click(text, R.id.saveBtn);
		// Two saves should yield signature_1 and signature_2, each as wide as the mlayout view.
		for (int n = 1; n <= 2; n++) {
			Bitmap signature = BitmapFactory.decodeFile(storage("SlideshowVideoMaker/DCIM/signature_" + n + ".png").getPath());
			assertEquals(text.findViewById(R.id.mlayout).getWidth(), signature.getWidth());
		}
		// A folder placed at the next file's path makes the third save fail, which must show a
		// "Could not save" toast.
		assertTrue(storage("SlideshowVideoMaker/DCIM/signature_3.png").mkdirs());
		click(text, R.id.saveBtn);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save"));
	}
}
