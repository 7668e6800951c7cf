package com.wellarex.slideshowvideomaker;

import com.daimajia.slider.library.SliderLayout;

public final class TransformerList {
	public static boolean showLongPressHint = true;
	// In ordinal order: ViewSlides replays a saved index with setPresetTransformer(int)
	public static SliderLayout.Transformer[] transformers = SliderLayout.Transformer.values();
	// One thumbnail per transformer, same order
	public static int[] resourceIds20 = { R.drawable.transition_default, R.drawable.transition_accordion,
			R.drawable.transition_background2foreground, R.drawable.transition_cubein,
			R.drawable.transition_depthpage, R.drawable.transition_fade, R.drawable.transition_fliphorizontal,
			R.drawable.transition_flippage, R.drawable.transition_foreground2background,
			R.drawable.transition_rotatedown, R.drawable.transition_rotateup, R.drawable.transition_stack,
			R.drawable.transition_tablet, R.drawable.transition_zoomin, R.drawable.transition_zoomoutslide,
			R.drawable.transition_zoomout };
	public static int[] resourceIds19 = {}, resourceIds21 = {}, resourceIds22 = {};
	// One colour per entry of R.array.colorFamily, same order
	public static int[] colorResourceIds = { R.color.text_black, R.color.text_white, R.color.text_red,
			R.color.text_green, R.color.text_blue };
}
