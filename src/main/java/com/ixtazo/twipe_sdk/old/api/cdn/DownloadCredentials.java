/*
 * Gson-mapped holder for five URL pattern strings, one each for PDF, XML, preview, JSON and image
 * content, read from capitalised JSON keys.
 */
package com.ixtazo.twipe_sdk.old.api.cdn;

import com.google.gson.annotations.SerializedName;

public class DownloadCredentials {
    @SerializedName("PdfPattern")
    public String pdfPattern;
    @SerializedName("XmlPattern")
    public String xmlPattern;
    @SerializedName("PreviewPattern")
    public String previewPattern;
    @SerializedName("JsonPattern")
    public String jsonPattern;
    @SerializedName("ImagePattern")
    public String imagePattern;
}
