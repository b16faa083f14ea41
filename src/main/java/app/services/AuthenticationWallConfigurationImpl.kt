package app.services

import authwall.AuthenticationWallConfiguration
import javax.inject.Inject

/** The app's configuration of the editorial authentication wall. */
class AuthenticationWallConfigurationImpl @Inject constructor() : AuthenticationWallConfiguration
