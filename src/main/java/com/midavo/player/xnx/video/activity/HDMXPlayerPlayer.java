/*
 * Plays a list of local video files with ExoPlayer, taking the list and start index from the
 * launching intent or from the stored preferences, and finishing at once when there is no list or
 * the index falls outside it. Each call to play stores the list, position and path in the
 * preferences, then looks up the path's history row; a saved position under 100 percent is handled
 * by the default option, and the "Ask" case pauses playback behind a ConfirmDialog whose clicks
 * and action start it again. Progress goes to the history and the preferences on pause and when a
 * video ends, and the end of the last video sets rateFlag. The popup button hands the path,
 * position and index to the floating service and closes the activity.
 */
package com.midavo.player.xnx.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.ConfirmDialog;
import unnamed.DurationDatabase;
import unnamed.DurationRecord;
import unnamed.TimeFormatter;
import unnamed.VideoItem;

/**
 * Full-screen player of one list of videos. The list and the start index come from the caller's
 * intent ("FROM"), or from the preferences when it continues the last video.
 */
public class HDMXPlayerPlayer extends AppCompatActivity
        implements ConfirmDialog.ClickListener, ConfirmDialog.ActionListener {

    /** Set to 1 when the last video of a list has ended; the video list then asks for a rating. */
    public static int rateFlag;

    /**
     * Null until onCreate builds it, when onCreate finishes early, and after onDestroy releases
     * it; onPause, onResume and onAction check for null, while the other methods run only once it
     * is set.
     */
    private SimpleExoPlayer player;
    /**
     * Filled by readPlaylist without ad rows, and written back to the preferences on every play.
     */
    private ArrayList<VideoItem> videos;
    /**
     * Position in videos of the current video; play sets it and saveProgress and openPopup read
     * it.
     */
    private int index;
    private AppPreferences prefs;
    private DurationDatabase history;
    /**
     * Saved position in ms kept while the resume dialog is open, so that onClicked can seek to it
     * when OK is chosen.
     */
    private long pendingResume;
    /**
     * Mirrors the dialog's checkbox; reset to false each time the dialog is shown, so an earlier
     * tick does not carry over.
     */
    private boolean rememberChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        prefs = new AppPreferences(this);
        history = new DurationDatabase(this);
        // Only the stored value "landscape" locks the screen to landscape; any other value, null
        // included, lets the sensor choose, because equals is called on the constant.
        setRequestedOrientation("landscape".equals(prefs.getScreenOrientation())
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The stored text is what onPause wrote from screenBrightness, so it parses back to the
        // same float.
        if (prefs.isRememberBrightness() && !prefs.getLastBrightness().isEmpty()) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = Float.parseFloat(prefs.getLastBrightness());
            getWindow().setAttributes(attributes);
        }
        readPlaylist(getIntent());
        // Checked before the player is built, so on an early finish player stays null and the
        // lifecycle methods skip it.
        if (videos == null || index < 0 || index >= videos.size()) {
            finish();
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        // Only the ended state matters here; it drives saving, auto-next and the rating flag.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    onVideoEnded();
                }
            }
        });
        findViewById(R.id.popup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup();
            }
        });
        play(index);
    }

    /** The lists that the video and private lists send hold ad rows (2, 3); the index skips them. */
    @SuppressWarnings("unchecked")
    private void readPlaylist(Intent intent) {
        // "main_search" gives a one-video list, "videoList" and "private_list" give the sent list,
        // and any other value, null included, falls to the stored list.
        String from = intent.getStringExtra("FROM");
        if ("main_search".equals(from)) {
            VideoItem item = new VideoItem();
            item.setPath(intent.getStringExtra("video_url_search"));
            videos = new ArrayList<>();
            videos.add(item);
            index = 0;
        } else if ("videoList".equals(from) || "private_list".equals(from)) {
            // The suffix picks the extra names: "private_list" reads "video_list_private" and
            // "video_position_private", "videoList" reads "video_list" and "video_position".
            String suffix = "videoList".equals(from) ? "" : "_private";
            videos = new ArrayList<>();
            for (VideoItem item : (ArrayList<VideoItem>) intent.getSerializableExtra("video_list" + suffix)) {
                if (item.getViewType() != 2 && item.getViewType() != 3) {
                    videos.add(item);
                }
            }
            // Defaults to the first video when the extra is absent.
            index = intent.getIntExtra("video_position" + suffix, 0);
        } else {
            videos = prefs.getVideoList();
            // A return from the popup service takes its position from the service extra; every
            // other case continues at the stored position.
            index = "popUp".equals(from)
                    ? intent.getIntExtra("video_position_service", 0) : prefs.getVideoPosition();
        }
    }

    private void play(int position) {
        index = position;
        String path = videos.get(position).getPath();
        // Storing before playback lets the last-video panel, and a later launch with no extras,
        // continue from this video.
        prefs.setVideoList(videos);
        prefs.setVideoPosition(position);
        prefs.setVideoTitle(path);
        // The path is treated as a local file and wrapped as a file Uri.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
        player.setPlayWhenReady(true);
        DurationRecord row = historyRow(path);
        // Resuming needs a history row with a positive saved position under 100 percent; a video
        // watched to the end starts again from zero.
        if (row != null && row.getDuration() > 0 && row.getPercentage() < 100) {
            applyResumePolicy(row.getDuration(), path);
        }
    }

    /** The "default" setting: resume, start over, or ask with ConfirmDialog. */
    private void applyResumePolicy(long saved, String path) {
        // "resume" seeks at once and "Ask" opens the dialog; any other value, such as "start"
        // stored by onClicked, does nothing, so playback begins at zero.
        String option = prefs.getDefaultOption();
        if ("resume".equals(option)) {
            player.seekTo(saved);
        } else if ("Ask".equals(option)) {
            pendingResume = saved;
            rememberChoice = false;
            // Playback waits under the dialog; onAction starts it again.
            player.setPlayWhenReady(false);
            Bundle args = new Bundle();
            args.putString("video_title", new File(path).getName());
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setArguments(args);
            // The tag "resume" is what onResume looks up to keep playback paused while the dialog
            // is up.
            dialog.show(getSupportFragmentManager(), "resume");
        }
    }

    @Override
    public void onClicked(View view) {
        // A tick only records the choice; the dialog stays open and nothing is decided yet.
        if (view.getId() == R.id.checkBox_confirm) {
            rememberChoice = ((CheckBox) view).isChecked();
            return;
        }
        // Any view other than the OK text counts as starting over.
        boolean resume = view.getId() == R.id.textView_confirm_ok;
        if (resume) {
            player.seekTo(pendingResume);
        }
        // With the box ticked the answer becomes the default: OK stores "resume" and the other
        // button stores "start", so the dialog does not appear again.
        if (rememberChoice) {
            prefs.setDefaultOption(resume ? "resume" : "start");
        }
    }

    @Override
    public void onAction(String action) {
        // Playback starts whatever the action text is.
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void onVideoEnded() {
        // Saving first is needed because saveProgress reads the path at index, which play would
        // move to the next video.
        saveProgress();
        // With three videos, ending index 1 plays index 2 when auto-next is on; ending index 2
        // fails 3 < 3 and sets the rating flag instead. With auto-next off, playback stops at the
        // end.
        if (index + 1 < videos.size()) {
            if (prefs.isNextAutoSetting()) {
                play(index + 1);
            }
        } else {
            rateFlag = 1;
        }
    }

    private DurationRecord historyRow(String path) {
        // Scans every row and returns the first whose name contains the path, so a name that only
        // includes the path also matches.
        for (DurationRecord row : history.getAllDurations()) {
            if (row.getName() != null && row.getName().contains(path)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Stores the last-video panel's values and the history row of the current path: a found row
     * is updated under its own id, otherwise a row is added.
     */
    private void saveProgress() {
        String path = videos.get(index).getPath();
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // Percent uses whole seconds: 45,500 ms of 90,000 ms gives 100 * 45 / 90 = 50. A duration
        // under 1000 ms, including an unknown (negative) one, gives 0 and avoids dividing by zero.
        int percent = duration >= 1000 ? (int) (100 * (position / 1000) / (duration / 1000)) : 0;
        prefs.setVideoCurrent(position);
        prefs.setVideoDuration(TimeFormatter.formatDuration(String.valueOf(position)));
        // An unknown duration leaves the previously stored total in place.
        if (duration > 0) {
            prefs.setVideoTotal(TimeFormatter.formatDuration(String.valueOf(duration)));
        }
        DurationRecord row = historyRow(path);
        // An existing row is updated under its own id, so a path never gets a second row from
        // here.
        if (row == null) {
            history.addDuration(path, position, percent);
        } else {
            row.setName(path);
            row.setDuration(position);
            row.setPercentage(percent);
            history.updateDuration(row);
        }
    }

    /** Hands the current video to the popup player; the overlay permission comes first. */
    private void openPopup() {
        // On Android 6 and later without the overlay permission, the system page for this package
        // opens and the activity stays; the button must be pressed again once the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        startService(new Intent(this, HDMXPlayerFloatingService.class)
                .putExtra("video_url", videos.get(index).getPath())
                .putExtra("video_duration", player.getCurrentPosition())
                .putExtra("v_position", index));
        // Finishing lets onDestroy release this player while the service plays the video.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player is null when onCreate finished early, so nothing is saved then.
        if (player != null) {
            saveProgress();
            player.setPlayWhenReady(false);
        }
        // Saves the window's current brightness, which onCreate restores on the next start.
        if (prefs.isRememberBrightness()) {
            prefs.setLastBrightness(String.valueOf(getWindow().getAttributes().screenBrightness));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is not restarted while the resume dialog is still showing.
        if (player != null && getSupportFragmentManager().findFragmentByTag("resume") == null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Clearing the field makes the null checks in the other callbacks skip the released
            // player.
            player.release();
            player = null;
        }
    }
}
