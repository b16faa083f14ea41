package com.fenrabex.fr.features.guide.ui.detail

import androidx.appcompat.app.AppCompatActivity
import app.deeplink.AppNavigator
import javax.inject.Inject

/** The host of the old programme detail, as the detail reaches it. Written from its caller (the old SelectionDetailFragment). */
abstract class SelectionDetailActivity : AppCompatActivity(), SelectionDetailListener {

    @Inject
    lateinit var appNavigator: AppNavigator
}
