/*
 * Robolectric tests of the main screen and the screens it opens: the splash delay, the folder list
 * built from TestVideos, search, the last-video panel, the per-folder bottom sheet, multi-select
 * hide and delete, the update dialog, the overflow menu, the settings fragment and the back-press
 * path to ThankYouActivity. Storage permissions are granted in setUp; tests install the test
 * videos where they need them and drive the views through the Screens helpers, checking started
 * intents, files on disk and stored AppPreferences. A started activity is not launched by itself;
 * where the next screen is needed, it is built from the captured intent.
 */
package com.midavo.player.xnx.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.midavo.player.xnx.video.activity.Screens.dialog;
import static com.midavo.player.xnx.video.activity.Screens.dialogContent;
import static com.midavo.player.xnx.video.activity.Screens.idle;
import static com.midavo.player.xnx.video.activity.Screens.press;
import static com.midavo.player.xnx.video.activity.Screens.row;
import static com.midavo.player.xnx.video.activity.Screens.text;
import static com.midavo.player.xnx.video.activity.Screens.advance;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.ThankYouActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.SettingsFragment;
import unnamed.TestVideos;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One application shared by the permission grants and every AppPreferences the tests create.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openWithVideos or TestVideos.install; tests build expected paths under it, such as
     * Movies/Sunset.mp4.
     */
    private File root;

    @Before
    public void setUp() {
        // Granted before any activity is built, so each screen sees the storage permissions as
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private HDMXPlayerMainActivity open() {
        HDMXPlayerMainActivity main = Robolectric.buildActivity(HDMXPlayerMainActivity.class).setup().get();
        // Queued work is run before returning, so callers read the screen after its first load.
        idle();
        return main;
    }

    private HDMXPlayerMainActivity openWithVideos() {
        // The installed tree has a Camera folder with Birthday.mp4 and a Movies folder with
        // Sunset.mp4, as the assertions below show.
        root = TestVideos.install();
        return open();
    }




    private static View folderRow(HDMXPlayerMainActivity main, int position) {
        // The position is the adapter position in the folder list.
        return row(main.findViewById(R.id.recyclerView), position);
    }




    private static View sheetRow(HDMXPlayerMainActivity main, int position, int id) {
        // The row's ib_selfie button opens the sheet, which is found by its tag so that the wanted
        // option view can be returned for the caller to click.
        folderRow(main, position).findViewById(R.id.ib_selfie).performClick();
        idle();
        return ((BottomSheetDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("exampleBottomSheet")).getView().findViewById(id);
    }

    private ArrayList<String> privatePaths() {
        // Paths of the stored private list, in stored order.
        ArrayList<String> paths = new ArrayList<>();
        for (VideoItem item : new AppPreferences(app).getPrivateVideoList()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing 1900 ms and then 200 ms more pins the start of the main screen between 1.9 and
        // 2.1 s.
        advance(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(200);
        assertEquals(HDMXPlayerMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theFoldersAreListedWithTheirCountsOrTheEmptyText() {
        // Without installed videos the empty text shows; the second activity below is built after
        // installing them.
        HDMXPlayerMainActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyView).getVisibility());

        HDMXPlayerMainActivity main = openWithVideos();
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());
        // Two folders, Camera before Movies, each holding one video; the count reads "1 videos".
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Camera", text(folderRow(main, 0), R.id.folder_title_label));
        assertEquals("1 videos", text(folderRow(main, 0), R.id.txt_video_count));
        assertEquals("Movies", text(folderRow(main, 1), R.id.folder_title_label));
    }

    @Test
    public void aFolderOpensItsListAndSearchPlaysAResult() {
        HDMXPlayerMainActivity main = openWithVideos();
        // The folder click starts the video list with FROM "main_page" and the folder name in
        // "mName".
        folderRow(main, 1).findViewById(R.id.folder_item_container).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HDMXPlayerVideoList.class.getName(), list.getComponent().getClassName());
        assertEquals("main_page", list.getStringExtra("FROM"));
        assertEquals("Movies", list.getStringExtra("mName"));

        main.findViewById(R.id.btnSearch).performClick();
        EditText search = main.findViewById(R.id.editSearch);
        // Robolectric's activity reports its focused view only when the host says which it is.
        shadowOf(main).setCurrentFocus(search);
        // "sun" matches "Sunset", so the filter ignores case.
        search.setText("sun");
        RecyclerView results = main.findViewById(R.id.recyclerSearch);
        assertEquals(1, results.getAdapter().getItemCount());
        View result = row(results, 0);
        assertEquals("Sunset", text(result, R.id.video_title_label));
        result.findViewById(R.id.video_item_container).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("main_search", play.getStringExtra("FROM"));
        // The player's readPlaylist turns FROM "main_search" and this path into a one-video list.
        assertEquals(new File(root, "Movies/Sunset.mp4").getAbsolutePath(), play.getStringExtra("video_url_search"));
    }

    @Test
    public void theLastVideoPanelShowsThePlayedVideoAndOpensThePlayer() {
        root = TestVideos.install();
        AppPreferences prefs = new AppPreferences(app);
        // The panel shows the file name without its extension and joins the two stored times with
        // "/".
        prefs.setVideoTitle(new File(root, "Movies/Sunset.mp4").getAbsolutePath());
        prefs.setVideoDuration("01s");
        prefs.setVideoTotal("02s");
        HDMXPlayerMainActivity main = open();
        View panel = main.findViewById(R.id.layoutLastVideo);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Sunset", text(panel, R.id.textLastVideoName));
        assertEquals("01s/02s", text(panel, R.id.textLastVideoDetails));
        panel.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        // With no extras, the player's readPlaylist falls to its last branch and continues the
        // stored list at the stored position.
        assertNull(play.getExtras());
    }

    @Test
    public void theFolderSheetHidesRenamesAndDeletes() {
        HDMXPlayerMainActivity main = openWithVideos();
        sheetRow(main, 0, R.id.layout_bottomSheet_hide).performClick();
        // Confirms the hide dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        // Hiding renames the video with a leading dot in the same folder and adds its new path to
        // the private list.
        File hidden = new File(root, "Camera/.Birthday.mp4");
        assertTrue(hidden.exists());
        assertEquals(hidden.getAbsolutePath(), privatePaths().get(0));
        // The private list, behind its PIN screen, shows the hidden video's length.
        new AppPreferences(app).setPrivatePin("1234");
        main.findViewById(R.id.btnPrivateFolder).performClick();
        HDMXPlayerPrivateFolder pin = Robolectric.buildActivity(HDMXPlayerPrivateFolder.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) pin.findViewById(R.id.pinInput)).setText("1234");
        HDMXPlayerPrivateList secret = Robolectric.buildActivity(HDMXPlayerPrivateList.class,
                shadowOf(pin).getNextStartedActivity()).setup().get();
        assertEquals("00:01", text(row(secret.findViewById(R.id.recyclerView), 0), R.id.txt_video_duration));

        // Camera now holds no visible video, so Movies is the first row of a freshly opened
        // screen.
        main = open();
        assertEquals("Movies", text(folderRow(main, 0), R.id.folder_title_label));
        sheetRow(main, 0, R.id.layout_bottomSheet_rename).performClick();
        // The rename field comes filled with the folder's current name.
        EditText name = (EditText) dialogContent();
        assertEquals("Movies", name.getText().toString());
        name.setText("Films");
        press(DialogInterface.BUTTON_POSITIVE);
        // The folder itself is renamed on disk.
        assertTrue(new File(root, "Films/Sunset.mp4").exists());
        // The list shows the new name only after 1100 ms have passed.
        advance(1100);
        assertEquals("Films", text(folderRow(main, 0), R.id.folder_title_label));

        // Deleting from the sheet removes the video file.
        sheetRow(main, 0, R.id.layout_bottomSheet_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(root, "Films/Sunset.mp4").exists());
    }

    @Test
    public void checkedFoldersAreCountedDeletedOrHidden() {
        HDMXPlayerMainActivity main = openWithVideos();
        // The album menu item turns on the selection checkboxes.
        main.onMenuItemClick(new RoboMenuItem(R.id.menuAlbum));
        folderRow(main, 0).findViewById(R.id.folder_select_checkbox).performClick();
        folderRow(main, 1).findViewById(R.id.folder_select_checkbox).performClick();
        // The label text has two spaces between the count and "items".
        assertEquals("2  items selected", text(main.getWindow().getDecorView(), R.id.textSelectionCount));
        // Rows bound again, as after a scroll, keep their ticks.
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) folderRow(main, 0).findViewById(R.id.folder_select_checkbox)).isChecked());
        // Hiding the checked folders renames each video with a leading dot and adds both to the
        // private list.
        main.findViewById(R.id.btnHideFolder).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "Camera/.Birthday.mp4").exists());
        assertTrue(new File(root, "Movies/.Sunset.mp4").exists());
        assertEquals(2, privatePaths().size());

        // Renaming back makes Camera visible again, so the next screen lists it first; the
        // assertion stops the test if the rename fails.
        assertTrue(new File(root, "Camera/.Birthday.mp4").renameTo(new File(root, "Camera/Birthday.mp4")));
        main = open();
        main.onMenuItemClick(new RoboMenuItem(R.id.menuAlbum));
        folderRow(main, 0).findViewById(R.id.folder_select_checkbox).performClick();
        // Deleting the checked folder removes its video file.
        main.findViewById(R.id.btnDeleteSelected).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(root, "Camera/Birthday.mp4").exists());
    }

    @Test
    public void aStoreVersionOtherThanTheAppsOffersTheUpdate() {
        HDMXPlayerMainActivity main = openWithVideos();
        // onPostExecute is called directly with a version text, so no network fetch runs; a dialog
        // must then be showing.
        main.new VersionCheckTask().onPostExecute("1.2.3");
        assertTrue(dialog().isShowing());
    }

    @Test
    public void theMenuSharesRatesAndOpensTheStore() {
        HDMXPlayerMainActivity main = openWithVideos();
        main.onMenuItemClick(new RoboMenuItem(R.id.menuShare));
        // Share starts a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.onMenuItemClick(new RoboMenuItem(R.id.rateUs));
        // Rate opens the market page of this package; the other item opens a developer page.
        assertEquals("market://details?id=com.midavo.player.xnx.video", shadowOf(main).getNextStartedActivity().getDataString());
        main.onMenuItemClick(new RoboMenuItem(R.id.trendyApps));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("developer?id="));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network marked disconnected, the privacy policy item only shows a toast and
        // starts nothing.
        for (android.net.NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        main.onMenuItemClick(new RoboMenuItem(R.id.menuPrivacyPolicy));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicks a settings row, then picks the item at the given index in the dialog's list.
     */
    private static void choose(int row, int item, HDMXPlayerMainActivity main) {
        main.findViewById(row).performClick();
        ListView items = dialog().getListView();
        // The item's view, position and id are passed together, with position and id equal.
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
    }

    @Test
    public void settingsOpenOverTheListAndStoreEachChoice() {
        HDMXPlayerMainActivity main = openWithVideos();
        main.onMenuItemClick(new RoboMenuItem(R.id.btnAbout));
        idle();
        // Settings open as a fragment in rootLayout over the folder list.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        assertTrue(shown instanceof SettingsFragment);

        AppPreferences prefs = new AppPreferences(app);
        // Index 0 of the resume choices stores "resume", which the player's applyResumePolicy
        // seeks on.
        choose(R.id.layout_setting_resume, 0, main);
        assertEquals("resume", prefs.getDefaultOption());
        // Index 1 stores "automatic", which the player treats as sensor orientation.
        choose(R.id.layout_setting_orientation, 1, main);
        assertEquals("automatic", prefs.getScreenOrientation());
        choose(R.id.layout_setting_brightness, 0, main);
        assertTrue(prefs.isRememberBrightness());
        // Index 1 turns auto-next off, so the player's onVideoEnded stops at the end of each
        // video.
        choose(R.id.layout_setting_ask, 1, main);
        assertFalse(prefs.isNextAutoSetting());

        // The back arrow removes the fragment and starts no activity.
        main.findViewById(R.id.imageView_setting_back).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.rootLayout));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOpensTheThankYouScreen() {
        HDMXPlayerMainActivity main = openWithVideos();
        // The first back press shows a loading dialog; the second comes 500 ms later.
        main.onBackPressed();
        advance(500);
        // A second back within the delay: each loading dialog is closed by its own delay.
        main.onBackPressed();
        // 1600 ms more, 2100 ms after the first press, is enough for the thank-you screen to
        // start.
        advance(1600);
        assertEquals(ThankYouActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each loading dialog that was shown is closed by then.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
