// Stand-in for the conf API (part of stubs/server): GET <base>conf/android/<free|premium>?device_id=&device_type=,
// the path of this build's confsetup.ConfUrls. The conf is data/conf.json, with data/conf-premium.json laid over it
// for the premium type; its metadata says the type, the device type and a hash of what was served, and each embedded
// content the hash of the content served (EmbeddedRoutes).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;

final class ConfRoutes {
    private final StubServer server;

    ConfRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/api/v1/conf/android/", this::conf);
    }

    private StubServer.Reply conf(StubServer.Request request) throws IOException {
        String type = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!type.equals("free") && !type.equals("premium")) {
            return StubServer.Reply.json(404, StubServer.error(404, "Unknown conf type " + type));
        }
        JsonObject conf = server.dataJson("conf.json", request);
        if (type.equals("premium")) {
            merge(conf, server.dataJson("conf-premium.json", request));
        }
        JsonObject contents = conf.getAsJsonObject("embedded_contents").getAsJsonObject("contents_info");
        for (Map.Entry<String, JsonElement> entry : contents.entrySet()) {
            JsonObject content = EmbeddedRoutes.content(server, entry.getKey(), request);
            if (content != null) {
                entry.getValue().getAsJsonObject().addProperty("hash", content.getAsJsonObject("metadata").get("hash").getAsString());
            }
        }
        JsonObject metadata = conf.getAsJsonObject("metadata");
        metadata.addProperty("premium", type.equals("premium"));
        metadata.addProperty("device_type", request.query.getOrDefault("device_type", "phone"));
        metadata.addProperty("hash", StubServer.sha1(conf.toString()));
        return StubServer.Reply.json(200, conf);
    }

    /** Lays [over]'s keys over [base]'s, object by object. */
    static void merge(JsonObject base, JsonObject over) {
        for (Map.Entry<String, JsonElement> entry : over.entrySet()) {
            JsonElement current = base.get(entry.getKey());
            if (current != null && current.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(current.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                base.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
