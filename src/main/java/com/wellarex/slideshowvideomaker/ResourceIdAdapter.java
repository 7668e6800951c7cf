/*
 * Shows a grid of drawable thumbnails from one of four TransformerList id arrays, chosen by the
 * mode passed at construction. Each thumbnail is a bare ImageView that is reused when recycled.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class ResourceIdAdapter extends BaseAdapter {

	private Context context;
	private int resources[];

	public ResourceIdAdapter(Context context, int mode) {
		this.context = context;
		// Only modes 19 to 22 set resources. Any other value leaves it unset, so callers must pass
		// one of these four.
		switch (mode) {
		case 19:
			this.resources = TransformerList.resourceIds19;
			break;
		case 20:
			this.resources = TransformerList.resourceIds20;
			break;
		case 21:
			this.resources = TransformerList.resourceIds21;
			break;
		case 22:
			this.resources = TransformerList.resourceIds22;
			break;

		default:
			break;
		}

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView container;
		if (convertView == null) {
			container = new ImageView(this.context);
		} else {
			container = (ImageView) convertView;
		}
		container.setImageResource(this.resources[position]); 

		return container;
	}

	public int getCount() {
		return this.resources.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
}
