// Stand-in for the embedded contents' server (part of stubs/server): GET /api/v1/embedded/<name> answers the data file
// data/embedded/<name>.json, its metadata.hash being the hash of what is served (the conf gives the same hash in
// embedded_contents.contents_info, so that the app downloads a content only when it changed). No such file: 410 Gone.
package server;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;

final class EmbeddedRoutes {
    private final StubServer server;

    EmbeddedRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/api/v1/embedded/", this::content);
    }

    /** The content named [name] as served to [request], or null when there is none. */
    static JsonObject content(StubServer server, String name, StubServer.Request request) throws IOException {
        if (name.contains("/") || !new File(server.dataDir(), "embedded/" + name + ".json").exists()) {
            return null;
        }
        JsonObject content = server.dataJson("embedded/" + name + ".json", request);
        JsonObject metadata = content.has("metadata") ? content.getAsJsonObject("metadata") : new JsonObject();
        metadata.remove("hash");
        metadata.addProperty("hash", StubServer.sha1(content.toString()));
        content.add("metadata", metadata);
        return content;
    }

    private StubServer.Reply content(StubServer.Request request) throws IOException {
        JsonObject content = content(server, request.path.substring("/api/v1/embedded/".length()), request);
        return content == null
                ? StubServer.Reply.json(410, StubServer.error(410, "No content " + request.path))
                : StubServer.Reply.json(200, content);
    }
}
