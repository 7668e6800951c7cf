/*
 * Supplies a grid of colour swatches, one per entry in TransformerList.colorResourceIds, each
 * drawn as the background of an ImageView inflated from grid_imageview. The position is returned
 * as both item and id, so a selection maps straight back to the same array index.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ColorAdapter extends BaseAdapter 
{
	Context context;
	public String [] colorNames;
	private LayoutInflater inflater;
	public ColorAdapter(Context context)
	{
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.colorNames = this.context.getResources().getStringArray(R.array.colorFamily);
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		ImageView mImageView;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.grid_imageview, null);
			mImageView = (ImageView)convertView.findViewById(R.id.im);
			// The 70 by 70 pixel size is set only when a row is first inflated; recycled rows keep
			// it.
			mImageView.setLayoutParams(new RelativeLayout.LayoutParams(70, 70));
		}
		else
		{
			mImageView = ((ImageView)convertView.findViewById(R.id.im));
		}
		mImageView.setBackgroundResource(TransformerList.colorResourceIds[position]);
		return convertView;
	}
	@Override
	public final int getCount() 
	{
		return TransformerList.colorResourceIds.length;
	}
	@Override
	public final Object getItem(int position)
	{
		return position;
	}
	@Override
	public final long getItemId(int position)
	{
		return position;
	}

}
