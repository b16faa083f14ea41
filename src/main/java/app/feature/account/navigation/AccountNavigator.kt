package app.feature.account.navigation

// Written from its caller (the old FenrabexApplication, which registers it for the activities' lifecycle when it
// follows them): the account screens' navigator.
interface AccountNavigator
