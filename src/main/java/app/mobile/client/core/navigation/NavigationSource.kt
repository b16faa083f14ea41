package app.mobile.client.core.navigation

// Written from its callers (the old ProfileFragment, SelectionDetailFragment and the account navigator): where a screen is opened from.
enum class NavigationSource { STANDALONE, INTERNAL }
