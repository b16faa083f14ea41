/*
 * Fetches download credentials from the API once and keeps them, together with the HTTP client
 * that fetched them, in a static cache. getCredentials builds the request from the configured base
 * URL, the session and user IDs stored in the "ds-prefs" preferences and the device ID, then calls
 * fetchCredentials. fetchCredentials runs the GET, copies Set-Cookie headers into the client's
 * cookie store through parseCookie, and maps the JSON body to DownloadCredentials with Gson.
 * clearCache empties the cache so that the next getCredentials call fetches again;
 * Downloader.downloadFile calls it when the CDN answers 403.
 */
package download;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtazo.twipe_sdk.old.api.cdn.DownloadCredentials;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import config.TwipeConfig;
import dates.DateUtils;
import device.DeviceInfo;
import exceptions.DownloadException;
import io.StreamUtils;

public final class CredentialsHelper {

    /**
     * Null means nothing is cached, so the next getCredentials call performs a new request.
     */
    public static CachedCredentials cachedCredentials;

    public static void clearCache() {
        cachedCredentials = null;
    }

    /**
     * Every failure inside the try, including the status check and cookie parsing, is caught and
     * rethrown as a new DownloadException that carries only the original message.
     */
    public static DownloadCredentials fetchCredentials(HttpClient client, CredentialsRequest req)
            throws DownloadException {

        final HttpGet get2 = new HttpGet(req.buildUrl());
        HttpResponse res;
        InputStream is;

        try {
            res = client.execute(get2);
            final int status = res.getStatusLine().getStatusCode();
            // Only 2xx is accepted. A 403, for example, is thrown here and then rewrapped by the
            // catch below as "Failed getDownloadCredentials (Failed status: 403)".
            if (status < 200 || status >= 300) {
                throw new DownloadException("Failed status: " + status);
            }

            final HttpEntity entity = res.getEntity();

            Arrays.deepToString(((DefaultHttpClient) client).getCookieStore().getCookies().toArray());
            // Cookies are copied by hand only when the store is still empty. If it already holds a
            // cookie, this response's Set-Cookie headers are not added.
            if (((DefaultHttpClient) client).getCookieStore().getCookies().isEmpty()) {
                CookieStore cookieStore = ((DefaultHttpClient) client).getCookieStore();
                for (Header c : res.getHeaders("Set-Cookie")) {
                    c.toString().substring("Set-Cookie: ".length());
                    // The header's string form starts with "Set-Cookie: ", so cutting that prefix
                    // leaves the raw value. For example, "Set-Cookie: sid=abc; Path=/" yields
                    // "sid=abc; Path=/".
                    BasicClientCookie myCookie = parseCookie(c.toString().substring("Set-Cookie: ".length()));
                    cookieStore.addCookie(myCookie);
                    myCookie.toString();
                }
                Arrays.deepToString(((DefaultHttpClient) client).getCookieStore().getCookies().toArray());
            }
            is = entity.getContent();

            String strResp = StreamUtils.readText(is);

            // The body is read in full before the stream is closed, so Gson parses a complete
            // string.
            is.close();
            Gson gson = new Gson();
            return gson.fromJson(strResp, DownloadCredentials.class);
        } catch (Exception e) {
            throw new DownloadException("Failed getDownloadCredentials (" + e.getMessage() + ")");
        }
    }

    /**
     * Page tasks call this from executor threads. The method is synchronized, so while the cache
     * is empty only one request runs and the other callers get the stored pair.
     */
    public static synchronized CachedCredentials getCredentials(Context context)
            throws DownloadException {

        if (cachedCredentials == null) {
            // A new client is created for each fetch and stored with the credentials, so the
            // cookies set during the fetch stay with the client that later downloads use.
            HttpClient client = HttpClientFactory.create();
            TwipeConfig readerConfig = TwipeConfig.getInstance();
            String baseUrl = readerConfig.apiConfiguration.baseUrl;
            // Missing preference keys default to 0, which then appears as "0" in the URL.
            String sessionId = String.valueOf(context.getSharedPreferences("ds-prefs", 0).getInt("UD_SESSION_ID", 0));
            String userId = String.valueOf(context.getSharedPreferences("ds-prefs", 0).getInt("UD_USER_ID", 0));
            String deviceId = new DeviceInfo(context).getDeviceId();
            CredentialsRequest request = new CredentialsRequest();
            request.baseUrl = baseUrl;
            request.userId = userId;
            request.sessionId = sessionId;
            request.deviceId = deviceId;
            // If this throws, the cache stays null and the next call tries again.
            DownloadCredentials credentials = fetchCredentials(client, request);

            CachedCredentials c = new CachedCredentials();
            c.credentials = credentials;
            c.client = client;
            cachedCredentials = c;
        }

        return cachedCredentials;
    }

