package app.tabbar

/** Gives the routes of the tab bar. */
interface RouteProvider
