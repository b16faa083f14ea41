package modal

/** What an action of a modal does (its "type" parameter): open its deeplink or close the modal. */
enum class ModalActionType {
    DEEPLINK,
    CLOSE,
}
