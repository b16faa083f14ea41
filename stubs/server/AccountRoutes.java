// Stand-in for the user API (part of stubs/server): the POST routes of the conf's user.urls (login, signup,
// google_refresh_token, google_login, google_signup, canal_sso_credentials, canal_login, and the silent logins) and subscription.urls
// (receipt_info, associate_receipt). Accounts start from data/account/users.json and are kept in memory: a sign-up
// stores one, a login checks the e-mail and password and answers the account (APIUserInfo) with a session cookie, or
// the app's error body with its code (10315 invalid e-mail, 10312 unknown account, 10313 wrong password).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {
    private final StubServer server;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> googleAccounts = new LinkedHashMap<>();
    private JsonObject canalAccounts;
    private JsonObject receipts;
    private int nextId = 2000;

    AccountRoutes(StubServer server) {
        this.server = server;
    }

    void register() throws IOException {
        JsonObject data = JsonParser.parseString(server.data("account/users.json")).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            accounts.put(user.getAsJsonObject().get("mail").getAsString().toLowerCase(), user.getAsJsonObject());
        }
        canalAccounts = data.getAsJsonObject("canal_accounts");
        receipts = data.getAsJsonObject("receipts");
        server.route("/api/v1/user/", this::user);
        server.route("/api/v1/subscription/", this::subscription);
    }

    private synchronized StubServer.Reply user(StubServer.Request request) {
        JsonObject body = request.body.isBlank() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        switch (request.path.substring("/api/v1/user/".length())) {
            case "signup":
                return signup(body, "email");
            case "google_signup":
                googleAccounts.put(text(body, "google_token"), text(body, "mail").toLowerCase());
                return signup(body, "google");
            case "login":
            case "silent_login":
            case "canal_login":
            case "canal_silent_login":
                return login(text(body, "mail"), text(body, "password"));
            case "google_refresh_token": {
                // the ID token of the Google sign-in stand-in (src/run) is an unsigned JWT naming the e-mail
                String[] parts = text(body, "identity_token").split("\\.");
                JsonObject claims = parts.length < 2 ? new JsonObject()
                        : JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (text(claims, "email").isEmpty()) {
                    return StubServer.Reply.json(401, StubServer.error(10314, "Jeton Google invalide"));
                }
                JsonObject token = new JsonObject();
                token.addProperty("refresh_token", "google-refresh-" + StubServer.sha1(text(body, "identity_token")).substring(0, 16));
                googleAccounts.put(token.get("refresh_token").getAsString(), text(claims, "email").toLowerCase());
                return StubServer.Reply.json(200, token);
            }
            case "google_login":
            case "google_silent_login": {
                String mail = googleAccounts.get(text(body, "google_token"));
                return mail == null || !accounts.containsKey(mail) ? StubServer.Reply.json(404, StubServer.error(10312, "Aucun compte pour ce compte Google"))
                        : session(accounts.get(mail));
            }
            case "canal_sso_credentials":
                return canalCredentials(body);
            default:
                return StubServer.Reply.json(404, StubServer.error(404, "Unknown user route " + request.path));
        }
    }

    private StubServer.Reply signup(JsonObject body, String type) {
        String mail = text(body, "mail").toLowerCase();
        if (!mail.matches("[^@\\s]+@[^@\\s]+")) {
            return StubServer.Reply.json(400, StubServer.error(10315, "Adresse e-mail invalide"));
        }
        if (accounts.containsKey(mail)) {
            return StubServer.Reply.json(409, StubServer.error(10311, "Un compte existe déjà pour cette adresse"));
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextId++));
        account.addProperty("mail", mail);
        account.addProperty("password", type.equals("email") ? text(body, "password") : UUID.randomUUID().toString());
        account.addProperty("firstname", text(body, "firstname"));
        account.addProperty("name", text(body, "name"));
        account.add("services", new JsonArray());
        accounts.put(mail, account);
        JsonObject done = new JsonObject();
        done.addProperty("id", account.get("id").getAsString());
        return StubServer.Reply.json(201, done);
    }

    private StubServer.Reply login(String mail, String password) {
        if (!mail.matches("[^@\\s]+@[^@\\s]+")) {
            return StubServer.Reply.json(400, StubServer.error(10315, "Adresse e-mail invalide"));
        }
        JsonObject account = accounts.get(mail.toLowerCase());
        if (account == null) {
            return StubServer.Reply.json(404, StubServer.error(10312, "Aucun compte pour cette adresse"));
        }
        if (!account.get("password").getAsString().equals(password)) {
            return StubServer.Reply.json(401, StubServer.error(10313, "Mot de passe incorrect"));
        }
        return session(account);
    }

    /** The account as the app reads it (no password), with a new session cookie. */
    private StubServer.Reply session(JsonObject account) {
        JsonObject info = account.deepCopy();
        info.remove("password");
        StubServer.Reply reply = StubServer.Reply.json(200, info);
        reply.headers.put("Set-Cookie", "tlr_session=" + UUID.randomUUID() + "; Path=/; Domain=apps.tvguide.example; Secure");
        return reply;
    }

    /** The Canal+ page's return link names an account ("code"): its credentials, the account made on first use. */
    private StubServer.Reply canalCredentials(JsonObject body) {
        JsonObject canal = canalAccounts.has(text(body, "code")) ? canalAccounts.getAsJsonObject(text(body, "code")) : null;
        if (canal == null) {
            return StubServer.Reply.json(401, StubServer.error(10316, "Authentification Canal+ refusée"));
        }
        String mail = canal.get("mail").getAsString();
        JsonObject account = accounts.get(mail);
        if (account == null) {
            account = canal.deepCopy();
            account.addProperty("id", String.valueOf(nextId++));
            account.addProperty("canal_id", text(body, "code"));
            account.addProperty("password", UUID.randomUUID().toString());
            accounts.put(mail, account);
        }
        JsonObject credentials = new JsonObject();
        credentials.addProperty("email", mail);
        credentials.addProperty("password", account.get("password").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("credentials", credentials);
        return StubServer.Reply.json(200, answer);
    }

    /** receipt_info: the subscriptions known for the purchase token (none for an unknown one); associate_receipt keeps it. */
    private synchronized StubServer.Reply subscription(StubServer.Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String token = text(body, "purchase_token");
        switch (request.path.substring("/api/v1/subscription/".length())) {
            case "receipt_info": {
                JsonObject info = new JsonObject();
                info.add("subscriptions", receipts.has(token) ? receipts.getAsJsonArray(token) : new JsonArray());
                JsonObject answer = new JsonObject();
                answer.add("receipt_info", info);
                return StubServer.Reply.json(200, answer);
            }
            case "associate_receipt": {
                JsonObject answer = new JsonObject();
                answer.addProperty("associated", receipts.has(token));
                return StubServer.Reply.json(200, answer);
            }
            default:
                return StubServer.Reply.json(404, StubServer.error(404, "Unknown subscription route " + request.path));
        }
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
