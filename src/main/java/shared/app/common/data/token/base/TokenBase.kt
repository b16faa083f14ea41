package shared.app.common.data.token.base

// Base class of the account's token, user and data (entities and domain token)
open class TokenBase
