// Stand-in for the consent page's server (part of stubs/server): GET /api/v1/cmp/<module> (cmp.bootstrap_url of the
// conf, module standard, parameters or partners) answers the webview content of data/cmp.json for that module.
package server;

import com.google.gson.JsonObject;
import java.io.IOException;

final class CmpRoutes {
    private final StubServer server;

    CmpRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/api/v1/cmp/", this::page);
    }

    private StubServer.Reply page(StubServer.Request request) throws IOException {
        String module = request.path.substring("/api/v1/cmp/".length());
        if (!module.matches("standard|parameters|partners")) {
            return StubServer.Reply.json(404, StubServer.error(404, "Unknown module " + module));
        }
        JsonObject page = server.dataJson("cmp.json", request);
        page.getAsJsonObject("template_vars").addProperty("module", module);
        JsonObject template = page.getAsJsonObject("templates").getAsJsonObject("cmp");
        template.addProperty("hash", StubServer.sha1(template.get("content").getAsString()));
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }
}
