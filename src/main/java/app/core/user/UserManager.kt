package app.core.user

// Written from its caller (the old FenrabexApplication): the user's data, here the push token it keeps.
interface UserManager {
    var pushToken: String?
}
