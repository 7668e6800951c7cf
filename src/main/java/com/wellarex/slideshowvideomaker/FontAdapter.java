/*
 * Builds font preview tiles, one per name in the FontFamily string array. Each tile is a plain
 * TextView that shows "Abc" in a typeface loaded from the app's assets.
 */
package com.wellarex.slideshowvideomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontAdapter extends BaseAdapter
{
	Context context;
	/**
	 * This field is static, so each new adapter reloads it and all instances share the latest
	 * list. Each entry is an asset path passed to Typeface.createFromAsset.
	 */
	public static String [] fontNames;
	public TextView previewView;
	public Typeface typeface;
	
	public FontAdapter(Context context)
	{
		this.context = context;
		fontNames = this.context.getResources().getStringArray(R.array.FontFamily);
	}
	@Override
	public final int getCount() 
	{
		return fontNames.length;
	}

	@Override
	public final Object getItem(int position) 
	{
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{
		return 0;
	}
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView == null)
		{	
			this.previewView = new TextView(context);
		}
		else
		{
			this.previewView = (TextView)convertView;
		}
		// The typeface is read from assets on every bind, recycled tiles included. previewView and
		// typeface hold whichever tile was bound last.
		this.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
		this.previewView.setTypeface(this.typeface);
		this.previewView.setText("Abc");
		this.previewView.setPadding(3, 3, 3, 3);
		this.previewView.setTextColor(Color.BLACK);
		this.previewView.setBackgroundColor(Color.WHITE);
		this.previewView.setGravity(Gravity.CENTER);
		this.previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		this.previewView.setWidth(100);
		this.previewView.setHeight(100);
		return previewView;
	}
}
