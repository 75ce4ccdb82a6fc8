/*
 * Robolectric tests drive HDMXPlayerVideoList over the Movies folder, which holds Sunset from the
 * installed test videos and Evening, a copy made in setUp. The tests open the screen with an
 * intent naming the folder and reach rows through Screens.row after it lays the list out. They
 * open a row's bottom sheet through sheetRow and answer dialogs with Screens.press, which idles
 * the main looper so posted work runs. Results are read from the files on disk, AppPreferences and
 * the intents the screen starts.
 */
package com.midavo.player.xnx.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.midavo.player.xnx.video.activity.Screens.dialog;
import static com.midavo.player.xnx.video.activity.Screens.dialogContent;
import static com.midavo.player.xnx.video.activity.Screens.idle;
import static com.midavo.player.xnx.video.activity.Screens.press;
import static com.midavo.player.xnx.video.activity.Screens.text;
import static com.midavo.player.xnx.video.activity.Screens.advance;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midavo.player.xnx.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.TestVideos;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File sunset, evening;

    @Before
    public void setUp() throws IOException {
        File root = TestVideos.install();
        sunset = new File(root, "Movies/Sunset.mp4");
        evening = new File(root, "Movies/Evening.mp4");
        // Files.copy without options fails if Evening already exists; being a byte copy, it has
        // Sunset's length, which row 0 shows as 00:02.
        Files.copy(sunset.toPath(), evening.toPath());
        // This static outlives a test: 1 makes opening the list bring the rate dialog, as
        // aFinishedListBringsTheRateDialog checks, so every test starts from 0.
        HDMXPlayerPlayer.rateFlag = 0;
    }

    private HDMXPlayerVideoList open() {
        // FROM and mName pick the caller and the folder; setup() takes the activity through
        // create, start and resume, and idle() runs what was posted on the main looper before any
        // assertion.
        Intent intent = new Intent(app, HDMXPlayerVideoList.class).putExtra("FROM", "main_page").putExtra("mName", "Movies");
        HDMXPlayerVideoList list = Robolectric.buildActivity(HDMXPlayerVideoList.class, intent).setup().get();
        idle();
        return list;
    }


    private static RecyclerView recycler(HDMXPlayerVideoList list) {
        return list.findViewById(R.id.video_list);
    }

    private static View row(HDMXPlayerVideoList list, int position) {
        return Screens.row(recycler(list), position);
    }


    /**
     * Taps the row's menu button and idles so the bottom sheet fragment is added, then finds the
     * sheet by its tag and returns its option with the given id.
     */
    private static View sheetRow(HDMXPlayerVideoList list, int position, int id) {
        row(list, position).findViewById(R.id.list_row_video_menu).performClick();
        idle();
        return ((BottomSheetDialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("bottom_view_video_list")).getView().findViewById(id);
    }



    @Test
    public void theFolderListsItsVideosAndPlaysTheTappedOne() {
        HDMXPlayerVideoList list = open();
        // Evening, an ad row, Sunset.
        assertEquals(3, recycler(list).getAdapter().getItemCount());
        assertEquals("Evening", text(row(list, 0), R.id.list_row_video_title));
        assertEquals("00:02", text(row(list, 0), R.id.list_row_video_length));
        // The ad slot is hidden and has zero height, as no ad is delivered in these tests.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(0, row(list, 1).getHeight());
        assertEquals("Sunset", text(row(list, 2), R.id.list_row_video_title));

        row(list, 2).findViewById(R.id.list_row_video_item_layout).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("videoList", play.getStringExtra("FROM"));
        // The position, 1, is Sunset's place among the two videos, while video_list keeps the ad
        // entry, so Sunset is its item 2.
        assertEquals(1, play.getIntExtra("video_position", -1));
        ArrayList<?> videos = (ArrayList<?>) play.getSerializableExtra("video_list");
        assertEquals(sunset.getAbsolutePath(), ((VideoItem) videos.get(2)).getPath());
    }

    @Test
    public void theGridChoiceIsStoredAndUsedNextTime() {
        open().findViewById(R.id.toggle_layout).performClick();
        // Tapping the toggle stores grid mode as 1; a fresh open reads it back and builds a
        // GridLayoutManager.
        assertEquals(1, new AppPreferences(app).getGridView());
        assertTrue(recycler(open()).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void theSheetHidesRenamesAndSharesAVideo() {
        HDMXPlayerVideoList list = open();
        sheetRow(list, 2, R.id.layout_bottomSheet_hide).performClick();
        // Confirms the hide dialog; hiding renames the file with a leading dot and records it in
        // the private video list.
        press(DialogInterface.BUTTON_POSITIVE);
        File hidden = new File(sunset.getParentFile(), ".Sunset.mp4");
        assertTrue(hidden.exists());
        ArrayList<VideoItem> stored = new AppPreferences(app).getPrivateVideoList();
        assertEquals(hidden.getAbsolutePath(), stored.get(0).getPath());
        assertEquals(2000, stored.get(0).getId());
        // Runs main-looper work due within 1.1 s, after which the list shows the change; idle()
        // alone runs only work already due.
        advance(1100);
        // The ad row stays; the hidden video's row is gone.
        assertEquals(2, recycler(list).getAdapter().getItemCount());
        assertEquals("Evening", text(row(list, 0), R.id.list_row_video_title));

        list = open();
        sheetRow(list, 0, R.id.layout_bottomSheet_rename).performClick();
        EditText name = (EditText) dialogContent();
        // The rename field starts with the title without its extension, and the extension is kept
        // on the new file.
        assertEquals("Evening", name.getText().toString());
        name.setText("Dusk");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(evening.getParentFile(), "Dusk.mp4").exists());
        assertFalse(evening.exists());
        advance(1100);
        assertEquals("Dusk", text(row(list, 0), R.id.list_row_video_title));

        // As the tests use it, the option with this id starts an ACTION_SEND_MULTIPLE share of the
        // video.
        sheetRow(list, 0, R.id.layout_bottomSheet_delete).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uris.get(0).getScheme());
        // Shared as a content URI under the app's own authority, not a file path;
        // TestVideos.install clears FileProvider's cached roots so the current storage folder is
        // served.
        assertEquals("com.midavo.player.xnx.video", uris.get(0).getAuthority());
        assertTrue(uris.get(0).getPath().endsWith("Dusk.mp4"));
    }



    @Test
    public void propertiesShowNamePathDateAndSize() {
        HDMXPlayerVideoList list = open();
        // This option opens the properties dialog with its single-video details section shown.
        sheetRow(list, 2, R.id.layout_bottomSheet_playlist).performClick();
        View properties = dialog().findViewById(R.id.properties_details_content);
        assertEquals(View.VISIBLE, properties.getVisibility());
        assertEquals("Sunset.mp4", text(properties, R.id.details_name_value));
        assertEquals(sunset.getAbsolutePath(), text(properties, R.id.details_path_value));
        assertFalse(text(properties, R.id.details_date_value).isEmpty());
        assertTrue(text(properties, R.id.details_size_value).endsWith("kB"));
    }

    @Test
    public void aSelectionShowsItsSizeSharesAndDeletes() {
        HDMXPlayerVideoList list = open();
        // Selection starts from the select-all menu item; after it and the taps on both video
        // rows' boxes, the title counts the two videos.
        list.onMenuItemClick(new RoboMenuItem(R.id.selection_select_all));
        row(list, 0).findViewById(R.id.list_row_video_checkbox).performClick();
        row(list, 2).findViewById(R.id.list_row_video_checkbox).performClick();
        assertEquals("2 items selected", text(list.getWindow().getDecorView(), R.id.main_selectio_title));
        // Rows bound again, as after a scroll, keep their ticks.
        recycler(list).getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.list_row_video_checkbox)).isChecked());

        // With a selection, properties show the summary section: the count and a total size.
        list.onMenuItemClick(new RoboMenuItem(R.id.selection_properties));
        View summary = dialog().findViewById(R.id.properties_summary_content);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("2", text(summary, R.id.properties_count_selected_video));
        assertFalse(text(summary, R.id.properties_selected_video_total_size).isEmpty());

        list.onMenuItemClick(new RoboMenuItem(R.id.selection_share));
        ArrayList<Uri> uris = shadowOf(list).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        list.findViewById(R.id.delete_item).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(sunset.exists());
        assertFalse(evening.exists());
    }

    @Test
    public void afterADeleteTheTappedRowPlaysItsOwnVideo() {
        HDMXPlayerVideoList list = open();
        list.onMenuItemClick(new RoboMenuItem(R.id.selection_select_all));
        // Only Evening's box is tapped, so after the delete Sunset is the one video left.
        row(list, 0).findViewById(R.id.list_row_video_checkbox).performClick();
        list.findViewById(R.id.delete_item).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The ad row, then Sunset.
        row(list, 1).findViewById(R.id.list_row_video_item_layout).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        // PlayerTest.playingPath reads the file the player opened; it must be Sunset, though
        // Sunset's place in the list changed with the delete.
        assertEquals(sunset.getAbsolutePath(), PlayerTest.playingPath(
                Robolectric.buildActivity(HDMXPlayerPlayer.class, play).setup().get()));
    }

    @Test
    public void aFinishedListBringsTheRateDialog() {
        // With the flag set, opening the list shows the rate dialog, and drate_it answers it.
        HDMXPlayerPlayer.rateFlag = 1;
        open();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.drate_it).performClick();

        // Shown once: the next folder list neither asks again nor closes.
        HDMXPlayerVideoList next = open();
        // No new dialog: the latest one is still the first prompt.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertFalse(next.isFinishing());
    }
}
