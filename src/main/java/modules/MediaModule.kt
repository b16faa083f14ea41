package modules

import android.content.Context
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import javax.inject.Named

/** The application component's media module: the Picasso that loads the channel logos. */
@Module
class MediaModule {

    @Provides
    @Named("logo")
    fun provideLogoPicasso(context: Context): Picasso = Picasso.Builder(context).build()
}
