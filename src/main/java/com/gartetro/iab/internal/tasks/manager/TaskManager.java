package com.gartetro.iab.internal.tasks.manager;

import android.os.Handler;
import android.os.Looper;

/** Runs the CMP's tasks one after the other on the main thread (they drive WebViews). */
public class TaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addTask(Runnable task) {
        handler.post(task);
    }
}
