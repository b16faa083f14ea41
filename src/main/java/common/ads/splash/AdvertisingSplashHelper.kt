package common.ads.splash

import android.app.Application

// Written from its caller (the old FenrabexApplication, which registers it): shows the advertising splash as the
// activities come and go.
interface AdvertisingSplashHelper : Application.ActivityLifecycleCallbacks
