package model;

/**
 * An advertisement shown in the reader, as stored in the reader's database (columns in AdvertiseDao).
 */
public class Advertise {
    public long advertiseId;
    public Integer duration;
    public String urlPortrait;
    public String urlLandscape;
    public String type;
    public String url;
    public String bodyXhtml;
    public String bodyXhtmlPortrait;
    public String trackerUrl;
    public String trackingUrl;
    public String campaignName;
    public String backgroundColor;
    public String urlPortraitClickThrough;

    public Advertise() {
    }

    public Advertise(long advertiseId) {
        this.advertiseId = advertiseId;
    }
}
