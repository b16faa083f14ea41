/*
 * Handles five click actions by code, and the largest is a text-to-speech toggle for the article
 * light box. On that path the current page's text item becomes an ordered list of strings: title
 * and subtitle in a configurable order, then the intro, then body paragraphs with inaudible ones
 * removed and long ones cut into chunks under 2000 characters. The strings are queued on the
 * TextToSpeech engine with 750 ms pauses between them, and a final silent utterance carrying a
 * random id ends the queue. The print button icon switches between the stop and playing states.
 */
package com.batch.android.f0

import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import analytics4.PrivacyPolicyDisplayEvent
import com.fenrabex.fr.R
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import app.lightbox.ArticleLightBoxFragment
import app.account.ui.ProfileFragment
import app.publication.PublicationFileQueries
import app.source.TrackingEvent
import fragment.visibility.TagAnalyticsEvent
import webview.BrowserType
import java.util.ArrayList
import java.util.UUID

class TtsAndLinkClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> a_2.d(target as a_2, view)
            1 -> com.pspdfkit.internal.ui.dialog.signatures.c_2.a(
                target as com.pspdfkit.internal.ui.dialog.signatures.c_2,
                view
            )
            2 -> {
                target as ProfileFragment
                // If any part of the config chain is null, nothing opens and no privacy policy
                // event is tracked. Otherwise the URL opens in the custom browser.
                target.confManager.getCurrentConf().application?.urls?.privacyPolicy?.let { url ->
                    target.appNavigator.openUrl2(url, BrowserType.CUSTOM_BROWSER, false)

                    target.viewModel?.trackTagEvent(
                        TagAnalyticsEvent(
                            PrivacyPolicyDisplayEvent(),
                            TrackingEvent
                        )
                    )
                }
            }
            3 -> {
                target as DevSettingsActivity
                val url = target.deeplinkEditText?.text.toString()
                // Apart from the empty check, the text goes straight to Uri.parse, and the
                // ACTION_VIEW intent leaves it to the system to pick the activity that opens it.
                if (url.isEmpty()) Toast.makeText(
                    target.applicationContext,
                    target.getString(R.string.dev_open_deeeplink_failed),
                    Toast.LENGTH_SHORT
                ).show()
                else target.startActivity(
                    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                )
            }
            else -> {
                target as ArticleLightBoxFragment
                // Works as a toggle. While speech is playing, a click stops it and restores the
                // playing icon; otherwise the click builds and queues the text.
                if (target.speech.isSpeaking) {
                    target.speech.stop()
                    target.binding.printButton.setImageResource(R.drawable.ic_action_playing)
                } else {
                    // The text item is looked up by the contentId of the page the view pager
                    // currently shows.
                    PublicationFileQueries.queryTextItem(
                        target.pagerAdapter.getContent(target.binding.viewPager.currentItem).contentId
                    ).let { textItem ->
                        val texts = ArrayList<String?>()
                        val title = com.ixtazo.twipe_sdk.old.utils.a_2.a(textItem.title)
                        val description = com.ixtazo.twipe_sdk.old.utils.a_2.a(textItem.subTitle)
                        // This resource flag decides whether the subtitle is read before the
                        // title.
                        if (target.context!!.resources.getBoolean(R.bool.alb_enable_voiceover_subtitle_first)) {
                            texts += description
                            texts += title
                        } else {
                            texts += title
                            texts += description
                        }
                        texts += com.ixtazo.twipe_sdk.old.utils.a_2.a(textItem.introText)
                        // The value goes into the regex as written, so any regex syntax in it,
                        // such as alternatives, takes effect inside the group.
                        val inaudibleClass = target.resources.getString(R.string.voiceover_inaudible_classes)
                        val body = textItem.htmlText
                        if (body != null) {
                            // Each p tag whose class matches is replaced by <p><skip>. After the
                            // split below, that paragraph's text starts with <skip> and is
                            // dropped. The dot on each side of the group matches any single
                            // character, such as either kind of quote.
                            val cleanBody = if (inaudibleClass.isNotEmpty()) {
                                // on enleve les paragraphes qui ne sont pas audibles
                                body.replace(
                                    "(?i)<p class=.($inaudibleClass).>".toRegex(),
                                    "<p><skip>"
                                )
                            } else {
                                body
                            }
                            // The split is on any opening or closing p tag, ignoring case, and
                            // leaves the text between tags. Trailing empty pieces are dropped
                            // here, and empty pieces in the middle are filtered out later.
                            val paragraphs = cleanBody.split("(?i)<.?p[^>]*>".toRegex()).dropLastWhile { it.isEmpty() }
                            for (text in paragraphs) {
                                // on ignore les paragraphes commencant par <skip>
                                if (!text.startsWith("<skip>")) {
                                    val plainBodyPart = com.ixtazo.twipe_sdk.old.utils.a_2.a(text)
                                    // Paragraphs of 2000 or more plain characters are cut into
                                    // chunks. Shorter ones are added whole if they are not empty.
                                    if (plainBodyPart.length >= 2000) {
                                        val sentences = plainBodyPart.split("[a-z]\\.\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                                        var chunk = StringBuilder()
                                        for (sentence in sentences) {
                                            // A chunk is flushed before adding a sentence that
                                            // would bring it to 2000 or more. For example, a
                                            // 1500-character chunk plus a 600-character sentence
                                            // gives 2100, so the 1500 is flushed and the 600
                                            // starts a new chunk. Because of the isNotEmpty check,
                                            // a single sentence of 2000 or more still becomes its
                                            // own chunk.
                                            if (chunk.isNotEmpty() && (chunk.length + sentence.length >= 2000)) {
                                                texts += chunk.toString()
                                                chunk = StringBuilder()
                                            }
                                            chunk.append(sentence)
                                        }
                                        // Flushes the last partial chunk, which the loop never
                                        // adds itself.
                                        if (chunk.isNotEmpty()) {
                                            texts += chunk.toString()
                                        }
                                    } else {
                                        if (plainBodyPart.isNotEmpty()) {
                                            texts += plainBodyPart
                                        }
                                    }
                                }
                            }
                        }
                        // suppress empty tts text
                        texts.removeAll(listOf("", null))
                        // The first string flushes anything already queued. Each later string is
                        // appended after a 750 ms silence, so three strings play as text, pause,
                        // text, pause, text. With an empty list nothing is spoken, but the closing
                        // silence and the stop icon still follow.
                        for (indexText in 0 until texts.size) {
                            if (indexText == 0) {
                                target.speech.speak(
                                    texts[indexText],
                                    TextToSpeech.QUEUE_FLUSH,
                                    null
                                )
                            } else {
                                target.speech.playSilentUtterance(750L, TextToSpeech.QUEUE_ADD, null)
                                target.speech.speak(
                                    texts[indexText],
                                    TextToSpeech.QUEUE_ADD,
                                    null
                                )
                            }
                        }
                        // The closing 50 ms silence gets a random 32-character uppercase id with
                        // the dashes removed. It is the only queued item with a non-null utterance
                        // id, so UtteranceProgressListener callbacks can tell it apart.
                        val uuid = UUID.randomUUID().toString().replace("-", "").uppercase()
                        target.speech.playSilentUtterance(50L, TextToSpeech.QUEUE_ADD, uuid)
                        // The icon changes to stop as soon as the queue is built, without waiting
                        // for speech to start.
                        target.binding.printButton.setImageResource(R.drawable.ic_action_stop)
                    }
                }
            }
        }
    }
}
