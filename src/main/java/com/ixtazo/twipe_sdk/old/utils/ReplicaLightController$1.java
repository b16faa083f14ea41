/*
 * Dismisses every dialog the controller tracks when a dialog button is clicked, whichever button
 * it was.
 */
package com.ixtazo.twipe_sdk.old.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Iterator;

class ReplicaLightController$1 implements DialogInterface.OnClickListener {
    public final ReplicaLightController controller;

    public ReplicaLightController$1(ReplicaLightController replicaLightController) {
        this.controller = replicaLightController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Iterator<AlertDialog> it = this.controller.dialogs.iterator();
        while (it.hasNext()) {
            it.next().dismiss();
        }
        // Emptied after the loop so that dismissed dialogs are neither dismissed again nor kept
        // referenced.
        this.controller.dialogs.clear();
    }
}
