package data.entities;

public final class Content {
    public long id;
    public int status;
    public String name;

    public Content() {}

    public Content(int i) {}
}
