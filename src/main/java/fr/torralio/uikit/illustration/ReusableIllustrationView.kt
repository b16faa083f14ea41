/*
 * Loads an illustration into this image view through Coil. bind copies its arguments onto the
 * view, then tries three sources in order and returns after the first that applies: a drawable
 * resource, an illustration with asset names, then a URL built from the layout size. The view's
 * tag holds the key of the last load, either the embedded name or the URL string, so binding the
 * same key again only shows the view. scaleDrawable resizes the placeholder to the illustration's
 * size before a URL load uses it as placeholder and error image.
 */
package fr.torralio.uikit.illustration

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.Transformation

import com.fenrabex.fr.R

import extensions.hide
import extensions.show

import sizing.ComponentSize
import sizing.FittingMode

import logging.Logger

/**
 * The reusable illustration view
 */
class ReusableIllustrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs) {

    companion object {

        /**
         * Assign the illustration to the view
         *
         * @param view The resource view container
         *
         *  @param imageLoader The instance of the Coil library
         *  @param illustration The ReusableIllustration object
         *  @param nightMode On/Off
         *  @param fittingMode [FittingMode]
         *  @param screenScale to fit with illustration (default value: screen scaledDensity)
         *  @param transformations Coil image transformations
         *  @param placeholderRes illustration placeholder resource image in case no image is loaded
         *  @param requestListener The Coil request listener
         */
        fun bind(
            view: ReusableIllustrationView,
            imageLoader: ImageLoader,
            illustration: ReusableIllustration?,
            nightMode: String,
            fittingMode: FittingMode = FittingMode.SIZE,
            screenScale: Float = Resources.getSystem().displayMetrics.scaledDensity,
            transformations: List<Transformation> = emptyList(),
            @DrawableRes placeholderRes: Int? = R.drawable.ic_illustration_placeholder_ratio_3_2,
            requestListener: ImageRequest.Listener? = null
        ) {
            // Every argument is stored before any check, so even an early return leaves this
            // call's loader, mode and listener on the view.
            view.currentImageLoader = imageLoader
            view.illustration = illustration
            view.nightMode = nightMode
            view.fittingMode = fittingMode
            view.screenScale = screenScale
            view.transformations = transformations
            view.requestListener = requestListener
            view.placeholderRes = placeholderRes
            view.isFallbackShown = false

            // A tag equal to this embedded name means that drawable is already shown, so no
            // request is enqueued.
            val embeddedName = illustration?.embeddedImageName(view.context)

            if (embeddedName != null) {
                if (view.tag == embeddedName) {
                    view.show()
                    return
                }
            }

            val reusableIllustration = view.illustration

            val image = reusableIllustration?.embeddedImage(view.context)

            if (image != null) {
                // The view stays hidden while the resource resolves; if the lookup throws, the
                // error is logged and control falls through to the asset and URL paths.
                view.hide()
                val icon = try {
                    ResourcesCompat.getDrawable(
                        view.resources,
                        image,
                        null
                    )
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
                if (icon != null) {
                    view.tag = embeddedName
                    view.show()
                    // The resolved drawable only supplies its intrinsic size; Coil loads the
                    // resource id itself, filling the box for SIZE and fitting it for WIDTH or
                    // HEIGHT.
                    val request = ImageRequest.Builder(view.context)
                        .data(image)
                        .scale(
                            when (view.fittingMode) {
                                FittingMode.SIZE -> Scale.FILL
                                FittingMode.WIDTH -> Scale.FIT
                                FittingMode.HEIGHT -> Scale.FIT
                            }
                        )
                        .size(icon.intrinsicWidth, icon.intrinsicHeight)
                        .target(view)
                    placeholderRes?.let { request.placeholder(it) }
                    view.requestListener?.let { request.listener(it) }
                    request.transformations(view.transformations)
                    view.currentImageLoader.enqueue(request.build())
                    return
                }
            }
            if (reusableIllustration != null) {
                val assetNames = reusableIllustration.assetNames
                // With asset names present, the tag is cleared so no later call matches a cached
                // key, and the request's data is the placeholder only when isFallbackShown is
                // true.
                if (assetNames != null && assetNames.isNotEmpty()) {
                    view.tag = null
                    if (view.isFallbackShown) {
                        view.show()
                    } else {
                        view.hide()
                    }
                    val request = ImageRequest.Builder(view.context)
                        .data(if (view.isFallbackShown) placeholderRes else null)
                        .target(view)
                        .transformations(view.transformations)
                        .build()
                    view.currentImageLoader.enqueue(
                        request
                    )
                    return
                }
            }

            // MATCH_PARENT and WRAP_CONTENT are negative here, so they count as unknown sizes.
            val w: Float = view.layoutParams.width.toFloat()
            val h: Float = view.layoutParams.height.toFloat()

            val size = ComponentSize(w, h)

            // Returns without touching the image or tag when a needed size is unknown: SIZE needs
            // at least one, WIDTH the width, HEIGHT the height; e.g. WIDTH with a MATCH_PARENT
            // width (-1) stops here.
            when (fittingMode) {
                FittingMode.SIZE -> {
                    if (w < 0.0F && h < 0.0F) {
                        return
                    }
                }
                FittingMode.WIDTH -> {
                    if (w < 0.0F) {
                        return
                    }
                }
                FittingMode.HEIGHT -> {
                    if (h < 0.0F) {
                        return
                    }
                }
            }

            // Only the exact string "dark" selects night URLs, and a URL is built only if the
            // illustration has a template for that mode.
            val night = nightMode == "dark"
            val uri = if (reusableIllustration != null && reusableIllustration.hasUrlTemplate(night)) {
                when (fittingMode) {
                    FittingMode.SIZE ->
                        reusableIllustration.url(size, screenScale, night)
                    FittingMode.WIDTH ->
                        reusableIllustration.urlWidth(w, screenScale, night, null)
                    FittingMode.HEIGHT ->
                        reusableIllustration.urlHeight(h, screenScale, night, null)
                }
            } else {
                null
            }

            // A URL equal to the stored tag is already loaded, so only visibility is restored.
            if (uri != null) {
                if (view.tag == uri) {
                    view.show()
                    return
                }
            }

            view.hide()

            // the placeholder, scaled to the illustration size when an URL is loaded
            var fallback: Drawable? = null
            // For WIDTH and HEIGHT with a URL, the placeholder is resized to the size the
            // illustration reports for that width or height; SIZE keeps its own size.
            if (placeholderRes != null) {
                fallback = ContextCompat.getDrawable(view.context, placeholderRes)
                if (uri != null && reusableIllustration != null && fallback != null) {
                    when (fittingMode) {
                        FittingMode.WIDTH ->
                            fallback = view.scaleDrawable(
                                fallback,
                                reusableIllustration.sizeWidth(w)
                            )
                        FittingMode.HEIGHT ->
                            fallback = view.scaleDrawable(
                                fallback,
                                reusableIllustration.sizeHeight(h)
                            )
                        FittingMode.SIZE -> {
                        }
                    }
                }
            }

            // The tag records this URL as a string, or is cleared when there is none, before the
            // load finishes.
            view.tag = uri?.toString()

            // Without a URL the placeholder is used only when isFallbackShown is set; with one,
            // the view is shown and the placeholder covers both loading and errors.
            val request = if (uri == null) {
                if (view.isFallbackShown) {
                    view.show()
                } else {
                    view.hide()
                }
                ImageRequest.Builder(view.context)
                    .data(if (view.isFallbackShown) fallback else null)
                    .target(view)
            } else {
                view.show()
                ImageRequest.Builder(view.context)
                    .data(uri)
                    .placeholder(fallback)
                    .error(fallback)
                    .target(view)
            }
            // The listener and transformations apply on both branches before Coil runs the request
            // asynchronously.
            view.requestListener?.let { request.listener(it) }
            request.transformations(view.transformations)
            view.currentImageLoader.enqueue(
                request.build()
            )
        }
    }

    /**
     * Truncates the float sizes to whole pixels: layer lists are resized in place, vectors are
     * drawn into a new bitmap, and any other drawable is returned as is.
     */
    fun scaleDrawable(drawable: Drawable, fittingSize: ComponentSize): Drawable {
        val w = fittingSize.width
        val h = fittingSize.height

        if (w <= 0.0F && h <= 0.0F) {
            // nothing to resize
            return drawable
        }

        // Only the first layer's size is set, on the drawable that was passed in.
        if (drawable is LayerDrawable) {
            drawable.setLayerSize(0, w.toInt(), h.toInt())
            return drawable
        }

        // A size of 120.7 × 80.2 gives a 120 × 80 ARGB_8888 bitmap; Bitmap.createBitmap needs both
        // truncated sizes to be at least 1.
        return when (drawable) {
            is VectorDrawable -> {
                // draw the vector drawable into a bitmap of the fitting size
                val bitmap = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The vector draws within its bounds, so they are set to the whole bitmap.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                BitmapDrawable(resources, bitmap)
            }
            else -> drawable
        }
    }

    /**
     * bind sets this before any request; reading it on a view that was never bound throws.
     */
    lateinit var currentImageLoader: ImageLoader
    var illustration: ReusableIllustration? = null
    /**
     * bind takes night mode from its argument, not from this field.
     */
    var nightMode: String? = null
    var fittingMode: FittingMode = FittingMode.SIZE
    var screenScale: Float = Resources.getSystem().displayMetrics.scaledDensity
    var transformations: List<Transformation> = emptyList()
    var requestListener: ImageRequest.Listener? = null

    /**
     * Reset to false by each bind; when true, the asset and no-URL paths load the placeholder and
     * show the view.
     */
    var isFallbackShown: Boolean = false

    /**
     * Null means URL loads get no placeholder or error drawable.
     */
    @DrawableRes
    var placeholderRes: Int? = R.drawable.ic_illustration_placeholder_ratio_3_2
}
