/*
 * Lists every SliderLayout.Transformer constant as a row of black text, using the enum's toString
 * as both the item and the label.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

public final class TransformerAdapter extends BaseAdapter
{
	private Context context;

	public TransformerAdapter(Context context) 
	{
		this.context = context;
	}

	@Override
	public final int getCount() 
	{
		return SliderLayout.Transformer.values().length;
	}

	public final Object getItem(int position) 
	{
		
			return SliderLayout.Transformer.values()[position].toString();
		
	}

	public final long getItemId(int position) 
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		TextView tv;
		
			// A fresh row is inflated each time and convertView is ignored. The root of the item
			// layout must be a TextView for this cast to work.
			tv=(TextView)LayoutInflater.from(this.context).inflate(R.layout.item, null);
			tv.setText(getItem(position).toString());
			tv.setTextColor(Color.BLACK);
		
		return tv;
	}
}
