package app.module;

/** The base of the app's modules. */
public abstract class AbstractModule {
}
