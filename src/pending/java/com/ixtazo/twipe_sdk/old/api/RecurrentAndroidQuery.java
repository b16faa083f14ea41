package com.ixtazo.twipe_sdk.old.api;

import android.content.Context;
import android.os.Looper;

import com.androidquery.callback.AbstractAjaxCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ssl.SSLSocketFactory;

import exception.DownloadException;
import transform.ResponseTransformer;

public class RecurrentAndroidQuery<T> {

    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Context context;
    public final Class<T> responseType;
    public final String url;
    public final Map<String, Object> params;
    public final String contentType;
    public static u.a_2 sharedQuery;
    final public int retryLimit = -1;
    final public int groupId = -1;
    final public int timeoutMillis = 5000;
    public ResultCallback<T> callback;

    public interface ResultCallback<T> {
        public void onSuccess(T result);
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

    private void fillAjaxCallback(w.a_2<T> cb, int i){
        cb.c = url;
        cb.m = i;
        cb.t = -1;
        AbstractAjaxCallback.z = new ResponseTransformer();
        AbstractAjaxCallback.A = null;

        if (groupId != -1) {
            cb.b = new WeakReference<>(groupId);
        }
        if (retryLimit != -1) {
            cb.o = retryLimit;
        }
        if (responseType != null) {
            cb.a = responseType;
        }
        if (params != null) {
            cb.d = params;
        }
        if (contentType != null) {
            if (cb.e == null) {
                cb.e = new HashMap<>();
            }
            cb.e.put("Content-Type", contentType);
        }
    }

    public final void fetchAsync() throws DownloadException {
        fetchAsyncPage(0, true);
    }

    // Each retry gets a longer timeout; after the third attempt the result is delivered as is.
    public final void fetchAsyncPage(final int page, boolean isRetry) {
        int timeout = (page + 1) * timeoutMillis;
        w.a_2<T> cb = new w.a_2<T>() {
            @Override
            public final void f(final String url, final T json, final w.b_2 status) {
                boolean toReturn = (status.a >= 200 && status.a < 300) || page >= 2;
                if (toReturn) {
                    if (callback != null) {
                        if (json != null) {
                            callback.onSuccess(json);
                        } else {
                            new DownloadException("async call " + url + " failed with " + "status code " + status.a);
                            callback.onError();
                        }
                    }
                }else{
                    fetchAsyncPage(page + 1, isRetry);
                }
            }
        };
        fillAjaxCallback(cb, timeout);
        cb.n = true;
        if (sharedQuery == null) {
            sharedQuery = new u.a_2(context);
        }
        sharedQuery.a(cb);
    }

    public final T fetchSync() {
        return fetchSyncPage(0);
    }

    public final T fetchSyncPage(int page) {
        int timeout = (page + 1) * timeoutMillis;

        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        w.a_2<T> cb = new w.a_2<T>();
        fillAjaxCallback(cb, timeout);

        AbstractAjaxCallback.x_3 = 100000;

        if (sharedQuery == null) {
            sharedQuery = new u.a_2(context);
        }

        sharedQuery.a(cb);

        boolean utilityFlag = x.a_2.a;
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            throw new IllegalStateException("Cannot block UI thread.");
        }

        if (!cb.u) {
            synchronized (cb) {
                try {
                    cb.v = true;
                    cb.wait(AbstractAjaxCallback.x_3 + 5000);
                } catch (final Exception e) {

                }
            }
        }
        int statusCode = cb.j.a;
        boolean toReturn = (statusCode >= 200 && statusCode < 300) || page >= 2;
        if (toReturn) {
            return (T) cb.f;        }
        else {
            return fetchSyncPage(page + 1);
        }
    }
}
