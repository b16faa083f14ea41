package app.advertising.outbrain.model

/** Which "more" link of an Outbrain block was clicked. */
enum class OutbrainMoreType
