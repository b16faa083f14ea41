package shared.kit.feature.uikit.event

/** A click on a header's button (written from BaseHeaderView's click listener, which only hands it on). */
class ButtonClickEvent
