/*
 * Forwards analytics events to the object held in pianoClient, once start() has set it up. start()
 * reads the Piano part of the current configuration and passes each recognized key to a builder.
 * It then takes the shared q_2.e instance, sends the privacy include and exclude rules for each
 * mode, syncs the visitor privacy mode and registers the launch-source observer. trackEvent first
 * handles a few event kinds itself (user identity, going to background, consent, opt-out). It then
 * turns each Piano tag found for the event into a named event or a media event, filtered by
 * background permission and the current consent status, with properties merged from several
 * sources. Media events share one MediaWrapper in currentMedia under synchronized(this), and the
 * observer's launch source is used by the first tag that passes the filters.
 */
package analytics.piano

import android.app.Application
import android.util.SparseIntArray
import analytics2.AnalyticsDataSource
import analytics2.AnalyticsProvider
import analytics2.ProviderDataSource
import analytics2.ProviderProfile
import analytics.event.ConsentEvent
import analytics.payload.PayloadBuilder
import analytics.tags.BooleanAction
import analytics.tags.ContentEvent
import analytics.tags.ErrorAnalyticsEvent
import analytics4.ApplicationDidEnterBackgroundEvent
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import app.analytics.ValueMapper
import app.consent3.ConsentUpdatedEvent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.helper.AppLaunchSourceManager
import device.DeviceInfo
import ek.h0_2
import ek.i_2
import ek.n_2
import ek.q_2
import ek.r_2
import ek.s_2
import ek.y_2
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import json.MapAccessor
import keyvalue.KeyValue
import logging.Logger
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import javax.inject.Inject

/**
 * Analytics provider to send events to Piano analytics.
 */
