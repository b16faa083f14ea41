package app.hierarchy;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.tasks.QueuedTask;

/** Holds the last view hierarchy sent to the measurement scripts, so that an unchanged one is not sent again. */
public final class HierarchyHost implements QueuedTask.Host {
    @Nullable public JSONObject lastHierarchy;
}
