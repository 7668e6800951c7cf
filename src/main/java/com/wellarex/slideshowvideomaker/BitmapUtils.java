package com.wellarex.slideshowvideomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapUtils {
	public enum ScaleMode {
		CROP, FIT
	};

	/**
	 * Returns a new ARGB_8888 bitmap and leaves the source untouched. CROP takes a centred slice
	 * and fills the exact target size. FIT keeps the source aspect, so one side matches the target
	 * and the other may be smaller. Example, 400x300 to 100x100: CROP uses source rect
	 * (50,0,350,300), and FIT gives a 100x75 result.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight, ScaleMode scaleMode) {

		// Get source bounding rectangle
		Rect sourceRect;

		int sourceWidth = bitmap.getWidth();
		int sourceHeight = bitmap.getHeight();

		if (scaleMode == ScaleMode.CROP) {
			// Clip bitmap to target aspect ratio
			float sourceAspectRatio = (float) sourceWidth / (float) sourceHeight;
			float targetAspectRatio = (float) targetWidth / (float) targetHeight;

			if (sourceAspectRatio > targetAspectRatio) {
				// Left and right will be clipped
				int newWidth = (int) ((float) sourceHeight * targetAspectRatio);
				int extraWidth = sourceWidth - newWidth;
				sourceRect = new Rect(extraWidth / 2, 0, newWidth + extraWidth / 2, sourceHeight);
			} else {
				// Top and bottom will be clipped
				int newHeight = (int) ((float) sourceWidth / targetAspectRatio);
				int extraHeight = sourceHeight - newHeight;
				sourceRect = new Rect(0, extraHeight / 2, sourceWidth, newHeight + extraHeight / 2);
			}
		} else {
			// Use entire image
			sourceRect = new Rect(0, 0, sourceWidth, sourceHeight);
		}

		// Get destination bounding rectangle
		Rect destinationRect;

		sourceWidth = bitmap.getWidth();
		sourceHeight = bitmap.getHeight();

		if (scaleMode == ScaleMode.FIT) {
			// Fit bitmap inside the target size, keeping its aspect ratio
			float sourceAspectRatio = (float) sourceWidth / (float) sourceHeight;
			float targetAspectRatio = (float) targetWidth / (float) targetHeight;

			if (sourceAspectRatio > targetAspectRatio) {
				// Full target width, reduced height
				int newHeight = (int) ((float) targetWidth / sourceAspectRatio);
				destinationRect = new Rect(0, 0, targetWidth, newHeight);
			} else {
				// Full target height, reduced width
				int newWidth = (int) ((float) targetHeight * sourceAspectRatio);
				destinationRect = new Rect(0, 0, newWidth, targetHeight);
			}
		} else {
			// Fill the whole target size
			destinationRect = new Rect(0, 0, targetWidth, targetHeight);
		}

		// Create destination bitmap and draw over it
		Bitmap tmpBitmap = Bitmap.createBitmap(destinationRect.width(), destinationRect.height(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(tmpBitmap);
		// FILTER_BITMAP_FLAG smooths the scaling from sourceRect into destinationRect.
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(bitmap, sourceRect, destinationRect, paint);

		return tmpBitmap;
	}
}
