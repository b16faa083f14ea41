/*
 * Turns a list of Description/Value settings from the server into a ReplicaLightConfig, stores it
 * as JSON under "ReplicaLight" through Util.put, and then asks ReplicaLightController to reload
 * its config from the context. Only three descriptions set fields, and the others are skipped.
 * Query errors are ignored.
 */
package app.publication;

import com.google.gson.Gson;
import com.ixtazo.twipe_sdk.old.api.RecurrentAndroidQuery;
import com.ixtazo.twipe_sdk.old.utils.ReplicaLightController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import settings.ReplicaLightConfig;
import prefs.Util;

public final class ReplicaLightConfigCallback implements RecurrentAndroidQuery.ResultCallback {

    public final ContextHolder owner;

    @Override
    public final void onResult(Object response) {
        JSONObject item;

        ReplicaLightConfig config;
        ContextHolder contextHolder = this.owner;
        // A null response makes length() throw. The outer catch prints the exception, and nothing
        // is stored or reloaded.
        JSONArray configItems = (JSONArray) response;
        ContextHolder delegate = contextHolder;
        try {
            config = new ReplicaLightConfig();
            for (int i = 0; i < configItems.length(); i++) {
                // An entry that fails to parse, for example one without Value, is printed and
                // skipped, and the loop goes on with the next entry.
                try {
                    item = configItems.getJSONObject(i);
                    String description = item.getString("Description");
                    String value = item.getString("Value");
                    if (!(description == null || value == null)) {
                        if (description.equals("AndroidUseReplicaLight")) {
                            // Values are kept as unparsed strings. A repeated description
                            // overwrites the earlier value, so two AndroidUseReplicaLight entries
                            // keep the last one.
                            config.useReplicaLight = value;
                        } else if (description.equals("AndroidConnectionKilobitsPerSecond")) {
                            config.connectionKilobitsPerSecond = value;
                        } else if (description.equals("AndroidConnectionTimeIntervalSeconds")) {
                            config.connectionTimeIntervalSeconds = value;
                        } else if (!(description.equals("AndroidReplicaLightArticleImageWidth") || description.equals("AndroidReplicaLightArticleImageHeight") || description.equals("AndroidReplicaLightWidth") || !description.equals("AndroidReplicaLightHeight"))) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Saved before loadConfig so that the controller reads the new settings. Settings
            // missing from the list keep whatever a new ReplicaLightConfig holds.
            Util.put(delegate.context, "ReplicaLight", new Gson().toJson(config));
            ReplicaLightController.getInstance().loadConfig(delegate.context);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public void onError() {

    }

    public ReplicaLightConfigCallback(ContextHolder owner) {
        this.owner = owner;
    }

}
