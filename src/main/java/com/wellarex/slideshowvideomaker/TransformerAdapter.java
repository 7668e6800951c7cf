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

	public TransformerAdapter(Context paramContext) 
	{
		this.context = paramContext;
	}

	@Override
	public final int getCount() 
	{
		return SliderLayout.Transformer.values().length;
	}

	public final Object getItem(int paramInt) 
	{
		
			return SliderLayout.Transformer.values()[paramInt].toString();
		
	}

	public final long getItemId(int paramInt) 
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) 
	{
		TextView tv;
		
			tv=(TextView)LayoutInflater.from(this.context).inflate(R.layout.item, null);
			tv.setText(getItem(paramInt).toString());
			tv.setTextColor(Color.BLACK);
		
		return tv;
	}
}
