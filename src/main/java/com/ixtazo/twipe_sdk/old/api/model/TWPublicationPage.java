/*
 * Holds a page id and template name with no accessors; toString is the only way to read them.
 */
package com.ixtazo.twipe_sdk.old.api.model;

public class TWPublicationPage {

    private int publicationPageId;
    private String pageTemplateName;

    @Override
    public final String toString() {
        return String.format("PublicationPage[publicationPageId: %s, pageTemplateName: %s]", publicationPageId, pageTemplateName);
    }
}
