/*
 * Checks stored state and helpers: AppPreferences defaults and the private video list, which a
 * fresh AppPreferences reads back; DurationDatabase's add, get, update, list and delete;
 * TimeFormatter's three duration forms; and SafUriHelper's test for a whole-card tree URI, plus
 * its extension stripping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void privateListRoundTripsThroughJsonAndDefaultsHold() {
        AppPreferences prefs = new AppPreferences(context);
        // The defaults: an empty private list, no stored video list, and the pin as the string
        // "null" rather than a null.
        assertTrue(prefs.getPrivateVideoList().isEmpty());
        assertNull(prefs.getVideoList());
        assertEquals("Ask", prefs.getDefaultOption());
        assertEquals("landscape", prefs.getScreenOrientation());
        assertEquals("null", prefs.getPrivatePin());
        assertTrue(prefs.isNextAutoSetting());
        assertFalse(prefs.isRememberBrightness());
        assertEquals("00:00", prefs.getVideoDuration());

        VideoItem item = new VideoItem();
        item.setPath("/sdcard/Movies/.clip.mp4");
        item.setTitle(".clip.mp4");
        item.setDuration("2000");
        item.setViewType(1);
        ArrayList<VideoItem> list = new ArrayList<>();
        list.add(item);
        prefs.setPrivateVideoList(list);

        // A new AppPreferences, so the list is read back from the stored JSON and not from the
        // object that saved it.
        ArrayList<VideoItem> back = new AppPreferences(context).getPrivateVideoList();
        assertEquals(1, back.size());
        assertEquals("/sdcard/Movies/.clip.mp4", back.get(0).getPath());
        assertEquals(".clip.mp4", back.get(0).getTitle());
        assertEquals("2000", back.get(0).getDuration());
        assertEquals(1, back.get(0).getViewType());
    }

    @Test
    public void durationDatabaseAddsUpdatesListsAndDeletes() {
        DurationDatabase db = new DurationDatabase(context);
        // addDuration returns the row id that getDuration takes back.
        long id = db.addDuration("/v/a.mp4", 1500, 40);
        db.addDuration("/v/b.mp4", 10, 1);
        assertEquals(2, db.getAllDurations().size());

        DurationRecord row = db.getDuration((int) id);
        assertEquals("/v/a.mp4", row.getName());
        assertEquals(1500, row.getDuration());
        row.setDuration(2500);
        row.setPercentage(80);
        // updateDuration returns the number of rows changed: 1 here, and 0 for the unknown id 999
        // below.
        assertEquals(1, db.updateDuration(row));
        // a.mp4's row, added first, is listed first.
        DurationRecord updated = db.getAllDurations().get(0);
        assertEquals(2500, updated.getDuration());
        assertEquals(80, updated.getPercentage());

        DurationRecord missing = new DurationRecord();
        missing.setId(999);
        assertEquals(0, db.updateDuration(missing));
        assertNull(db.getDuration(999));

        // Deleting by record leaves only b.mp4.
        db.deleteDuration(updated);
        assertEquals(1, db.getAllDurations().size());
        assertEquals("/v/b.mp4", db.getAllDurations().get(0).getName());
    }

    @Test
    public void timeFormatterUsesSecondsMinutesAndHoursForms() {
        // Input is milliseconds: 7000 is 7 s, shown as 07s; 59999 is cut to 59 s; 60000 switches
        // to minutes, 01:00; 3725000 is 3725 s, so 1 h 2 min 5 s gives 01:02:05; null gives an
        // empty string.
        assertEquals("07s", TimeFormatter.formatDuration("7000"));
        assertEquals("59s", TimeFormatter.formatDuration("59999"));
        assertEquals("01:00", TimeFormatter.formatDuration("60000"));
        assertEquals("59:59", TimeFormatter.formatDuration("3599000"));
        assertEquals("01:02:05", TimeFormatter.formatDuration("3725000"));
        assertEquals("", TimeFormatter.formatDuration(null));
    }

    @Test
    public void safHelperKnowsTheSdCardRootAndStripsExtensions() {
        SafUriHelper helper = new SafUriHelper();
        String base = "content://com.android.externalstorage.documents/tree/";
        // %3A is an encoded colon; the card root must be a non-primary volume id with nothing
        // after the colon, under the external-storage documents authority.
        assertTrue(helper.isSdCardUri(Uri.parse(base + "1234-ABCD%3A")));
        assertFalse(helper.isSdCardUri(Uri.parse(base + "primary%3A")));
        assertFalse(helper.isSdCardUri(Uri.parse(base + "1234-ABCD%3AMovies")));
        assertFalse(helper.isSdCardUri(Uri.parse("content://other.authority/tree/1234-ABCD%3A")));

        // Only the last extension goes; a name whose only dot leads it, or with no dot, stays
        // whole.
        assertEquals("a.b", SafUriHelper.removeExtension("a.b.mp4"));
        assertEquals(".nomedia", SafUriHelper.removeExtension(".nomedia"));
        assertEquals("plain", SafUriHelper.removeExtension("plain"));
    }
}
