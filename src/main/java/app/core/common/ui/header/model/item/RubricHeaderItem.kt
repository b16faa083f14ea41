package app.core.common.ui.header.model.item

import android.net.Uri

// Written from its caller (the old dix header's pass-click closure): a header item with the pass link it may carry.
class RubricHeaderItem(val passUri: Uri?)
