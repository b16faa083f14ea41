package com.ixtazo.twipe_sdk.old.api.cdn;

import g5.c_2;

public class DownloadCredentials {
    @c_2("PdfPattern")
    public String pdfPattern;
    @c_2("XmlPattern")
    public String xmlPattern;
    @c_2("PreviewPattern")
    public String previewPattern;
    @c_2("JsonPattern")
    public String jsonPattern;
    @c_2("ImagePattern")
    public String imagePattern;
}
