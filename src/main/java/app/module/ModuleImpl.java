/*
 * Abstract subclass of AbstractModule that declares no members of its own.
 */
package app.module;

public abstract class ModuleImpl extends AbstractModule {
}
