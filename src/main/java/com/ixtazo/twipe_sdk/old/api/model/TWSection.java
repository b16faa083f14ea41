/*
 * Holds a named section with download and supplement flags and two numeric ids. Equality compares
 * every field and matches names without regard to case. The hash lowers the case of each code
 * point of the name first, so sections that are equal also hash alike.
 */
package com.ixtazo.twipe_sdk.old.api.model;

public class TWSection {
    private String name;
    private boolean downloaded;
    private boolean supplement;
    private boolean nonexpiredSelfDateSupplement;
    private long publicationId;
    private long contentPackageId;

    /**
     * Only the name is set here. The flags start false and the ids zero, so two sections built
     * from names that differ only in case are equal.
     */
    public TWSection(final String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TWSection section = (TWSection) o;

        if (downloaded != section.downloaded) return false;
        if (supplement != section.supplement) return false;
        if (nonexpiredSelfDateSupplement != section.nonexpiredSelfDateSupplement) return false;
        if (publicationId != section.publicationId) return false;
        return contentPackageId == section.contentPackageId && name.equalsIgnoreCase(section.name);
    }

    @Override
    public final int hashCode() {
        int result = caseInsensitiveHash(name);
        result = 31 * result + (downloaded ? 1 : 0);
        result = 31 * result + (supplement ? 1 : 0);
        result = 31 * result + (nonexpiredSelfDateSupplement ? 1 : 0);
        // XOR of the high and low halves folds the 64-bit id into an int, as Long.hashCode does.
        result = 31 * result + (int)(publicationId ^ (publicationId >>> 32));
        result = 31 * result + (int)(contentPackageId ^ (contentPackageId >>> 32));
        return result;
    }

    private static int caseInsensitiveHash(final String s) {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            final int cp = s.codePointAt(i);
            // Upper then lower case maps 'A' and 'a' both to 97, in the same way equalsIgnoreCase
            // compares them.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // Steps one or two chars, so a surrogate pair counts as one code point.
            i += Character.charCount(cp);
        }
        return h;
    }

}
