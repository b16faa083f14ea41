package fr.torralio.versionchecker.di

/** Implemented by the application: gives the update screen its dependency component. */
interface VersionCheckerComponentProvider {

    val versionCheckerComponent: VersionCheckerComponent
}
