/*
 * Exposes the application-wide ApplicationComponent from whatever object implements it.
 */
package com.fenrabex.fr.di.component;

public interface ApplicationComponentProvider {
    ApplicationComponent component();
}
