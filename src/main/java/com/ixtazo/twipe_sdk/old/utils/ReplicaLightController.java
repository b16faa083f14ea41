/*
 * Watches download throughput for the URL being loaded and, when it falls under a configured rate,
 * asks the user about light mode. start() resets the counters and arms the check, and
 * checkDataUsage() adds up bytes and judges each timed window. A slow window shows the dialog
 * through the listener's reader fragment, or, with no listener, queues the URL in conflicts so
 * that checkConflict() can show it later. loadConfig() must run before checkDataUsage(), which
 * reads config without a null check.
 */
package com.ixtazo.twipe_sdk.old.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.fenrabex.fr.R;

import app.inspector.ActionMenuItemFilter;

import java.util.ArrayList;

import settings.ReplicaLightConfig;

import ui.reader.HybridReaderFragment;

public final class ReplicaLightController {
    public ReplicaLightController.ReplicaLightListener listener;
    public ReplicaLightConfig config;
    public boolean active;
    public String currentUrl;
    /**
     * Once true, checkDataUsage() does nothing until start() clears it.
     */
    public boolean lightModeOn;
    /**
     * Zero means the window has not started yet.
     */
    public long checkStartTime;
    public long bytesDownloaded;
    public final ArrayList<AlertDialog> dialogs = new ArrayList<>();
    public final ArrayList<String> allowedUrls = new ArrayList<>();
    public final ArrayList<String> conflicts = new ArrayList<>();
    public static ReplicaLightController instance = null;

    public static synchronized ReplicaLightController getInstance() {
        if (instance == null) {
            instance = new ReplicaLightController();
        }

        return instance;
    }

    /**
     * Reads the JSON stored under "ReplicaLight" in "ds-prefs". If that key is absent, a default
     * config is used.
     */
    public void loadConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE);
        String json = prefs.getString("ReplicaLight", null);
        if (json != null) {
            this.config = (new Gson()).fromJson(json, ReplicaLightConfig.class);
        } else {
            this.config = new ReplicaLightConfig();
        }

    }

    /**
     * For example, with a 10 s interval and 200 kbps, the threshold is 200 * 125 = 25000 bytes/s.
     * 150000 bytes over the window gives 15000 bytes/s, which is below the threshold and turns
     * light mode on.
     */
    public synchronized void checkDataUsage(int bytes) {
        if (!this.lightModeOn && this.active) {
            if (this.config.useReplicaLight == null || !this.config.useReplicaLight.equals("1")) {
                return;
            }

            // Bytes are added before the first-call check, so the call that starts the window
            // still counts toward it.
            this.bytesDownloaded += bytes;
            if (this.checkStartTime == 0L) {
                this.checkStartTime = System.currentTimeMillis();
            } else if (this.config.connectionTimeIntervalSeconds != null && Long.valueOf(this.config.connectionTimeIntervalSeconds).longValue() > 0L && System.currentTimeMillis() - this.checkStartTime > (this.config.connectionTimeIntervalSeconds != null ? Long.valueOf(this.config.connectionTimeIntervalSeconds).longValue() : 0L) * 1000L) {
                Log.v(ReplicaLightController.class.getSimpleName(), "Data check: " + this.bytesDownloaded / (this.config.connectionTimeIntervalSeconds != null ? Long.valueOf(this.config.connectionTimeIntervalSeconds).longValue() : 0L) + " " + (this.config.connectionKilobitsPerSecond != null ? Integer.parseInt(this.config.connectionKilobitsPerSecond) : 0) * 125);
                if (this.bytesDownloaded / (this.config.connectionTimeIntervalSeconds != null ? Long.valueOf(this.config.connectionTimeIntervalSeconds).longValue() : 0L) < (long) ((this.config.connectionKilobitsPerSecond != null ? Integer.parseInt(this.config.connectionKilobitsPerSecond) : 0) * 125)) {
                    this.lightModeOn = true;
                    if (this.listener != null) {
                        // The listener must be an ActionMenuItemFilter whose target is a
                        // HybridReaderFragment, or this cast fails.
                        Fragment readerFragment = (HybridReaderFragment) ((ActionMenuItemFilter) this.listener).target;
                        getInstance().showConnectionDialog(readerFragment.getActivity());
                    } else {
                        this.conflicts.add(this.currentUrl);
                    }
                }

                // The window restarts after every judged interval, slow or not.
                this.checkStartTime = System.currentTimeMillis();
                this.bytesDownloaded = 0L;
            }
        }
    }

    /** Shows the slow connection dialog that came up while no reader was listening. */
    public void checkConflict(FragmentActivity context) {
        // Shows a single dialog, however many URLs were queued.
        this.conflicts.clear();
        showConnectionDialog(context);
    }

    public void start(String url) {
        Log.v(ReplicaLightController.class.getSimpleName(), "start(" + url + ")");
        this.currentUrl = url;
        this.checkStartTime = 0L;
        this.bytesDownloaded = 0L;
        this.lightModeOn = false;
        this.active = true;
    }

    public void showConnectionDialog(FragmentActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.replica_slow_connection)).setMessage(context.getString(R.string.replica_download_in_light_mode)).setPositiveButton(context.getString(R.string.replica_yes), new ReplicaLightController$2(this)).setNegativeButton(context.getString(R.string.replica_no), new ReplicaLightController$1(this));
        AlertDialog dialog = builder.show();
        // Kept so that the positive button can dismiss every open copy.
        this.dialogs.add(dialog);
    }

    public interface ReplicaLightListener {
    }
}
