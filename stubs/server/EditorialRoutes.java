// Stand-in for the editorial server (part of stubs/server), the routes the conf's url_templates and content_urls give:
//   GET /api/v1/rubric/<id>       the rubric's page: its elements (data/editorial/rubrics.json, elements.json), newest first
//   GET /api/v1/element/<id>      the element's page (ArticleContent): template, favorites, read history, sharing, audio;
//                                 a premium element is cut at its first line with a paywall unless the User-Agent says premium;
//                                 a broadcast's element (the guide's prog-<channel>-<slot>) is built from its slot of data/guide
//   GET /api/v1/webview/<name>    a web page of the pager or of the web tab (data/editorial/webviews.json)
//   GET /api/v1/search[?q=...]    the search page; with a query (q, query or query_search): the elements whose text holds it
// Pages are built from data/editorial/templates.json; every answer is computed from the request and the data files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class EditorialRoutes {
    private final StubServer server;

    EditorialRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/api/v1/rubric/", this::rubric);
        server.route("/api/v1/element/", this::element);
        server.route("/api/v1/webview/", this::webview);
        server.route("/api/v1/search", this::search);
    }

    private JsonArray elements(StubServer.Request request) throws IOException {
        return JsonParser.parseString(server.data("editorial/elements.json").replace("{{server}}", request.base())).getAsJsonArray();
    }

    /** A list row of an element: id, title, date, premium, illustration. */
    private static JsonObject row(JsonObject element) {
        JsonObject row = new JsonObject();
        row.add("id", element.get("id"));
        row.add("title", element.get("title"));
        row.add("date", element.get("date"));
        row.add("premium", element.get("premium"));
        row.add("illustration_url", element.getAsJsonObject("illustration").get("url"));
        return row;
    }

    /** An ArticleContent of template [templateId] with [vars]. */
    private JsonObject page(StubServer.Request request, String templateId, JsonObject vars) throws IOException {
        JsonObject templates = server.dataJson("editorial/templates.json", request);
        String content = templates.get(templateId).getAsString();
        JsonObject template = new JsonObject();
        template.addProperty("content", content);
        template.addProperty("hash", StubServer.sha1(content));
        JsonObject all = new JsonObject();
        all.add(templateId, template);
        JsonObject page = new JsonObject();
        JsonObject metadata = new JsonObject();
        metadata.addProperty("cache_max_age", 0);
        metadata.addProperty("cache_max_stale", 0);
        page.add("metadata", metadata);
        page.addProperty("template_id", templateId);
        page.add("template_vars", vars);
        page.add("templates", all);
        page.addProperty("base_url", request.base() + "/web/");
        page.addProperty("ready_timeout", 10);
        return page;
    }

    private static String tail(StubServer.Request request, String prefix) {
        return request.path.substring(prefix.length());
    }

    private StubServer.Reply rubric(StubServer.Request request) throws IOException {
        String id = tail(request, "/api/v1/rubric/");
        JsonObject rubric = server.dataJson("editorial/rubrics.json", request).getAsJsonObject(id);
        if (rubric == null) {
            return StubServer.Reply.json(404, StubServer.error(404, "Unknown rubric " + id));
        }
        boolean all = rubric.has("all") && rubric.get("all").getAsBoolean();
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement e : elements(request)) {
            JsonObject element = e.getAsJsonObject();
            if (all || element.getAsJsonArray("rubrics").contains(new com.google.gson.JsonPrimitive(id))) {
                selected.add(element);
            }
        }
        selected.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray rows = new JsonArray();
        selected.forEach(element -> rows.add(row(element)));
        JsonObject vars = new JsonObject();
        vars.addProperty("title", rubric.get("title").getAsString());
        vars.add("elements", rows);
        JsonObject page = page(request, "rubric", vars);
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }

    /** The element of a broadcast of the guide: its slot's title (today's), type, start and channel; null for no slot of that id. */
    private JsonObject broadcast(StubServer.Request request, String id) throws IOException {
        JsonObject guide = JsonParser.parseString(server.data("guide/broadcasts.json")).getAsJsonObject();
        ZoneId zone = ZoneId.of(guide.get("zone").getAsString());
        for (JsonElement channel : guide.getAsJsonArray("channels")) {
            for (JsonElement s : channel.getAsJsonObject().getAsJsonArray("slots")) {
                JsonObject slot = s.getAsJsonObject();
                if (slot.get("element").getAsString().equals(id)) {
                    String title = slot.getAsJsonArray("titles").get(0).getAsString();
                    String start = slot.get("start").getAsString();
                    JsonObject element = new JsonObject();
                    element.addProperty("id", id);
                    element.addProperty("title", title);
                    element.addProperty("date", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(LocalDate.now(zone).atTime(LocalTime.parse(start)).atZone(zone)));
                    element.addProperty("premium", false);
                    JsonObject illustration = new JsonObject();
                    illustration.addProperty("url", request.base() + "/images/" + id + ".jpg");
                    illustration.addProperty("ratio", 1.78);
                    illustration.addProperty("caption", title);
                    illustration.addProperty("credits", "");
                    element.add("illustration", illustration);
                    element.addProperty("text", title + " (" + slot.get("type").getAsString() + "), à " + start
                            + " sur la chaîne " + channel.getAsJsonObject().get("id").getAsString() + ".");
                    return element;
                }
            }
        }
        return null;
    }

    private StubServer.Reply element(StubServer.Request request) throws IOException {
        String id = tail(request, "/api/v1/element/");
        JsonObject element = null;
        for (JsonElement e : elements(request)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                element = e.getAsJsonObject();
            }
        }
        if (element == null && id.startsWith("prog-")) {
            element = broadcast(request, id);
        }
        if (element == null) {
            return StubServer.Reply.json(404, StubServer.error(404, "Unknown element " + id));
        }
        String agent = String.valueOf(request.headers.getFirst("User-Agent"));
        boolean premium = element.get("premium").getAsBoolean();
        boolean paywall = premium && !agent.contains("(premium;");
        String url = "https://www.publisher.example/article/" + id;
        JsonObject illustration = element.getAsJsonObject("illustration");
        JsonObject vars = row(element);
        vars.add("caption", illustration.get("caption"));
        vars.add("credits", illustration.get("credits"));
        vars.addProperty("illustration_link", "tlrm://illustration?url=" + enc(illustration.get("url").getAsString())
                + "&ratio=" + illustration.get("ratio").getAsString() + "&max_width=1600&max_height=900&title=" + enc(element.get("title").getAsString())
                + "&caption=" + enc(illustration.get("caption").getAsString()) + "&credits=" + enc(illustration.get("credits").getAsString()));
        vars.addProperty("paywall", paywall);
        String text = element.get("text").getAsString();
        vars.addProperty("chapo", text.contains(".") ? text.substring(0, text.indexOf('.') + 1) : text);
        if (!paywall) {
            vars.addProperty("text", text);
        }
        JsonObject page = page(request, "element", vars);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("publication_date", element.get("date"));
        info.addProperty("is_premium", premium);
        info.addProperty("url", url);
        page.add("element", info);
        JsonObject favorites = new JsonObject();
        favorites.addProperty("id", id);
        favorites.add("status_ids", single(id));
        page.add("favorites", favorites);
        JsonObject readHistory = new JsonObject();
        readHistory.addProperty("id", id);
        readHistory.add("status_ids", single(id));
        page.add("read_history", readHistory);
        JsonObject sharing = new JsonObject();
        JsonObject share = new JsonObject();
        share.addProperty("subject", element.get("title").getAsString());
        share.addProperty("text", element.get("title").getAsString());
        share.addProperty("url", url);
        JsonObject configurations = new JsonObject();
        configurations.add("default", share);
        sharing.add("configurations", configurations);
        page.add("sharing", sharing);
        JsonObject audio = new JsonObject();
        boolean hasAudio = element.get("audio") != null && !element.get("audio").isJsonNull();
        audio.addProperty("enabled", hasAudio && !paywall);
        if (hasAudio) {
            JsonObject track = new JsonObject();
            track.add("media_url", element.get("audio"));
            track.add("title", element.get("title"));
            audio.add("audio_track", track);
        }
        page.add("audio", audio);
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }

    private StubServer.Reply webview(StubServer.Request request) throws IOException {
        String name = tail(request, "/api/v1/webview/");
        JsonObject web = server.dataJson("editorial/webviews.json", request).getAsJsonObject(name);
        if (web == null) {
            return StubServer.Reply.json(404, StubServer.error(404, "Unknown page " + name));
        }
        JsonObject page = page(request, "webview", web);
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }

    private StubServer.Reply search(StubServer.Request request) throws IOException {
        String query = request.query.getOrDefault("q", request.query.getOrDefault("query", request.query.get("query_search")));
        JsonObject vars = new JsonObject();
        if (query != null && !query.isBlank()) {
            String needle = query.trim().toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement e : elements(request)) {
                JsonObject element = e.getAsJsonObject();
                String text = (element.get("title").getAsString() + " " + element.get("text").getAsString()).toLowerCase(Locale.ROOT);
                if (text.contains(needle)) {
                    rows.add(row(element));
                }
            }
            vars.addProperty("searched", true);
            vars.addProperty("query", query);
            vars.addProperty("count", rows.size());
            vars.add("elements", rows);
        }
        JsonObject page = page(request, "search", vars);
        page.getAsJsonObject("metadata").addProperty("hash", StubServer.sha1(page.toString()));
        return StubServer.Reply.json(200, page);
    }

    private static JsonArray single(String id) {
        JsonArray array = new JsonArray();
        array.add(id);
        return array;
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
