/*
 * Serves publications, their pages, page PDF file URLs and per-page enrichment JSON to a reader,
 * all from one shared instance. Content packages are looked up by id in the local database, then
 * in two fallback sources, and the last result is cached in a field so a repeat request for the
 * same id skips the lookups. Publications are resolved from a key of package id and publication
 * id, and the reader's current page is written back onto the publication. The context field must
 * be set first: the fallback sources and PDF paths take it, and while it is null the mapping-based
 * pass in getPageContentJson is skipped.
 */
package repository;

import android.content.Context;

import com.google.android.play.core.assetpacks.y0_2;
import com.google.android.play.core.assetpacks.z0_2;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;

import app.init.DatabaseHolder;

import app.publication.ContentQueries;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import data.entities.ContentItemMapping;
import data.entities.ContentPackage;
import data.entities.Publication;
import data.entities.PublicationPage;
import data.entities.PublicationPageContent;
import model.ContentItem;
import model.PublicationPageContentItem;

import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import pages.ContentItemGroup;

public final class PublicationRepository {
    /**
     * Created on the first getInstance call; getPages and getPageContentJson go through this
     * shared instance rather than through this.
     */
    public static PublicationRepository instance;
    /**
     * Synchronized on the class, so two threads calling at once still end up with one instance.
     */
    public static synchronized PublicationRepository getInstance() {
        if (instance == null) {
            instance = new PublicationRepository();
        }
        return instance;
    }

    /**
     * Passed to both fallback package sources when they are first created and to the PDF file
     * lookup; content-item mappings are only read while it is non-null.
     */
    public Context context;
    /**
     * Cache of the last looked-up package; it can hold null after a failed lookup, and then the
     * next call queries again whatever id it asks for.
     */
    public ContentPackage contentPackage;

    public final synchronized ContentPackage getContentPackage(long contentPackageId) {
        ContentPackage current = contentPackage;
        // The cache is reused only for a matching id: with package 5 cached, a request for 5
        // returns it without a query, while a request for 7 runs all the lookups again.
        if (current == null || current.id != contentPackageId) {
            // Try to find a downloaded package
            ContentPackageDao dao = DatabaseHolder.getInstance().database.contentPackageDao;
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(ContentPackageDao.Properties.ContentPackageID.eq(contentPackageId));
            // greenDAO's unique() gives null when no row matches and throws if more than one row
            // does.
            ContentPackage found = (ContentPackage) queryBuilder.unique();
            contentPackage = found;

            // Fall back to the two other package sources
            if (found == null) {
                Context appContext = context;
                // The first fallback source is created once with the context at that moment and an
                // empty list, then reused on later calls.
                if (y0_2.c == null) {
                    y0_2 source = new y0_2();
                    source.a = appContext;
                    source.b = new ArrayList<>();
                    y0_2.c = source;
                }
                found = y0_2.c.b(contentPackageId);
            }
            contentPackage = found;
            // The second fallback is asked only when neither the database nor the first fallback
            // found the package.
            if (found == null) {
                Context appContext = context;
                if (z0_2.c == null) {
                    z0_2 source = new z0_2();
                    source.a = appContext;
                    source.b = new ArrayList<>();
                    z0_2.c = source;
                }
                found = z0_2.c.b(contentPackageId);
            }
            // The field ends up holding whatever the last step found, which may be null.
            contentPackage = found;
        }

        return contentPackage;
    }

    /**
     * Math.toIntExact throws ArithmeticException for an id outside the int range, so such ids fail
     * here before the delegated lookup.
     */
    public final synchronized Publication findPublication(long contentPackageId, long publicationId) {
        return publication.PublicationRepository.findContentPackagePublication(
                new DownloadedPublication(
                        Math.toIntExact(contentPackageId),
                        Math.toIntExact(publicationId)
                )
        );
    }

    public final synchronized Publication getPublication(PublicationKey key) {
        return findPublication(key.contentPackageId, key.publicationId);
    }

