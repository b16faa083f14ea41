/*
 * Turns named bridge actions from the article web page into calls on the article view's listener.
 * dispatchAction switches on the action url and reads typed values out of the loose parameter map
 * with safe casts. It returns without a call when a required value is missing or has the wrong
 * type. The modal action does the most work: it builds a Modal with its style, texts and list of
 * ModalAction before handing it over. Every branch goes through articleView.listener, so nothing
 * happens while that listener is null, and urls not listed here are ignored.
 */
package fr.torralio.editorial.features.article

import fr.torralio.editorial.features.modal.data.Modal
import fr.torralio.editorial.features.modal.data.ModalAction
import fr.torralio.foundation.webview.LmdWebView
import json.MapAccessor
import modal.ModalActionType
import modal.ModalStyle
import crash.CrashReporter

internal class ArticleBridgeHandler(private val articleView: ArticleWebView) :
    LmdWebView.ActionHandler {
    override fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
        when (url) {
            "changeSize", "webview.changeSize" -> {

                // All three values must be present and typed as shown, or the branch returns
                // before the listener is called; a height of 0 still passes, since only the type
                // is checked.
                val height = parameters["height"] as? Number ?: return
                val animated = parameters["animated"] as? Boolean ?: return
                val duration = parameters["duration"] as? Number ?: return

                articleView.listener?.onNoOp()
            }

            "core.showModal" -> {

                // Without the nested modal map there is nothing to show.
                val modalParams = parameters["modal"] as? HashMap<String, Any> ?: return
                val styleList = modalParams["style"] as? List<String> ?: emptyList()
                // The first recognised name wins. For example, ["foo", "system_alert"] passes
                // "foo" to CrashReporter, maps it to null and picks SYSTEM_ALERT. An empty or
                // wholly unknown list leaves no style, so no modal is shown.
                val style = styleList.firstNotNullOfOrNull { styleName ->
                    when (styleName) {
                        "bottom_sheet" -> ModalStyle.BOTTOM_SHEET
                        "system_alert" -> ModalStyle.SYSTEM_ALERT
                        else -> {
                            CrashReporter.crashBecause("Invalid name $styleName, should be managed explicitly")
                            null
                        }
                    }
                } ?: return
                // A title is required; the body text may stay null.
                val title = MapAccessor.getNullableString("title", modalParams) ?: return
                val text = MapAccessor.getNullableString("text", modalParams)

                val tagLaunchEvent = MapAccessor.getMap("visibility_event", modalParams)
                val actionList = MapAccessor.getList("actions", modalParams) as? List<Map<String, Any>> ?: emptyList()
                val actions = mutableListOf<ModalAction>()
                // An entry whose type cannot be resolved is skipped with continue rather than
                // aborting the whole modal.
                for (actionParams in actionList) {
                    val typeList = actionParams["type"] as? List<String> ?: emptyList()
                    val type = typeList.firstNotNullOfOrNull { actionName ->
                        when (actionName) {
                            "deeplink" -> ModalActionType.DEEPLINK
                            "close" -> ModalActionType.CLOSE
                            else -> {
                                CrashReporter.crashBecause("Invalid name $actionName, should be managed explicitly")
                                null
                            }
                        }
                    } ?: continue

                    val tagActionEvent = MapAccessor.getMap("click_event", actionParams)
                    val modalAction = when(type) {
                        ModalActionType.DEEPLINK -> {
                            // A deeplink button needs both a url and a label, or continue drops
                            // just this entry; other types carry neither.
                            val link = MapAccessor.getNullableString("url", actionParams) ?: continue
                            val actionTitle = MapAccessor.getNullableString("text", actionParams) ?: continue
                            ModalAction(actionTitle, type, link, tagActionEvent)
                        }
                        else -> ModalAction(null, type, null, tagActionEvent)
                    }
                    actions.add(modalAction)
                }
                // A modal with no usable button is never shown, for example one whose only action
                // is a deeplink without a url.
                if(actions.isEmpty()) return

                val modal = Modal(style, title, text, actions, tagLaunchEvent)

                // The optional action_key is paired with this url in a WebviewAction; without it,
                // null is passed.
                articleView.listener?.onModalAction(modal, (parameters["action_key"] as? String)?.let { key->  WebviewAction(url, key) })
            }

            "editorial.favoritesStatus" -> {
                // Only the ArrayList type is checked here, because generic element types are
                // erased at runtime.
                val favoritesId = parameters["elementsIds"] as? ArrayList<String> ?: return
                articleView.listener?.onItemsHidden(favoritesId)
            }

            "editorial.readHistoryStatus" -> {
                val readHistoryId = parameters["elementsIds"] as? ArrayList<String> ?: return
                articleView.listener?.onReadHistoryUpdated(readHistoryId)
            }

            "editorial.addFavorite" -> {
                // A missing or non-string elementId ends the call, as in the two branches below.
                val elementId = parameters["elementId"] as? String ?: return
                articleView.listener?.onItemOpened(elementId)
            }

            "editorial.removeFavorite" -> {
                val elementId = parameters["elementId"] as? String ?: return
                articleView.listener?.onItemSelected(elementId)
            }

            "editorial.addToReadHistory" -> {
                val elementId = parameters["elementId"] as? String ?: return
                articleView.listener?.onElementClicked(elementId)
            }

            "editorial.offer" -> articleView.listener?.onRefreshRequested()

            "editorial.teaserDisplay" -> articleView.listener?.onContentLoaded()

            "core.reloadWebview" -> articleView.listener?.onWebviewAction(
                (parameters["action_key"] as? String)?.let { key -> WebviewAction(url, key) },
            )

            "audioplayer.play" -> {
                // Playback needs the track map, while source is optional and passed on as null
                // when absent.
                val audioTrack = parameters["audioTrack"] as? HashMap<String, Any> ?: return

                articleView.listener?.onAudioTracksChanged(parameters["source"] as? String, audioTrack)
            }

            "audioplayer.pause" -> {
                articleView.listener?.onAudioPlay(
                    parameters["source"] as? String,
                )
            }
        }
    }
}
