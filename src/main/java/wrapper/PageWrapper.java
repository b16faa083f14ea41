package wrapper;

import data.entities.PublicationPage;

/**
 * A publication page shown at another index than its own page number.
 */
public final class PageWrapper extends PublicationPage {

    public PublicationPage publicationPage;
    public int index;

    public void setPublicationPage(PublicationPage publicationPage) {
        this.publicationPage = publicationPage;
        this.id = publicationPage.id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getPageNumber() {
        return index;
    }
}
