package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.ContentDaoSession;

import java.util.ArrayList;

import model.PublicationPage;

import ze.a_2;
import ze.f_2;
import ze.n_2;
import ze.o_2;
import ze.p_2;

public final class PublicationPageDao extends a_2 {
    public static final String TABLENAME = "PUBLICATION_PAGE";

    public static class Properties {
        public static final n_2 PublicationPageID = new n_2(0, long.class, "PublicationPageID", true, "PUBLICATION_PAGE_ID");
        public static final n_2 PageNumber = new n_2(1, int.class, "PageNumber", false, "PAGE_NUMBER");
        public static final n_2 PageLabel = new n_2(2, String.class, "PageLabel", false, "PAGE_LABEL");
        public static final n_2 PagePositionType = new n_2(3, String.class, "PagePositionType", false, "PAGE_POSITION_TYPE");
        public static final n_2 ExternalPageReference = new n_2(4, String.class, "ExternalPageReference", false, "EXTERNAL_PAGE_REFERENCE");
        public static final n_2 PageCategory = new n_2(5, String.class, "PageCategory", false, "PAGE_CATEGORY");
        public static final n_2 PDFDownloaded = new n_2(6, Boolean.class, "PDFDownloaded", false, "PDFDOWNLOADED");
        public static final n_2 Template = new n_2(7, String.class, "Template", false, "TEMPLATE");
        public static final n_2 Timestamp = new n_2(8, String.class, "Timestamp", false, "TIMESTAMP");
        public static final n_2 PublicationID = new n_2(9, long.class, "PublicationID", false, "PUBLICATION_ID");
    }

    public ContentDaoSession daoSession;
    public o_2<PublicationPage> pageQuery;

    public PublicationPageDao(f_2 config) {
        super(config);
    }

    public final synchronized ArrayList loadPagesForPublication(long id){
        if(pageQuery == null){
            p_2 queryBuilder = new p_2<>(this);
            queryBuilder.h(Properties.PublicationID.a(id));
            pageQuery = queryBuilder.b();
        }else{
            pageQuery.b(id);
        }

        return (ArrayList) pageQuery.a();
    }


    /** @inheritdoc */
    @Override
    public final Long f(Object obj) {
        PublicationPage entity = (PublicationPage) obj;
        return entity != null ? entity.getPublicationPageId() : null;
    }

    /** @inheritdoc */
    @Override    
    public final Long p(long rowId, Object entity) {
        ((PublicationPage) entity).setPublicationPageId(rowId);
        return rowId;
    }

    @Override
    public final void b(Object entity) {
        ((PublicationPage) entity).attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public final Long n(Cursor cursor) {
        return cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Object m(Cursor cursor) {
        PublicationPage entity = new PublicationPage(0);
        entity.publicationPageId = cursor.getLong(0);
        entity.pageNumber = cursor.getInt(1);
        entity.pageLabel = cursor.isNull(2) ? null : cursor.getString(2);
        entity.pagePositionType = cursor.isNull(3) ? null : cursor.getString(3);
        entity.externalPageReference = cursor.isNull(4) ? null : cursor.getString(4);
        entity.pageCategory = cursor.getString(5);
        entity.pdfDownloaded = cursor.isNull(6)? null: cursor.getShort(6) != 0;
        entity.template = cursor.isNull(7) ? null : cursor.getString(7);
        entity.timestamp = cursor.isNull(8) ? null : cursor.getString(8);
        entity.publicationId = cursor.getLong(9);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void d(SQLiteStatement stmt, Object obj) {
        PublicationPage entity = (PublicationPage) obj;
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPublicationPageId());
        stmt.bindLong(2, entity.getPageNumber());

        String pageLabel = entity.getPageLabel();
        if (pageLabel != null) {
            stmt.bindString(3, pageLabel);
        }

        String pagePositionType = entity.getPagePositionType();
        if (pagePositionType != null) {
            stmt.bindString(4, pagePositionType);
        }

        String externalPageReference = entity.getExternalPageReference();
        if (externalPageReference != null) {
            stmt.bindString(5, externalPageReference);
        }
        stmt.bindString(6, entity.getPageCategory());

        Boolean pdfDownloaded = entity.getPdfDownloaded();
        if (pdfDownloaded != null) {
            stmt.bindLong(7, pdfDownloaded ? 1L : 0L);
        }

        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(8, template);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(9, timestamp);
        }
        stmt.bindLong(10, entity.getPublicationId());
    }

}
