// Stand-in for the Twipe replica API of the e-paper reader (part of stubs/server; the app's base is
// https://replica-api.example/, named in the hosts file): profile values, sessions, subscription checks, download
// request/confirmation, the publications of a content package (XML), download credentials and the page files, all from
// data/twipe/twipe.json (a title's issues, their pages and articles) and data/twipe/files (one small PDF a page).
// Sessions and the subscriptions validated in them are kept in memory; a premium issue is refused to a session that has
// validated no subscription token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class TwipeRoutes {
    private static final String SESSION = "/Session/SessionService.svc/json/";
    private final StubServer server;
    private final AtomicInteger ids = new AtomicInteger(3000);
    /** session id -> subscription id validated in that session */
    private final Map<Integer, Integer> subscriptions = new ConcurrentHashMap<>();
    /** download id -> content package id */
    private final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();

    TwipeRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/Data/DataService.svc/GetProfileValues/", this::profile);
        server.route(SESSION + "OpenSession", this::openSession);
        server.route(SESSION + "Validate_Subscription", r -> validate(r, null, body(r)));
        server.route(SESSION + "ValidateSubscriptionToken", r -> validate(r, r.query.get("SubscriptionToken"), null));
        server.route(SESSION + "Request_Download", this::requestDownload);
        server.route(SESSION + "Confirm_Download", this::confirmDownload);
        server.route("/GetContentPackagePublications/", this::publications);
        server.route("/GetDownloadCredentials/", this::credentials);
        server.route("/Files/", this::file);
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(server.data("twipe/twipe.json")).getAsJsonObject();
    }

    private static JsonObject body(StubServer.Request request) {
        return request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
    }

    private JsonObject issue(int contentPackageId) throws IOException {
        for (JsonElement title : data().getAsJsonArray("titles")) {
            for (JsonElement issue : title.getAsJsonObject().getAsJsonArray("issues")) {
                if (issue.getAsJsonObject().get("ContentPackageId").getAsInt() == contentPackageId) {
                    return issue.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private StubServer.Reply profile(StubServer.Request request) throws IOException {
        JsonElement values = data().getAsJsonObject("profiles").get(request.path.substring(request.path.lastIndexOf('/') + 1));
        return values == null ? StubServer.Reply.json(404, StubServer.error(404, "No profile " + request.path))
                : StubServer.Reply.json(200, values);
    }

    /** A new session; its titles' issues, latest first, each with its front list (its publications). */
    private StubServer.Reply openSession(StubServer.Request request) throws IOException {
        JsonObject asked = body(request);
        int userId = asked.has("UserId") && asked.get("UserId").getAsInt() != 0 ? asked.get("UserId").getAsInt() : ids.incrementAndGet();
        JsonObject reply = new JsonObject();
        reply.add("ReturnCode", null);
        JsonObject session = new JsonObject();
        session.addProperty("SessionId", ids.incrementAndGet());
        session.addProperty("UserId", userId);
        reply.add("SessionInfo", session);
        JsonObject user = JsonParser.parseString("{\"UserProfiles\":[{\"Key\":\"Regio\",\"Value\":\"FR\"}],\"Technical\":false,"
                + "\"Preview\":false,\"UserCredits\":[]}").getAsJsonObject();
        reply.add("UserData", user);
        reply.add("AppData", JsonParser.parseString("{\"ForceUpdate\":false,\"AskForUpdate\":false,\"Communication\":[]}"));
        JsonObject config = new JsonObject();
        config.add("ErTag", null);
        JsonObject urls = new JsonObject();
        urls.addProperty("ApiUrl", request.base() + "/");
        urls.addProperty("FreeContentBucketUrl", request.base() + "/Files/");
        config.add("DefaultUrls", urls);
        JsonArray titles = new JsonArray();
        for (JsonElement title : data().getAsJsonArray("titles")) {
            for (JsonElement element : title.getAsJsonObject().getAsJsonArray("issues")) {
                JsonObject issue = element.getAsJsonObject();
                JsonObject last = new JsonObject();
                last.addProperty("ContentPackageId", issue.get("ContentPackageId").getAsInt());
                last.addProperty("ContentPackageName", issue.get("name").getAsString());
                last.addProperty("ContentPackageFormat", issue.get("format").getAsString());
                JsonArray pages = issue.getAsJsonArray("publications").get(0).getAsJsonObject().getAsJsonArray("pages");
                last.addProperty("ThumbnailId", pages.get(0).getAsJsonObject().get("id").getAsInt());
                last.addProperty("PublishTime", "/Date(" + java.time.Instant.parse(issue.get("published").getAsString()).toEpochMilli() + "+0000)/");
                JsonObject front = new JsonObject();
                front.add("ContentItems", new JsonArray());
                JsonArray publications = new JsonArray();
                for (JsonElement publication : issue.getAsJsonArray("publications")) {
                    JsonObject id = new JsonObject();
                    id.addProperty("PublicationId", publication.getAsJsonObject().get("id").getAsInt());
                    publications.add(id);
                }
                front.add("Publications", publications);
                last.add("FrontList", front);
                JsonObject entry = new JsonObject();
                entry.addProperty("DownloadToken", issue.get("DownloadToken").getAsString());
                entry.add("LastContentPackage", last);
                titles.add(entry);
            }
        }
        config.add("PublicationTitles", titles);
        reply.add("AppConfigData", config);
        reply.add("ProductData", JsonParser.parseString("{\"ChannelSubscriptionProducts\":[]}"));
        return StubServer.Reply.json(200, reply);
    }

    /** A subscription token (GET) or a stored subscription id (POST) checked against the known subscriptions. */
    private StubServer.Reply validate(StubServer.Request request, String token, JsonObject posted) throws IOException {
        JsonObject known = data().getAsJsonObject("subscriptions");
        JsonObject subscription = null;
        if (token != null && known.has(token)) {
            subscription = known.getAsJsonObject(token);
        } else if (posted != null && posted.has("SubscriptionId")) {
            for (Map.Entry<String, JsonElement> entry : known.entrySet()) {
                if (entry.getValue().getAsJsonObject().get("SubscriptionID").getAsInt() == posted.get("SubscriptionId").getAsInt()) {
                    subscription = entry.getValue().getAsJsonObject();
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (subscription == null) {
            reply.addProperty("Status", "failed");
            reply.addProperty("StatusMessage", "E20");
            return StubServer.Reply.json(200, reply);
        }
        String session = token != null ? request.query.get("SessionId") : posted.get("SessionId").getAsString();
        subscriptions.put(Integer.parseInt(session), subscription.get("SubscriptionID").getAsInt());
        reply.addProperty("Status", "success");
        subscription.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
        reply.addProperty("SubscriptionType", "LMO");
        reply.addProperty("SubscriptionUserReference", token);
        reply.addProperty("StatusMessage", "");
        return StubServer.Reply.json(200, reply);
    }

    /** A download of a content package: refused for a premium issue unless the session validated that subscription. */
    private StubServer.Reply requestDownload(StubServer.Request request) throws IOException {
        JsonObject asked = body(request);
        JsonObject reply = new JsonObject();
        JsonObject issue = issue(asked.get("ContentPackageId").getAsInt());
        if (issue == null) {
            reply.addProperty("Status", "failed");
            reply.addProperty("StatusMessage", "Unknown content package " + asked.get("ContentPackageId").getAsString());
            return StubServer.Reply.json(200, reply);
        }
        Integer validated = subscriptions.get(asked.get("SessionId").getAsInt());
        boolean allowed = !issue.get("premium").getAsBoolean()
                || asked.has("SubscriptionId") && validated != null && validated == asked.get("SubscriptionId").getAsInt();
        int downloadId = ids.incrementAndGet();
        reply.addProperty("Status", "success");
        reply.addProperty("DownloadStatus", allowed ? "requested" : "refused");
        reply.addProperty("OrderID", allowed ? downloadId : 0);
        reply.addProperty("DownloadID", allowed ? downloadId : 0);
        reply.addProperty("DownloadServer", request.base() + "/Files/");
        reply.addProperty("StatusMessage", allowed ? "" : "Subscription required");
        if (allowed) {
            downloads.put(downloadId, issue.get("ContentPackageId").getAsInt());
        }
        return StubServer.Reply.json(200, reply);
    }

    /** The app confirms a download by its id (or the publication it asked for). */
    private StubServer.Reply confirmDownload(StubServer.Request request) throws IOException {
        int id = body(request).get("DownloadId").getAsInt();
        Integer contentPackageId = downloads.get(id);
        if (contentPackageId == null) {
            for (Map.Entry<Integer, Integer> download : downloads.entrySet()) {
                for (JsonElement publication : issue(download.getValue()).getAsJsonArray("publications")) {
                    if (publication.getAsJsonObject().get("id").getAsInt() == id) {
                        contentPackageId = download.getValue();
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", contentPackageId == null ? "failed" : "success");
        reply.addProperty("ContentPackageID", contentPackageId == null ? 0 : contentPackageId);
        reply.addProperty("StatusMessage", contentPackageId == null ? "Unknown download " + id : "");
        return StubServer.Reply.json(200, reply);
    }

    /** GetContentPackagePublications/<ContentPackageId>/<Version>/<SessionId>/<UserId>: the package's publications (XML). */
    private StubServer.Reply publications(StubServer.Request request) throws IOException {
        String[] params = request.path.substring("/GetContentPackagePublications/".length()).split("/");
        JsonObject issue = issue(Integer.parseInt(params[0]));
        if (issue == null) {
            return new StubServer.Reply(404, "application/xml", "<Error>Unknown content package</Error>".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ContentPackagePublications>");
        for (JsonElement element : issue.getAsJsonArray("publications")) {
            JsonObject publication = element.getAsJsonObject();
            JsonArray pages = publication.getAsJsonArray("pages");
            xml.append("<Publication>").append(tag("PublicationID", publication.get("id").getAsString()))
                    .append(tag("PublicationName", publication.get("name").getAsString()))
                    .append(tag("PublicationThumbnail", pages.get(0).getAsJsonObject().get("id").getAsString()))
                    .append(tag("PublicationPosition", "1")).append(tag("PublicationType", publication.get("type").getAsString()))
                    .append(tag("PublicationTitleFormat", issue.get("format").getAsString()))
                    .append(tag("TextAvailable", "true")).append(tag("ImagesAvailable", "false")).append(tag("Optional", "false"))
                    .append(tag("NumberOfPages", String.valueOf(pages.size()))).append(tag("Timestamp", issue.get("published").getAsString()))
                    .append(tag("ContentPackageID", issue.get("ContentPackageId").getAsString()))
                    .append(tag("ShelfDate", issue.get("published").getAsString()));
            int number = 0;
            for (JsonElement page : pages) {
                JsonObject p = page.getAsJsonObject();
                xml.append("<PublicationPage>").append(tag("PublicationPageID", p.get("id").getAsString()))
                        .append(tag("PageNumber", String.valueOf(++number))).append(tag("PageLabel", p.get("label").getAsString()))
                        .append(tag("PagePositionType", number % 2 == 1 ? "Right" : "Left"))
                        .append(tag("PageCategory", p.get("category").getAsString()))
                        .append(tag("ExternalPageReference", "p" + p.get("id").getAsString())).append("</PublicationPage>");
            }
            for (JsonElement article : publication.getAsJsonArray("articles")) {
                JsonObject a = article.getAsJsonObject();
                // the article's area on its page, in the reader's replica units (100000 a side): most of the page
                String area = tag("StartX", "5000") + tag("StartY", "10000") + tag("Width", "90000") + tag("Height", "80000");
                xml.append("<Content>").append(tag("ContentID", a.get("content").getAsString())).append(tag("Category", a.get("category").getAsString()))
                        .append("<ContentItem ContentType=\"text/xml\">").append(tag("ContentItemID", a.get("item").getAsString()))
                        .append(tag("Title", a.get("title").getAsString())).append(tag("Introduction", a.get("intro").getAsString()))
                        .append(tag("HtmlText", a.get("html").getAsString())).append(tag("Author", a.get("author").getAsString()))
                        .append(tag("Byline", a.get("author").getAsString())).append("</ContentItem></Content>")
                        .append("<PublicationPageContent>").append(tag("PublicationPageContentID", a.get("content").getAsString() + "0"))
                        .append(tag("PublicationPageID", a.get("page").getAsString())).append(tag("ContentID", a.get("content").getAsString()))
                        .append(area).append(tag("Order", "1")).append("</PublicationPageContent>")
                        .append("<PublicationPageContentItem>").append(tag("PublicationPageContentItemID", a.get("item").getAsString() + "0"))
                        .append(tag("PublicationPageID", a.get("page").getAsString())).append(tag("ContentItemID", a.get("item").getAsString()))
                        .append(tag("ContentID", a.get("content").getAsString())).append(area).append("</PublicationPageContentItem>");
            }
            xml.append("</Publication>");
        }
        xml.append("</ContentPackagePublications>");
        return new StubServer.Reply(200, "application/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /** GetDownloadCredentials/<UserId>/<SessionId>/<deviceId>: the file patterns, and a cookie the file requests carry. */
    private StubServer.Reply credentials(StubServer.Request request) {
        String[] params = request.path.substring("/GetDownloadCredentials/".length()).split("/");
        if (params.length < 3 || params[1].equals("0")) {
            return StubServer.Reply.json(403, StubServer.error(403, "No session"));
        }
        String files = request.base() + "/Files/";
        JsonObject reply = new JsonObject();
        reply.addProperty("PdfPattern", files + "Pdf/%PUBPAGE_ID%");
        reply.addProperty("XmlPattern", files + "Xml/%PUBPAGE_ID%");
        reply.addProperty("PreviewPattern", files + "Preview/%SIZENAME%/%PUBPAGE_ID%");
        reply.addProperty("JsonPattern", files + "Json/%PUBPAGE_ID%");
        reply.addProperty("ImagePattern", files + "Image/%IMAGE_ID%/LARGE");
        StubServer.Reply answer = StubServer.Reply.json(200, reply);
        answer.headers.put("Set-Cookie", "TwipeCdn=" + params[1] + "; path=/");
        return answer;
    }

    /** Files/Pdf/<page id> (the page's PDF), Files/Preview/<size>/<page id> (a preview image), only with the cookie. */
    private StubServer.Reply file(StubServer.Request request) throws IOException {
        String cookie = request.headers.getFirst("Cookie");
        if (cookie == null || !cookie.contains("TwipeCdn=")) {
            return StubServer.Reply.json(403, StubServer.error(403, "No credentials"));
        }
        String[] parts = request.path.split("/");
        String page = parts[parts.length - 1];
        File file = new File(server.dataDir(), parts[2].equals("Pdf") ? "twipe/files/page-" + page + ".pdf"
                : parts[2].equals("Preview") && new File(server.dataDir(), "twipe/files/page-" + page + ".pdf").exists()
                ? "twipe/files/preview.png" : "none");
        if (!page.matches("\\d+") || !file.exists()) {
            return StubServer.Reply.json(404, StubServer.error(404, "No file " + request.path));
        }
        return new StubServer.Reply(200, parts[2].equals("Pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file.toPath()));
    }
}
