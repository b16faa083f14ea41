// Stand-in for the Play Store's billing service (package com.android.vending, bound by the Play Billing library
// through the intent com.android.vending.billing.InAppBillingService.BIND): the Play Store is not on this machine.
// It answers, as a Binder, the IInAppBillingService calls that billing 7.1.1 makes (their transaction codes and
// parcels, read from the library's proxy): billing supported, product details, purchases, purchase history, buy
// intent, acknowledge/consume. It lists the products of its catalogue that are asked for, with their prices, answers
// every purchase cancelled (no payment here) and never grants anything on its own: a purchase is owned, and in the
// history, only when a test's own call (addPurchase) sets it. The host (src/run AppRunner) makes it bindable.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Binder {

    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int OK = 0, USER_CANCELED = 1, FEATURE_NOT_SUPPORTED = 3, ITEM_NOT_OWNED = 8;

    /** The store's subscriptions by product id: base plan, billing period, price (micros, currency, as shown). */
    private static final Map<String, String[]> CATALOGUE = new LinkedHashMap<>();
    /** The purchases owned (product id → purchase JSON): none unless a test adds one. */
    private static final Map<String, JSONObject> PURCHASES = new LinkedHashMap<>();

    static {
        CATALOGUE.put("tlr.premium.monthly", new String[]{"TLR Premium mensuel", "monthly", "P1M", "9990000", "EUR", "9,99 €"});
        CATALOGUE.put("tlr.premium.yearly", new String[]{"TLR Premium annuel", "yearly", "P1Y", "99990000", "EUR", "99,99 €"});
    }

    /** A test's own paid purchase of [productId] (owned, acknowledged, in the history). */
    public static synchronized void addPurchase(String productId, String purchaseToken, String packageName) {
        try {
            PURCHASES.put(productId, new JSONObject().put("orderId", "GPA.0000-" + purchaseToken).put("packageName", packageName)
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", purchaseToken).put("quantity", 1).put("autoRenewing", true).put("acknowledged", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void clearPurchases() {
        PURCHASES.clear();
    }

    public InAppBillingService() {
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        Bundle answer = null;
        Integer result = null;
        switch (code) {
            case 1: // isBillingSupported(api, package, type)
            case 10: // isBillingSupportedExtraParams(api, package, type, extras)
                result = isSupported(data.readString()) ? OK : FEATURE_NOT_SUPPORTED;
                break;
            case 2: // getSkuDetails(api, package, type, skus)
            case 901: { // getSkuDetailsExtraParams(api, package, type, skus, extras)
                String type = data.readString();
                answer = productDetails(type, readBundle(data));
                break;
            }
            case 3: // getBuyIntent(api, package, sku, type, payload)
            case 8: // getBuyIntentExtraParams(api, package, sku, type, payload, extras)
                answer = response(USER_CANCELED, "No payment was made: the purchase of " + data.readString() + " is cancelled");
                break;
            case 4: // getPurchases(api, package, type, continuation)
            case 11: // getPurchasesExtraParams(api, package, type, continuation, extras)
            case 9: // getPurchaseHistory(api, package, type, continuation, extras)
                answer = purchases(data.readString());
                break;
            case 5: // consumePurchase(api, package, token)
                result = owns(data.readString()) ? OK : ITEM_NOT_OWNED;
                break;
            case 12: // consumePurchaseExtraParams(api, package, token, extras)
            case 902: // acknowledgePurchaseExtraParams(api, package, token, extras)
                answer = response(owns(data.readString()) ? OK : ITEM_NOT_OWNED, "");
                break;
            default: // the other calls (billing config, in-app messages, alternative billing): not supported here
                if ((flags & FLAG_ONEWAY) == 0) reply.writeNoException();
                return true;
        }
        reply.writeNoException();
        if (result != null) {
            reply.writeInt(result);
        } else {
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
        }
        return true;
    }

    private static boolean isSupported(String type) {
        return "subs".equals(type) || "inapp".equals(type);
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    private static synchronized Bundle productDetails(String type, Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = request.getStringArrayList("ITEM_ID_LIST");
        for (String id : ids == null || !"subs".equals(type) ? new ArrayList<String>() : ids) {
            String[] p = CATALOGUE.get(id);
            if (p == null) continue;
            try {
                JSONObject phase = new JSONObject().put("billingPeriod", p[2]).put("priceAmountMicros", Long.parseLong(p[3]))
                    .put("priceCurrencyCode", p[4]).put("formattedPrice", p[5]).put("recurrenceMode", 1).put("billingCycleCount", 0);
                JSONObject offer = new JSONObject().put("basePlanId", p[1]).put("offerIdToken", "offer-token-" + id)
                    .put("pricingPhases", new JSONArray().put(phase)).put("offerTags", new JSONArray());
                details.add(new JSONObject().put("productId", id).put("type", "subs").put("title", p[0] + " (TLR)").put("name", p[0])
                    .put("description", p[0]).put("skuDetailsToken", "details-token-" + id)
                    .put("subscriptionOfferDetails", new JSONArray().put(offer)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    private static synchronized Bundle purchases(String type) {
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        if ("subs".equals(type)) {
            for (Map.Entry<String, JSONObject> purchase : PURCHASES.entrySet()) {
                items.add(purchase.getKey());
                data.add(purchase.getValue().toString());
                signatures.add("");
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    private static synchronized boolean owns(String token) {
        for (JSONObject purchase : PURCHASES.values()) {
            if (purchase.optString("purchaseToken").equals(token)) return true;
        }
        return false;
    }
}
