/*
 * Plays a frame animation in an ImageView from a typed array of drawable ids, showing one frame
 * every delayMs milliseconds through a Handler created on the constructing thread. start posts a
 * Runnable that reschedules itself. stop clears running; the next tick sees this and clears
 * scheduled. Frames are decoded into one reused RGB_565 bitmap, and after a decode failure the
 * code falls back to setImageResource.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public final class ImageCycler {
	public interface FrameListener {
	}
	private int resourceIds[];
	private Context context;
	private BitmapFactory.Options options;
	
	private SoftReference<ImageView> viewRef;
	private boolean loop = false;
	private int delayMs;
	private boolean running;
	private int index;
	private boolean scheduled;
	private Handler handler;
	private FrameListener listener;
	private int arrayResId;
	private Bitmap bitmap = null;

	public ImageCycler(Context context, ImageView view, int arrayResId) {
		this.context = context;
		this.arrayResId = arrayResId;
		// Starts at -1 so that the constructor's first nextResourceId call returns frame 0.
		this.index = -1;
		this.running = false;
		this.scheduled = false;
		this.delayMs = 250;
		this.viewRef = new SoftReference<ImageView>(view);
		this.handler = new Handler();
		loadResourceIds();
		// resourceIds must hold at least one id, or indexing frame 0 fails here.
		view.setImageResource(this.resourceIds[0]);

	    options = new BitmapFactory.Options();
	    options.inSampleSize = 1;
		// inMutable lets the decoded bitmap serve as options.inBitmap, so later frames reuse its
		// memory instead of allocating new memory.
		options.inMutable =true;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		bitmap = BitmapFactory.decodeResource(
		viewRef.get().getResources(),
		nextResourceId(),
		options);
		 options.inBitmap = bitmap;
	}

	public final void stopLooping() {
		loop = false;
	}

	/**
	 * Example with 3 frames and loop false: the constructor reads frame 0, then ticks show frames
	 * 1 and 2. The fourth call pins index to 2 and clears running, so frame 2 repeats once and the
	 * following tick ends the cycle.
	 */
	private int nextResourceId() {
		index++;
		if (index >= this.resourceIds.length) {
			// In loop mode the cycle wraps around, otherwise it stops on the last frame
			if (!loop) {
				running = false;
				index = this.resourceIds.length - 1;
			} else {
				index = 0;
			}
		}
		return this.resourceIds[index];
	}

	public final synchronized void start() {
		running = true;
		// The scheduled flag stops a second start from posting a duplicate task while one is
		// pending. A start made before that pending tick runs simply lets it continue.
		if (this.scheduled == false) {
			final Runnable myTask = new Runnable() {
				public void run() {
					ImageView view = ImageCycler.this.viewRef.get();
					if (running == true && view != null) {
						scheduled = true;
						// The next tick is posted before drawing so that a slow decode does not
						// delay it. While the view is hidden, ticks keep running but do not
						// advance frames.
						handler.postDelayed(this, delayMs);
						if (view.isShown() == true) {
							int resourceId = nextResourceId();
							if (bitmap != null) {
								try {
									InputStream in = view.getResources().openRawResource(resourceId);
									bitmap = BitmapFactory.decodeStream(in, null, options);
									in.close();
								} catch (Exception e) {
									e.printStackTrace();
									bitmap.recycle();
									bitmap = null;
								}
								if (bitmap != null) {
									view.setImageBitmap(bitmap);
								}
								else{
									view.setImageResource(resourceId);
									options.inBitmap.recycle();
									bitmap = null;
								}
							}
							else {
								view.setImageResource(resourceId);
							}

						}
					} else {
						scheduled = false;
					}
				}
			};

			handler.post(myTask);

		}
	}
	public final synchronized void stop() {
		running = false;
	}

	private void loadResourceIds() {
		Resources res = this.context.getResources();
		TypedArray array = res.obtainTypedArray(arrayResId);
		int len = array.length();
		resourceIds = new int[len];
		for (int i = 0; i < len; i++) {
			// Entries that are not resources come back as 0.
			int resourceId = array.getResourceId(i, 0);
			resourceIds[i] = resourceId;
		}
		array.recycle(); 
	}
}
