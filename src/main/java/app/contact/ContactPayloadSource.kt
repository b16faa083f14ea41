package app.contact

/** Builds the payload of a contact message from a template. */
interface ContactPayloadSource {

    fun buildPayload(template: String?): String?
}
