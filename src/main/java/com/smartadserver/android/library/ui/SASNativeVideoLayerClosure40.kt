/*
 * Animates the layer from its position and size inside the expand container to fill a0, once a
 * state change event with code 0 arrives. The start rectangle comes from l(), and e() first
 * shrinks the layer to that size. The animation then waits for the next global layout, so that
 * a0's width and height are measured. X and y run to 0 while width and height grow to a0's size.
 * At the end the layer is switched to MATCH_PARENT and f0 is removed from a0.h.
 */
package com.smartadserver.android.library.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver

class SASNativeVideoLayerClosure40(private val layer: SASNativeVideoLayer) : SASAdView.OnStateChangeListener {
    override fun a(stateChangeEvent: SASAdView.StateChangeEvent) {
        // Other event codes do nothing, so the animation runs only for code 0.
        if (stateChangeEvent.a == 0) {
            // Start position and size of the layer inside the expand container
            val targetRect = SASNativeVideoLayer.l(layer.a0, layer.a0.expandParentContainer, layer.a0.neededPadding[1])

            // targetRect is read as x, y, width, height at indices 0 to 3.
            val start_x = targetRect[0].toFloat()
            val start_y = targetRect[1].toFloat()
            val start_w = targetRect[2]
            val start_h = targetRect[3]

            // Hide controls
            layer.o.visibility = GONE

            // Gives the layer its starting size before layout, so the first animated frame starts
            // from the same box.
            SASNativeVideoLayer.e(layer, start_w, start_h)

            layer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes the listener first, so the set is built and started only once; every
                    // size update below triggers layout again and would otherwise start more
                    // animations.
                    layer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Read inside the layout callback, so a0's measured size is used as the end
                    // point.
                    val destW = layer.a0.width
                    val destH = layer.a0.height
                    val propertyValuesHolderX = ObjectAnimator.ofFloat(layer, "x", start_x, 0f)
                    val propertyValuesHolderY = ObjectAnimator.ofFloat(layer, "y", start_y, 0f)
                    val propertyValuesHolderH = ValueAnimator.ofInt(start_h, destH)
                    // Each update sets only the height and passes -1 for the width, which the
                    // width animator drives. For example, 200 to 1920 gives heights such as 1060
                    // halfway.
                    propertyValuesHolderH.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                        val heightVal = animation.animatedValue as Int
                        SASNativeVideoLayer.e(layer, -1, heightVal)
                    })
                    val propertyValuesHolderW = ValueAnimator.ofInt(start_w, destW)
                    // Passes -1 for the height for the same reason; for example 300 to 1080 gives
                    // 690 halfway.
                    propertyValuesHolderW.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                        val widthVal = animation.animatedValue as Int
                        SASNativeVideoLayer.e(layer, widthVal, -1)
                    })

                    val animatorSet = AnimatorSet()
                    // All four animators run together with one duration, so the position and the
                    // size stay in step.
                    animatorSet.play(propertyValuesHolderX).with(propertyValuesHolderY).with(propertyValuesHolderW).with(propertyValuesHolderH)
                    animatorSet.duration = SASNativeVideoLayer.f(layer)
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // Show controls
                            layer.o.visibility = if (layer.j0) GONE else VISIBLE
                            // Swaps the last fixed animated size for MATCH_PARENT, so the layer
                            // keeps following the container after the animation.
                            val layoutParams = this@SASNativeVideoLayerClosure40.layer.layoutParams
                            layoutParams.width = MATCH_PARENT
                            layoutParams.height = MATCH_PARENT
                            this@SASNativeVideoLayerClosure40.layer.layoutParams = layoutParams

                            // Locks on a0.h itself, the same object it changes, so other code that
                            // syncs on it sees the remove as one step.
                            synchronized(layer.a0.h) {
                                layer.a0.h.remove(layer.f0)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    animatorSet.start()
                }
            })
        }
    }
}
