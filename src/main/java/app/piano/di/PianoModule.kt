/*
 * Dagger module that opens the private "piano_preferences" file and passes it, under the name
 * pianoSharedPreferences, with the CMP service to a new PianoConsentStatusProvider.
 */
package app.piano.di

import analytics.piano.PianoConsentStatusProvider
import android.content.Context
import android.content.SharedPreferences
import app.cmp.service.CmpService
import dagger.Module
import dagger.Provides
import javax.inject.Named

/** The application component's Piano analytics module. */
@Module
class PianoModule {

    @Provides
    @Named("pianoSharedPreferences")
    fun providePianoSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("piano_preferences", Context.MODE_PRIVATE)

    /**
     * Unscoped, so each injection builds a new provider over the same preferences file.
     */
    @Provides
    fun providePianoConsentStatusProvider(
        @Named("pianoSharedPreferences") preferences: SharedPreferences,
        cmpService: CmpService,
    ): PianoConsentStatusProvider = PianoConsentStatusProvider(preferences, cmpService)
}
