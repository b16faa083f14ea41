// Stand-in for the consent page's server (part of stubs/server): GET /api/v1/cmp/<module> (cmp.bootstrap_url of the
// conf, module standard, parameters or partners) answers the webview content of data/cmp.json for that module: a page
// whose buttons give their consent to the app through its JavaScript bridge (LMDAndroid), dated now, for the conf's consent version.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        // the consent the page's buttons give is dated now; its TC strings name the choice and the time
        long now = System.currentTimeMillis();
        JsonObject page = JsonParser.parseString(server.data("cmp.json").replace("{{server}}", request.base())
                .replace("{{now}}", StubServer.now()).replace("{{tc_accept}}", "TLR-ACCEPT-" + now)
                .replace("{{tc_refuse}}", "TLR-REFUSE-" + now)
                .replace("{{version}}", server.dataJson("conf.json", request).getAsJsonObject("cmp").get("version").getAsString()))
                .getAsJsonObject();
        page.getAsJsonObject("template_vars").addProperty("module", module);
        JsonObject template = page.getAsJsonObject("templates").getAsJsonObject("cmp");
        template.addProperty("hash", StubServer.sha1(template.get("content").getAsString()));
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }
}
