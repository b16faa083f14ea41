package shared.kit.feature.uikit.event

/** A click on an element of a list (written from BaseArticleItemView's click listener, which only hands it on). */
class ElementClickEvent
