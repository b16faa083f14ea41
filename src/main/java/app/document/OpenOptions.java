/*
 * Holds the settings for opening a document. A null permission set becomes an empty one, and a
 * null version becomes PDF 1.7.
 */
package app.document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumSet;

public final class OpenOptions
{
    /**
     * Fields stay mutable; the constructor sets linearized but never sets encrypted, so encrypted
     * starts false.
     */
    public boolean encrypted, linearized;

    @Nullable
    public final String password;
    @NonNull
    public final EnumSet<DocumentPermissions> permissions;
    @NonNull
    public final PdfVersion version;

    public OpenOptions(@Nullable String password, @Nullable EnumSet<DocumentPermissions> permissions, boolean linearized, @Nullable PdfVersion version)
    {
        this.password = password;
        this.permissions = permissions == null ? EnumSet.noneOf(DocumentPermissions.class) : permissions;
        this.linearized = linearized;
        this.version = version == null ? PdfVersion.PDF_1_7 : version;
    }
}