class PianoAnalyticsProvider @Inject constructor(
    private val context: Application,
    private val deviceInfo: DeviceInfo,
    private val analyticsDataSource: AnalyticsDataSource,
    private val propertiesMapper: ValueMapper,
    private val confManager: ConfManager<Conf>,
    private val pianoAnalyticsDataService: PianoConsentStatusProvider,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf,
    private val appLaunchSourceManager: AppLaunchSourceManager,
    private val errorBuilder: ErrorBuilder,
) : AnalyticsProvider {

    // /////////////////////////////////////////////////
    // Attributes
    // /////////////////////////////////////////////////

    /**
     * Is the provider started.
     */
    private var started: Boolean = false

    /**
     * Piano SDK instance.
     */
    private var pianoClient: q_2? = null

    /**
     * Current media wrapper.
     */
    private var currentMedia: MediaWrapper? = null

    /**
     * App launch source instance.
     */
    var launchSource: PayloadBuilder? = null

    // /////////////////////////////////////////////////
    // Public
    // /////////////////////////////////////////////////

    override fun trackEvent(event: ProviderDataSource, data: KeyValue?, background: Boolean) {
        // Events that arrive before start() has finished are dropped, not queued; started is only
        // set at the very end of start().
        if (!started) {
            Logger.warn("Piano analytics provider not started, event ignored.")
            return
        }

        Logger.debug("Event piano analytics provider ${event.providerName} ${data?.key}")

        // This block only does side work for specific event kinds; every kind except
        // ErrorAnalyticsEvent then continues to the tag processing below, including consent and
        // content events.
        when (event) {
            is ConsentEvent,
            is ContentEvent,
            -> {
                // Update user infos
                val customData = analyticsDataSource.getProperties("piano")
                // Both values come from the "piano" custom properties of the data source; a
                // missing user_id is treated as a logout and the user context is deleted.
                val userId: String? = MapAccessor.getString("user_id", customData)
                val category: String? = MapAccessor.getString("category", customData)

                // With no client yet (pianoClient null), both branches do nothing because of the
                // safe calls.
                if (userId == null) {
                    Logger.debug("Delete user")
                    this.pianoClient?.let {
                        it.c.a(
                            h0_2.c_2.UPDATE_CONTEXT,
                            n_2().apply {
                                this.e = y_2(y_2.a_2.DELETE, false)
                            },
                        )
                    }
                } else {
                    Logger.debug("Set User Id: $userId and category: $category")
                    // Both branches pass the user id; category is forwarded as is, so a null
                    // category reaches b as null.
                    if (category != null) {
                        this.pianoClient?.b(userId, category)
                    } else {
                        this.pianoClient?.b(userId, null)
                    }
                }
            }

            is ApplicationDidEnterBackgroundEvent -> {
                // Any exception thrown while handling the background event is caught and passed to
                // ThrowableErrorFactory with errorBuilder, so it never reaches the caller of
                // trackEvent.
                try {
                    this.pianoClient?.let {
                        it.c.a(h0_2.c_2.SEND_OFFLINE_STORAGE, n_2())
                    }
                } catch (e: Exception) {
                    ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                }
            }

            is ConsentUpdatedEvent -> {
                // Re-reads the consent status and pushes the visitor mode again; see
                // updateVisitorPrivacy.
                this.updateVisitorPrivacy()
            }

            is BooleanAction -> {
                // The opt-out flag is written with commit(), which writes synchronously, so it is
                // stored before updateVisitorPrivacy runs on the next line.
                val optOut = event.optOut
                this.pianoAnalyticsDataService.preferences.edit().putBoolean("fr.fenrabex.Piano.optOut", optOut).commit()
                this.updateVisitorPrivacy()
            }

            is ErrorAnalyticsEvent -> {
                // Error events stop here: no tags are looked up or sent for them.
                return
            }
        }

        // Tags come from two sources, the data source's tags for this event and the event's own
        // "piano" accounts; duplicates between them are not removed.
        val tags = ArrayList<ProviderProfile>()
        analyticsDataSource.getTagsForEvent(event, "piano")?.let { tags.addAll(it) }
        tags.addAll(event.getProviderAccounts("piano"))

        // Only the last expression of the lambda decides the result: a tag is kept exactly when it
        // is not linked.
        val filteredTags = tags.filter { tag ->
            // Stream filter
            if (tag is AnalyticsElementTag) {
                tag.streamFilter?.let { filter ->
                    StreamFilterApplier.apply(
                        filter = filter,
                        streamFilterConfig = streamFilterConf,
                        userConfig = streamFilterUserConf,
                    )
                }
            }
            !tag.isLinked
        }

        // An empty list is only logged; the loop below then runs zero times.
        if (filteredTags.isEmpty()) {
            Logger.debug("No Tags found Piano for event: ${event.providerName} ${data?.key}")
        }

        // Each surviving tag is handled on its own; a tag that fails any step below is skipped
        // with continue and does not stop the remaining tags.
        for (tag in filteredTags) {
            // Build the Piano event from the tag
            val piano = when (tag.provider) {
                "piano" -> run {
                    // Only tags whose provider is "piano" and that carry a "type" string produce
                    // an event; every other case yields null and is skipped further down.
                    val type = MapAccessor.getNullableString("type", tag.rawData) ?: return@run null
                    val properties = MapAccessor.getMap("properties", tag.rawData) ?: emptyMap()
                    // Defaults when keys are absent: no properties, not allowed in background, no
                    // computed properties, and a send_modes list holding the single
                    // q_2.c_2.OPTIN.a value.
                    val allowedInBackground = MapAccessor.getBoolean("allowed_in_background", tag.rawData) ?: false
                    val computedProperties = MapAccessor.getComputedProperties(tag.rawData) ?: emptyMap()
                    val sendModes = MapAccessor.getStringList("send_modes", tag.rawData) ?: listOf(q_2.c_2.OPTIN.a)

                    when (type) {
                        "event" -> NamedPianoEvent(
                            name = tag.rawData["name"] as? String ?: return@run null,
                            type = type,
                            properties = properties,
                            computedData = computedProperties,
                            active = allowedInBackground,
                            sendModes = sendModes,
                        )
                        "av_insights" -> {
                            // An "av_insights" tag needs an "action" string that equals the
                            // identifier of one PianoAction entry; with no match the whole tag is
                            // ignored.
                            val actionType = tag.rawData["action"] as? String ?: return@run null
                            val action = PianoEvent.PianoAction.entries.firstOrNull { a -> a.identifier == actionType } ?: return@run null

                            PianoEvent(
                                action = action,
                                intKey = MapAccessor.getNullableString("computed_position", tag.rawData),
                                secondaryIntKey = MapAccessor.getNullableString("computed_previous_position", tag.rawData),
                                doubleKey = MapAccessor.getNullableString("computed_playback_rate", tag.rawData),
                                stringKey = MapAccessor.getNullableString("computed_track_id", tag.rawData),
                                type = type,
                                properties = properties,
                                active = allowedInBackground,
                                computedData = computedProperties,
                                sendModes = sendModes,
                            )
                        }
                        else -> {
                            // Unknown types are logged and produce null, so the tag is skipped
                            // like a malformed one.
                            Logger.warn("Unknown Piano event type: $type")
                            null
                        }
                    }
                }
                else -> null
            }

            // Reached for non-Piano providers, a missing type or name or action, and unknown
            // types.
            if (piano == null) {
                Logger.debug("Tag ignored: ${tag.provider} ${tag.rawData} ${event.providerName} ${data?.key}")
                continue
            }

            // Ignore not compatible with background
            if (background && !piano.active) {
                Logger.debug("Tag not allowed in background: ${tag.provider} ${tag.rawData} ${event.providerName} ${data?.key}")
                continue
            }

            // Ignore not compatible with current consent status
            val consent = pianoAnalyticsDataService.resolveConsentStatus()
            if (!piano.tags.contains(consent.name.lowercase())) {
                Logger.debug("Tag not allowed to be sent: ${tag.provider} ${tag.rawData} ${event.providerName} ${data?.key} $consent")
                continue
            }

            // Generate event properties
            val properties = mutableMapOf<String, Any?>()

            // Get properties from event itself
            val providerData = event.getProviderData("piano")
            // Properties are merged in a fixed order and each putAll overwrites earlier keys:
            // mapped event data, launch source, tag values, mapped labels, custom properties, then
            // app_preprod_name. For example, a key present in both the mapped data and
            // piano.values ends with the tag's value.
            properties.putAll(analyticsDataSource.getMappedProperties("piano", data, providerData))

            // Get launch source
            launchSource?.let { innerLaunchSource ->
                val campaignParameters = innerLaunchSource.buildPayload(
                    confManager.getCurrentConf().thirdParties?.piano?.xtoMediums,
                    confManager.getCurrentConf().thirdParties?.piano?.xtoCampaigns,
                ) ?: emptyMap()
                // Prefix-based parameters are added after the medium and campaign payload, so on a
                // shared key the prefix-based value wins.
                val campaignKeyParameters =
                    innerLaunchSource.buildFromKeys(confManager.getCurrentConf().thirdParties?.piano?.campaignPrefixes) ?: emptyMap()
                val params: MutableMap<String, Any?> = mutableMapOf()
                params.putAll(campaignParameters)
                params.putAll(campaignKeyParameters)

                // src_force is set only when at least one campaign parameter was built; an empty
                // result adds nothing.
                if (params.isNotEmpty()) {
                    properties["src_force"] = true
                    properties.putAll(params)
                    Logger.debug("Launch source update with $params")
                }
            }

            // The launch source is cleared after the first tag that reaches this point, so later
            // tags of this event and later events get no campaign parameters until the observer
            // stores a new payload.
            launchSource = null

            // Get properties from Tag
            properties.putAll(piano.values)

            // Compute properties
            val value = analyticsDataSource.resolveValue("piano", data)
            val otherProperties = event.getProviderData("piano")
            properties.putAll(
                propertiesMapper.convertToMap(
                    piano.labels,
                    value,
                    otherProperties,
                    "piano",
                ),
            )

            // Compute custom properties
            properties.putAll(getCustomProperties("piano"))

            // Add app name
            if (!deviceInfo.isProduction()) {
                // Added after every other merge, so in non-production builds this key always holds
                // this value.
                properties["app_preprod_name"] = "tlr"
            }

            // Send event
            when (piano) {
                is NamedPianoEvent -> {
                    // A named event is passed as a one-element list built from its name and the
                    // merged properties; nothing is sent while pianoClient is null.
                    pianoClient?.a(
                        listOf(
                            i_2(piano.name, properties),
                        ),
                    )

                    Logger.debug("Send standard event ${piano.name} with properties $properties")
                }
                is PianoEvent -> {
                    val otherData = event.getProviderData("piano")

                    // The lock on this covers currentMedia, the wrapper's position and the tracker
                    // calls, so concurrent media events are handled one at a time.
                    synchronized(this) {
                        val value = analyticsDataSource.resolveValue("piano", data)
                        // Missing positions default to 0, so a seek with no previous position
                        // compares against 0.
                        val newPosition = piano.resolveIntKey(value, otherData, propertiesMapper) ?: 0
                        val previousPosition = piano.resolveSecondIntKey(value, otherData, propertiesMapper) ?: 0
                        val playbackSpeed = piano.resolveDouble(value, otherData, propertiesMapper)
                        // Without a track id, or with no client to build a tracker, the media
                        // event is dropped silently; return@synchronized leaves only the locked
                        // block.
                        val trackId = piano.resolveString(value, otherData, propertiesMapper) ?: return@synchronized
                        val media = obtainMediaWrapper(trackId) ?: return@synchronized
                        // The position is stored before the action is dispatched, so a later
                        // switch to another track passes this latest position to the old tracker.
                        media.position = newPosition

                        val mediaTracker = media.media
                        // The speed is applied only when the tag's playback-rate key resolves to a
                        // value; otherwise the tracker keeps its previous speed.
                        if (playbackSpeed != null) {
                            mediaTracker.k(playbackSpeed)
                        }

                        // Each PianoAction maps to one tracker call, with newPosition and the
                        // merged properties as arguments.
                        when (piano.action) {
                            PianoEvent.PianoAction.Play -> {
                                mediaTracker.c(newPosition, properties)
                            }
                            PianoEvent.PianoAction.Start -> {
                                mediaTracker.f(newPosition, properties)
                            }
                            PianoEvent.PianoAction.Pause -> {
                                mediaTracker.d(newPosition, properties)
                            }
                            PianoEvent.PianoAction.Resume -> {
                                mediaTracker.e(newPosition, properties)
                            }
                            PianoEvent.PianoAction.Stop -> {
                                mediaTracker.g(newPosition, properties)
                                // Clearing currentMedia makes the next media event create a fresh
                                // wrapper instead of calling g on a stopped one in
                                // obtainMediaWrapper.
                                currentMedia = null
                            }
                            PianoEvent.PianoAction.SetPlaybackSpeed -> {
                                // Speed, display, close and error actions all build an event from
                                // a fixed name with the properties and pass it to j.
                                val mediaEvent = mediaTracker.a("av.speed", properties, false)
                                mediaTracker.j(mediaEvent)
                            }
                            PianoEvent.PianoAction.Seek -> {
                                // Direction comes only from comparing positions: previous 120 and
                                // new 30 gives "backward", while equal positions give "forward".
                                if (previousPosition > newPosition) {
                                    mediaTracker.i("backward", previousPosition, newPosition, properties)
                                } else {
                                    mediaTracker.i("forward", previousPosition, newPosition, properties)
                                }
                            }
                            PianoEvent.PianoAction.SeekForward -> {
                                // Same comparison as for Seek; the direction follows the
                                // positions, not the action's name.
                                if (previousPosition > newPosition) {
                                    mediaTracker.i("backward", previousPosition, newPosition, properties)
                                } else {
                                    mediaTracker.i("forward", previousPosition, newPosition, properties)
                                }
                            }
                            PianoEvent.PianoAction.SeekBackward -> {
                                // Same comparison again, so SeekBackward with previous 10 and new
                                // 40 is sent as "forward".
                                if (previousPosition > newPosition) {
                                    mediaTracker.i("backward", previousPosition, newPosition, properties)
                                } else {
                                    mediaTracker.i("forward", previousPosition, newPosition, properties)
                                }
                            }
                            PianoEvent.PianoAction.Display -> {
                                val mediaEvent = mediaTracker.a("av.display", properties, false)
                                mediaTracker.j(mediaEvent)
                            }
                            PianoEvent.PianoAction.Close -> {
                                val mediaEvent = mediaTracker.a("av.close", properties, false)
                                mediaTracker.j(mediaEvent)
                            }
                            PianoEvent.PianoAction.Error -> {
                                // The fixed error label is added to the properties before the
                                // event is built, overwriting any av_player_error from the merges
                                // above.
                                properties["av_player_error"] = "Player error"
                                val mediaEvent = mediaTracker.a("av.error", properties, false)
                                mediaTracker.j(mediaEvent)
                            }
                        }

                        // Logged only when the block got this far; an early return@synchronized
                        // skips this line.
                        Logger.debug("Send media event ${piano.action} with properties $properties")
                    }
                }
            }
        }
    }

    /**
     * start is meant to run once; a second call is logged and ignored, and there is no matching
     * stop here.
     */
    override fun start() {
        if (started) {
            Logger.warn("Piano analytics provider already started.")
            return
        }

        Logger.debug("Start Piano analytics provider.")

        // The configured map is copied so the non-production override below does not change the
        // configuration object.
        val pianoConfig = HashMap<String, Any?>()

        this.confManager.getCurrentConf().thirdParties?.piano?.configuration?.let { config ->
            pianoConfig.putAll(config)
        }

        if (!deviceInfo.isProduction()) {
            // Non-production builds always replace any configured "site" value with this fixed
            // one.
            pianoConfig["site"] = 615406
        }

        val builder = ek.d_2.a_2()

        // HashMap iteration order is not defined, so the order in which keys reach the builder can
        // vary between runs.
        for (key in pianoConfig.keys) {
            val configKey = ek.d_2.b_2.fromString(key)

            // Unknown keys are only logged; the when below sends them to the else branch and they
            // are skipped.
            if (configKey == null) {
                Logger.warn("Piano configuration key $key unknown.")
            } else {
                Logger.debug("Piano add configuration key $key.")
            }

            when (configKey) {
                // Each branch casts the value to the type the key expects; a value of another type
                // triggers continue and that key is not set.
                ek.d_2.b_2.COLLECT_DOMAIN -> builder.a(
                    ek.d_2.b_2.COLLECT_DOMAIN,
                    pianoConfig[key] as? String ?: continue,
                )
                // Numbers are accepted as any Number and truncated with toInt, so a configured
                // 12.9 becomes 12.
                ek.d_2.b_2.SITE -> builder.a(
                    ek.d_2.b_2.SITE,
                    (pianoConfig[key] as? Number)?.toInt() ?: continue,
                )
                ek.d_2.b_2.PATH -> builder.a(
                    ek.d_2.b_2.PATH,
                    pianoConfig[key] as? String ?: continue,
                )
                ek.d_2.b_2.PRIVACY_DEFAULT_MODE -> builder.a(
                    ek.d_2.b_2.PRIVACY_DEFAULT_MODE,
                    pianoConfig[key] as? String ?: continue,
                )
                ek.d_2.b_2.OFFLINE_STORAGE_MODE -> {
                    // Enum-like settings are converted from their string with fromString, and the
                    // converted value's a is passed on.
                    val mode = ek.d_2.d_3.fromString(pianoConfig[key] as? String ?: continue)
                    builder.a(ek.d_2.b_2.OFFLINE_STORAGE_MODE, mode.a)
                }

                ek.d_2.b_2.IGNORE_LIMITED_AD_TRACKING -> builder.a(
                    ek.d_2.b_2.IGNORE_LIMITED_AD_TRACKING,
                    pianoConfig[key] as? Boolean ?: continue,
                )
                ek.d_2.b_2.CRASH_DETECTION -> builder.a(
                    ek.d_2.b_2.CRASH_DETECTION,
                    pianoConfig[key] as? Boolean ?: continue,
                )
                ek.d_2.b_2.VISITOR_STORAGE_MODE -> {
                    val mode = ek.d_2.f_2.fromString(pianoConfig[key] as? String ?: continue)
                    builder.a(ek.d_2.b_2.VISITOR_STORAGE_MODE, mode.a)
                }
                ek.d_2.b_2.STORAGE_LIFETIME_USER -> builder.a(
                    ek.d_2.b_2.STORAGE_LIFETIME_USER,
                    (pianoConfig[key] as? Number)?.toInt() ?: continue,
                )
                ek.d_2.b_2.STORAGE_LIFETIME_PRIVACY -> builder.a(
                    ek.d_2.b_2.STORAGE_LIFETIME_PRIVACY,
                    (pianoConfig[key] as? Number)?.toInt() ?: continue,
                )
                ek.d_2.b_2.STORAGE_LIFETIME_VISITOR -> builder.a(
                    ek.d_2.b_2.STORAGE_LIFETIME_VISITOR,
                    (pianoConfig[key] as? Number)?.toInt() ?: continue,
                )
                ek.d_2.b_2.SESSION_BACKGROUND_DURATION -> builder.a(
                    ek.d_2.b_2.SESSION_BACKGROUND_DURATION,
                    (pianoConfig[key] as? Number)?.toInt() ?: continue,
                )
                ek.d_2.b_2.SEND_EVENT_WHEN_OPT_OUT -> builder.a(
                    ek.d_2.b_2.SEND_EVENT_WHEN_OPT_OUT,
                    pianoConfig[key] as? Boolean ?: continue,
                )
                ek.d_2.b_2.ENCRYPTION_MODE -> {
                    val mode = ek.d_2.c_2.fromString(pianoConfig[key] as? String ?: continue)
                    builder.a(ek.d_2.b_2.ENCRYPTION_MODE, mode.a)
                }
                ek.d_2.b_2.VISITOR_ID -> {
                    // A configured visitor id also sets VISITOR_ID_TYPE to the custom value. If
                    // the map also holds VISITOR_ID_TYPE, whichever of the two keys comes later in
                    // the iteration is passed last.
                    builder.a(ek.d_2.b_2.VISITOR_ID, pianoConfig[key] as? String ?: continue)
                    builder.a(ek.d_2.b_2.VISITOR_ID_TYPE, ek.d_2.e_2.CUSTOM.a)
                }
                ek.d_2.b_2.VISITOR_ID_TYPE -> {
                    val mode = ek.d_2.e_2.fromString(pianoConfig[key] as? String ?: continue)
                    builder.a(ek.d_2.b_2.VISITOR_ID_TYPE, mode.a)
                }
                ek.d_2.b_2.CUSTOM_USER_AGENT -> builder.a(
                    ek.d_2.b_2.CUSTOM_USER_AGENT,
                    pianoConfig[key] as? String ?: continue,
                )

                else -> continue
            }
        }

        // q_2.e is created only when still null, from the Application context, and then reused, so
        // every instance of this provider refers to the same object.
        if (q_2.e == null) {
            q_2.e = q_2(context)
        }

        // From here on pianoClient is set; before start() it stays null and every ?. call in this
        // class does nothing.
        this.pianoClient = q_2.e

        pianoClient?.let {
            val config = ek.d_2(builder.a)
            it.c.a(
                h0_2.c_2.SET_CONFIG,
                n_2().apply {
                    this.a = ek.d_2(config)
                },
            )
        }

        // The six privacy lists follow one pattern: for each configured entry and each of its
        // modes, one UPDATE_PRIVACY_CONTEXT call is sent. A null list or an entry missing a
        // required field is skipped.
        this.confManager.getCurrentConf().thirdParties?.piano?.privacy?.let { privacy ->
            privacy.includeProperties?.forEach {
                // A null modes list skips the entry, but an empty list becomes the wildcard "*"
                // below.
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                val events = (it.events?.map { event -> event }?.toTypedArray())
                val properties = (it.properties?.map { property -> property }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && properties.isNotEmpty()) {
                    // Example: modes [] with events null and properties ["a","b"] sends one update
                    // for mode "*" with the map {"*": {"a","b"}}.
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }
                    val eventsInner = if (events.isNullOrEmpty()) {
                        arrayOf("*")
                    } else {
                        events
                    }

                    // A new map is built for each mode; each event name maps to the full property
                    // set of the entry.
                    for (mode in modesInner) {
                        val eventsMap = HashMap<String, Set<String>>()
                        for (event in eventsInner) {
                            eventsMap[event] = properties.toHashSet()
                        }

                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.PROPERTIES).apply {
                                    this.c = eventsMap
                                }
                            },
                        )
                    }
                }
            }

            // Same shape as the include block above, but the map is assigned to d instead of c.
            privacy.excludeProperties?.forEach {
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                val events = (it.events?.map { event -> event }?.toTypedArray())
                val properties = (it.properties?.map { property -> property }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && properties.isNotEmpty()) {
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }
                    val eventsInner = if (events.isNullOrEmpty()) {
                        arrayOf("*")
                    } else {
                        events
                    }

                    for (mode in modesInner) {
                        val eventsMap = HashMap<String, Set<String>>()
                        for (event in eventsInner) {
                            eventsMap[event] = properties.toHashSet()
                        }

                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.PROPERTIES).apply {
                                    this.d = eventsMap
                                }
                            },
                        )
                    }
                }
            }

            // For event rules a null events list skips the entry, unlike the property rules where
            // null events means "*".
            privacy.includeEvents?.forEach {
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                val events = (it.events?.map { event -> event }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && events.isNotEmpty()) {
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }

                    for (mode in modesInner) {
                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.EVENTS_NAME).apply {
                                    // The entry's event names are sent as one set per mode.
                                    this.e = HashSet(events.toHashSet())
                                }
                            },
                        )
                    }
                }
            }

            // Same as the include-events block, but the set is assigned to f.
            privacy.excludeEvents?.forEach {
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                val events = (it.events?.map { event -> event }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && events.isNotEmpty()) {
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }

                    for (mode in modesInner) {
                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.EVENTS_NAME).apply {
                                    this.f = HashSet(events.toHashSet())
                                }
                            },
                        )
                    }
                }
            }

            privacy.includeStorageKeys?.forEach {
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                // Keys that fromString does not recognize are dropped; if none remain the array is
                // empty and the entry sends nothing.
                val keys = (it.keys?.mapNotNull { k -> q_2.b_2.fromString(k) }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && keys.isNotEmpty()) {
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }

                    for (mode in modesInner) {
                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.STORAGE).apply {
                                    this.g = HashSet(keys.toHashSet())
                                }
                            },
                        )
                    }
                }
            }

            // Same as the include-storage block, but the set is assigned to h.
            privacy.excludeStorageKeys?.forEach {
                val modes = (it.modes?.map { mode -> mode }?.toTypedArray()) ?: return@forEach
                val keys = (it.keys?.mapNotNull { k -> q_2.b_2.fromString(k) }?.toTypedArray()) ?: return@forEach

                val client = pianoClient
                if (client != null && keys.isNotEmpty()) {
                    val modesInner = if (modes.isEmpty()) {
                        arrayOf("*")
                    } else {
                        modes
                    }

                    for (mode in modesInner) {
                        client.c.a(
                            h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                            n_2().apply {
                                this.f = s_2(mode, s_2.a_2.STORAGE).apply {
                                    this.h = HashSet(keys.toHashSet())
                                }
                            },
                        )
                    }
                }
            }
        }

        // Order matters: privacy is synced after the configuration is sent, the observer is
        // registered next, and started becomes true only once everything before it has run without
        // an exception.
        this.updateVisitorPrivacy()
        this.appLaunchSourceManager.addObserver(observer)
        started = true
    }

    // Private

    private fun obtainMediaWrapper(trackId: String): MediaWrapper? {
        // The cached wrapper is reused only for the same track id. For another id, the old tracker
        // gets g with its last position (the same call as the Stop action) and a new wrapper
        // replaces it.
        currentMedia?.let {
            // An explicit stop should be done before switching media
            if (it.trackId != trackId) {
                it.media.g(it.position, null)
                null
            } else {
                it
            }
        }?.let {
            return it
        }

        // Without a client there is no tracker, and the method returns null, which makes the
        // caller drop the media event.
        this.pianoClient?.let {
            val mediaTracker = fk.d_2(it)
            // The map has one entry, key 0 with value 5, so the loop stores max(5, 5) = 5 under
            // key 0 in b after clearing it.
            val points = SparseIntArray()
            // Periodic tracking intervals, at least 5
            points.append(0, 5)
            val d = points.size()
            if (d != 0) {
                mediaTracker.s = true
                mediaTracker.b.clear()
                for (i2 in 0 until d) {
                    val point = points.keyAt(i2)
                    mediaTracker.b.put(
                        point, Math.max(
                            points.valueAt(i2),
                            5,
                        ),
                    )
                }
                // Ensures key 0 is present in b with at least 5 whatever the loop stored.
                if (mediaTracker.b.indexOfKey(0) < 0) {
                    mediaTracker.b.put(0, 5)
                }
            }

            // The second map also holds key 0 with value 5; with a lower bound of 1 the loop
            // stores max(5, 1) = 5 under key 0 in c.
            val points2 = SparseIntArray()
            // Secondary tracking intervals, at least 1
            val t = 5
            points2.append(0, t)
            val d2 = points2.size()
            if (d2 != 0) {
                mediaTracker.c.clear()
                for (i2 in 0 until d2) {
                    val point = points2.keyAt(i2)
                    mediaTracker.c.put(
                        point, Math.max(
                            points2.valueAt(i2),
                            1,
                        ),
                    )
                }
                // Ensures key 0 is present in c, with 1 as the fallback value.
                if (mediaTracker.c.indexOfKey(0) < 0) {
                    mediaTracker.c.put(0, 1)
                }
            }

            val media = MediaWrapper(
                media = mediaTracker,
                trackId = trackId,
            )
            // The new wrapper becomes the shared current media until a Stop action or a switch to
            // another track id.
            currentMedia = media
            return media
        }

        return null
    }

    private fun updateVisitorPrivacy() {
        // Reads the consent status each time instead of caching it, so a new opt-out or consent
        // change is taken into account on every call.
        val status = pianoAnalyticsDataService.resolveConsentStatus()
        val value = status.a

        this.pianoClient?.let {
            // Nothing is sent when r_2.f is true for the status value, when the value is the
            // wildcard "*", or when the client's a map has no entry for it.
            if (!r_2.f(value) && value != "*") {
                val consentStatuses = it.a
                if (consentStatuses.containsKey(value)) {
                    val allValue = q_2.c_2.ALL.a
                    val consent = consentStatuses[value] as Boolean?
                    val contextValues = it.b
                    // The visitor id is looked up by this mode first and falls back to the entry
                    // under the ALL value; if r_2.f is true for the result, the mode value itself
                    // is used as k.
                    val visitorId = (if (contextValues.containsKey(value)) contextValues[value] else contextValues[allValue]) as String?

                    it.c.a(
                        h0_2.c_2.UPDATE_PRIVACY_CONTEXT,
                        n_2().apply {
                            this.f = s_2(value, s_2.a_2.VISITOR_MODE).apply {
                                this.j = consent
                                this.k = if (r_2.f(visitorId)) value else visitorId
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Compute custom properties for the given provider.
     */
    private fun getCustomProperties(provider: String): Map<String, Any?> {
        // Returns an empty map for every provider, so this merge step in trackEvent adds no keys.
        return mapOf()
    }

    // /////////////////////////////////////////////////
    // Inner
    // /////////////////////////////////////////////////

    private val observer = object : ComponentInjector("piano") {
        // Only non-null payloads replace launchSource; a null payload keeps the previous one until
        // trackEvent uses it and clears it.
        override fun onPayload(payload: PayloadBuilder?) {
            super.onPayload(payload)

            if (payload != null) {
                launchSource = payload
            }
        }
    }

    /**
     * Pairs a tracker with its track id and last reported position; position starts at 0 and is
     * updated on every media event for this track.
     */
    data class MediaWrapper(
        val media: fk.d_2,
        val trackId: String,
        var position: Int = 0,
    )
}
