package com.fenrabex.fr.features.guide.ui.now

/** The payload of a list change that only refreshes an Outbrain row. Written from its callers (the old guide lists' adapters). */
class OutbrainUpdatePayload
