package authwall

/** Configures the authentication wall of the editorial module (provided by the app's EditorialModule). */
interface AuthenticationWallConfiguration
