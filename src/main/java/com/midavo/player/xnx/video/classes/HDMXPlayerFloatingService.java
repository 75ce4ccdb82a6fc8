/*
 * Shows a video in a draggable overlay window that floats above other apps, and plays it with
 * ExoPlayer. onCreate inflates the layout, adds it to the WindowManager and wires the drag handle.
 * Each onStartCommand reads the path, start position and list index from the intent, binds the
 * views, and builds a fresh player that seeks to the start position and plays. A repeating
 * runnable and the player's state callbacks keep the progress bar in step with playback, while a
 * second bar drives the music stream volume. The open, expand and close buttons first store the
 * current position and a whole-number percentage in the duration store, and onDestroy removes the
 * window and releases the player.
 */
package com.midavo.player.xnx.video.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.activity.HDMXPlayerPlayer;

import java.io.File;
import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DurationDatabase;
import unnamed.DurationRecord;

/**
 * Runs only as a started service, and it owns the overlay view, the layout params and the player
 * until onDestroy tears them down.
 */
public class HDMXPlayerFloatingService extends Service {

    private WindowManager windowManager;
    /**
     * The drag listener shares these params: it changes x and y and passes the same object back to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;

    private String videoUrl;
    /**
     * Position in milliseconds to seek to after preparing, taken from the "video_duration" extra,
     * with 0 when the extra is absent.
     */
    private long startPosition;
    private int listIndex; // the video's index in the player's list, from the intent

    /**
     * Guards every toggle of bottomControls, so when it is false a tap changes only controlPanel.
     */
    private boolean showControls;

    private AppPreferences prefs;
    private DurationDatabase videoHistoryStore;

    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private TextView titleView;
    private TrackSelector trackSelector;

    private LinearLayout bottomControls;
    private RelativeLayout controlPanel;
    private RelativeLayout dragHandle;
    private ImageView pauseButton, playButton, openPlayerButton, expandButton, closeButton;
    private PlayerView playerView;

    private FrameLayout videoContainer;
    private SeekBar progressBar;
    private SeekBar volumeBar;

    /**
     * Whole-number percentage last computed by saveResumePosition and stored alongside the
     * position.
     */
    private int progressPercent;
    private int screenWidth, screenHeight;
    private int viewWidth;
    private int savedVolume;
    private AudioManager audioManager;

    /**
     * Time of the last ACTION_DOWN on the drag handle, compared on ACTION_UP to tell a tap from a
     * drag.
     */
    private long lastTouchTime;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Helpers come first because prefs is used two lines later and the audio manager later
            // by the volume bar.
            initHelpers();
            measureScreen();
            // The flag stays set while the overlay exists and is cleared again in onDestroy.
            prefs.setServiceEnabled(true);

            floatingView = LayoutInflater.from(this).inflate(R.layout.floating_player, null);

            // From Android O onward, windows drawn over other apps must use
            // TYPE_APPLICATION_OVERLAY, and older releases use TYPE_PHONE.
            int layoutFlag = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_PHONE :
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            // With FLAG_NOT_FOCUSABLE, key input stays with the app underneath and touches outside
            // the window pass through to whatever lies behind it.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // With top-left gravity, x and y are pixel offsets from the screen's top-left corner,
            // and the drag arithmetic below depends on that.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.x = 0;
            layoutParams.y = 100;

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // If the window service is unavailable the view is never added, but later code still
            // looks up views inside the inflated layout.
            if (windowManager != null) windowManager.addView(floatingView, layoutParams);

