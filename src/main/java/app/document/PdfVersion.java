package app.document;

/** The version of the PDF format a document is written in. */
public enum PdfVersion {
    PDF_1_0, PDF_1_1, PDF_1_2, PDF_1_3, PDF_1_4, PDF_1_5, PDF_1_6, PDF_1_7
}
