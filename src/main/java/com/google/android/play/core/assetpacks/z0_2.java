package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.util.ArrayList;

import data.entities.ContentPackage;

/**
 * Content-package loader, one for the app (in {@link #c}): the publication repositories ask it for a
 * package the database does not have. It holds the packages it has loaded in {@link #b}.
 */
public final class z0_2 {
    public static z0_2 c;
    public Context a;
    public ArrayList<ContentPackage> b;

    /** The loaded package with this id, or null when this loader has none. */
    public final synchronized ContentPackage b(long contentPackageId) {
        for (ContentPackage contentPackage : b) {
            if (contentPackage.id == contentPackageId) {
                return contentPackage;
            }
        }
        return null;
    }
}
