/*
 * Runs one HTTP request through the AQuery library, making up to three attempts with a longer
 * timeout each time. fillAjaxCallback copies the URL, timeout, response type, params and
 * Content-Type header onto an AQuery callback. fetchSync blocks the caller and recurses through
 * fetchSyncPage. fetchAsync recurses through fetchAsyncPage from the completion callback and
 * reports to the optional ResultCallback. One static AQuery instance is created on first use and
 * shared by all instances.
 */
package com.ixtazo.twipe_sdk.old.api;

import android.content.Context;
import android.os.Looper;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ssl.SSLSocketFactory;

import exceptions.DownloadException;
import transform.ResponseTransformer;

public class RecurrentAndroidQuery<T> {

    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Context context;
    public final Class<T> responseType;
    public final String url;
    public final Map<String, Object> params;
    public final String contentType;
    /**
     * Built from the context of whichever instance fetches first, then reused by every later
     * request.
     */
    public static AQuery sharedQuery;
    final public int retryLimit = -1;
    final public int groupId = -1;
    /**
     * Base timeout per attempt: attempt n, counted from 0, gets (n + 1) * 5000 ms, so 5000, 10000
     * and 15000.
     */
    final public int timeoutMillis = 5000;
    /**
     * Read only by the asynchronous path; when it is null, the outcome of fetchAsync is dropped.
     */
    public ResultCallback<T> callback;

    /**
     * onResult receives a non-null response; onError is called when the accepted attempt has no
     * response.
     */
    public interface ResultCallback<T> {
        public void onResult(T result);
        public void onError();
    }

    public RecurrentAndroidQuery(Context context,
                                 Class<T> responseType,
                                 String contentType,
                                 String url,
                                 HashMap<String, Object> params) {
        this.context = context;
        this.responseType = responseType;
        this.url = url;
        this.params = params;
        this.contentType = contentType;
    }

    public RecurrentAndroidQuery() {
        throw null;
    }

    /**
     * Also replaces two static AQuery settings, the response transformer and the SSL socket
     * factory, on every call, so they apply to all requests that AQuery sends afterwards.
     */
    private void fillAjaxCallback(AjaxCallback<T> cb, int i){
        cb.url(url);
        cb.timeout(i);
        cb.expire(-1);
        AbstractAjaxCallback.setTransformer(new ResponseTransformer());
        AbstractAjaxCallback.setSSF(null);

        if (groupId != -1) {
            cb.weakHandler(groupId, null);
        }
        if (retryLimit != -1) {
            cb.retry(retryLimit);
        }
        if (responseType != null) {
            cb.type(responseType);
        }
        if (params != null) {
            cb.params(params);
        }
        if (contentType != null) {
            cb.header("Content-Type", contentType);
        }
    }

    public final void fetchAsync() throws DownloadException {
        fetchAsyncPage(0, true);
    }

    // Each retry gets a longer timeout; after the third attempt the result is delivered as is.
    public final void fetchAsyncPage(final int page, boolean isRetry) {
        int timeout = (page + 1) * timeoutMillis;
        AjaxCallback<T> cb = new AjaxCallback<T>() {
            @Override
            public final void callback(final String url, final T json, final AjaxStatus status) {
                // A 2xx status on any attempt ends the chain; otherwise page 0 and page 1 each
                // start another attempt.
                boolean toReturn = (status.getCode() >= 200 && status.getCode() < 300) || page >= 2;
                if (toReturn) {
                    if (callback != null) {
                        // On the last attempt, a parsed body with a non-2xx status still reaches
                        // onResult, just as a success would.
                        if (json != null) {
                            callback.onResult(json);
                        } else {
                            new DownloadException("async call " + url + " failed with " + "status code " + status.getCode());
                            callback.onError();
                        }
                    }
                }else{
                    fetchAsyncPage(page + 1, isRetry);
                }
            }
        };
        fillAjaxCallback(cb, timeout);
        // AQuery delivers the callback on the UI thread, so each retry is also started from there.
        cb.uiCallback(true);
        if (sharedQuery == null) {
            sharedQuery = new AQuery(context);
        }
        // Returns at once; any further attempts are started from the callback above.
        sharedQuery.ajax(cb);
    }

    public final T fetchSync() {
        return fetchSyncPage(0);
    }

    public final T fetchSyncPage(int page) {
        int timeout = (page + 1) * timeoutMillis;

        // Sets browser-compatible hostname checking on Apache's default SSL socket factory, a
        // shared static instance.
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        AjaxCallback<T> cb = new AjaxCallback<T>();
        fillAjaxCallback(cb, timeout);

        // Sets AQuery's static default timeout to 100000 ms for all callbacks.
        AbstractAjaxCallback.setTimeout(100000);

        if (sharedQuery == null) {
            sharedQuery = new AQuery(context);
        }

        sharedQuery.ajax(cb);

        boolean utilityFlag = AQUtility.isDebug();
        // ajax() has already queued the request, so on the main thread this throws while the
        // request still runs.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            throw new IllegalStateException("Cannot block UI thread.");
        }

        // Waits until AQuery finishes the request and fills in the status and result.
        cb.block();
        int statusCode = cb.getStatus().getCode();
        // Uses the same acceptance rule as the async path: a non-2xx status on page 0 or 1
        // recurses, and page 2 returns its result whatever the status, possibly null.
        boolean toReturn = (statusCode >= 200 && statusCode < 300) || page >= 2;
        if (toReturn) {
            return (T) cb.getResult();        }
        else {
            return fetchSyncPage(page + 1);
        }
    }
}
