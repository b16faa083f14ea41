package app.webview3

import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import java.util.Collections
import java.util.UUID
import javax.inject.Inject

class WebviewReferenceStoreImpl @Inject constructor(
  private val configuration: WebViewConfiguration
) :
  WebviewService {

  /**
   * References to webviews, kept up to the configured maximum (at least 10).
   * When the maximum is reached, the oldest non pinned reference is cleared first.
   */
  private val references: MutableList<WebviewReference> =
    Collections.synchronizedList(mutableListOf())

  init {
    // clear all references on logout
    configuration.addConfObserver { logout ->
      if (logout) {
        synchronized(references) { references.clear() }
      }
    }
  }

  /**
   * Creates a unique identifier for a [WebviewReference] from [className].
   * @param className prefix of the identifier
   * @return identifier for a [WebviewReference] from [className].
   */
  override fun generateId(className: String): String {
      return className + "." + UUID.randomUUID()
  }

  /**
   * Adds [webviewReference] to the references list,
   * dropping the oldest non pinned reference when the maximum is reached.
   * @param webviewReference [WebviewReference] referencing a webview
   */
  override fun addReference(webviewReference: WebviewReference): Boolean =
    synchronized(references) {
    // a reference to pinned content is pinned as well
    configuration.createEmptyList().let { pins ->
      pins.firstOrNull { it == webviewReference.contentId }?.let { webviewReference.pinned = true }
    }
    // do we have too many references?
    var maxConcurrentReferences = configuration.webviewCacheLimit
    // enforce a minimum of 10
    if (maxConcurrentReferences < 10) maxConcurrentReferences = 10

    if (references.count() >= maxConcurrentReferences) {
        // look for a not pinned one
        val removed =
          references.firstOrNull { !it.pinned } ?:
          // otherwise drop the oldest one
          references.firstOrNull()
        removed?.apply {
            references.remove(this)
            this.webview.clear()
        }
    }
    // finally adds the new reference
    references.add(webviewReference)
  }

  /**
   * Removes references which [WebviewReference.id] corresponds to [id]
   * @param id identifier of the reference being search
   * @return true if at least one reference was removed, false otherwise
   */
  override fun removeById(id: String): Boolean = synchronized(references) {
    return try {
      val toRemove = references.filter {
        it.id == id
      }.toMutableList().also {
        // if none matches directly, look for references whose paired id matches

        if (it.isEmpty()) it.addAll(references.filter { ref ->
          configuration.extractIdPrefix(ref.id) == id
        })
      }

      toRemove.forEach {
        references.remove(it)
        it.webview.clear()
      }

      toRemove.isNotEmpty()
    } catch (e : Exception) {
          false
      }
  }

  /**
   * Returns the most recent reference matching [id] and detaches its webview from its parent.
   * References whose webview is gone or was not created with a [MutableContextWrapper] are removed.
   *
   * @return The matching [WebviewReference] or null if none can be reused for [id].
   */

  override fun get(id: String): WebviewReference? = synchronized(references) {
    return try {
          val toRemove = references.filter {
              it.id == id
          }

          if (toRemove.isEmpty()) return null

          // the last one is the most recently added
          val ref = toRemove.last()

          ref.webview.get()?.also { webview: WebView ->
              // only webviews created with a context wrapper can be reused
              if (webview.context !is MutableContextWrapper) {
                  removeById(id)
                  return null
              }
              (webview.parent as? ViewGroup)?.removeView(webview)
              ref.detached = true
          }?: run {
              removeById(id)
              return null
          }
          ref
      }catch (e : Exception) {
          null
      }
  }

  override fun getReferences() : List<WebviewReference> =  references
}
