/*
 * Lists bundled music tracks by name from the musicArray string resource, one audio_row per entry,
 * with the name as item and the position as id.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class MusicAdapter extends BaseAdapter
{
	Context context;
	String [] musicNames;
	LayoutInflater inflater;
	TextView titleView = null;
	public MusicAdapter(Context context)
	{
		this.context = context;
		this.musicNames = this.context.getResources().getStringArray(R.array.musicArray);
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount() 
	{
		return this.musicNames.length;
	}

	@Override
	public final Object getItem(int position) 
	{
		return musicNames[position];
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{	
			convertView = this.inflater.inflate(R.layout.audio_row, null);
		}
		// The title view is looked up on every bind, recycled or not; the field keeps only the
		// last row bound.
		titleView = (TextView)convertView.findViewById(R.id.audioName);
		titleView.setText(musicNames[position]);
		return convertView;
	}


}
