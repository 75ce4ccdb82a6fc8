/*
 * Drives the player activity and its floating popup service under Robolectric against installed
 * test videos. It checks which file each kind of start intent plays, what leaving the player
 * stores in preferences and the duration database, and how a saved position is used under the
 * "resume", "start" and "Ask" options. It also checks how the end of a video moves through a list
 * and how the popup receives the video and hands it back. Helpers read the player out of the
 * activity's player view and advance time in small steps until a playback state or position is
 * reached.
 */
package com.midavo.player.xnx.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.classes.HDMXPlayerFloatingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.DurationDatabase;
import unnamed.DurationRecord;
import unnamed.TestVideos;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;
    /**
     * Absolute paths, so they compare directly with the path of the playing media item's URI.
     */
    private String sunset, birthday;

    @Before
    public void setUp() {
        File root = TestVideos.install();
        sunset = new File(root, "Movies/Sunset.mp4").getAbsolutePath();
        birthday = new File(root, "Camera/Birthday.mp4").getAbsolutePath();
        prefs = new AppPreferences(app);
        // rateFlag is static and two tests assert on it, so it is reset before each test.
        HDMXPlayerPlayer.rateFlag = 0;
    }

    /**
     * Public so PrivateFolderTest can check what a player it builds is playing.
     */
    public static Player playerOf(HDMXPlayerPlayer activity) {
        return ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    public static String playingPath(HDMXPlayerPlayer activity) {
        return playerOf(activity).getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    /** ExoPlayer plays on its own threads, so each step also gives them a little real time. */
    private static void step() {
        try {
            // Gives ExoPlayer's threads 2 ms of real time, then runs 10 ms of queued main-looper
            // work so their results are delivered.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static void waitForState(Player player, int state) {
        // At most 2000 steps, about 20 s of looper time, then the assert reports the state
        // actually reached.
        for (int i = 0; i < 2000 && player.getPlaybackState() != state; i++) {
            step();
        }
        assertEquals(state, player.getPlaybackState());
    }

    private static void playUntil(Player player, long positionMs) {
        // Does not assert; callers check the position they need themselves.
        for (int i = 0; i < 2000 && player.getCurrentPosition() < positionMs; i++) {
            step();
        }
    }

    private static VideoItem item(String path, int viewType) {
        VideoItem item = new VideoItem();
        item.setPath(path);
        item.setViewType(viewType);
        return item;
    }

    /** An ad row first, as the video list and the private list send them. */
    private ArrayList<VideoItem> listWithAdRow() {
        ArrayList<VideoItem> list = new ArrayList<>();
        // The row with viewType 2 and no path stands before the videos (viewType 1), giving the
        // order [ad, Birthday, Sunset].
        list.add(item(null, 2));
        list.add(item(birthday, 1));
        list.add(item(sunset, 1));
        return list;
    }

    private Intent intent() {
        return new Intent(app, HDMXPlayerPlayer.class);
    }

    private ActivityController<HDMXPlayerPlayer> start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the player is
        // already loaded on return.
        return Robolectric.buildActivity(HDMXPlayerPlayer.class, intent).setup();
    }

    @Test
    public void eachStartFormPlaysTheIntendedFile() {
        assertEquals(sunset, playingPath(start(intent().putExtra("FROM", "main_search")
                .putExtra("video_url_search", sunset)).get()));
        // Position 1 against [ad, Birthday, Sunset] plays Sunset, so the position counts only
        // video rows once the ad row is dropped.
        assertEquals(sunset, playingPath(start(intent().putExtra("FROM", "videoList")
                .putExtra("video_list", listWithAdRow()).putExtra("video_position", 1)).get()));
        assertEquals(birthday, playingPath(start(intent().putExtra("FROM", "private_list")
                .putExtra("video_list_private", listWithAdRow()).putExtra("video_position_private", 0)).get()));

        // The last list is kept without its ad row, so an index alone finds the video again.
        assertEquals(2, prefs.getVideoList().size());
        // The popUp form carries only an index; 1 in the stored two-item list [Birthday, Sunset]
        // gives Sunset.
        assertEquals(sunset, playingPath(start(intent().putExtra("FROM", "popUp")
                .putExtra("video_position_service", 1)).get()));
        // With no FROM extra at all, the player falls back to what the earlier starts stored and
        // plays Sunset again.
        assertEquals(sunset, playingPath(start(intent()).get()));
    }

    @Test
    public void withNoListThePlayerCloses() {
        // Nothing stored and no extras: the activity finishes at once instead of playing.
        assertTrue(start(intent()).get().isFinishing());
    }

    @Test
    public void leavingStoresTheLastVideoAndOneHistoryRowPerPath() {
        // With "start", the second round begins at zero again; one database row per path must
        // still result.
        prefs.setDefaultOption("start");
        for (int round = 0; round < 2; round++) {
            ActivityController<HDMXPlayerPlayer> controller = start(intent().putExtra("FROM", "main_search")
                    .putExtra("video_url_search", sunset));
            waitForState(playerOf(controller.get()), Player.STATE_READY);
            playUntil(playerOf(controller.get()), 1000);
            // Pausing before stopping follows the real lifecycle; the values checked below are
            // written as the player is left.
            controller.pause();
            controller.stop().destroy();
        }
        assertEquals(sunset, prefs.getVideoTitle());
        // Playback stopped just past 1000 ms of a video the asserts treat as two seconds long,
        // hence "02s" and "01s".
        assertEquals("02s", prefs.getVideoTotal());
        assertEquals("01s", prefs.getVideoDuration());
        ArrayList<DurationRecord> rows = new DurationDatabase(app).getAllDurations();
        assertEquals(1, rows.size());
        assertEquals(sunset, rows.get(0).getName());
        assertTrue(rows.get(0).getDuration() >= 1000);
        // About 1000 ms watched of 2000 ms gives 50 percent.
        assertEquals(50, rows.get(0).getPercentage());
    }

    private HDMXPlayerPlayer startWithSavedPosition(String option) {
        // A saved point of 1500 ms at 75 percent for Sunset, written before the player starts.
        new DurationDatabase(app).addDuration(sunset, 1500, 75);
        prefs.setDefaultOption(option);
        return start(intent().putExtra("FROM", "main_search").putExtra("video_url_search", sunset)).get();
    }

    @Test
    public void resumePolicyResumesStartsOverOrAsks() {
        long resumed = playerOf(startWithSavedPosition("resume")).getCurrentPosition();
        // Resuming may play a little past the saved 1500 ms, so only a window up to 2000 is
        // required.
        assertTrue(resumed >= 1500 && resumed < 2000);
        assertTrue(playerOf(startWithSavedPosition("start")).getCurrentPosition() < 1000);

        HDMXPlayerPlayer asking = startWithSavedPosition("Ask");
        // With "Ask", playback holds at 0 and paused until the dialog tagged "resume" is answered.
        assertEquals(0, playerOf(asking).getCurrentPosition());
        assertTrue(!playerOf(asking).getPlayWhenReady());
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                asking.getSupportFragmentManager().findFragmentByTag("resume");
        View content = dialog.getView();
        // Ticking the checkbox before OK makes "resume" the stored default as well as seeking to
        // 1500 and playing.
        content.findViewById(R.id.checkBox_confirm).performClick();
        content.findViewById(R.id.textView_confirm_ok).performClick();
        assertEquals(1500, playerOf(asking).getCurrentPosition());
        assertTrue(playerOf(asking).getPlayWhenReady());
        assertEquals("resume", prefs.getDefaultOption());
    }

    @Test
    public void aVideoWatchedToItsEndStartsOverEvenWithResumeOn() {
        prefs.setDefaultOption("resume");
        Intent intent = intent().putExtra("FROM", "main_search").putExtra("video_url_search", sunset);
        // Playing to the end writes a 100 percent record for the path.
        waitForState(playerOf(start(intent).get()), Player.STATE_ENDED);
        assertEquals(100, new DurationDatabase(app).getAllDurations().get(0).getPercentage());
        // Even with "resume" on, a record at 100 percent starts the video over.
        assertTrue(playerOf(start(intent).get()).getCurrentPosition() < 1000);
    }

    @Test
    public void theEndMovesToTheNextVideoOnlyWhenAutoPlayIsOn() {
        // Position 0 plays Birthday; auto-play is left at its default, which the asserts show is
        // on.
        HDMXPlayerPlayer auto = start(intent().putExtra("FROM", "videoList")
                .putExtra("video_list", listWithAdRow()).putExtra("video_position", 0)).get();
        waitForState(playerOf(auto), Player.STATE_ENDED);
        assertEquals(sunset, playingPath(auto));
        waitForState(playerOf(auto), Player.STATE_ENDED);
        // The end of the list's last video sets rateFlag to 1.
        assertEquals(1, HDMXPlayerPlayer.rateFlag);

        HDMXPlayerPlayer.rateFlag = 0;
        prefs.setNextAutoSetting(false);
        prefs.setDefaultOption("start");
        HDMXPlayerPlayer manual = start(intent().putExtra("FROM", "videoList")
                .putExtra("video_list", listWithAdRow()).putExtra("video_position", 0)).get();
        waitForState(playerOf(manual), Player.STATE_ENDED);
        // With auto-play off, the player stays on Birthday after it ends and rateFlag stays 0.
        assertEquals(birthday, playingPath(manual));
        assertEquals(0, HDMXPlayerPlayer.rateFlag);
    }

    @Test
    public void popupAsksForTheOverlayThenHandsTheVideoToTheService() {
        // Without overlay permission, the popup button opens the system overlay-permission screen
        // instead.
        ShadowSettings.setCanDrawOverlays(false);
        HDMXPlayerPlayer activity = start(intent().putExtra("FROM", "videoList")
                .putExtra("video_list", listWithAdRow()).putExtra("video_position", 1)).get();
        activity.findViewById(R.id.popup_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        waitForState(playerOf(activity), Player.STATE_READY);
        playUntil(playerOf(activity), 300);
        long position = playerOf(activity).getCurrentPosition();
        // Now permitted, the click finishes the activity and starts the floating service with the
        // path, position and index.
        activity.findViewById(R.id.popup_button).performClick();
        assertTrue(activity.isFinishing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HDMXPlayerFloatingService.class.getName(), service.getComponent().getClassName());
        assertEquals(sunset, service.getStringExtra("video_url"));
        long sent = service.getLongExtra("video_duration", -1);
        // The position sent may be later than the one read just before, but stays within the
        // two-second video.
        assertTrue(position > 0 && sent >= position && sent <= 2000);
        // 1 is Sunset's index in the list without its ad row.
        assertEquals(1, service.getIntExtra("v_position", -1));
    }

    /** The intent the player sends the popup for Sunset, index 1 of its list. */
    private Intent popupIntent(long position) {
        // Same extra keys as the player sends in the popup test above.
        return new Intent(app, HDMXPlayerFloatingService.class).putExtra("video_url", sunset)
                .putExtra("video_duration", position).putExtra("v_position", 1);
    }

    private View startService(long position) {
        // startCommand(0, 1) passes flags 0 and start id 1; the service adds its popup view to the
        // window manager.
        Robolectric.buildService(HDMXPlayerFloatingService.class, popupIntent(position)).create().startCommand(0, 1);
        return lastWindowView();
    }

    private View lastWindowView() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The newest window view is last; copying the shadow's list lets it be indexed.
        ArrayList<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        return views.get(views.size() - 1);
    }

    @Test
    public void aSecondStartOfThePopupReleasesTheFirstPlayer() {
        Intent intent = popupIntent(0);
        ServiceController<HDMXPlayerFloatingService> service =
                Robolectric.buildService(HDMXPlayerFloatingService.class, intent).create().startCommand(0, 1);
        PlayerView view = lastWindowView().findViewById(R.id.player_view);
        Player first = view.getPlayer();
        waitForState(first, Player.STATE_READY);
        // A second start id on the same service with Birthday must leave the first player idle and
        // put a new one into the same view.
        service.withIntent(new Intent(intent).putExtra("video_url", birthday)).startCommand(0, 2);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(birthday, view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath());
    }

    @Test
    public void popupCloseKeepsTheResumePointAndOpenReturnsToThePlayer() {
        View popup = startService(1200);
        // Closing writes the popup's current position into the database.
        popup.findViewById(R.id.close_button).performClick();
        ArrayList<DurationRecord> rows = new DurationDatabase(app).getAllDurations();
        assertEquals(1, rows.size());
        assertEquals(sunset, rows.get(0).getName());
        // The popup may have played a few frames on from where it was started.
        assertTrue(rows.get(0).getDuration() >= 1200 && rows.get(0).getDuration() < 1700);

        // A new service for the same path updates the existing row, so the count stays 1.
        popup = startService(1700);
        popup.findViewById(R.id.open_button).performClick();
        rows = new DurationDatabase(app).getAllDurations();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getDuration() >= 1700);
        // Open starts the player with FROM "popUp" and the index, the form
        // eachStartFormPlaysTheIntendedFile checks.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HDMXPlayerPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals("popUp", open.getStringExtra("FROM"));
        assertEquals(1, open.getIntExtra("video_position_service", -1));
    }
}
