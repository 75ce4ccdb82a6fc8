/*
 * Exercises the PIN screen and the private list of hidden, dot-prefixed videos under Robolectric.
 * The PIN tests run the set, confirm and unlock stages on fresh screens, since each stage depends
 * on what the previous one stored in AppPreferences. The list tests store hidden items in
 * preferences, open the list and act through its rows, the per-row bottom sheet, the selection bar
 * and confirm dialogs, then check the files on disk and the stored paths. Two tests swap in the
 * RemovableCard volume shadow; there, changes wait for a folder grant returned to the list as an
 * activity result.
 */
package com.midavo.player.xnx.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.midavo.player.xnx.video.activity.Screens.idle;
import static com.midavo.player.xnx.video.activity.Screens.press;
import static com.midavo.player.xnx.video.activity.Screens.advance;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.midavo.player.xnx.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.TestVideos;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;
    private File secret, birthday;

    @Before
    public void setUp() {
        File root = TestVideos.install();
        prefs = new AppPreferences(app);
        secret = new File(root, "Movies/.secret.mp4");
        birthday = new File(root, "Camera/.Birthday.mp4");
        // Renaming hides Birthday with a leading dot; the assert makes setup fail at once if the
        // file is not there.
        assertTrue(new File(root, "Camera/Birthday.mp4").renameTo(birthday));
    }


    private HDMXPlayerPrivateFolder pinScreen() {
        // A new screen per call; which stage it shows depends only on the pins already stored.
        return Robolectric.buildActivity(HDMXPlayerPrivateFolder.class).setup().get();
    }

    private static void enter(HDMXPlayerPrivateFolder screen, String pin) {
        ((PinEntryEditText) screen.findViewById(R.id.pinInput)).setText(pin);
    }

    private static String nextScreen(HDMXPlayerPrivateFolder screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pinIsSetConfirmedAndThenUnlocksTheList() {
        HDMXPlayerPrivateFolder first = pinScreen();
        assertEquals(app.getString(R.string.enter_pin_message), ((TextView) first.findViewById(R.id.messageView)).getText());
        enter(first, "1234");
        // The first entry is kept as a pending confirmation, and the screen starts itself again
        // for the second entry.
        assertEquals("1234", prefs.getPrivatePinConfirm());
        assertEquals(HDMXPlayerPrivateFolder.class.getName(), nextScreen(first));

        HDMXPlayerPrivateFolder confirm = pinScreen();
        enter(confirm, "1234");
        assertEquals("1234", prefs.getPrivatePin());
        // A matching confirmation moves the value into the PIN and resets the pending value to the
        // literal text "null".
        assertEquals("null", prefs.getPrivatePinConfirm());
        assertEquals(HDMXPlayerPrivateList.class.getName(), nextScreen(confirm));

        HDMXPlayerPrivateFolder unlock = pinScreen();
        PinEntryEditText input = unlock.findViewById(R.id.pinInput);
        enter(unlock, "9999");
        // A wrong PIN marks the field as an error and starts nothing.
        assertTrue(input.isError());
        assertEquals(null, shadowOf(unlock).getNextStartedActivity());
        advance(600);
        // After 600 ms of looper time the wrong entry has been cleared for another try.
        assertEquals("", input.getText().toString());
        enter(unlock, "1234");
        assertEquals(HDMXPlayerPrivateList.class.getName(), nextScreen(unlock));
        // A correct PIN opens the list and finishes the PIN screen.
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void wrongConfirmationKeepsThePinUnsetAndBackDropsIt() {
        enter(pinScreen(), "1234");
        HDMXPlayerPrivateFolder confirm = pinScreen();
        enter(confirm, "4321");
        // 4321 does not match the pending 1234, so no PIN is saved.
        assertEquals("null", prefs.getPrivatePin());
        assertTrue(((PinEntryEditText) confirm.findViewById(R.id.pinInput)).isError());
        confirm.findViewById(R.id.backButton).performClick();
        // Back drops the pending entry, so the next screen asks for a new PIN from the start.
        assertEquals("null", prefs.getPrivatePinConfirm());
        assertEquals(app.getString(R.string.enter_pin_message),
                ((TextView) pinScreen().findViewById(R.id.messageView)).getText());
    }

    private static VideoItem hidden(File file, long length) {
        VideoItem item = new VideoItem();
        item.setPath(file.getAbsolutePath());
        item.setTitle(file.getName());
        // The id carries the length in milliseconds here: 3000 is shown as "00:03" in the list.
        item.setId(length);
        return item;
    }

    private HDMXPlayerPrivateList privateList() {
        // Stored order is secret then Birthday; the list shows them at rows 0 and 2 around an ad
        // row.
        ArrayList<VideoItem> stored = new ArrayList<>();
        stored.add(hidden(secret, 3000));
        stored.add(hidden(birthday, 1000));
        prefs.setPrivateVideoList(stored);
        HDMXPlayerPrivateList list = Robolectric.buildActivity(HDMXPlayerPrivateList.class).setup().get();
        // Idling lets the list finish loading and binding its rows before the test reads them.
        idle();
        return list;
    }

    /** The private list over hidden videos of the card, each at a path relative to its root. */
    private HDMXPlayerPrivateList cardList(File card, String... relatives) throws Exception {
        ArrayList<VideoItem> stored = new ArrayList<>();
        for (String relative : relatives) {
            // Empty files are created on the card's disk folder, while the stored path is the one
            // RemovableCard reports for the same relative path.
            new File(card, relative).getParentFile().mkdirs();
            assertTrue(new File(card, relative).createNewFile());
            stored.add(hidden(new File(RemovableCard.path(relative)), 1000));
        }
        prefs.setPrivateVideoList(stored);
        HDMXPlayerPrivateList list = Robolectric.buildActivity(HDMXPlayerPrivateList.class).setup().get();
        idle();
        return list;
    }

    private static void grant(HDMXPlayerPrivateList list) {
        // Presses the grant button of the latest dialog, then returns RESULT_OK with the card's
        // tree URI for the request the list started.
        ShadowDialog.getLatestDialog().findViewById(R.id.grantBtn).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(RemovableCard.tree()));
    }

    /** Enters select mode and ticks the rows at 0 and 2, the two videos around the ad row. */
    private static void selectBoth(HDMXPlayerPrivateList list) {
        // A long click enters select mode; the idle lets the checkboxes appear before they are
        // ticked.
        row(list, 0).findViewById(R.id.video_item_container).performLongClick();
        idle();
        row(list, 0).findViewById(R.id.select_checkbox).performClick();
        row(list, 2).findViewById(R.id.select_checkbox).performClick();
    }

    private static View row(HDMXPlayerPrivateList list, int position) {
        return Screens.row(list.findViewById(R.id.recyclerView), position);
    }

    private static View sheet(HDMXPlayerPrivateList list, int position, int id) {
        // Opens the row's bottom sheet, tagged "bottom_view_video_list", and returns the view with
        // the given id inside it.
        row(list, position).findViewById(R.id.btn_more_options).performClick();
        idle();
        return ((com.google.android.material.bottomsheet.BottomSheetDialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("bottom_view_video_list")).getView().findViewById(id);
    }

    private static void confirmDialog() {
        // Presses the positive button of the dialog showing now.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private ArrayList<String> storedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Reads back from preferences, so order and content reflect what the list saved.
        for (VideoItem item : prefs.getPrivateVideoList()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Test
    public void theListShowsTheHiddenVideosAndPlaysTheTappedOne() {
        HDMXPlayerPrivateList list = privateList();
        // An ad row stands at position 1 between the two videos.
        assertEquals("secret", ((TextView) row(list, 0).findViewById(R.id.video_title_label)).getText());
        assertEquals("00:03", ((TextView) row(list, 0).findViewById(R.id.txt_video_duration)).getText());
        assertEquals("Birthday", ((TextView) row(list, 2).findViewById(R.id.video_title_label)).getText());

        // Tapping row 2 sends position 1 with the three-row list [secret, ad, Birthday]; the
        // player drops the ad row, so index 1 is Birthday.
        row(list, 2).findViewById(R.id.video_item_container).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("private_list", play.getStringExtra("FROM"));
        assertEquals(1, play.getIntExtra("video_position_private", -1));
        assertEquals(3, ((ArrayList<?>) play.getSerializableExtra("video_list_private")).size());
    }

    @Test
    public void theSheetUnlocksOneVideoAndDeletesAnother() {
        HDMXPlayerPrivateList list = privateList();
        // Unlock on row 0 renames ".secret.mp4" to "secret.mp4" and removes it from the stored
        // list.
        sheet(list, 0, R.id.layout_privateBottomSheet_unlock).performClick();
        confirmDialog();
        assertFalse(secret.exists());
        assertTrue(new File(secret.getParentFile(), "secret.mp4").exists());
        assertEquals(1, storedPaths().size());
        assertEquals(birthday.getAbsolutePath(), storedPaths().get(0));
        // The ad row, then Birthday: the tapped row plays its own video.
        row(list, 1).findViewById(R.id.video_item_container).performClick();
        // The intent the list sent is fed to a real player to prove it plays Birthday.
        assertEquals(birthday.getAbsolutePath(), PlayerTest.playingPath(Robolectric.buildActivity(
                HDMXPlayerPlayer.class, shadowOf(list).getNextStartedActivity()).setup().get()));

        // In a freshly built list the one remaining video is at row 0.
        list = Robolectric.buildActivity(HDMXPlayerPrivateList.class).setup().get();
        idle();
        sheet(list, 0, R.id.layout_privateBottomSheet_delete).performClick();
        confirmDialog();
        assertFalse(birthday.exists());
        assertTrue(storedPaths().isEmpty());
    }

    @Test
    public void aSelectionIsUnlockedOrDeletedTogether() {
        HDMXPlayerPrivateList list = privateList();
        selectBoth(list);
        // The label's text uses two spaces between the count and "items".
        assertEquals("2  items selected", ((TextView) list.findViewById(R.id.selected_count_label_private)).getText());
        list.findViewById(R.id.action_unlock_all_private).performClick();
        confirmDialog();
        assertTrue(new File(secret.getParentFile(), "secret.mp4").exists());
        assertTrue(new File(birthday.getParentFile(), "Birthday.mp4").exists());
        assertTrue(storedPaths().isEmpty());

        File again = new File(secret.getParentFile(), "secret.mp4");
        // Hidden names are restored so the second half can select and delete the same two files.
        assertTrue(again.renameTo(secret));
        assertTrue(new File(birthday.getParentFile(), "Birthday.mp4").renameTo(birthday));
        list = privateList();
        selectBoth(list);
        list.findViewById(R.id.action_delete_private).performClick();
        confirmDialog();
        assertFalse(secret.exists());
        assertFalse(birthday.exists());
        assertTrue(storedPaths().isEmpty());
    }

    @Test
    @Config(shadows = RemovableCard.Volumes.class)
    public void onTheCardACancelledDeleteNeverRunsAndAWaitingUnlockUnlocksTheChosenVideo() throws Exception {
        File card = RemovableCard.insert();
        // Rows are .clip at 0, the ad row at 1 and .other at 2.
        HDMXPlayerPrivateList list = cardList(card, "Movies/.clip.mp4", "Movies/.other.mp4", ".top.mp4");

        sheet(list, 0, R.id.layout_privateBottomSheet_delete).performClick();
        confirmDialog();
        // Cancelling the grant dialog must drop the delete; .clip still exists below.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();

        sheet(list, 2, R.id.layout_privateBottomSheet_unlock).performClick();
        confirmDialog();
        // Only after the grant is .other renamed, leaving .clip and .top stored.
        grant(list);
        assertTrue(new File(card, "Movies/.clip.mp4").exists());
        assertTrue(new File(card, "Movies/other.mp4").exists());
        assertEquals(2, storedPaths().size());
        assertEquals(RemovableCard.path("Movies/.clip.mp4"), storedPaths().get(0));

        // A video in the card's root folder is unlocked through the granted tree too.
        sheet(list, 2, R.id.layout_privateBottomSheet_unlock).performClick();
        // No grant is asked for this time; the tree granted above is reused, so confirming alone
        // unlocks .top from the card root.
        confirmDialog();
        assertTrue(new File(card, "top.mp4").exists());
        assertEquals(1, storedPaths().size());
    }

    @Test
    @Config(shadows = RemovableCard.Volumes.class)
    public void aSelectionOnTheCardAsksOnceForTheGrantAndIsDeletedWhole() throws Exception {
        File card = RemovableCard.insert();
        HDMXPlayerPrivateList list = cardList(card, "Movies/.clip.mp4", "Movies/.other.mp4");
        selectBoth(list);
        list.findViewById(R.id.action_delete_private).performClick();
        confirmDialog();
        // Counts the dialogs still showing: two card files must bring up only one grant request.
        int asking = 0;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            asking += shown.isShowing() ? 1 : 0;
        }
        assertEquals(1, asking);
        grant(list);
        assertFalse(new File(card, "Movies/.clip.mp4").exists());
        assertFalse(new File(card, "Movies/.other.mp4").exists());
        assertTrue(storedPaths().isEmpty());
    }

    @Test
    public void aCancelledSheetUnlockLeavesALaterSelectionAlone() {
        HDMXPlayerPrivateList list = privateList();
        sheet(list, 0, R.id.layout_privateBottomSheet_unlock).performClick();
        // The cancelled unlock must not be carried into the selection's unlock below.
        press(DialogInterface.BUTTON_NEGATIVE);
        row(list, 0).findViewById(R.id.video_item_container).performLongClick();
        idle();
        row(list, 2).findViewById(R.id.select_checkbox).performClick();
        // Rows bound again, as after a scroll, keep their ticks.
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        // The tick on row 2 survives the adapter rebinding its rows.
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.select_checkbox)).isChecked());
        list.findViewById(R.id.action_unlock_all_private).performClick();
        confirmDialog();
        // Only Birthday, the ticked row, is unlocked; secret stays hidden and stored.
        assertTrue(secret.exists());
        assertTrue(new File(birthday.getParentFile(), "Birthday.mp4").exists());
        assertEquals(1, storedPaths().size());
    }

    @Test
    public void theGridChoiceIsStoredAndRestored() {
        HDMXPlayerPrivateList list = privateList();
        list.findViewById(R.id.action_toggle_layout).performClick();
        // The toggle stores 1 for the grid and switches the list to a GridLayoutManager.
        assertEquals(1, prefs.getGridView());
        assertTrue(((RecyclerView) list.findViewById(R.id.recyclerView)).getLayoutManager() instanceof GridLayoutManager);

        HDMXPlayerPrivateList again = Robolectric.buildActivity(HDMXPlayerPrivateList.class).setup().get();
        // A new list reads the stored choice and starts in grid form; toggling again stores 0 and
        // leaves the grid.
        assertTrue(((RecyclerView) again.findViewById(R.id.recyclerView)).getLayoutManager() instanceof GridLayoutManager);
        again.findViewById(R.id.action_toggle_layout).performClick();
        assertEquals(0, prefs.getGridView());
        assertFalse(((RecyclerView) again.findViewById(R.id.recyclerView)).getLayoutManager() instanceof GridLayoutManager);
    }
}
