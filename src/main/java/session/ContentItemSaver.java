/*
 * Replaces stored content items with those listed in a JSON array. For each element it reads
 * ContentItemId and ContentType, deletes any row already stored under that id, and inserts a fresh
 * ContentItem whose lastUpdate is 0. It is a Runnable so that a caller can run it inside a
 * transaction.
 */
package session;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import model.ContentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentItemSaver implements Runnable {

    public final JSONArray contentItems;
    public final ContentItemDao contentItemDao;

    public ContentItemSaver(final JSONArray contentItems, final ContentItemDao contentItemDao) {
        this.contentItems = contentItems;
        this.contentItemDao = contentItemDao;
    }

    @Override
    public final void run() {

        for (int i = 0; i < this.contentItems.length(); i++) {

            try {

                final JSONObject o = contentItems.getJSONObject(i);
                final int contentItemId = o.getInt("ContentItemId");
                final String ContentType = o.getString("ContentType");

                // Deleting first means the insert below never meets an existing row with that id.
                // An element that cannot be read is printed and skipped, and the loop goes on.
                if (this.contentItemDao.load((long) contentItemId) != null)
                    this.contentItemDao.delete((ContentItem) this.contentItemDao.load((long) contentItemId));

                final ContentItem ci = new ContentItem((long) contentItemId);

                ci.contentType = ContentType;
                ci.lastUpdate = 0L;

                this.contentItemDao.insert(ci);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }
}
