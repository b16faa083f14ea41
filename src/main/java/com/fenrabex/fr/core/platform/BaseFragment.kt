package com.fenrabex.fr.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment

// Written from its callers (the old version's fragments): a fragment whose view is the layout it names.
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    // Written from their callers (the old channel fragment): an error of the screen, a message, an empty list.
    open fun onError(code: Int?, message: String?) {}

    fun showMessage(title: String?, message: String?, action: String?) {
        context?.let { Toast.makeText(it, message ?: title, Toast.LENGTH_SHORT).show() }
    }

    fun showEmptyMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
