/*
 * Backs a list of content items with rows that show each item's title and an image chosen by its
 * content type. getView inflates the row layout once, looks up its four views into a binding kept
 * in a holder set as the row's tag, and reuses that holder whenever a recycled view is passed in.
 * Images load through Picasso: fixed drawables for video and ad rows, and either a remote URL or a
 * local content image file for image rows. The item list is kept by reference, so count and
 * positions follow the caller's list.
 */
package enrichment;

import app.publication.PublicationFileQueries;
import app.viewbinding.ThumbnailItemBinding;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenrabex.fr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ContentItem;

public final class EnrichmentAdapter extends BaseAdapter {

    @NonNull
    public final LayoutInflater inflater;
    public final List<ContentItem> items;

    /**
     * The list is stored without copying, so changes the caller makes to it appear on the next
     * getCount or getView; its raw elements are read as ContentItem values.
     */
    public EnrichmentAdapter(@NonNull FragmentActivity activity, @NonNull ArrayList items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Every position reports id 0, so ids do not tell items apart.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        EnrichmentViewHolder enrichmentViewHolder;
        // A null view means there is no row to recycle, so one is inflated and bound; otherwise
        // the holder saved in the tag is reused, which relies on every recycled row having been
        // built by this branch.
        if (view == null) {
            enrichmentViewHolder = new EnrichmentViewHolder();
            rowView = this.inflater.inflate(R.layout.layout_enrichment_row, null, false);
            // missingId is advanced before each lookup so that, if any lookup returns null, it
            // names the first view not found; e.g. if imgEnrichmentIcon is absent, the exception
            // reports imgEnrichmentIcon. The layoutEnrichmentIcon view is only checked, while the
            // inflated root itself is cast to RelativeLayout for the binding.
            bindViews:
            {
                int missingId = R.id.imgEnrichment;
                ImageView imageView = (ImageView) rowView.findViewById(R.id.imgEnrichment);
                if (imageView != null) {
                    missingId = R.id.imgEnrichmentIcon;
                    ImageView iconImageView = (ImageView) rowView.findViewById(R.id.imgEnrichmentIcon);
                    if (iconImageView != null) {
                        missingId = R.id.layoutEnrichmentIcon;
                        if (((RelativeLayout) rowView.findViewById(R.id.layoutEnrichmentIcon)) != null) {
                            missingId = R.id.txtEnrichment;
                            TextView textView = (TextView) rowView.findViewById(R.id.txtEnrichment);
                            if (textView != null) {
                                enrichmentViewHolder.binding = new ThumbnailItemBinding((RelativeLayout) rowView, imageView, iconImageView, textView);
                                rowView.setTag(enrichmentViewHolder);
                                // Breaking out of the labelled block skips the throw, so the throw
                                // is reached only when one of the four required views is absent.
                                break bindViews;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rowView.getResources().getResourceName(missingId)));
            }
        } else {
            rowView = view;
            enrichmentViewHolder = (EnrichmentViewHolder) view.getTag();
        }
        ContentItem contentItem = this.items.get(position);
        String title = contentItem.title;
        final String type = contentItem.contentType;
        TextView titleView = enrichmentViewHolder.binding.titleView;
        // A null title is shown as empty text, which also clears any title left from a recycled
        // row.
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
        // Each known type sets both iconView and thumbnailView; any other type leaves both as they
        // were, so a recycled row keeps its earlier images.
        switch (type) {
            case "video/url": {
                Context context = enrichmentViewHolder.binding.rootView.getContext();
                Picasso picasso = Picasso.get();
                picasso.load(R.drawable.enrichment_video_background).into(enrichmentViewHolder.binding.iconView, null);
                enrichmentViewHolder.binding.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.enrichment_play));
                break;
            }
            case "image/url":
            case "ContentItemImageEnrichment": {
                Context context = enrichmentViewHolder.binding.rootView.getContext();
                String url = contentItem.contentItemUrl;
                // A remote URL takes priority; the downloaded image is resized to 150 by 100
                // pixels before it is shown.
                if (url != null) {
                    RequestCreator requestCreator = Picasso.get().load(url);
                    requestCreator.resize(150, 100);
                    requestCreator.into(enrichmentViewHolder.binding.iconView, null);
                } else if (contentItem.contentType.equalsIgnoreCase("ContentItemImageEnrichment")) {
                    int contentItemId = (int) contentItem.contentItemId;
                    Long contentId = contentItem.contentId;
                    File contentImageFile = PublicationFileQueries.getContentImageFile(PublicationFileQueries.queryContentById(contentId.intValue()).getContentPackageId(), context, contentItemId);
                    File file = new File(contentImageFile.getAbsolutePath());
                    // When the file does not exist, iconView is left unchanged.
                    if (file.exists()) {
                        Picasso picasso = Picasso.get();
                        RequestCreator requestCreator = picasso.load(Uri.fromFile(file));
                        requestCreator.resize(150, 100);
                        requestCreator.into(enrichmentViewHolder.binding.iconView, null);
                    }
                }
                // Image rows show no thumbnail glyph; clearing it removes a play or globe glyph
                // left from a recycled row.
                enrichmentViewHolder.binding.thumbnailView.setImageDrawable(null);
                break;
            }
            case "ad/url": {
                Context context = enrichmentViewHolder.binding.rootView.getContext();
                Picasso picasso = Picasso.get();
                picasso.load(R.drawable.enrichment_website_background).into(enrichmentViewHolder.binding.iconView, null);
                // Ad rows pair the website background in iconView with the globe glyph in
                // thumbnailView.
                enrichmentViewHolder.binding.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.enrichment_globe));
                break;
            }
            default:
                break;
        }
        return rowView;
    }
}