    public final List<PublicationPage> getPages(PublicationKey key) {
        long contentPackageId = key.contentPackageId;
        long publicationId = key.publicationId;

        // A publication id of 0 selects the package's publication named "Main": for key (12, 0),
        // package 12 is loaded, its "Main" publication with id 40 is picked, and the pages of (12,
        // 40) are returned.
        if (publicationId == 0) {
            PublicationRepository repository = getInstance();
            Publication publication = null;
            // Locks the shared instance while reading its package, because getContentPackage
            // replaces the cached field.
            synchronized (repository) {
                ContentPackage found = repository.getContentPackage(key.contentPackageId);
                if (found == null) {
                    return new ArrayList<>();
                }
                for (Publication candidate : found.getPublications()) {
                    // The name match is exact and case-sensitive, and the first match wins.
                    if (candidate.name.equals("Main")) {
                        publication = candidate;
                        break;
                    }
                }
            }

            // A missing package or a package with no "Main" publication both give an empty list.
            if (publication == null) {
                return new ArrayList<>();
            }
            publicationId = publication.id;
        }

        Publication publication = findPublication(contentPackageId, publicationId);

        if (publication != null) {
            return publication.getPages();
        }
        else {
            // An unknown publication gives an empty list, never null from this branch.
            return new ArrayList<>();
        }
    }

