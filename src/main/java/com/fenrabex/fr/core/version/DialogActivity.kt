/*
 * Shows a titleless popup for forced updates, whose one button opens the configured update URL in
 * an external browser. Dagger fills the navigator and configuration manager at the start of
 * onCreate, so both are set before the layout is built and the button can be tapped. Each tap
 * reads the configuration again, and nothing happens when it has no update URL.
 */
package com.fenrabex.fr.core.version

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import dagger.android.AndroidInjection as AppInjector
import app.deeplink.AppNavigator
import app.deeplink.NavigationControllerImpl as AppNavigatorImpl
import webview.BrowserType
import javax.inject.Inject

/**
 * [AppCompatActivity] activity which displays a popup that must be used when the version is obsolete.
 */
@SuppressLint("Registered")
class DialogActivity : AppCompatActivity() {

    /**
     * Navigator used to open the update URL.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Conf manager.
     */
    @Inject
    lateinit var confManager: ConfManager<Conf>

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)

        // requestWindowFeature must come before setContentView, because requesting a feature after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.popup_forced_update)

        findViewById<Button>(R.id.button_connect)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navigator = appNavigator
                val updateUrl = confManager.getConfiguration().application?.updateUrl
                // The cast throws ClassCastException if the injected navigator is any other
                // AppNavigator implementation.
                if (updateUrl != null) (navigator as AppNavigatorImpl).openUrl2(updateUrl, BrowserType.EXTERNAL_BROWSER, false)
            }
        })
    }
}
