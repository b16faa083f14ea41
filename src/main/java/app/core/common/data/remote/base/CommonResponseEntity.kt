package app.core.common.data.remote.base

// Base class of the guide's API responses (now, prime time, programme detail)
open class CommonResponseEntity
