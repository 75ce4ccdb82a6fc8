/*
 * Checks FolderScanner.scan against the media store that TestVideos.install registers: it fills
 * the given list with one FolderItem per video, carrying path, folder name, title without
 * extension and duration in milliseconds as text. Without install, the list stays empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FolderScannerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scansEachVisibleVideoOnceWithFolderTitleAndDuration() {
        File root = TestVideos.install();
        ArrayList<FolderItem> items = new ArrayList<>();
        new FolderScanner().scan(context, items);

        // Two items, Camera's Birthday first, then Movies' Sunset.
        assertEquals(2, items.size());
        FolderItem birthday = items.get(0);
        assertEquals(new File(root, "Camera/Birthday.mp4").getAbsolutePath(), birthday.getPath());
        assertEquals("Camera", birthday.getFolderName());
        assertEquals("Birthday", birthday.getTitle());
        assertEquals("1000", birthday.getDuration());
        FolderItem sunset = items.get(1);
        assertEquals("Movies", sunset.getFolderName());
        assertEquals("Sunset", sunset.getTitle());
        assertEquals("2000", sunset.getDuration());
        // The two items get different media ids.
        assertTrue(!birthday.getMediaId().equals(sunset.getMediaId()));
    }

    @Test
    public void withoutAMediaStoreNothingIsAdded() {
        ArrayList<FolderItem> items = new ArrayList<>();
        new FolderScanner().scan(context, items);
        assertTrue(items.isEmpty());
    }
}
