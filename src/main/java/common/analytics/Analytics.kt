package common.analytics

import common.analytics.event.ActionEvent

// Written from its caller (the old FenrabexApplication): the analytics it starts and sends actions to.
interface Analytics {
    fun start()

    fun track(event: ActionEvent)
}
