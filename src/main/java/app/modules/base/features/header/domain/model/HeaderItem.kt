package app.modules.base.features.header.domain.model

import android.net.Uri

// Written from its caller (the old rubric header's pass-click closure): a header item with the link it may carry.
class HeaderItem(val uri: Uri?)