            floatingView.findViewById(R.id.drag_handle).setOnTouchListener(new View.OnTouchListener() {
                private int startX, startY;
                private float downRawX, downRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Window moves follow the finger's raw screen offset from the down point. For
                    // example, a start x of 0, a down at raw 200 and a move to raw 260 give x =
                    // 60.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = Calendar.getInstance().getTimeInMillis();
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_UP:
                            float upRawX = event.getRawX();
                            float upRawY = event.getRawY();
                            float dx = upRawX - downRawX;
                            float dy = upRawY - downRawY;
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            // A short tap toggles the controls.
                            if ((currentTime - lastTouchTime) < 150) {
                                // A release within 150 ms of its down reaches this point even if
                                // the finger moved. Visibility is judged from controlPanel alone,
                                // and bottomControls follows it.
                                if (isControlsVisible()) {
                                    controlPanel.setVisibility(View.GONE);
                                    if (showControls) bottomControls.setVisibility(View.GONE);
                                } else {
                                    controlPanel.setVisibility(View.VISIBLE);
                                    if (showControls) bottomControls.setVisibility(View.VISIBLE);
                                }
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            layoutParams.x = startX + (int) (event.getRawX() - downRawX);
                            layoutParams.y = startY + (int) (event.getRawY() - downRawY);
                            // Each move event pushes the new offsets to the window manager so the
                            // overlay tracks the finger.
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            break;

                        default:
                            // Other actions, such as a cancel, are left unconsumed.
                            return false;
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            // A failure anywhere in setup is reported with a toast, and the service keeps running.
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some error occurs");
        }
    }

    private void measureScreen() {
        try {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // If the window service is missing, the metrics keep their zero defaults.
            if (wm != null) wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some Error Occurs");
        }
    }

    private void initHelpers() {
        videoHistoryStore = new DurationDatabase(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * This reschedules itself every 1000 ms only while player.getPlayWhenReady() returns true. Once that is
     * false, the loop stops until the ready state posts it again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Progress is written in milliseconds, matching the maximum set from
                // player.getDuration() in STATE_READY. After releasePlayer sets player to null, a
                // pending run does nothing and posts no successor.
                if (player != null) {
                    if (progressBar != null && player.getPlayWhenReady())
                        progressBar.setProgress((int) player.getCurrentPosition());
                    if (player.getPlayWhenReady())
                        progressBar.postDelayed(progressUpdater, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(getApplicationContext(), "Some Error Occurs");
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The one-shot layout listener refreshes viewWidth after the next layout pass, because the
        // measured width read just below can still be 0 on the first start.
        registerLayoutListener();
        viewWidth = floatingView.getMeasuredWidth();
        prefs.setServiceEnabled(true);

        // With no extras, videoUrl, startPosition and listIndex keep whatever an earlier start
        // set.
        if (intent != null && intent.getExtras() != null) {
            videoUrl = intent.getStringExtra("video_url");
            startPosition = intent.getLongExtra("video_duration", 0);
            listIndex = intent.getIntExtra("v_position", 0);
        }

        // The views are looked up again on each start from the view inflated in onCreate, so
        // onCreate must have inflated floatingView.
        videoContainer = floatingView.findViewById(R.id.fr_container);
        playerView = floatingView.findViewById(R.id.player_view);
        controlPanel = floatingView.findViewById(R.id.controller_panel);
        dragHandle = floatingView.findViewById(R.id.drag_handle);
        expandButton = floatingView.findViewById(R.id.expand_button);
        openPlayerButton = floatingView.findViewById(R.id.open_button);
        playButton = floatingView.findViewById(R.id.play_button);
        pauseButton = floatingView.findViewById(R.id.pause_button);
        closeButton = floatingView.findViewById(R.id.close_button);
        titleView = floatingView.findViewById(R.id.video_title);
        progressBar = floatingView.findViewById(R.id.progress_bar);
        volumeBar = floatingView.findViewById(R.id.volume_bar);
        bottomControls = floatingView.findViewById(R.id.bottom_controls);

        // initPlayer needs playerView, titleView and progressBar bound above, and the panel starts
        // hidden until a tap on the drag handle shows it.
        setupVolumeBar();
        initPlayer();
        setupButtons();
        hideControlPanel();

        // START_NOT_STICKY means that if the system kills the service, it is not recreated unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    private void setupVolumeBar() {
        try {
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is used directly as a STREAM_MUSIC volume index; the bar's range is
                    // set to that stream's index range below.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // The bar's range becomes the stream's volume index range, so each step of the bar is
            // one volume index.
            if (audioManager != null) {
                volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }

            // Setting the progress fires the listener above with fromUser false, and that listener
            // writes the same volume back. At volume 0 the bar keeps its default progress.
            if (savedVolume > 0) {
                volumeBar.setProgress(savedVolume);
            }

        } catch (Exception e) {
            // Volume setup failures are only logged, with no toast.
            e.printStackTrace();
        }
    }

    private boolean isControlsVisible() {
        // The two checks reduce to VISIBLE alone, so INVISIBLE counts as hidden.
        return controlPanel.getVisibility() != View.GONE && controlPanel.getVisibility() == View.VISIBLE;
    }

    private void registerLayoutListener() {
        ViewTreeObserver observer = floatingView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once per registration, and each
                // onStartCommand registers another one.
                floatingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = floatingView.getMeasuredWidth();
            }
        });
    }

    private void hideControlPanel() {
        controlPanel.setVisibility(View.GONE);
    }

    private void setupButtons() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This acts only while playback is paused and swaps the play and pause icons. If
                // the player is ready, the state callback fires with STATE_READY for the new
                // playWhenReady and restarts the progress loop.
                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
            }
        });

        openPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before the service stops, while the player still exists;
                // releasePlayer runs in onDestroy. The activity receives listIndex, the list
                // index, and applies the resume setting to the position saved here.
                saveResumePosition();
                Intent intent = new Intent(getApplicationContext(), HDMXPlayerPlayer.class);
                intent.putExtra("FROM", "popUp");
                intent.putExtra("video_position_service", listIndex);
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // stopSelf leads to onDestroy, which removes the overlay and releases the player.
                stopSelf();
            }
        });

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the open button: save the position, start the activity with the
                // list index, then stop.
                saveResumePosition();
                Intent intent = new Intent(getApplicationContext(), HDMXPlayerPlayer.class);
                intent.putExtra("FROM", "popUp");
                intent.putExtra("video_position_service", listIndex);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.getPlayWhenReady()) {
                    // With playWhenReady off, the progress loop ends at its next tick.
                    player.setPlayWhenReady(false);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing saves the position the same way but opens no activity.
                saveResumePosition();
                stopSelf();
            }
        });
    }

    public int calculatePercent(long position, long duration) {
        // Both values are cut to whole seconds before dividing. For example, a position of 90500
        // ms and a duration of 181000 ms give 90 / 181 × 100 = 49.7, which is returned as 49.
        int pos = (int) (position / 1000);
        int dur = (int) (duration / 1000);
        // Less than a second of known duration (or none yet) gives 0.
        return dur > 0 ? (int) ((double) pos / dur * 100) : 0;
    }

    private void saveResumePosition() {
        try {
            // If player is null, this call throws and the catch shows a toast, so nothing is
            // saved.
            progressPercent = calculatePercent(player.getCurrentPosition(), player.getDuration());

            DurationRecord updatedItem = new DurationRecord();
            boolean oldItemUpdated = false;

            // The first stored entry whose name contains videoUrl as a substring is the one
            // overwritten, and any later matches are left alone.
            for (DurationRecord item : videoHistoryStore.getAllDurations()) {
                if (item.getName() != null && item.getName().contains(videoUrl)) {
                    // A fresh item is built from the matched entry. Only the row id is kept, and
                    // the path is replaced by videoUrl.
                    updatedItem.setName(videoUrl);
                    updatedItem.setDuration(player.getCurrentPosition());
                    updatedItem.setId(item.getId());
                    updatedItem.setPercentage(progressPercent);
                    oldItemUpdated = true;
                    break;
                }
            }

            // Each save writes exactly one row: either an update of the matched id or a new row.
            if (oldItemUpdated) {
                videoHistoryStore.updateDuration(updatedItem);
            } else {
                // When no entry matches, this is the first save for the path, so a new entry holds
                // the position in milliseconds and the percentage.
                videoHistoryStore.addDuration(videoUrl, player.getCurrentPosition(), progressPercent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some error Occurs");
        }
    }

    private void initPlayer() {
        try {
            // A player from an earlier start is released before a new one replaces it.
            releasePlayer();
            // The title shows only the last segment of the path.
            File videoFile = new File(videoUrl);
            titleView.setText(videoFile.getName());

            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            // The default data source factory reads local files as well as http URIs, and a parsed
            // path without a scheme is read as a local file.
            dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "SongShakes"), new DefaultBandwidthMeter());

            Uri uri = Uri.parse(videoUrl);
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            playerView.setPlayer(player);

            MediaSource mediaSource = buildMediaSource(uri);
            // Preparing with resetPosition true starts from the default position, which the seek
            // on the next line then replaces.
            player.prepare(mediaSource, true, false);
            player.seekTo(startPosition);
            // Playback begins once enough is buffered, and the listeners attached next react to
            // the resulting state changes.
            player.setPlayWhenReady(true);

            attachPlayerListeners();

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "some error Occurs");
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(uri);
    }

    private void attachPlayerListeners() {
        try {
            if (player != null) {
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                        // The play button is hidden when the track selection reports back, because
                        // playback was started with player.setPlayWhenReady(true).
                        playButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {}

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Only READY and ENDED are acted on, so buffering and idle states leave
                        // the bar as it is.
                        switch (playbackState) {
                            case Player.STATE_READY:
                                // The progress bar's maximum is set from player.getDuration() once the player
                                // is ready. The seek listener below passes the bar's progress
                                // straight to player.seekTo(long), so the bar and the seek call use the
                                // same units.
                                progressBar.setMax((int) player.getDuration());
                                // This can post a second copy of progressUpdater while one is
                                // already pending, so each time the player is ready the loop is
                                // started again.
                                progressBar.postDelayed(progressUpdater, 1000);
                                break;

                            case Player.STATE_ENDED:
                                // playWhenReady is not changed here, so the player keeps whatever
                                // play or pause setting it had before the seek.
                                if (player != null) {
                                    // When playback ends, the player is sent back to window
                                    // 0.
                                    player.seekTo(0, C.TIME_UNSET);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {}

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

                    // Playback errors are ignored here, so the overlay stays up with no message.
                    @Override
                    public void onPlayerError(ExoPlaybackException error) {}

                    @Override
                    public void onPositionDiscontinuity(int reason) {}

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

                    @Override
                    public void onSeekProcessed() {}
                });
            }

            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek. The fromUser check keeps the updater's own
                    // setProgress calls from seeking the player to where it already is.
                    if (fromUser && player != null) {
                        player.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "some error Occurs");
        }
    }

    private void releasePlayer() {
        // Nulling the fields lets the progress runnable and the click handlers see that no player
        // exists. The data source factory is kept until the next initPlayer replaces it.
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The enabled flag is cleared before the view is removed and the player released, so
            // it is off even if a later step throws.
            prefs.setServiceEnabled(false);
            // Removing the view from the window manager makes the overlay disappear from the
            // screen.
            if (floatingView != null) windowManager.removeView(floatingView);
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some error Occurs");
        }
    }
}
