/*
 * Keeps the video TextureView bound to one SurfaceTexture held by the layer. When capture is
 * enabled and the overlay is visible, each new frame is copied into a bitmap shown by the layer's
 * image view, optionally blurred and dimmed. On the first available surface, or on a forced
 * update, the texture is stored and, if the surface has not started, a surface-start runnable is
 * posted. Later surfaces are replaced by the stored texture. Bitmaps, canvas and RenderScript blur
 * objects are created lazily on the first captured frame and reused afterwards.
 */
package com.smartadserver.android.library.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.TextureView
import android.view.View
import com.smartadserver.android.library.util.logging.SASLog
import kotlin.math.max

internal class VideoSurfaceTextureListener (val owner: VideoLayerTextureTask) : TextureView.SurfaceTextureListener {

	override fun onSurfaceTextureAvailable(texture: SurfaceTexture, i: Int, i1: Int) {
		// If the view was handed a different texture, the stored one is reattached so the existing
		// surface stays in use; nothing is set when they already match.
		if (owner.layer.surfaceTexture != null && !owner.layer.isForceTextureUpdate) {
			if ((owner.layer.videoView as TextureView).surfaceTexture !== owner.layer.surfaceTexture) {
				(owner.layer.videoView as TextureView).setSurfaceTexture(owner.layer.surfaceTexture)
			}
		} else {
			if (owner.layer.isForceTextureUpdate) {
				SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "Force texture update !!")
			}
			// A forced update replaces the stored texture with the new one.
			owner.layer.surfaceTexture = texture
			if (!owner.layer.isSurfaceStarted) {
				SASAdView.executeOnUIThread(false, SurfaceStartRunnable(owner.layer))
			}
		}
	}

	override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {
		SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "onSurfaceTextureSizeChanged")
	}

	override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
		SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "onSurfaceTextureDestroyed")
		// Returning false tells TextureView not to release the texture, which the layer still
		// holds for reattaching.
		return false
	}

	override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
		// The frame time is recorded on every frame, even when nothing is captured.
		owner.layer.lastFrameTime = System.currentTimeMillis()
		// This synchronizes on the layer object itself, not on layer.lock.
		synchronized(owner.layer) {
			if (owner.layer.playerHandler != null && owner.layer.videoWidth > 0 && owner.layer.videoHeight > 0) {
				var blurRadius = owner.layer.adElement!!.blurRadius
				if (owner.layer.isCaptureEnabled && owner.layer.overlayView.visibility == View.VISIBLE) {
					if (owner.layer.frameBitmap == null) {
						val targetWidth = owner.layer.videoWidth
						val targetHeight = owner.layer.videoHeight

						// Example: blur 10, scaleLow 2, scaleHigh 4. Because 10 > 4 the divider is
						// 4, so the radius becomes max(10/4, 1) = 2 and a 1920x1080 video gives
						// 480x270 bitmaps. Blur 0 gives full size with no blur bitmap. Blur 3
						// gives divider 2 and radius 1.
						val blurDivider = if (blurRadius <= 0) 1 else owner.layer.adElement!!.scaleLow
						val lowScaleDivider = if (blurRadius > 4) owner.layer.adElement!!.scaleHigh else blurDivider

						blurRadius = if (blurRadius > 0) max((blurRadius / lowScaleDivider), 1) else blurRadius
						owner.layer.frameBitmap = Bitmap.createBitmap(targetWidth / lowScaleDivider, targetHeight / lowScaleDivider, Bitmap.Config.ARGB_8888)
						// The blur bitmap exists only when blurring is needed, and it is the same
						// size as the frame bitmap.
						if (blurRadius > 0) {
							owner.layer.blurBitmap = Bitmap.createBitmap(targetWidth / lowScaleDivider, targetHeight / lowScaleDivider, Bitmap.Config.ARGB_8888)
						}
						owner.layer.imageView.setImageBitmap(owner.layer.frameBitmap)
						// The canvas draws onto frameBitmap and is used later for dimming.
						owner.layer.canvas = Canvas(owner.layer.frameBitmap!!)
					}

					(owner.layer.videoView as TextureView).getBitmap(owner.layer.frameBitmap)
					// At this point frameBitmap holds the current frame scaled to the bitmap's
					// size. On later frames the unscaled radius is used only for this
					// greater-than-zero test, because the scaled radius was applied once through
					// setRadius.
					if (blurRadius > 0) {
						// These objects are created once; the allocations wrap frameBitmap and
						// blurBitmap, which must therefore stay the same bitmap objects.
						if (owner.layer.renderScript == null) {
							owner.layer.renderScript = RenderScript.create(owner.layer.context)
							owner.layer.blurInput = Allocation.createFromBitmap(owner.layer.renderScript!!, owner.layer.frameBitmap)
							owner.layer.blurOutput = Allocation.createFromBitmap(owner.layer.renderScript!!, owner.layer.blurBitmap)
							owner.layer.blurScript = ScriptIntrinsicBlur.create(owner.layer.renderScript!!, Element.U8_4(owner.layer.renderScript!!))
							owner.layer.blurScript!!.setRadius(blurRadius.toFloat())
							owner.layer.blurScript!!.setInput(owner.layer.blurInput)
						}
						// syncAll pushes the new frame into the input allocation, the blur writes
						// to the output allocation, and the result is copied back into frameBitmap
						// for display.
						owner.layer.blurInput!!.syncAll(Allocation.USAGE_SCRIPT)
						owner.layer.blurScript!!.forEach(owner.layer.blurOutput)
						owner.layer.blurOutput!!.copyTo(owner.layer.frameBitmap)
					} else {
						val pixel = owner.layer.frameBitmap!!.getPixel(0, 0)
						owner.layer.frameBitmap!!.setPixel(0, 0, pixel)
					}

					if (owner.layer.adElement!!.dimPercent > 0) {
						// dimPercent is mapped onto an alpha of 0 to 255, so 50 gives 127, and the
						// color is drawn over the frame in place.
						val alpha = (2.55 * owner.layer.adElement!!.dimPercent).toInt()
						val colorValue = owner.layer.adElement!!.dimColor
						owner.layer.canvas!!.drawARGB(alpha, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue))
					}

					// The image view already shows frameBitmap, so invalidating it is enough to
					// redraw the updated pixels.
					owner.layer.imageView.invalidate()
				}
			}
		}
	}
}
