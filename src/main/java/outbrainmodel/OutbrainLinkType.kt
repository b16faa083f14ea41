package outbrainmodel

/** Which "more" link of an Outbrain block was clicked (the old version's listener hands it on). */
enum class OutbrainLinkType
