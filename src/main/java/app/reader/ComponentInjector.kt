package app.reader

import logging.Logger

/** Run by [ReaderController] once the downloaded Twipe publications are deleted. */
class ComponentInjector : Runnable {

    override fun run() = Logger.debug("Twipe publications deleted")
}
