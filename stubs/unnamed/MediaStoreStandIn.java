// Stand-in for the phone's media store, for runs under Robolectric (the host has none): a
// ContentProvider for the authority "media" that answers MediaStore.Video queries from the video
// files under external storage. Like the phone's index it skips dot-files and dot-folders; each
// DURATION is read from the file's own MP4 header. The start command and the tests register it.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mov");
    private static final String[] ALL_COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The uri, selection, selectionArgs and sortOrder are all ignored, so every query returns
     * every video found, unlike the platform's media provider, which filters and sorts by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        ArrayList<File> videos = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos);
        // _ID counts from 1 in walk order on each query, so a file's id can change between
        // queries, unlike the platform's provider, whose row ids are stable.
        long id = 1;
        for (File video : videos) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = column(columns[i], video, id);
            }
            cursor.addRow(row);
            id++;
        }
        return cursor;
    }

    private static Object column(String name, File video, long id) {
        switch (name) {
            case MediaStore.Video.Media._ID:
                return id;
            case MediaStore.Video.Media.DATA:
                return video.getAbsolutePath();
            case MediaStore.Video.Media.DISPLAY_NAME:
                return video.getName();
            case MediaStore.Video.Media.TITLE:
                return SafUriHelper.removeExtension(video.getName());
            case MediaStore.Video.Media.BUCKET_DISPLAY_NAME:
                return video.getParentFile().getName();
            case MediaStore.Video.Media.DURATION:
                return durationMs(video);
            case MediaStore.Video.Media.SIZE:
                return video.length();
            default:
                return null;
        }
    }

    private static void collect(File dir, ArrayList<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (VIDEO_EXTENSIONS.contains(extension(file.getName()))) {
                videos.add(file);
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * The length from the movie header box (moov/mvhd): duration over timescale; 0 when the file
     * has no readable header.
     */
    static long durationMs(File video) {
        try (RandomAccessFile in = new RandomAccessFile(video, "r")) {
            long moov = findBox(in, 0, in.length(), "moov");
            if (moov < 0) {
                return 0;
            }
            long moovEnd = moov + (in.readInt() & 0xFFFFFFFFL);
            long mvhd = findBox(in, moov + 8, moovEnd, "mvhd");
            if (mvhd < 0) {
                return 0;
            }
            in.seek(mvhd + 8);
            int version = in.readUnsignedByte();
            in.skipBytes(3 + (version == 1 ? 16 : 8));
            long timescale = in.readInt() & 0xFFFFFFFFL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
            return timescale == 0 ? 0 : duration * 1000 / timescale;
        } catch (IOException e) {
            return 0;
        }
    }

    /** The offset of the first box of this type between start and end, or -1. */
    private static long findBox(RandomAccessFile in, long start, long end, String type) throws IOException {
        long offset = start;
        byte[] name = new byte[4];
        while (offset + 8 <= end) {
            in.seek(offset);
            long size = in.readInt() & 0xFFFFFFFFL;
            in.readFully(name);
            if (size == 1) {
                size = in.readLong();
            } else if (size == 0) {
                size = end - offset;
            }
            if (type.equals(new String(name, "ISO-8859-1"))) {
                in.seek(offset);
                return offset;
            }
            if (size < 8) {
                return -1;
            }
            offset += size;
        }
        return -1;
    }

    /**
     * getType, insert, delete and update below change nothing and return null or 0, unlike the
     * platform's media provider, which answers and updates its index.
     */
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
