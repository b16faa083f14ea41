// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagemodes;

/** Whether pages jump one by one or scroll continuously. */
public enum ScrollMode {
    PER_PAGE, CONTINUOUS
}
