package shared.app.main.feature.sso

// Written from its caller (the old AccountActivity): the end of a single sign-on.
abstract class SsoEvent

object SsoEventCompleted : SsoEvent()
