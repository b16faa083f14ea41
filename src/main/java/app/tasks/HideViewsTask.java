/*
 * Queued task that marks matching ad sessions not visible and sends them a view hierarchy. The
 * worker thread only renders params to a string. onPostExecute then updates each registered
 * session whose storable id is in ids and whose state timestamp is not newer than this task's.
 */
package app.tasks;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import app.hierarchy.HierarchyHost;
import app.omid.OmidJavascriptBridge;
import app.omid.OmidSessionRegistry;
import app.adsession.AdSession;
import app.state.SessionState;

import org.json.JSONObject;

public final class HideViewsTask extends DataTask
{
    public HideViewsTask(HierarchyHost host, HashSet<String> ids, JSONObject params, long timestamp)
    {
        super(host, ids, params, timestamp);
    }

    @Override
    public String doInBackground(Object... objects)
    {
        return params.toString();
    }

    @Override
    public void onPostExecute(String s)
    {
        OmidSessionRegistry registry = OmidSessionRegistry.instance;

        if(registry != null)
        {
            Collection<AdSession> list = Collections.unmodifiableCollection(registry.sessions);

            for(AdSession _session : list)
            {
                if(ids.contains(_session.storableId))
                {
                    SessionState _state = _session.bridge;

                    if(timestamp >= _state.timestamp)
                    {
                        // Sessions that are already not visible get no update, so repeated hide
                        // tasks send the bridge nothing new.
                        if(_state.adState != SessionState.AdState.AD_STATE_NOTVISIBLE)
                        {
                            _state.adState = SessionState.AdState.AD_STATE_NOTVISIBLE;
                            OmidJavascriptBridge.instance.callOmidBridge(_state.getWebView(), "setNativeViewHierarchy", s);
                        }
                    }
                }
            }
        }

        // Called last, so the queue starts its next task only after this task's sessions are
        // updated.
        super.onPostExecute(s);
    }
}
