package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the phone's videos from the media store's video index.
 */
public class FolderScanner {
    /**
     * Order matters: scan reads by index, 0 path, 1 folder name, 2 title, 3 length, 4 id.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID};

    /**
     * Appends one item per indexed video to the given list; without an index nothing is added.
     */
    public void scan(Context context, ArrayList<FolderItem> items) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                items.add(new FolderItem(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), String.valueOf(cursor.getLong(3)),
                        String.valueOf(cursor.getLong(4))));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
    }
}
