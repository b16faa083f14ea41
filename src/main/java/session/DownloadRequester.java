/*
 * Asks the session service to open a download for a content package and records the resulting
 * identifiers in preferences. requestDownload builds the request from the session parameters, an
 * order or subscription field chosen by access type, a payment method and the package ID, then
 * posts it to Request_Download. On success it sets the payment method and order ID on the loaded
 * package object. It derives an edition type from the package format and, for daily, weekend or
 * Sunday editions, fills the publication date into a stored template string. Finally it writes the
 * DD_ and OD_ preference keys. A refusal, an error status or a JSON failure surfaces as
 * DownloadException.
 */
package session;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtazo.twipe_sdk.old.api.ApiService;
import com.ixtazo.twipe_sdk.old.api.model.SupportedNumeo;

import java.net.URLEncoder;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.publication.LoginPrefs;
import config.TwipeConfig;
import exceptions.DownloadException;
import data.entities.ContentPackage;
import prefs.Util;
import publication.PublicationRepository;

public final class DownloadRequester {
    public final Context context;

    public DownloadRequester(Context context) {
        this.context = context;
    }

    public void requestDownload(int contentPackageId, String accessType) throws DownloadException {
        // A null context makes the call a silent no-op: nothing is posted and no exception is
        // thrown.
        if (context == null) return;
        ApiService service = new ApiService(context);
        try {
            JSONObject params = service.getSessionInfo();
            // The package may be absent locally; later uses check for null and fall back to the
            // access type, a null format or a price of 0.
            ContentPackage contentPackage = PublicationRepository.findContentPackage(context, contentPackageId);

            // Free and Subscription are matched exactly, InApp ignoring case. Free sends OrderId
            // 0, and Subscription sends the stored SubscriptionID (default 0). InApp sends the
            // package's order ID when it is non-zero, plus SubscriptionType GOOGLE. Any other
            // value adds no order field.
            if (accessType.equals("Free")) {
                params.put("OrderId", "0");
            } else if (accessType.equals("Subscription")) {
                params.put("SubscriptionId",
                        context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getInt("SubscriptionID", 0));
            } else if (accessType.equalsIgnoreCase("InApp")) {
                if (contentPackage != null && contentPackage.orderId != 0) {
                    params.put("OrderId", contentPackage.orderId);
                }
                params.put("SubscriptionType", "GOOGLE");
            }
            // The package's stored payment method wins over the access type, e.g. a package saved
            // with InApp but requested as Free still reports InApp.
            if (contentPackage != null && contentPackage.paymentMethod != null) {
                params.put("PaymentMethod", contentPackage.paymentMethod);
            } else {
                params.put("PaymentMethod", accessType);
            }
            params.put("ContentPackageId", String.valueOf(contentPackageId));


            // A null response skips all handling and the method returns normally, which looks the
            // same to callers as success.
            JSONObject response = service.postEntity(params, TwipeConfig.getInstance().apiConfiguration.baseUrl, "Session/SessionService.svc/json/Request_Download");
            Objects.toString(response);
            if (response != null) {
                if (response.getString("Status").equalsIgnoreCase("success") || response.getString("Status").equalsIgnoreCase("succes")) {
                    String status = response.getString("DownloadStatus");
                    // A refused download clears the subscription through LoginPrefs before
                    // throwing.
                    if (status.equalsIgnoreCase("refused")) {
                        LoginPrefs.clearSubscription(context);
                        throw new DownloadException("download refused");
                    } else {
                        if (contentPackage != null) {
                            if (contentPackage.paymentMethod != accessType) {
                                contentPackage.paymentMethod = accessType;
                            }
                            // These assignments change only the in-memory package object; nothing
                            // in this method writes it back to the database.
                            if (contentPackage.orderId != response.getInt("OrderID")) {
                                contentPackage.orderId = response.getInt("OrderID");
                            }
                        }

                        String category = contentPackage != null ? contentPackage.format : null;
                        SupportedNumeo.Type type;
                        // Extra formats and any unlisted format leave type null, which skips the
                        // template step below; only Daily, Weekend and Sunday map to an edition
                        // type.
                        if (Objects.equals("Extra", category) || Objects.equals("ExtraSubscription", category) || Objects.equals("ExtraFree", category)) {
                            type = null;
                        } else {
                            type = null;
                            if (Objects.equals("Daily", category)) {
                                type = SupportedNumeo.Type.DAILY;
                            } else if (Objects.equals("Weekend", category)) {
                                type = SupportedNumeo.Type.WEEKEND;
                            } else if (Objects.equals("Sunday", category)){
                                type = SupportedNumeo.Type.SUNDAY;
                            }
                        }

                        LoginPrefs.isLoggedIn(context);
                        Util.getInt(context, "UD_NUMBER_FREE_DOWNLOADS");
                        Util.getInt(context, "UD_NUMBER_CREDITS");
                        String strPrice = contentPackage != null ? contentPackage.price : "0";
                        // An empty or missing price becomes 0 before parsing; a non-numeric price
                        // makes parseFloat throw NumberFormatException, which is not caught here.
                        if (strPrice == null || strPrice.equals("")) {
                            strPrice = "0";
                        }
                        Float.parseFloat(strPrice);
                        if (type != null) {
                            String supportedNumeoJson = Util.getString(context, "SupportedNumeo");
                            // SupportedNumeo settings come from a stored JSON string, or from a
                            // new instance when none is stored.
                            SupportedNumeo supportedNumeo = supportedNumeoJson != null ? new Gson().fromJson(supportedNumeoJson, SupportedNumeo.class) : new SupportedNumeo();
                            String date = null;
                            if (contentPackage != null) {
                                date = contentPackage.publicationDate.toString();
                            }
                            String encoded = URLEncoder.encode(date);
                            // Picks the template for the edition type. Pattern.quote makes the
                            // [date_parution] placeholder match literally, since the brackets
                            // would otherwise form a character class. Example: a template ending
                            // in ?d=[date_parution] gets the URL-encoded publication date in its
                            // place.
                            String supportedNumeoDate = type == SupportedNumeo.Type.DAILY ? supportedNumeo.daily : type == SupportedNumeo.Type.WEEKEND ? supportedNumeo.weekend : supportedNumeo.sunday;
                            if (supportedNumeoDate != null) {
                                supportedNumeoDate = supportedNumeoDate.replaceAll(Pattern.quote("[date_parution]"), encoded);
                            }
                            supportedNumeo.a(supportedNumeoDate);
                        }

                        // Every response value is read before the first preference write
                        // (DownloadID is read as the argument of the first put). A missing key
                        // therefore throws before any DD_ or OD_ key changes.
                        String downloadServer = response.getString("DownloadServer");
                        int orderId = response.getInt("OrderID");
                        Util.put(context, "DD_DOWNLOAD_ID", response.getInt("DownloadID"));
                        Util.put(context, "DD_ORDER_ID", orderId);
                        Util.put(context, "DD_DOWNLOAD_STATUS", status);
                        Util.put(context, "DD_DOWNLOAD_SERVER", downloadServer);

                        // The OD_ keys record the request side: the package ID and access type
                        // passed in, plus the server's order ID.
                        Util.put(context, "OD_CONTENTPACKAGE_ID", contentPackageId);
                        Util.put(context, "OD_ORDER_ID", orderId);
                        Util.put(context, "OD_PAYMENT_METHOD", accessType);
                    }
                } else {
                    if (response.has("CustomStatusMessage")) {
                        response.getString("CustomStatusMessage");
                    }
                    // A non-success status throws with the response's StatusMessage as the
                    // message.
                    throw new DownloadException(response.getString("StatusMessage"));
                }
            }
        } catch (JSONException e) {
            // JSON errors, including a missing response key, are rethrown as DownloadException
            // with only the message. The original stack trace is therefore printed here rather
            // than carried.
            e.printStackTrace();
            throw new DownloadException(e.getMessage());
        }
    }
}