    /**
     * Keys are zero-based page indexes and values are JSON objects with an "enrichments" array.
     * Groups come from the page's PDF content rows; a second pass over the page's mapped content
     * items merges items into those groups and moves their rectangles. Pages without any PDF group
     * get no entry.
     */
    public final HashMap getPageContentJson(PublicationKey key) {
        Publication publication = getInstance().getPublication(key);

        HashMap pages = new HashMap<Integer, JSONObject>();

        if (publication != null) {
            for (PublicationPage page: publication.getPages()) {
                if (page == null) continue;

                // Page number 1 becomes key 0.
                Integer pageNumber = page.getPageNumber() - 1; // Index vs number difference

                ArrayList<ContentItemGroup> contentItems = new ArrayList<>();

                // One query per page for its content rows, then one content-item query per row.
                PublicationPageContentDao pageContentDao = DatabaseHolder.getInstance().database.publicationPageContentDao;
                QueryBuilder wrapperQuery = pageContentDao.queryBuilder();
                wrapperQuery.where(PublicationPageContentDao.Properties.PublicationPageID.eq(page.getId()));
                List<PublicationPageContent> contentWrappers = wrapperQuery.list();

                for (PublicationPageContent wrapper: contentWrappers) {
                    int id = wrapper.contentId;
                    ContentItemDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
                    QueryBuilder itemQuery = contentItemDao.queryBuilder();
                    WhereCondition idCondition = ContentItemDao.Properties.ContentID.eq(id);
                    // Content type must be one of the listed types (" IN (?,?,?)")
                    Property contentType = ContentItemDao.Properties.ContentType;
                    // The loop below writes one placeholder per listed type, giving " IN (?,?,?)",
                    // so the count of 3 must match the length of this array.
                    Object[] contentTypes = {"ContentItemImageEnrichment", "ad/url", "video/url"};
                    StringBuilder inClause = new StringBuilder(" IN (");
                    for (int i = 0; i < 3; i++) {
                        if (i < 2) {
                            inClause.append("?,");
                        } else {
                            inClause.append('?');
                        }
                    }
                    inClause.append(')');
                    // greenDAO joins both conditions with AND: the content id must match and the
                    // type must be one of the three.
                    itemQuery.where(idCondition, new WhereCondition.PropertyCondition(contentType, inClause.toString(), contentTypes));
                    List<ContentItem> items = itemQuery.list();
                    Iterator itr = items.iterator();
                    // Only rows with at least one matching item become a group. Its id is the
                    // first item's contentItemId, it keeps every matched item, and it takes the
                    // row's rectangle.
                    if (itr.hasNext()) {
                        ContentItem contentItem = (ContentItem)itr.next();
                        ContentItemGroup itemGroup = new ContentItemGroup();
                        itemGroup.id = (int)contentItem.contentItemId;
                        itemGroup.contentItems = new ArrayList<>(items);
                        itemGroup.left = wrapper.left;
                        itemGroup.top = wrapper.top;
                        itemGroup.right = wrapper.right;
                        itemGroup.bottom = wrapper.bottom;
                        contentItems.add(itemGroup);
                    }
                }

                List<PublicationPageContentItem> publicationPageContentItems = page.getContentItems();
                ArrayList<ContentItemGroup> textToContentItemGroupList = new ArrayList();
                for (PublicationPageContentItem publicationPageContentItem : publicationPageContentItems){
                    int publicationPageContentItemId = (int)publicationPageContentItem.publicationPageContentItemId;
                    long mappingItemId = publicationPageContentItemId;
                    List<ContentItem> contentItemList;
                    // Without a context the list stays null and this content item adds nothing.
                    if (context == null) {
                        contentItemList = null;
                    } else {
                        ContentItemMappingDao mappingDao = DatabaseHolder.getInstance().database.contentItemMappingDao;
                        contentItemList = new ArrayList<>();
                        QueryBuilder mappingQuery = mappingDao.queryBuilder();
                        mappingQuery.where(ContentItemMappingDao.Properties.PublicationPageContentItemID.eq(mappingItemId));
                        List<ContentItemMapping> mappings = mappingQuery.list();
                        AbstractDao contentItemDao = DatabaseHolder.getInstance().database.contentItemDao;
                        for (ContentItemMapping mapping : mappings) {
                            // Loads by primary key; mappings whose content item row is missing are
                            // dropped.
                            ContentItem mappedItem = (ContentItem) contentItemDao.load(mapping.contentItemId);
                            if (mappedItem != null) {
                                contentItemList.add(mappedItem);
                            }
                        }
                    }

                    if (contentItemList != null) {
                        if (contentItemList.size() > 0) {
                            for (ContentItem contentItem: contentItemList) {
                                // Text items are skipped, so only non-text mapped items can form
                                // or join groups.
                                if (contentItem.contentType.equals("ContentItemText")) continue;

                                int order = publicationPageContentItem.sortOrder;
                                boolean itemAlreadyRegistered = false;
                                ContentItemGroup newGroup = null;
                                // Looks for a PDF group whose id equals this page content item's
                                // id; such a group takes the item directly.
                                for (ContentItemGroup groupItem : contentItems) {
                                    if (groupItem.id == publicationPageContentItemId) {
                                        newGroup = groupItem;
                                        itemAlreadyRegistered = true;
                                        break;
                                    }
                                }
                                // The rectangle is the start point plus size: startX 100 and width
                                // 50 give left 100 and right 150.
                                if (!itemAlreadyRegistered) {
                                    newGroup = new ContentItemGroup();
                                    newGroup.left = publicationPageContentItem.startX;
                                    newGroup.top = publicationPageContentItem.startY;
                                    newGroup.right = publicationPageContentItem.startX + publicationPageContentItem.width;
                                    newGroup.bottom = publicationPageContentItem.startY + publicationPageContentItem.height;
                                    newGroup.id = publicationPageContentItemId;
                                    ArrayList<ContentItem> contentItemsByContentId = new ArrayList<>();
                                    contentItemsByContentId.add(contentItem);
                                    newGroup.contentItems = contentItemsByContentId;
                                    boolean idAlreadyRegistered = false;
                                    // Any PDF group with exactly the same four edges also receives
                                    // the new group's item, unless an item with the same
                                    // contentItemId is already there.
                                    for (ContentItemGroup groupItem : contentItems) {
                                        if ((newGroup.left == groupItem.left) && (newGroup.top == groupItem.top) && (newGroup.bottom == groupItem.bottom) && (newGroup.right == groupItem.right)) {
                                            for (ContentItem newItem : newGroup.contentItems) {
                                                for (ContentItem item: groupItem.contentItems) {
                                                    if (item.contentItemId == newItem.contentItemId) {
                                                        idAlreadyRegistered = true;
                                                        break;
                                                    }
                                                }
                                                if (!idAlreadyRegistered) {
                                                    groupItem.contentItems.add(newItem);
                                                }
                                            }
                                        }
                                    }
                                    // Groups in this list are never output themselves; they only
                                    // serve to move PDF groups below.
                                    textToContentItemGroupList.add(newGroup);
                                }
                                else {
                                    if (newGroup != null) {
                                        ArrayList<ContentItem> items = newGroup.contentItems;

                                        // Equality is by equals, so an item already in the group
                                        // is not added twice.
                                        if (!items.contains(contentItem)) {
                                            newGroup.contentItems.add(contentItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Update PDF items to locations of text page items
                for (ContentItemGroup contentItemGroup : contentItems) {
                    // When a PDF group and a text group share an item by equals, the PDF group
                    // takes the text group's rectangle; if several text groups match, the last one
                    // wins.
                    for (ContentItemGroup textItemGroup : textToContentItemGroupList) {
                        ArrayList<ContentItem> pdfItems = contentItemGroup.contentItems;
                        ArrayList<ContentItem> textItems = textItemGroup.contentItems;
                        for (ContentItem pdfItem : pdfItems) {
                            for (ContentItem textItem : textItems) {
                                if (pdfItem.equals(textItem)) {
                                    contentItemGroup.left = textItemGroup.left;
                                    contentItemGroup.top = textItemGroup.top;
                                    contentItemGroup.right = textItemGroup.right;
                                    contentItemGroup.bottom = textItemGroup.bottom;
                                }
                            }
                        }
                    }
                }

                // A page whose PDF group list is empty is left out of the map.
                if (contentItems.size() > 0) {
                    LinkedTreeMap data = new LinkedTreeMap();
                    page.getId();
                    // Each group is an enrichment of the page, in the form the reader's page listener reads
                    ArrayList<LinkedTreeMap> enrichments = new ArrayList<>();
                    for (ContentItemGroup group : contentItems) {
                        LinkedTreeMap enrichment = new LinkedTreeMap();
                        // Width and height are derived from the edges: left 100 and right 150 give
                        // width 50.
                        enrichment.put("startX", group.left);
                        enrichment.put("startY", group.top);
                        enrichment.put("width", group.right - group.left);
                        enrichment.put("height", group.bottom - group.top);
                        ArrayList<LinkedTreeMap> types = new ArrayList<>();
                        for (ContentItem item : group.contentItems) {
                            LinkedTreeMap type = new LinkedTreeMap();
                            type.put("ContentID", item.contentId);
                            type.put("ContentType", item.contentType);
                            types.add(type);
                        }
                        enrichment.put("types", types);
                        enrichments.add(enrichment);
                    }
                    data.put("enrichments", enrichments);

                    // The map is serialized by Gson and parsed back as a JSONObject; if parsing
                    // throws, that page gets no entry and the loop goes on.
                    String json = new Gson().toJson(data);
                    try {
                        pages.put(pageNumber, new JSONObject(json));
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            }
        }

        return pages;
    }

    public final ArrayList<String> getPageFileUrls(PublicationKey key) {
        Publication publication = PublicationRepository.getInstance().getPublication(key);

        ArrayList<String> filePages = new ArrayList<String>();

        if (publication != null) {
            for (PublicationPage page: publication.getPages()) {

                // Ids are cast to int for the file lookup, which also takes the context.
                int publicationId = (int) publication.id;
                int pageId = (int) page.getId();

                File file = ContentQueries.getPdfFile(publicationId, context, pageId);
                filePages.add("file://"+file.getAbsolutePath());

                boolean exist = file.exists();
                String filePath = file.getAbsolutePath();
            }
        }
        return filePages;
    }

    /** Keeps the page the reader shows as the publication's last read page. */
    public final synchronized void setPageIndex(PublicationKey key, int pageIndex) {
        // Does nothing when the key resolves to no publication; the index is stored as given, with
        // no range check, and update() saves it.
        Publication publication = getPublication(key);
        if (publication != null) {
            publication.lastPage = pageIndex;
            publication.update();
        }
    }

    // --------------------------------------------------------------------------------------------

    public static final class PublicationKey {
        /**
         * Together with publicationId, resolved by findPublication; a publicationId of 0 makes
         * getPages pick the package's "Main" publication.
         */
        public long contentPackageId;
        public long publicationId;
    }
}
