/*
 * Queued task that sends a new view hierarchy to matching ad sessions and marks them visible. On
 * the worker thread it skips params equal to the host's last hierarchy and otherwise stores them
 * as the last one. onPostExecute updates sessions whose id is in ids and whose timestamp is not
 * newer.
 */
package app.tasks;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import app.hierarchy.HierarchyHost;
import app.omid.OmidJavascriptBridge;
import app.omid.OmidSessionRegistry;
import app.adsession.AdSession;
import app.state.SessionState;
import app.util.JsonUtils;

import org.json.JSONObject;

public final class ShowViewsTask extends DataTask
{
    public ShowViewsTask(HierarchyHost host, HashSet<String> ids, JSONObject params, long timestamp)
    {
        super(host, ids, params, timestamp);
    }

    @Override
    public String doInBackground(Object... objects)
    {
        HierarchyHost _host = (HierarchyHost) host;

        // Returns null for a repeated hierarchy. For example, sending the same params twice yields
        // a string and then null, and the second run updates no session.
        return JsonUtils.isEqual(params, _host.lastHierarchy) ? null : (_host.lastHierarchy = params).toString();
    }

    @Override
    public void onPostExecute(String s)
    {
        if(!TextUtils.isEmpty(s))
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
                            // Unlike hiding, this sets visibility and calls the bridge even when
                            // the session is already visible.
                            _state.adState = SessionState.AdState.AD_STATE_VISIBLE;
                            OmidJavascriptBridge.instance.callOmidBridge(_state.getWebView(), "setNativeViewHierarchy", s);
                        }
                    }
                }

            }
        }

        super.onPostExecute(s);
    }
}
