/*
 * Fits the layout inside the offered size while keeping the video's aspect ratio, then passes
 * EXACTLY specs to RelativeLayout. Until the layer knows both video dimensions, the parent's specs
 * pass through unchanged.
 */
package com.smartadserver.android.library.ui

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

/**
 * Dynamic layout used to resize video player view and keep aspect ratio.
 */
class ResizingLayout(val layer: SASNativeVideoLayer, context: Context) : RelativeLayout(context) {

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

		var measuredWidthSpec = widthMeasureSpec
		var measuredHeightSpec = heightMeasureSpec

		// Only the size part of each incoming spec is used; its mode is ignored.
		if (layer.videoWidth > 0 && layer.videoHeight > 0) {

			var width = View.MeasureSpec.getSize(widthMeasureSpec)
			var height = View.MeasureSpec.getSize(heightMeasureSpec)
			val widthRatio = layer.videoWidth.toFloat() / layer.videoHeight.toFloat()
			// The tighter dimension wins. Example: offered 1000x500 for a 1920x1080 video gives
			// 0.52 for width and 0.46 for height, so height binds and width becomes 500 * 1.78 =
			// 888.
			if (width.toFloat() / layer.videoWidth.toFloat() > height.toFloat() / layer.videoHeight.toFloat()) {
				width = (height * widthRatio).toInt()
			} else {
				height = (width / widthRatio).toInt()
			}

			// EXACTLY forces the children to measure against the fitted box, here 888x500.
			measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
			measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
		}

		super.onMeasure(measuredWidthSpec, measuredHeightSpec)
	}
}
