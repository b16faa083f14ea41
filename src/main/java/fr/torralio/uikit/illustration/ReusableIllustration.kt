package fr.torralio.uikit.illustration

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import crash.CrashReporter

import com.google.firebase.crashlytics.FirebaseCrashlytics

import templating.TemplateEngine

import sizing.ComponentSize
import sizing.SizeListener

import logging.Logger

import kotlin.math.min

/**
 *  Illustration object, with its embedded asset names and URL templates
 */
open class ReusableIllustration(
    open val assetNames: List<String>? = null,
    open val urlTemplate: String? = null,
    open val urlDarkTemplate: String? = null,
    open val maxWidth: Float? = null,
    open val maxHeight: Float? = null,
    open val ratio: Float? = null,
    open val title: String? = null,
    open val caption: String? = null,
    open val credits: String? = null,
    open var rawJSON: HashMap<String, Any>
) : Parcelable {
    /**
     * Compares a given name to the names of the illustration embedded in the application
     *
     * @param value A given name to compare to the embedded illustration
     * @return True if the name is one of the asset names, false otherwise
     */
    fun compareValueToEmbeddedImage(value: String): Boolean =
        assetNames?.contains(value) ?: false

    /**
     * Retrieves the name of the illustration embedded in the application
     *
     * @param context A context to retrieve the name from a resource ID.
     * @return The name of the illustration, or null if none is embedded
     */
    fun embeddedImageName(context: Context): String? =
        assetNames?.firstOrNull {
            context.resources.getIdentifier(
                it,
                "drawable",
                context.packageName
            ) != 0
        }

    /**
     * Retrieves the resource ID of the illustration embedded in the application
     *
     * @param context A context to retrieve the resource ID from a name.
     * @return The id of resource (R.drawable.xxx) identifying the illustration, or null if none is embedded
     */
    fun embeddedImage(context: Context): Int? {
        val names = assetNames ?: return null
        return names
            .map { context.resources.getIdentifier(it, "drawable", context.packageName) }
            .firstOrNull { it != 0 }
    }

    /**
     * @param isDark dark mode on/off
     * @return True if an URL template is defined, false otherwise
     */
    fun hasUrlTemplate(isDark: Boolean) =
        (if (isDark && urlDarkTemplate != null) urlDarkTemplate else urlTemplate) != null

    /**
     * Returns the size that the illustration should be scaled to,
     * given the desired size and the screen scale.
     *
     * @param size The size the illustration is designed for
     * @param screenScale The screen scale
     * @return Return the size for the illustration
     */
    fun size(size: ComponentSize, screenScale: Float): ComponentSize {
        val scale = min(screenScale, 2.5f)

        val w = scale.times(size.width)
        val h = scale.times(size.height)

        var scaledSize = ComponentSize(w, h)

        val maxWidth = maxWidth
        val maxHeight = maxHeight

        if (maxWidth != null) {
            if (w > maxWidth) {
                scaledSize = ComponentSize(maxWidth, maxWidth * h / w)
            }
        }

        if (maxHeight != null) {
            if (scaledSize.height > maxHeight) {
                scaledSize = ComponentSize(maxHeight * scaledSize.width / scaledSize.height, maxHeight)
            }
        }

        return scaledSize
    }

    /**
     * Returns the URL that is used to load the illustration from the web,
     * given the desired size and the current screen scale.
     *
     * @param size The size the illustration is designed for
     * @param screenScale The screen scale
     * @param isDark dark mode on/off
     * @param currentDesiredSizeListener Callback to inform about the desired size of the illustration (to detect size changes)
     *
     * @return Returns the URL rendered from the template
     */
    fun url(
        size: ComponentSize,
        screenScale: Float,
        isDark: Boolean,
        currentDesiredSizeListener: SizeListener? = null
    ): Uri? {
        val urlTemplate = if (isDark && urlDarkTemplate != null) urlDarkTemplate else urlTemplate
        val urlTemp = urlTemplate ?: return null

        val scaledSize = size(size, screenScale)
        rawJSON["width"] = scaledSize.width.toInt()
        rawJSON["height"] = scaledSize.height.toInt()
        currentDesiredSizeListener?.onSizeChanged()

        return try {
            val template = TemplateEngine.shared().configuration()
                .compiler().compile(urlTemp)

            val renderedUrl = template.render(rawJSON)

            if (renderedUrl != null) {
                Uri.parse(renderedUrl)
            } else {
                CrashReporter.report("Invalid illustration URL: $renderedUrl")
                null
            }
        } catch (t: Exception) {
            val errMssg =
                "Error: ${t.message} - Rendering Illustration url from template $urlTemp failed."
            errMssg?.let {
                try {
                    FirebaseCrashlytics.getInstance().log(it)
                } catch (e: Exception) {
                    Logger.log("[Crashlytics] $e")
                }
            }
            CrashReporter.report("Rendering Illustration url from template $urlTemp failed.")
            null
        }
    }

    private val effectiveRatio: Float
        get() = ratio ?: defaultRatio

    fun sizeWidth(width: Float) = ComponentSize(width, width / effectiveRatio)

    fun sizeHeight(height: Float) = ComponentSize(height * effectiveRatio, height)

    /**
     * Returns the URL that is used to load the illustration from the web,
     * given the desired width and the current screen scale.
     *
     * @param  width The desired width
     * @param  screenScale The desired screen scale
     * @param isDark dark mode on/off
     * @param currentDesiredSizeListener Callback to inform about the desired size of the illustration (to detect size changes)
     *
     * @return Uri of the template of the illustration for the desired width, null if the method call fails
     */
    fun urlWidth(
        width: Float,
        screenScale: Float,
        isDark: Boolean,
        currentDesiredSizeListener: SizeListener?
    ): Uri? =
        url(sizeWidth(width), screenScale, isDark, currentDesiredSizeListener)

    /**
     * Returns the URL that is used to load the illustration from the web,
     * given the desired height and the current screen scale.
     *
     * @param  height The desired height
     * @param  screenScale The desired screen scale
     * @param isDark dark mode on/off
     * @param currentDesiredSizeListener Callback to inform about the desired size of the illustration (to detect size changes)
     *
     * @return Returns the URL rendered from the template for the desired height, null if the method call fails
     */
    fun urlHeight(
        height: Float,
        screenScale: Float,
        isDark: Boolean,
        currentDesiredSizeListener: SizeListener?
    ): Uri? {
        return url(sizeHeight(height), screenScale, isDark, currentDesiredSizeListener)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
            writeStringList(assetNames)
            writeString(urlTemplate)
            writeString(urlDarkTemplate)
            val maxWidth = maxWidth
            if (maxWidth == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(maxWidth)
            }
            val maxHeight = maxHeight
            if (maxHeight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(maxHeight)
            }
            val ratio = ratio
            if (ratio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(ratio)
            }
            writeString(title)
            writeString(caption)
            writeString(credits)
            writeInt(rawJSON.size)
            for ((key, value) in rawJSON) {
                writeString(key)
                writeValue(value)
            }
            Unit
        }

    /** Parcelable CREATOR */
    companion object CREATOR : Parcelable.Creator<ReusableIllustration> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReusableIllustration =
            with(parcel) {
                val assetNames = createStringArrayList()
                val urlTemplate = readString()
                val urlTemplateDark = readString()
                val maxWidth = if (readInt() == 0) null else readFloat()
                val maxHeight = if (readInt() == 0) null else readFloat()
                val ratio = if (readInt() == 0) null else readFloat()
                val title = readString()
                val caption = readString()
                val credits = readString()
                val length = readInt()
                val rawJSON = HashMap<String?, Any?>(length)
                rawJSON.apply {
                    for (i in 0 until length) {
                        this[readString()] =
                            readValue(ReusableIllustration::class.java.classLoader)
                    }
                }
                ReusableIllustration(
                    assetNames,
                    urlTemplate,
                    urlTemplateDark,
                    maxWidth,
                    maxHeight,
                    ratio,
                    title,
                    caption,
                    credits,
                    rawJSON as HashMap<String, Any>
                )
            }

        override fun newArray(size: Int): Array<ReusableIllustration?> = arrayOfNulls(size)

        const val defaultRatio: Float = 3f / 2f
    }
}
