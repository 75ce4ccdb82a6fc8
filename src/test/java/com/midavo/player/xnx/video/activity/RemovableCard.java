package com.midavo.player.xnx.video.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * A removable card for tests: the app sees the volume /storage/CARD-0001 beside the emulated one,
 * and reaches its files only through a document tree, as on a phone. The documents provider
 * keeps the card's files in a folder of the host.
 */
public class RemovableCard extends ContentProvider {
    static final String VOLUME = "CARD-0001";
    static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final File FILES_DIR = new File("/storage/" + VOLUME + "/Android/data/files");
    /**
     * Set by insert(); file() and id() resolve against it, so insert() must run before the
     * provider is queried or called.
     */
    static File root;

    /** Use with @Config(shadows = RemovableCard.Volumes.class). */
    @Implements(className = "android.app.ContextImpl")
    public static class Volumes extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The emulated directory stays first and the card comes second, as on a device with
            // one card.
            return new File[] {getExternalFilesDir(type), FILES_DIR};
        }
    }

    /** Puts the card in and registers its documents provider; returns the host folder behind it. */
    static File insert() {
        ShadowEnvironment.setExternalStorageRemovable(FILES_DIR, true);
        root = RuntimeEnvironment.getTempDirectory().create("card").toFile();
        Robolectric.setupContentProvider(RemovableCard.class, AUTHORITY);
        return root;
    }

    /** The path the app gives a file of the card. */
    static String path(String relative) {
        return "/storage/" + VOLUME + "/" + relative;
    }

    /** The tree the user picks for the whole card. */
    static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, VOLUME + ":");
    }

    private static File file(String documentId) {
        // Drops the "CARD-0001:" prefix, e.g. "CARD-0001:Movies/a.mp4" becomes root/Movies/a.mp4.
        return new File(root, documentId.substring(VOLUME.length() + 1));
    }

    private static String id(File file) {
        // The inverse of file(): root/Movies/a.mp4 becomes "CARD-0001:Movies/a.mp4".
        return VOLUME + ":" + root.toPath().relativize(file.toPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One document, or the children of one ("…/children"), with the columns asked for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File document = file(uri.getPathSegments().get(3));
        File[] rows = "children".equals(uri.getLastPathSegment()) ? document.listFiles() : new File[] {document};
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the id and display name columns are filled; every other asked-for column is
                // null.
                values[i] = Document.COLUMN_DOCUMENT_ID.equals(projection[i]) ? id(row)
                        : Document.COLUMN_DISPLAY_NAME.equals(projection[i]) ? row.getName() : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The rename and delete calls that DocumentsContract makes. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // DocumentsContract passes the document's URI in the extras under "uri".
        Uri uri = extras.getParcelable("uri");
        File document = file(DocumentsContract.getDocumentId(uri));
        Bundle out = new Bundle();
        if ("android:renameDocument".equals(method)) {
            File renamed = new File(document.getParentFile(), extras.getString(Document.COLUMN_DISPLAY_NAME));
            if (!document.renameTo(renamed)) {
                throw new IllegalStateException("rename failed");
            }
            // The reply keeps the caller's tree and carries the new id, e.g.
            // "CARD-0001:Movies/Dusk.mp4".
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id(renamed)));
        } else if ("android:deleteDocument".equals(method) && !document.delete()) {
            throw new IllegalStateException("delete failed");
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
