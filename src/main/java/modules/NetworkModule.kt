package modules

import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/** The application component's network module: a new OkHttp client builder for each network service to configure. */
@Module
class NetworkModule {

    @Provides
    fun provideOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
