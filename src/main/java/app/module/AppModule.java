/*
 * Deprecated module contract with two argument-free hooks, setup and register.
 */
package app.module;

@Deprecated
public interface AppModule {
    void onSetup();

    void onRegister();
}
