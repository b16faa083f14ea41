package data.entities;

public final class Content {
    public long id;
    public int status;
    public String name;
    public int publicationId;
    public String category;

    public Content() {}

    public Content(int i) {}
}
