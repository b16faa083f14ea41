package data.entities;

public final class Content {
    public long id;
    public int status;
    public String name;
    public int publicationId;
    public String category;

    public Content() {}

    public Content(int i) {}

    /** The publication whose folder holds this content's images. */
    public int getContentPackageId() {
        return this.publicationId;
    }
}
