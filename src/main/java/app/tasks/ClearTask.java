/*
 * Queued task that, on its worker thread, clears the host's last sent hierarchy and returns no
 * result.
 */
package app.tasks;

import app.hierarchy.HierarchyHost;

public final class ClearTask extends QueuedTask
{
    public ClearTask(Host host)
    {
        super(host);
    }

    @Override
    public String doInBackground(Object... objects)
    {
        HierarchyHost _host = (HierarchyHost) host;
        _host.lastHierarchy = null;

        return null;
    }
}
