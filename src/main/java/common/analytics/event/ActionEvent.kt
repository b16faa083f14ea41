package common.analytics.event

// Written from its caller (the old FenrabexApplication): an action tracked under its name with its parameters.
class ActionEvent(val name: String, val params: Any)
