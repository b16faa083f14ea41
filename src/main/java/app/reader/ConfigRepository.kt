package app.reader

// Written from its caller (app.configuration.di.ConfigurationModule): the configuration repository that module provides.
interface ConfigRepository
