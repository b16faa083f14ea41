package com.pspdfkit.internal

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger

/** The app's listener of the Firebase push token asked for at start: logs the token, or why it couldn't be had. */
class xw : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            Logger.info("Firebase push token: ${task.result}")
        } else {
            Logger.info("Firebase push token unavailable: ${task.exception}")
        }
    }
}