    /**
     * The value is split on ';'. The first part is the name and value, and the rest are
     * attributes. For example, "sid=a=b; Path=/x" gives the name "sid", the value "a=b" and the
     * path "/x".
     */
    public static BasicClientCookie parseCookie(String value) {

        final String[] rawCookieParams = value.split(";");
        final String rawCookieNameAndValuePart = rawCookieParams[0];
        // split on the first '=' only, the value may contain more of them
        final int separatorIndex = rawCookieNameAndValuePart.indexOf('=');
        final String[] rawCookieNameAndValue;
        if (separatorIndex >= 0) {
            rawCookieNameAndValue = new String[]{
                    rawCookieNameAndValuePart.substring(0, separatorIndex),
                    rawCookieNameAndValuePart.substring(separatorIndex + 1)};
        } else {
            rawCookieNameAndValue = new String[]{rawCookieNameAndValuePart};
        }

        // This is reached only when the first part has no '='. For example, "sid; Path=/" throws a
        // RuntimeException.
        if (rawCookieNameAndValue.length < 2) {
            throw new RuntimeException("Invalid cookie: missing name and value. " + rawCookieParams[0] + " raw cookie:" + value);
        }

        final String cookieName = rawCookieNameAndValue[0].trim();
        final String cookieValue = rawCookieNameAndValue[1].trim();
        final BasicClientCookie cookie = new BasicClientCookie(cookieName, cookieValue);

        // get all attributes supplied by the Set-Cookie header
        for (int i = 1; i < rawCookieParams.length; i++) {
            // Attributes are split on every '=', so the value is the text between the first and
            // second '='.
            final String[] rawCookieAttribute = rawCookieParams[i].trim().split("=");
            final String attributeName = rawCookieAttribute[0].trim();

            // An attribute with no '=' is skipped here, before any of the name checks below.
            if (rawCookieAttribute.length == 1) {
                continue;
            }
            if (attributeName.equalsIgnoreCase("secure")) {
                cookie.setSecure(true);
                continue;
            }

            final String attributeValue = rawCookieAttribute[1].trim();

            if (attributeName.equalsIgnoreCase("expires")) {
                Date d = new Date(attributeValue);
                // An expiry date that is already past is replaced by DateUtils.defaultExpiry(now).
                // A future date is used as given.
                if (d.before(new Date())) {
                    cookie.setExpiryDate(DateUtils.defaultExpiry(new Date()));
                } else {
                    cookie.setExpiryDate(new Date(attributeValue));
                }
            } else if (attributeName.equalsIgnoreCase("max-age")) {
                // For example, max-age=3600 sets the expiry to now plus 3,600,000 ms. A
                // non-numeric value throws NumberFormatException.
                long max_age = Long.parseLong(attributeValue);
                // max-age is given in seconds
                long expires = System.currentTimeMillis() + max_age * 1000L;

                cookie.setExpiryDate(new Date(expires));
            } else if (attributeName.equalsIgnoreCase("domain")) {
                cookie.setDomain(attributeValue);
            } else if (attributeName.equalsIgnoreCase("path")) {
                cookie.setPath(attributeValue);
            } else if (attributeName.equalsIgnoreCase("comment")) {
                cookie.setComment(attributeValue);
            } else {
                // attributes not handled here (such as same-site) are ignored
                continue;
            }
        }

        return cookie;
    }


    /**
     * PreviewPageDownloadTask passes this client to downloadFile, so CDN requests go out with the
     * cookies stored during the fetch.
     */
    public static final class CachedCredentials {
        public DownloadCredentials credentials;
        public HttpClient client;
    }

    public static final class CredentialsRequest {
        public String baseUrl;
        public String userId;
        public String sessionId;
        public String deviceId;

        /**
         * The base URL is joined directly, without a separator. For example, baseUrl "B/", userId
         * "7", sessionId "12" and deviceId "d" give "B/GetDownloadCredentials/7/12/d".
         */
        public final String buildUrl() {
            return baseUrl + "GetDownloadCredentials/" + userId + "/"
                    + sessionId + "/" + deviceId;
        }
    }
}
