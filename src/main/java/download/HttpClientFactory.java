package download;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public final class HttpClientFactory {

    /** A client that keeps its cookies, shared by the parallel CDN downloads (pooled connections). */
    public static HttpClient create() {
        return new DefaultHttpClient(new PoolingClientConnectionManager());
    }
}
