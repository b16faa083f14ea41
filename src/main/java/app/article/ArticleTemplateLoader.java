/*
 * Builds the HTML page for an ArticleWebView and loads it. It reads a template asset, picking the
 * tablet or phone version. It then replaces @TOKEN@ placeholders with image JSON, CSS, the font
 * size, the category, the article text and the author. The finished string is posted back to the
 * view, which loads it with loadDataWithBaseURL. String.replace swaps every occurrence of a token,
 * and any token the template lacks is left alone.
 */
package app.article;

import android.content.Context;

import com.fenrabex.fr.R;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import app.publication.PublicationFileQueries;

import model.ContentItem;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Runnable in charge of loading the html template for the article
public final class ArticleTemplateLoader implements Runnable {

    /**
     * Source of the context, images, imageSource, article and settings, and the view that receives
     * the finished HTML.
     */
    public final ArticleWebView owner;

    /**
     * @param owner The ArticleWebView instance which needs the template
     */
    public ArticleTemplateLoader(ArticleWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only failing to read the main template reaches the outer catch; the stack trace is
        // printed and nothing is loaded.
        try {
            boolean isTablet = ReplicaUtils.isTablet(owner.getContext());
            String templatePath;
            // The tablet template is used only if the device is a tablet and the resource flag is
            // true; otherwise the phone template applies.
            if (isTablet && owner.getContext().getResources().getBoolean(R.bool.alb_use_separate_tablet_template)) {
                templatePath = "article/articleTemplate_tablet.html";
            } else {
                // Default/Phone template
                templatePath = "article/articleTemplate.html";
            }
            String template = ReplicaUtils.readAssetText(owner.getContext(), templatePath);

            //Photo visibility and data
            if (owner.images.size() != 0) {
                template = template.replace("@PHOTOHIDDEN@", "");
                JSONArray array = new JSONArray();
                StringBuilder indicators = new StringBuilder(100);

                // Each image becomes {url, index, caption}. indexOf returns the first matching
                // position, so two equal items share one index.
                for (ContentItem item : owner.images) {
                    JSONObject temp = new JSONObject();
                    try {
                        temp.put("url", PublicationFileQueries.getContentImageFile(owner.imageSource.publicationId, owner.getContext(), (int) item.contentItemId));
                        temp.put("index", owner.images.indexOf(item));
                        temp.put("caption", item.htmlText);
                        array.put(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    indicators.append("<span></span>");// one indicator per image

                }
                template = template.replace("@IMAGES@", array.toString());
                // Indicators appear only for several images; for example, three images give three
                // spans, and one image gives none.
                if (owner.images.size() > 1) {
                    template = template.replace("@INDICATORS@", indicators.toString());
                } else {
                    template = template.replace("@INDICATORS@", "");
                }

            } else {
                // With no images, the photo block is hidden and @IMAGES@ gets an empty JSON
                // object.
                template = template.replace("@PHOTOHIDDEN@", "style=\"display: none;\"");
                template = template.replace("@IMAGES@", "{}");
                template = template.replace("@INDICATORS@", "");
            }

            // Template styling
            try {
                // If the CSS asset is missing, @STYLE@ becomes empty and the page still loads.
                String style = ReplicaUtils.readAssetText(owner.getContext(), "article/article_template.css");
                template = template.replace("@STYLE@", style);
            } catch (IOException e) {
                // Fall back to the SDK base styling if the file is not found
                String errorFormat = "Could not find styling file in assets: %s";
                String.format(errorFormat, "article/article_template.css");
                String warning = "Only the SDK base styling template will be used: %s";
                String.format(warning, templatePath);
                template = template.replace("@STYLE@", "");
            }

            // Settings and data
            String title = owner.article.title;
            String subtitle = owner.article.subTitle;
            String introduction = owner.article.introText;
            String text = owner.article.htmlText;
            int authorId = owner.article.contentId.intValue();

            Context context = owner.getContext();
            int fontSize;
            // Font size comes from "pref_fontsize" in the "ds-prefs" preferences. The default is
            // the first entry of the tablet or phone array, parsed as an int. A stored 18 becomes
            // "18px".
            if (ReplicaUtils.isTablet(context)) {
                String[] fontSizes = context.getResources().getStringArray(R.array.font_size_array_tablet);
                fontSize = context.getSharedPreferences("ds-prefs", 0)
                        .getInt("pref_fontsize", Integer.parseInt(fontSizes[0]));
            } else {
                String[] fontSizes = context.getResources().getStringArray(R.array.font_size_array_phone);
                fontSize = context.getSharedPreferences("ds-prefs", 0)
                        .getInt("pref_fontsize", Integer.parseInt(fontSizes[0]));
            }
            template = template.replace("@FONTSIZE@", fontSize + "px");


            String category = owner.settings.getCategory();
            if (template.contains("@CATEGORY@")) {
                template = template.replace("@CATEGORY@", category);
            }

            // A null or empty title, subtitle, introduction or text removes its placeholder
            // instead of leaving the token visible.
            if (title != null && title.length() > 0)
                template = template.replace("@TITLE@", title);
            else
                template = template.replace("@TITLE@", "");

            if (subtitle != null && subtitle.length() > 0)
                template = template.replace("@SUBTITLE@", subtitle);
            else
                template = template.replace("@SUBTITLE@", "");

            if (introduction != null && introduction.length() > 0)
                template = template.replace("@INTRODUCTION@", introduction);
            else
                template = template.replace("@INTRODUCTION@", "");

            if (text != null && text.length() > 0)
                template = template.replace("@TEXT@", text.replace("&lt;B&gt;", "").replace("&lt;/B&gt;", ""));
            else
                template = template.replace("@TEXT@", "");

            // Try the author text item first
            ContentItem author = PublicationFileQueries.queryAuthorTextItem(authorId);
            if (author != null && author.author != null) {
                template = template.replace("@AUTHOR@", author.author);
            } else if (owner.article.author != null && !owner.article.author.isEmpty()) {
                // Fall back to the article's own author
                template = template.replace("@AUTHOR@", owner.article.author);
            } else {
                // Empty author
                template = template.replace("@AUTHOR@", "");
            }

            // For now Banners are not supported.
            template = template.replace("@BANNERBOTTOM@", "");
            template = template.replace("@BANNERTOP@", "");
            template = template.replace("@CUSTOM_BUNDLE@", "");
            // A final copy is needed for the anonymous Runnable to capture the result.
            final String finalContent = template;
            owner.post(new Runnable() {
                @Override
                public void run() {
                    // The asset base URL lets relative paths in the template resolve under
                    // assets/article.
                    owner.loadDataWithBaseURL("file:///android_asset/article/", finalContent, "text/html", "UTF-8", null);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
