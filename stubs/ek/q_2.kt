// Stand-in for the Piano Analytics SDK, which no registry serves: written from its callers in this project.
package ek

import android.content.Context
import android.util.Log
import java.util.UUID

/**
 * The analytics client. It keeps its configuration, user, privacy mode and privacy rules as the workflow
 * events set them, and queues the events it is sent in memory (it contacts no server).
 */
class q_2(@Suppress("UNUSED_PARAMETER") context: Context) {

    /** The keys of what the client stores about the visitor, for the privacy storage rules. */
    enum class b_2(val a: String) {
        VISITOR_ID("visitor_id"),
        USER("user"),
        PRIVACY_MODE("privacy_mode"),
        PRIVACY_VISITOR_CONSENT("privacy_visitor_consent"),
        ;

        companion object {
            fun fromString(value: String): b_2? = entries.firstOrNull { it.a == value }
        }
    }

    /** The privacy modes; [ALL] stands for every mode in the privacy rules. */
    enum class c_2(val a: String, internal val consent: Boolean) {
        OPTIN("optin", true),
        OPTOUT("optout", false),
        EXEMPT("exempt", false),
        ALL("*", false),
    }

    /** The visitor consent of each privacy mode. */
    val a: MutableMap<String, Any?> = c_2.entries.filter { it != c_2.ALL }.associateTo(HashMap()) { it.a to it.consent }

    /** The visitor id of each privacy mode; the one of [c_2.ALL] serves the modes that have none. */
    val b: MutableMap<String, Any?> = hashMapOf(c_2.ALL.a to UUID.randomUUID().toString())

    /** The workflow that applies the client's events to its state. */
    val c: h0_2 = h0_2(this)

    internal var configuration: d_2 = d_2(emptyMap())
    internal var user: y_2? = null
    internal var privacyMode: String = c_2.OPTIN.a
    internal var visitorConsent: Boolean? = null
    internal val privacyRules = HashMap<String, MutableList<s_2>>()

    /** Events waiting in the offline storage, and the ones it handed over. */
    internal val queued = ArrayList<i_2>()
    internal val sent = ArrayList<i_2>()

    /** Sets the user of the next events. */
    fun b(id: String, category: String?) {
        c.a(h0_2.c_2.UPDATE_CONTEXT, n_2().apply {
            e = y_2(y_2.a_2.SET, true).apply {
                this.a = id
                this.c = category
            }
        })
    }

    /** Queues [events] once the privacy rules of the current mode are applied to them. */
    fun a(events: List<i_2>) {
        if (privacyMode == c_2.OPTOUT.a && configuration[d_2.b_2.SEND_EVENT_WHEN_OPT_OUT] != true) {
            Log.d(TAG, "Opt-out: ${events.size} event(s) dropped")
            return
        }
        val rules = (privacyRules[c_2.ALL.a].orEmpty() + privacyRules[privacyMode].orEmpty())
        for (event in events) {
            if (!allowed(event.a, rules.mapNotNull { it.e }, rules.mapNotNull { it.f })) {
                Log.d(TAG, "Event ${event.a} excluded in privacy mode $privacyMode")
                continue
            }
            val properties = LinkedHashMap<String, Any?>()
            user?.let { user ->
                properties["user_id"] = user.a
                user.c?.let { properties["user_category"] = it }
            }
            properties["visitor_id"] = b[privacyMode] ?: b[c_2.ALL.a]
            properties["visitor_privacy_mode"] = privacyMode
            visitorConsent?.let { properties["visitor_privacy_consent"] = it }
            for ((key, value) in event.b) {
                val included = rules.mapNotNull { it.c?.get(event.a) ?: it.c?.get("*") }
                val excluded = rules.mapNotNull { it.d?.get(event.a) ?: it.d?.get("*") }
                if (allowed(key, included, excluded)) properties[key] = value
            }
            synchronized(queued) { queued.add(i_2(event.a, properties)) }
            Log.d(TAG, "Event ${event.a} queued with $properties")
        }
    }

    /** Whether [name] passes the include (when any) and exclude sets, where "*" matches every name. */
    private fun allowed(name: String, included: List<Set<String>>, excluded: List<Set<String>>): Boolean {
        val matches = { sets: List<Set<String>> -> sets.any { it.contains(name) || it.contains("*") } }
        return (included.isEmpty() || matches(included)) && !matches(excluded)
    }

    companion object {
        internal const val TAG = "PianoAnalytics"

        /** The shared client. */
        var e: q_2? = null
    }
}
