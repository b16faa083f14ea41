package transform;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * Turns a back-end response android-query can't parse by itself into the requested type, read as JSON.
 */
public final class ResponseTransformer implements Transformer {

    @Override
    public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
        if (data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(data, encoding != null ? encoding : "UTF-8"), type);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return null;
        }
    }
}
