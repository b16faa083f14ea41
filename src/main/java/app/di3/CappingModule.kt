/*
 * Hands the CappingCallback given at construction to Dagger, returning that same instance for
 * every injection.
 */
package app.di3

import capping.CappingCallback
import dagger.Module
import dagger.Provides

// Capping
@Module
class CappingModule(private val cappingManager: CappingCallback) {
    @Provides
    fun provideCappingManager(): CappingCallback = cappingManager
}
