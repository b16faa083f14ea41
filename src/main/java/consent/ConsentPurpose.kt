package consent

/** A purpose the user consents to in the CMP; [key] names its entry in the stored consent categories. */
enum class ConsentPurpose(val key: String) {
    ANALYTICS("analytics"),
    ADS("ads")
}
