package shared.modules.cmp.core.model

/** A consent category of the old version's CMP; [value] keys it in the stored categories and the Gartetro ids. */
enum class ConsentCategory(val value: String) {
    ANALYTICS("analytics"),
    SOCIALS("socials"),
    CUSTOMIZATION("customization"),
    ADS("ads")
}
