package app.mobile.client.core.state

// Written from their caller (the old ProfileFragment): whether the profile offers to sign out, and the end of a
// purchase restore.
abstract class LogoutState

object LogoutVisibleState : LogoutState()

object LogoutHiddenState : LogoutState()

abstract class RestoreState

object RestoreDoneState : RestoreState()
