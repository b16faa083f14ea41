/*
 * Base for queued tasks carrying session ids, JSON parameters and a timestamp.
 */
package app.tasks;

import java.util.HashSet;

import org.json.JSONObject;

import app.hierarchy.HierarchyHost;

public abstract class DataTask extends QueuedTask
{
    public final HashSet<String> ids;
    public final JSONObject params;
    public final long timestamp;

    public DataTask(HierarchyHost host, HashSet<String> ids, JSONObject params, long timestamp)
    {
        super(host);

        // Copies ids so later changes to the caller's set do not affect this task.
        this.ids = new HashSet<>(ids);
        this.params = params;
        this.timestamp = timestamp;
    }

}
