// Stand-in for the Piano Analytics SDK, which no registry serves: written from its callers in this project.
package ek

import android.util.Log

/** The client's workflow: applies each event to the client's state. */
class h0_2(private val client: q_2) {

    /** The workflow events. */
    enum class c_2 {
        SET_CONFIG,
        UPDATE_CONTEXT,
        UPDATE_PRIVACY_CONTEXT,
        SEND_OFFLINE_STORAGE,
    }

    fun a(event: c_2, model: n_2) {
        when (event) {
            c_2.SET_CONFIG -> model.a?.let { config ->
                client.configuration = config
                (config[d_2.b_2.VISITOR_ID] as? String)?.let { client.b[q_2.c_2.ALL.a] = it }
                (config[d_2.b_2.PRIVACY_DEFAULT_MODE] as? String)?.let { client.privacyMode = it }
            }
            c_2.UPDATE_CONTEXT -> model.e?.let { user ->
                client.user = if (user.type == y_2.a_2.DELETE) null else user
            }
            c_2.UPDATE_PRIVACY_CONTEXT -> model.f?.let { rule ->
                if (rule.type == s_2.a_2.VISITOR_MODE) {
                    client.privacyMode = rule.a
                    client.visitorConsent = rule.j
                    rule.k?.let { client.b[rule.a] = it }
                } else {
                    client.privacyRules.getOrPut(rule.a) { ArrayList() }.add(rule)
                }
            }
            // In this stub the queued events only move to sent, under the queue's lock, and
            // nothing is transmitted, unlike Piano Analytics, which sends its stored offline
            // events to its collection server.
            c_2.SEND_OFFLINE_STORAGE -> synchronized(client.queued) {
                Log.d(q_2.TAG, "Offline storage: ${client.queued.size} event(s) handed over (kept in memory)")
                client.sent.addAll(client.queued)
                client.queued.clear()
            }
        }
        Log.d(q_2.TAG, "Workflow event $event applied")
    }
}
