package modules;

import app.auth2.AuthService;
import com.squareup.moshi.Moshi;
import dagger.Module;
import dagger.Provides;
import net.melbetec.CookieJarService;
import network.client.AppHeadersInterceptor;
import network.client.UserAgentInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/** The application component's API module: the component's builder makes it. */
@Module
public final class ApiModule {

    // Every call of the user API gives its full URL (@Url, from the configuration); Retrofit still needs a base.
    private static final String BASE_URL = "https://localhost/";

    /** The user API (login, sign-up, SSO, receipts): the app's headers and User-Agent, the user's cookies, JSON through the app's Moshi. */
    @Provides
    public AuthService provideAuthService(
            OkHttpClient.Builder clientBuilder,
            AppHeadersInterceptor appHeadersInterceptor,
            UserAgentInterceptor userAgentInterceptor,
            CookieJarService cookieJarService,
            Moshi moshi) {
        OkHttpClient client = clientBuilder
                .addInterceptor(appHeadersInterceptor)
                .addInterceptor(userAgentInterceptor)
                .cookieJar(cookieJarService)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(AuthService.class);
    }
}
