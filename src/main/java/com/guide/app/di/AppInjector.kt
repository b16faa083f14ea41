package com.guide.app.di

import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.fenrabex.fr.R

// Written from its caller (the old ChooseChannelsFragment): the dark status bar of the channel screens.
object AppInjector {
    fun configureWindow(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ResourcesCompat.getColor(window.decorView.resources, R.color.fenrabex_black_background_darker, null)
    }
}
