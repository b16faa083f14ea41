package common.analytics

// Written from its caller (the old FenrabexApplication): the parameters of the push token's action.
class TokenParams(val pushToken: String)
