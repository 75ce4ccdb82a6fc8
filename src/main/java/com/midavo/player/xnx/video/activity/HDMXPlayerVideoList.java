/*
 * Lists the videos of a single folder and lets the user play, hide, delete, rename, share or
 * inspect them. onCreate reads the folder name from the launching intent and scans every folder
 * with FolderScanner, keeping the entries whose folder name matches. It merges those entries with
 * playback history from DurationDatabase into videoList, inserts header rows into that same list,
 * and hands it to VideoListAdapter in a grid or linear layout. Files on the volume named by
 * storageRoot are changed through a persisted Storage Access Framework tree grant. When no grant
 * exists, the pending operation is flagged and resumed from onActivityResult once the tree picker
 * returns with request code 99. After files change, the media scanner is notified and rows are
 * removed or the whole list is rebuilt after a 1000 ms delay.
 */
package com.midavo.player.xnx.video.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AdController;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DurationDatabase;
import unnamed.DurationRecord;
import unnamed.FolderItem;
import unnamed.FolderScanner;
import unnamed.ItemClickListener;
import unnamed.SafUriHelper;
import unnamed.VideoItem;
import unnamed.VideoListAdapter;
import unnamed.VideoOptionsSheet;

/**
 * Acts as the listener for three sources: popup menu item clicks, choices from the per-video
 * options sheet, and taps and long presses forwarded by the adapter.
 */
public class HDMXPlayerVideoList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, VideoOptionsSheet.VideoOptionsListener, ItemClickListener {

    /**
     * View handles bound in bindViews. normalBar and selectionBar take turns being visible:
     * selectionBar shows while isSelecting is true.
     */
    private ImageView menuButton, layoutToggle, moreButton, deleteButton, hideButton, cancelButton, backButton;
    private RelativeLayout normalBar, selectionBar;
    private TextView selectionText, titleText;
    private RecyclerView recyclerView;
    /**
     * Set to true in initFields; this activity never reads it.
     */
    public static boolean isReady;
    private Toolbar toolbar;
    private ArrayList<String> selectedPaths;
    private AppPreferences videoStore;
    /**
     * Incremented once for every type 3 header row inserted by insertLinearHeaders or
     * insertGridHeaders. This class only increments it and never resets it.
     */
    public static int headerCount;
    private LinearLayoutManager listLayoutManager;
    /**
     * videoList is the list the adapter shows, with header rows mixed in. cachedVideos is a copy
     * of the video rows taken before headers are inserted. selectedVideos holds the rows ticked in
     * selection mode. lockingList collects rows queued for removal after hiding. privateVideos is
     * reloaded from AppPreferences before each append.
     */
    private ArrayList<VideoItem> videoList, privateVideos, selectedVideos, lockingList, cachedVideos;
    /**
     * Copy of the selection, held while the tree picker is open so that a delete or hide can
     * resume with the same videos after exitSelectionMode has cleared selectedVideos.
     */
    private ArrayList<VideoItem> pendingVideos = new ArrayList<>();
    private ArrayList<String> historyPaths;
    private ArrayList<FolderItem> folderVideos, folderList;
    /**
     * Set when the hide request comes from the options sheet. It makes applyPendingHide hide only
     * the tapped row instead of the current multi-selection.
     */
    private boolean hideRequested;
    /**
     * Records which operation waits for the tree picker. handlePermissionResult checks them in the
     * order delete, move, rename and resumes only the first one that is set.
     */
    private boolean pendingDelete, pendingMove, pendingRename;
    private boolean initialized;
    private VideoListAdapter adapter;
    public boolean isSelecting = false;
    /**
     * Separate from selectedVideos.size(). toggleSelection adds or subtracts one per checkbox
     * change, and exitSelectionMode resets it to zero.
     */
    private int selectedCount = 0;
    /**
     * storageRoot is the third "/"-separated segment of the first storage path, for example
     * "SDVOL" from "/storage/SDVOL". It stays null without secondary storage, and then no volume
     * comparison matches. renamePath and newName survive a trip through the tree picker.
     * hiddenPath is the dot-prefixed target written by the most recent hide.
     */
    private String storageRoot, storageName, newName, renamePath, deletePath, folderTitle, hiddenPath;
    private DurationDatabase historyDatabase;
    /**
     * 1 selects the three-column grid and 0 the linear list. It is read once from AppPreferences
     * in initFields.
     */
    private int viewMode;
    private AppUtils mediaScanner;
    private AlertDialog hideDialog, permissionDialog;
    private AlertDialog singleDialog;
    private AlertDialog multiDialog;
    /**
     * Target of the most recent rename, set by buildRenamedFile or renameFileOnDisk and read after
     * success to notify the media scanner.
     */
    private File renamedFile;
    private ProgressBar progressBar;
    public static boolean isFirstLoad;
    private SafUriHelper fileHelper;
    //Details
    private View propertiesView;
    private LinearLayout summaryLayout, detailLayout;
    private TextView nameValue, pathValue, dateValue, sizeValue, nameText, detailTitle, summaryTitle, countText, totalSizeText;
    /**
     * When set and its pending count is above zero, showRateDialog shows it instead of the rate
     * dialog.
     */
    private AdController adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setup calls below depend on their order. The lists must exist before loadFromIntent
        // fills folderVideos, buildVideoList needs folderVideos, and setupRecyclerView needs the
        // finished videoList. The click listeners only reach the adapter when a click arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayer_video_list);
        initialized = true;
        try {
            //set toolbar
            setupToolbar();
            //bind views
            bindViews();
            //initialize fields
            initFields();
            //load Sdcard path
            loadStorageRoot();
            //set up menu button
            setupMenuClick();
            //load folder video list from intent
            loadFromIntent();
            //get all videos list
            buildVideoList();
            //recyclerView setup
            setupRecyclerView();
            //setup click listener here..
            setupClickListeners();
        } catch (Exception e) {
            // Any exception stops the remaining setup steps, so the screen can stay partly
            // initialised, with only a toast shown.
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, "Some Error Occurs");
        }
    }


    public void loadStorageRoot() {
        // Without secondary storage, storageRoot stays null. String.equalsIgnoreCase(null) is
        // false, so every file then takes the direct java.io.File route.
        if (AppUtils.hasSecondaryStorage(HDMXPlayerVideoList.this)) {
            // Splitting "/storage/SDVOL/..." on "/" gives ["", "storage", "SDVOL", ...], so index
            // 2 is the volume name compared later against getStorageName.
            storageRoot = HDMXPlayerMainActivity.getStoragePaths(HDMXPlayerVideoList.this)[0].split(Pattern.quote("/"))[2];
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    //set up more menu here..
    private void setupMenuClick() {
        // The toolbar menu button opens the popup anchored to itself, and showPopupMenu picks
        // main_toolbar_menu by that anchor id.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
    }


    private void showPopupMenu(View view) {
        // The themed wrapper gives the popup its style. The reflection block then looks up the
        // private field named "mPopup" and calls setForceShowIcon(true) on it so item icons are
        // drawn.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(HDMXPlayerVideoList.this, R.style.SCR_Theme_AppCompat), view);
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            // If the field or method is absent, the failure is only logged, and the menu still
            // shows, just without icons.
            e.printStackTrace();
        }
        popupMenu.setOnMenuItemClickListener(HDMXPlayerVideoList.this);
        MenuInflater inflater = popupMenu.getMenuInflater();
        //show menu here..
        if (view.getId() == R.id.more_menu) {
            inflater.inflate(R.menu.menu_overflow, popupMenu.getMenu());
        } else if (view.getId() == R.id.menu_button) {
            inflater.inflate(R.menu.main_toolbar_menu, popupMenu.getMenu());
        }
        popupMenu.show();
    }


    /**
     * Resolves the canonical path, takes its parent directory and returns segment 2. For example
     * "/storage/emulated/0/Movies/a.mp4" has parent "/storage/emulated/0/Movies", which yields
     * "emulated". The result is also stored in the storageName field.
     */
    public String getStorageName(String path) {
        File root = null;
        try {
            root = new File(path);
            storageName = root.getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            // On IOException the method returns whatever storageName held from an earlier call,
            // which is null on the first call.
            e.printStackTrace();
        }
        return storageName;
    }


    //..Get Videos Here
    private void buildVideoList() {
        // Each video row gets view type 1 (linear). The title holds the full path, so callers take
        // getName() of the title to show a file name.
        videoList.clear();
        historyDatabase = new DurationDatabase(HDMXPlayerVideoList.this);
        // Collects the name of every history record. Names are file paths, matched against
        // folderVideos paths below.
        for (int a = 0; a < historyDatabase.getAllDurations().size(); a++) {
            historyPaths.add(historyDatabase.getAllDurations().get(a).getName());
        }

        //no stored entries: build the items from the folder videos only
        if (historyPaths.isEmpty()) {
            for (int i = 0; i < folderVideos.size(); i++) {
                VideoItem item = new VideoItem();
                item.setTitle(folderVideos.get(i).getPath());
                item.setDuration(folderVideos.get(i).getDuration());
                item.setPath(folderVideos.get(i).getPath());
                item.setViewType(1);
                videoList.add(item);
            }
        } else {
            // For a video that has history, the first record with the same path supplies progress,
            // id and last position. The duration still comes from the scanned folder entry.
            for (int a = 0; a < folderVideos.size(); a++) {
                if (historyPaths.contains(folderVideos.get(a).getPath())) {
                    for (DurationRecord video : historyDatabase.getAllDurations()) {
                        if (video.getName() != null && video.getName().equals(folderVideos.get(a).getPath())) {
                            VideoItem item = new VideoItem();
                            item.setProgress(video.getPercentage());
                            item.setTitle(video.getName());
                            item.setPath(video.getName());
                            item.setId(video.getId());
                            item.setLastPosition(video.getDuration());
                            item.setDuration(folderVideos.get(a).getDuration());
                            item.setViewType(1);
                            videoList.add(item);
                            break;
                        }
                    }

                } else {
                    // A video without history starts with id 0, last position 0 and progress 0.
                    VideoItem item = new VideoItem();
                    item.setTitle(folderVideos.get(a).getPath());
                    item.setId(0L);
                    item.setLastPosition(0);
                    item.setPath(folderVideos.get(a).getPath());
                    item.setDuration(folderVideos.get(a).getDuration());
                    item.setProgress(0);
                    item.setViewType(1);
                    videoList.add(item);
                }
            }
        }
        // Replaces the cache, so it always matches the list the player is handed.
        cacheVideos(videoList);
    }


    /*
     * Helper method, only use when click on video item:
     * maps a position of the shown list to the index in the cached list.
     * */
    public int findCachedIndex(int position) {
        // Maps an adapter position, which counts header rows, to the index of the same path in
        // cachedVideos, which holds none. Example: with a header at index 1, position 2 holds the
        // second video, so 1 is returned.
        String path = "";
        //check video list
        if (videoList != null && !videoList.isEmpty() && position < videoList.size()) {
            path = videoList.get(position).getPath();
        }

        //loop all over videos
        if (cachedVideos != null) {
            for (int i = 0; i < cachedVideos.size(); i++) {
                final String currentPath = cachedVideos.get(i).getPath();
                //if both videos source are match and give the
                // index number of video to play action
                if (path.equalsIgnoreCase(currentPath)) {
                    return i;
                }
            }
        }
        // Returns 0 when the position is out of range or no path matches, case-insensitively, so
        // the first video is played.
        return 0;
    }

    private void cacheVideos(ArrayList<VideoItem> videoList) {
        // Copies references only, so cachedVideos and videoList share the same VideoItem objects.
        cachedVideos.clear();
        cachedVideos.addAll(videoList);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //..Make Single Items here when change linear view to list view in video list
    public void setLinearItems() {
        // Turns grid cells (type 4) back into linear rows (type 1) and leaves header types 2 and 3
        // alone.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getViewType() == 4) {
                videoList.get(i).setViewType(1);
            }
        }
    }

    //..Make four items here when change list view view to grid view in video list
    public void setGridItems() {
        // Turns every linear row (type 1) into a grid cell (type 4). Header rows keep their types
        // so the span lookup can widen them.
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getViewType() == 1) {
                videoList.get(i).setViewType(4);
            }
        }
    }

    //..SetupClick Listener
    private void setupClickListeners() {
        // Each branch rebuilds the header rows for the target layout before changing item types,
        // then installs a new layout manager and redraws.
        layoutToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's returned flag decides the new mode. The chosen mode is persisted
                // with setGridView so the next onCreate restores it through viewMode.
                if (adapter.toggleListMode()) {
                    //insert list headers
                    insertLinearHeaders();
                    //set items for list view
                    setLinearItems();
                    //set layout for list view
                    videoStore.setGridView(0);
                    //set icon for linear
                    layoutToggle.setImageResource(R.drawable.ic_grid_view);
                    listLayoutManager = new LinearLayoutManager(HDMXPlayerVideoList.this);
                    recyclerView.setLayoutManager(listLayoutManager);

                } else {
                    insertGridHeaders();
                    //set items for grids view
                    setGridItems();
                    //set view mode for grid view
                    videoStore.setGridView(1);
                    //set layout type
                    layoutToggle.setImageResource(R.drawable.ic_linear_view);
                    //set layout manager
                    final GridLayoutManager mGridLayouts = new GridLayoutManager(HDMXPlayerVideoList.this, 3);
                    // In a 3-column grid, header types 2 and 3 take all 3 spans, a full row, while
                    // each video cell takes 1 span, so three videos share a row.
                    mGridLayouts.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int type = adapter.getItemViewType(position);
                            return (type == 2 || type == 3) ? 3 : 1;
                        }
                    });
                    mGridLayouts.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mGridLayouts);
                }
                adapter.notifyDataSetChanged();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSelectionMode();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is passed, but with hideRequested false, applyPendingHide ignores it
                // and hides the whole current selection.
                showHideDialog(0);
            }
        });
    }

    /**
     * Called when the hide dialog is confirmed. A sheet-initiated hide replaces the selection with
     * the single row at position. The hide button uses the selection as it stands. Any exception
     * is logged and swallowed.
     */
    private void applyPendingHide(int position) {
        try {
            if (hideRequested) {
                // The flag is cleared first so the next hide-button press is not treated as a
                // single-row hide.
                hideRequested = false;
                if (selectedVideos != null) {
                    selectedVideos.clear();
                    selectedVideos.add(videoList.get(position));
                    lockVideos(selectedVideos);
                }
            } else {
                if (selectedVideos != null && !selectedVideos.isEmpty()) {
                    lockVideos(selectedVideos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume of the first selected video decides the route for the whole batch. On storageRoot
     * the SAF route is used; otherwise each file is renamed directly to a dot-prefixed name.
     */
    private void lockVideos(ArrayList<VideoItem> selectedVideos) {
        lockingList.clear();
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            if (getStorageName(selectedVideos.get(0).getPath()).equalsIgnoreCase(storageRoot)) {
                lockWithPermission(selectedVideos);
            } else {
                for (int i = 0; i < selectedVideos.size(); i++) {
                    if (hideFile(new File(selectedVideos.get(i).getPath()))) {
                        // Only the videos renamed successfully are queued for removal from the
                        // adapter.
                        lockingList.add(selectedVideos.get(i));
                        mediaScanner.scanFile(selectedVideos.get(i).getPath(), HDMXPlayerVideoList.this);
                        VideoItem item = new VideoItem();
                        // The private entry's id is parsed from the duration string. A non-numeric
                        // duration throws NumberFormatException, which stops the loop and is
                        // caught in applyPendingHide.
                        item.setId(Long.parseLong(selectedVideos.get(i).getDuration()));
                        item.setPath(hiddenPath);
                        item.setTitle(new File(hiddenPath).getName());
                        // The stored private list is reloaded, extended by one entry and written
                        // back for every hidden video, so earlier entries from this loop are kept.
                        privateVideos.clear();
                        privateVideos = videoStore.getPrivateVideoList();
                        privateVideos.add(item);
                        videoStore.setPrivateVideoList(privateVideos);
                        progressBar.setVisibility(View.VISIBLE);
                        // A delayed removal is posted for each hidden video, and each one receives
                        // the same shared lockingList.
                        updateAdapterDelayed(lockingList);
                        AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "Videos is Locked, watch in at private folder");
                    }
                }

            }
        }

    }


    /**
     * Confirming runs deleteSelected. Cancelling only leaves selection mode and deletes nothing.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.deleteVideos);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelected();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitSelectionMode();
            }
        });
        builder.create().show();
    }

    @SuppressLint("WrongConstant")
    private void deleteSelected() {
        if (selectedVideos.isEmpty()) {
            Toast.makeText(HDMXPlayerVideoList.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < selectedVideos.size(); i++) {
                deleteVideoFile(selectedVideos.get(i).getTitle());
            }

        }
        exitSelectionMode();
    }

    /**
     * Only existing regular files are touched. A missing path or a directory is silently skipped.
     */
    private void deleteVideoFile(String path) {
        try {
            File videoFile = new File(path);
            if (videoFile.exists() && !videoFile.isDirectory()) {
                boolean deleted = videoFile.delete();
                // After each successful delete, the whole current selection is passed to the
                // adapter and the cache for removal, not just this one file.
                if (deleted) {
                    mediaScanner.scanFile(path, HDMXPlayerVideoList.this);
                    adapter.removeVideos(selectedVideos);
                    cachedVideos.removeAll(selectedVideos);
                } else {
                    // When File.delete returns false, as it can on removable storage, the delete
                    // is retried through the Storage Access Framework.
                    deleteWithPermission(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * deletePath keeps the path for the SAF call. Without a matching grant, the batch waits in
     * pendingVideos.
     */
    private void deleteWithPermission(String path) {
        deletePath = path;
        List<UriPermission> permList = getContentResolver().getPersistedUriPermissions();
        // With no grant for the stored SD card URI, the chosen videos are parked in pendingVideos
        // and pendingDelete until the picker returns; one dialog asks for the whole batch.
        if (permList.size() > 0 && hasPermissionFor(permList)) {
            deleteWithUri(HDMXPlayerVideoList.this, Uri.parse(videoStore.getValidPath()), deletePath);
        } else if (permissionDialog == null || !permissionDialog.isShowing()) {
            pendingDelete = true;
            pendingVideos = new ArrayList<>(selectedVideos);
            showPermissionDialog();
        }
    }

    /**
     * The layout's agree button opens the tree picker. Its cancel button clears all three pending
     * flags, so nothing resumes, and shows "Failed".
     */
    private void showPermissionDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_permission_request, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView agree = (TextView) view.findViewById(R.id.agree);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        builder.setView(view);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocumentTree();
                permissionDialog.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                pendingDelete = pendingMove = pendingRename = false;
                Toast.makeText(HDMXPlayerVideoList.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        permissionDialog = (builder.create());
        permissionDialog.show();
    }

    private void openDocumentTree() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Request code 99 is the only one onActivityResult acts on.
        startActivityForResult(intent, 99);
    }


    /**
     * Clears the checked rows and the counter, switches back to the normal toolbar and redraws so
     * the adapter hides its checkboxes.
     */
    private void exitSelectionMode() {
        selectedVideos.clear();
        selectedCount = 0;
        isSelecting = false;
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 99 with a non-null tree URI is handled, and
        // anything else is ignored. A tree outside the SD card reopens the picker at once.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                if (data == null) return;
                Uri uri = data.getData();
                if (uri == null) return;
                if (fileHelper.isSdCardUri(uri)) {
                    // The grant is persisted before resuming, because the resumed delete, hide or
                    // rename looks the stored URI up again through hasPermissionFor or
                    // getValidPath.
                    savePermission(data);
                    handlePermissionResult(uri);
                } else {
                    openDocumentTree();
                    AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "please select SDCARD");
                }
            }
        }
    }

    private void handlePermissionResult(Uri uri) {
        if (pendingDelete) {
            pendingDelete = false;
            // The videos parked before the picker opened are restored as the selection, and the
            // delete runs again, this time finding the grant.
            selectedVideos.addAll(pendingVideos);
            deleteSelected();

        } else if (pendingMove) {
            pendingMove = false;
            lockVideosWithUri(pendingVideos, uri);

        } else if (pendingRename) {
            pendingRename = false;
            Uri mUri = Uri.parse(videoStore.getValidPath());
            renameWithUri(mUri, renamePath, newName);
        }
    }


    /**
     * Walks the tree from its root, one path segment at a time, starting at segment 3. For
     * example, "/storage/SDVOL/Movies/a.mp4" splits into ["", "storage", "SDVOL", "Movies",
     * "a.mp4"], so findFile descends into "Movies" and then "a.mp4". This assumes the granted tree
     * is the volume root.
     */
    private void renameWithUri(Uri permUri, String renamePath, String newName) {
        DocumentFile rootUri = DocumentFile.fromTreeUri(this, permUri);
        String cleanPath = new File(renamePath).getPath();
        String[] conPath = cleanPath.split("\\/");
        for (int i = 3; i < conPath.length; i++) {
            if (rootUri != null) {
                rootUri = rootUri.findFile(conPath[i]);
            }
        }
        // If any segment is not found, the walk ends at null and nothing is renamed, with no
        // message shown.
        if (rootUri != null) {
            renameDocument(rootUri, renamePath, newName);
        }
    }


    //..called once a file was renamed
    public void onRenameFinished() {
        // The new Handler binds to the calling thread's looper, which is the main thread here.
        // After 1000 ms the folder is rescanned, the list and adapter are rebuilt from scratch and
        // the progress bar is hidden.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        reloadFolderVideos();
                        // buildVideoList runs before setupRecyclerView, so the cache is refreshed
                        // without headers, and the new adapter then inserts them.
                        buildVideoList();
                        setupRecyclerView();
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "Video is Renamed");

                    }
                },
                1000);
    }

    //..Update adapter after 1000 millsec
    public void updateAdapterDelayed(final ArrayList<VideoItem> lockingList) {
        // Removes the locked rows, redraws the list and hides the progress bar after 1000 ms.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        adapter.removeVideos(lockingList);
                        cachedVideos.removeAll(lockingList);
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                },
                1000);
    }


    /**
     * DocumentFile.renameTo takes a display name, not a path, so only the file name of the built
     * target is passed.
     */
    private void renameDocument(DocumentFile rootUri, String oldPath, String newPath) {
        File renamedFile = buildRenamedFile(rootUri, oldPath, newPath);
        boolean isSuccess = rootUri.renameTo(renamedFile.getName());
        if (isSuccess) {
            mediaScanner.scanFile(renamedFile.getAbsolutePath(), HDMXPlayerVideoList.this);
            progressBar.setVisibility(View.VISIBLE);
            //update adapter here..
            onRenameFinished();
        }
    }

    private File buildRenamedFile(DocumentFile rootUri, String oldPath, String newName) {
        // The extension is the text after the last dot of the old path, for example
        // "clip.final.mp4" gives "mp4". The new name "holiday" then becomes "holiday.mp4" in the
        // same directory.
        String[] parts = oldPath.split("\\.");
        String ext = parts[parts.length - 1];
        File oldFile = new File(oldPath);
        renamedFile = new File(oldFile.getParent(), newName + "." + ext);
        return renamedFile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rate prompt runs once each time the player has set its flag to 1.
        if (HDMXPlayerPlayer.rateFlag == 1) {
            HDMXPlayerPlayer.rateFlag = 0;
            showRateDialog(this);
        }
        // Cleared on the first resume after onCreate.
        if (initialized) {
            initialized = false;
        }

    }


    /**
     * Builds a new adapter on every call. Grid mode inserts grid headers and converts rows to type
     * 4; linear mode only inserts linear headers, since buildVideoList already produced type 1
     * rows. A viewMode other than 0 or 1 creates no new adapter.
     */
    private void setupRecyclerView() {
        if (viewMode == 1) {
            //insert headers for grid view
            insertGridHeaders();
            setGridItems();
            adapter = new VideoListAdapter(videoList, HDMXPlayerVideoList.this, false);
            final GridLayoutManager mGridLayout = new GridLayoutManager(this, 3);
            mGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    return (type == 2 || type == 3) ? 3 : 1;
                }
            });
            mGridLayout.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mGridLayout);
        } else if (viewMode == 0) {
            //insert headers for list view
            insertLinearHeaders();
            adapter = new VideoListAdapter(videoList, HDMXPlayerVideoList.this, true);
            listLayoutManager = new LinearLayoutManager(HDMXPlayerVideoList.this);
            recyclerView.setLayoutManager(listLayoutManager);
        }
        // The view cache is sized to the full row count, so every bound row view is kept instead
        // of being recycled.
        recyclerView.setItemViewCacheSize(videoList.size());
        recyclerView.setAdapter(adapter);
        // The listener is set after setAdapter, so taps reach onItemClicked and onItemLongClicked.
        adapter.setListener(this);
    }


    /**
     * Removes old headers first, then inserts one type 2 row at index 1 and a type 3 row each time
     * five rows have been counted. The loop re-reads the size, so inserted rows are counted too.
     * Example with videos V0 to V6: at i = 1, H2 goes in at index 1; at i = 4 the count reaches 5,
     * so H3 goes in at index 4, giving V0, H2, V1, V2, H3, V3.
     */
    private void insertLinearHeaders() {
        removeHeaders();
        int intervals = 5;
        int count = 0;
        // Lists of zero or one row get no headers at all.
        if (videoList != null && videoList.size() > 1) {
            for (int i = 0; i < videoList.size(); i++) {
                if (i == 1) {
                    VideoItem item = new VideoItem();
                    item.setViewType(2);
                    videoList.add(1, item);
                }
                count = count + 1;
                if (count == intervals) {
                    headerCount = headerCount + 1;
                    VideoItem item = new VideoItem();
                    item.setViewType(3);
                    videoList.add(i, item);
                    count = 0;
                }
            }
        }
    }

    /**
     * Removes old headers, puts one type 2 row at index 3 once the loop reaches it, then a type 3
     * row after 11 counted rows and after every 10 rows from then on. Trace: itemCount reaches 11
     * at i = 10, so the first type 3 row goes in at index 10; the count restarts and reaches 10
     * again at i = 20.
     */
    private void insertGridHeaders() {
        removeHeaders();
        int headerPos = 3;
        int firstAdInterval = 11;
        int adInterval = 10;
        int itemCount = 0;
        boolean isFirst = true;
        if (videoList != null && videoList.size() > 1) {
            for (int i = 0; i < videoList.size(); i++) {
                if (i == headerPos) {
                    VideoItem item = new VideoItem();
                    item.setViewType(2);
                    videoList.add(3, item);
                }
                itemCount++;
                if (isFirst) {
                    if (itemCount == firstAdInterval) {
                        headerCount = headerCount + 1;
                        VideoItem item = new VideoItem();
                        item.setViewType(3);
                        videoList.add(i, item);
                        itemCount = 0;
                        isFirst = false;
                    }
                } else {
                    if (itemCount == adInterval) {
                        headerCount = headerCount + 1;
                        VideoItem item = new VideoItem();
                        item.setViewType(3);
                        videoList.add(i, item);
                        itemCount = 0;
                    }
                }
            }
        }
    }


    /**
     * Only a launch with FROM equal to "main_page", case-insensitively, sets the title and loads
     * folder videos. Any other launch leaves folderVideos empty, so the list shows no videos.
     */
    private void loadFromIntent() {
        if (getIntent().getExtras() != null) {
            String from = getIntent().getStringExtra("FROM");
            if (from.equalsIgnoreCase("main_page")) {
                folderTitle = getIntent().getStringExtra("mName");
                titleText.setText(folderTitle);
                reloadFolderVideos();
            }
        }
    }

    /**
     * FolderScanner fills folderList with entries carrying a folder name, a path and a duration.
     * Entries whose folder name matches folderTitle, case-insensitively, are kept, and entries
     * whose file no longer exists are dropped.
     */
    private void reloadFolderVideos() {
        folderList.clear();
        folderVideos.clear();
        new FolderScanner().scan(HDMXPlayerVideoList.this, folderList);
        if (folderList != null && !folderList.isEmpty()) {
            if (!folderTitle.isEmpty()) {
                for (int i = 0; i < folderList.size(); i++) {
                    if (folderTitle.equalsIgnoreCase(folderList.get(i).getFolderName())) {
                        folderVideos.add(folderList.get(i));
                    }
                }
                for (int j = 0; j < folderVideos.size(); j++) {
                    if (!new File(folderVideos.get(j).getPath()).exists()) {
                        folderVideos.remove(j);
                        // Stepping j back after a removal re-checks the element that shifted into
                        // the freed slot.
                        j--;
                    }
                }
            }
        }
    }


    /**
     * Creates all the working lists. These must exist before loadFromIntent and buildVideoList,
     * which only clear and append to them. The saved layout mode is also read here.
     */
    private void initFields() {
        isFirstLoad = true;
        isReady = true;
        videoStore = new AppPreferences(HDMXPlayerVideoList.this);
        historyPaths = new ArrayList<>();
        videoList = new ArrayList<>();
        folderVideos = new ArrayList<>();
        folderList = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        mediaScanner = new AppUtils();
        privateVideos = new ArrayList<>();
        fileHelper = new SafUriHelper();
        selectedPaths = new ArrayList<>();
        lockingList = new ArrayList<>();
        viewMode = videoStore.getGridView();
        cachedVideos = new ArrayList<>();
    }


    private void bindViews() {
        recyclerView = findViewById(R.id.video_list);
        layoutToggle = findViewById(R.id.toggle_layout);
        titleText = findViewById(R.id.main_toolbar_title);
        menuButton = findViewById(R.id.menu_button);
        normalBar = findViewById(R.id.main_normal_toolbar);
        selectionBar = findViewById(R.id.selection_active_toolbar);
        cancelButton = findViewById(R.id.close_selection);
        deleteButton = findViewById(R.id.delete_item);
        moreButton = findViewById(R.id.more_menu);
        backButton = findViewById(R.id.back_button);
        selectionText = findViewById(R.id.main_selectio_title);
        hideButton = findViewById(R.id.hide_file);
        progressBar = findViewById(R.id.main_progressbar);

        //bind properties here ...
        bindPropertiesViews();
    }


    /**
     * The properties view is inflated without a parent, so each dialog can attach it later.
     */
    private void bindPropertiesViews() {
        propertiesView = getLayoutInflater().inflate(R.layout.video_properties_layout, null);
        summaryLayout = propertiesView.findViewById(R.id.properties_summary_content);
        detailLayout = propertiesView.findViewById(R.id.properties_details_content);
        nameValue = propertiesView.findViewById(R.id.details_name_value);
        pathValue = propertiesView.findViewById(R.id.details_path_value);
        dateValue = propertiesView.findViewById(R.id.details_date_value);
        sizeValue = propertiesView.findViewById(R.id.details_size_value);
        nameText = propertiesView.findViewById(R.id.properties_text);
        detailTitle = propertiesView.findViewById(R.id.properties_details_label);
        summaryTitle = propertiesView.findViewById(R.id.properties_summery_label);
        countText = propertiesView.findViewById(R.id.properties_count_selected_video);
        totalSizeText = propertiesView.findViewById(R.id.properties_selected_video_total_size);

    }

    /**
     * Compares the class name of every running service reported by ActivityManager with the
     * floating player service, and returns true on the first match.
     */
    private boolean isFloatingServiceRunning(Context context) {
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE))
            if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    @Override
    public void onItemClicked(View v, int position) {
        // Tapping a row ends selection mode, stops the floating player service if it is running,
        // and opens the player at the row's cached index.
        if (v.getId() == R.id.list_row_video_item_layout) {//play video item
            exitSelectionMode();
            boolean serviceOn = isFloatingServiceRunning(HDMXPlayerVideoList.this);
            if (serviceOn) {
                stopService(new Intent(HDMXPlayerVideoList.this, HDMXPlayerFloatingService.class));
            }
            openPlayer(findCachedIndex(position));
        } else if (v.getId() == R.id.list_row_video_menu) {
            //show options sheet
            Bundle bundle = new Bundle();
            VideoOptionsSheet sheet = new VideoOptionsSheet();
            bundle.putString("FROM", "video_list");
            bundle.putString("name", videoList.get(position).getTitle());
            bundle.putInt("click_position", position);
            sheet.setArguments(bundle);
            sheet.show(getSupportFragmentManager(), "bottom_view_video_list");

        } else if (v.getId() == R.id.menu_button) {
            doNothing();
        }
    }


    /**
     * Sends the whole videoList, header rows included, as an extra together with the index to
     * start from. The player is told the launch came from "videoList".
     */
    private void openPlayer(int position) {
        Intent in = new Intent(HDMXPlayerVideoList.this, HDMXPlayerPlayer.class);
        in.putExtra("video_list", videoList);
        in.putExtra("video_position", position);
        in.putExtra("FROM", "videoList");
        startActivity(in);
    }


    @SuppressLint("WrongConstant")
    private void removeHeaders() {
        try {
            if (videoList != null && videoList.size() > 1) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getViewType() == 2) {
                        videoList.remove(i);
                    } else if (videoList.get(i).getViewType() == 3) {
                        videoList.remove(i);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HDMXPlayerVideoList.this, "some error remove", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A long press only switches to selection mode. The pressed row is not ticked; rows are ticked
     * through their checkboxes in toggleSelection.
     */
    @Override
    public void onItemLongClicked(View vid, int position) {
        //set item long click listener here..
        enterSelectionMode();
    }

    private void enterSelectionMode() {
        try {
            isSelecting = true;
            normalBar.setVisibility(View.GONE);
            selectionBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }


    //set up item clcik action item here..
    @Override
    public void onOptionSelected(String action, int position) {
        try {
            if (action.equalsIgnoreCase("hide")) {
                // hideRequested makes the confirmed dialog hide only this row instead of the
                // current selection.
                hideRequested = true;
                showHideDialog(position);
            } else if (action.equalsIgnoreCase("properties")) {
                //show properties
                showSingleDetails(getVideoDetails(position));
            } else if (action.equalsIgnoreCase("rename_video_list")) {
                showRenameDialog(position, getRenameBaseName(position));
            } else if (action.equalsIgnoreCase("share_video")) {
                shareVideo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }

    /**
     * The title holds the full path, so getName gives the file name, and the extension is removed
     * before it is shown for editing.
     */
    private String getRenameBaseName(int position) {
        File videoFile = new File(videoList.get(position).getTitle());
        String originalName = videoFile.getName();
        return SafUriHelper.removeExtension(originalName);
    }

    //share video files here.
    private void shareVideo(int position) {
        // A single video is shared through the same multi-file intent as a selection.
        ArrayList<String> sharePath = new ArrayList<>();
        sharePath.add(getVideoPath(position));
        sendShareIntent(sharePath);
    }

    private String getVideoPath(int position) {
        return videoList.get(position).getPath();
    }


    /**
     * The edit field starts with the current name without its extension. Confirming passes the
     * typed text to renameVideo; cancelling only shows a toast.
     */
    private void showRenameDialog(final int position, final String originalName) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            final EditText input = new EditText(HDMXPlayerVideoList.this);
            input.setText(originalName);
            builder.setView(input);
            builder.setTitle("Rename to");
            builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newName = input.getText().toString();
                    renameVideo(newName, position);
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(HDMXPlayerVideoList.this, "Cancel", Toast.LENGTH_SHORT).show();
                }
            });

            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }

    /**
     * Blank input, or input equal to the title ignoring case, is ignored. Because the title is the
     * full path, a typed bare name is normally different from it.
     */
    private void renameVideo(String newName, int position) {
        try {
            String oldPath = videoList.get(position).getPath();
            String originalName = videoList.get(position).getTitle();
            if (newName.trim().length() != 0 && !newName.equalsIgnoreCase(originalName)) {
                renameFile(oldPath, newName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("RENAME_ERROR", "Err:" + e.getMessage());
            AppUtils.showToast(HDMXPlayerVideoList.this, "Some error occurs");
        }
    }

    /**
     * Files on the volume named storageRoot go through the SAF grant; files on any other volume
     * are renamed directly with java.io.File.
     */
    private void renameFile(String oldPath, String newName) {
        String volumeName = getStorageName(oldPath);
        if (volumeName.equalsIgnoreCase(storageRoot)) {
            renameWithPermission(oldPath, newName);
        } else {
            renameAndRefresh(oldPath, newName);
        }
    }

    /**
     * renamePath and newName are kept in fields so that a rename deferred behind the tree picker
     * can resume with them in handlePermissionResult.
     */
    private void renameWithPermission(String oldPath, String newName) {
        renamePath = oldPath;
        this.newName = newName;
        boolean hasPermission = hasSdCardPermission();
        if (hasPermission) {
            Uri mUri = Uri.parse(videoStore.getValidPath());
            renameWithUri(mUri, renamePath, this.newName);
        } else {
            pendingRename = true;
            showPermissionPrompt();
        }
    }

    private void showPermissionPrompt() {
        showPermissionDialog();
    }

    /**
     * True only when some persisted grant exactly matches the stored SD card URI.
     */
    private boolean hasSdCardPermission() {
        List<UriPermission> permList = getContentResolver().getPersistedUriPermissions();
        return permList.size() > 0 && hasPermissionFor(permList);
    }

    /**
     * Keeps the old extension, so "a.mp4" renamed to "b" becomes "b.mp4" in the same directory.
     * File.renameTo returns false when the source is missing, and renameAndRefresh reports that
     * case.
     */
    private boolean renameFileOnDisk(String oldPath, String newName) {
        String[] parts = oldPath.split("\\.");
        String ext = parts[parts.length - 1];
        String newFileName = newName + "." + ext;
        File oldFile = new File(oldPath);
        if (oldFile.exists()) {
            renamedFile = new File(oldFile.getParent(), newFileName);
        }
        return oldFile.renameTo(renamedFile);
    }

    /**
     * On success the new path is sent to the media scanner, and the delayed rebuild in
     * onRenameFinished refreshes the screen.
     */
    private void renameAndRefresh(String oldPath, String newName) {
        boolean success = renameFileOnDisk(oldPath, newName);
        if (success) {
            mediaScanner.scanFile(renamedFile.getAbsolutePath(), HDMXPlayerVideoList.this);
            progressBar.setVisibility(View.VISIBLE);
            onRenameFinished();
        } else {
            AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "Some error occurs");
        }
    }


    //file details here..
    private String[] getVideoDetails(int position) {
        String[] details = new String[4];
        File videoFile = new File(videoList.get(position).getTitle());
        String videoName = videoFile.getName();
        String videoPath = getFilePath(videoList.get(position).getPath());
        String videoDate = getFileDate(videoList.get(position).getPath());
        String videoSize = getFileSize(videoList.get(position).getPath());
        details[0] = videoName;
        details[1] = videoPath;
        details[2] = videoDate;
        details[3] = videoSize;
        return details;
    }


    /**
     * File.lastModified returns 0 for a missing file, so the date shown is then the epoch date in
     * the default locale format.
     */
    private String getFileDate(String path) {
        File file = new File(path);
        long millTime = file.lastModified();
        return DateFormat.getDateInstance().format(new Date(millTime));
    }

    private String getFilePath(String path) {
        File file = new File(path);
        return file.getAbsolutePath();
    }

    /**
     * Formatter picks the unit, for example 1536000 bytes shows as about 1.5 MB. A missing file
     * has length 0.
     */
    private String getFileSize(String path) {
        File file = new File(path);
        return Formatter.formatFileSize(HDMXPlayerVideoList.this, file.length());
    }


    /**
     * Confirming applies the hide and leaves selection mode. Cancelling also clears hideRequested,
     * so the next hide-button press uses the selection. hideDialog is kept so the cancel handler
     * can dismiss it.
     */
    private void showHideDialog(final int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            builder.setTitle(R.string.hideFileTitle);
            builder.setMessage(R.string.hideFilesMsg);
            builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyPendingHide(position);
                    exitSelectionMode();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideRequested = false;
                    hideDialog.dismiss();
                    exitSelectionMode();
                }
            });

            hideDialog = builder.create();
            hideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }


    /**
     * Without a grant matching the stored URI, the batch is copied into pendingVideos and flagged,
     * and the picker dialog is shown.
     */
    private void lockWithPermission(final ArrayList<VideoItem> selectedVideos) {
        List<UriPermission> permList = getContentResolver().getPersistedUriPermissions();
        // With no grant for the stored SD card URI, the move is flagged pendingMove and resumed
        // from handlePermissionResult with the videos chosen now.
        if (permList.size() > 0 && hasPermissionFor(permList)) {
            lockVideosWithUri(selectedVideos, Uri.parse(videoStore.getValidPath()));
        } else {
            pendingMove = true;
            pendingVideos = new ArrayList<>(selectedVideos);
            showPermissionDialog();
        }

    }

    /**
     * Rebuilds the tree root for each video and walks the path segments from index 3, as
     * renameWithUri does. Each located document is renamed by lockFile.
     */
    private void lockVideosWithUri(ArrayList<VideoItem> selectedVideos, Uri uri) {
        for (int i = 0; i < selectedVideos.size(); i++) {
            DocumentFile rootUri = DocumentFile.fromTreeUri(this, uri);
            File videoFile = new File(selectedVideos.get(i).getPath());
            // The long id goes through its decimal string to an int. An id outside the int range
            // throws NumberFormatException.
            int videoId = Integer.parseInt(String.valueOf(selectedVideos.get(i).getId()));
            String cleanPath = videoFile.getPath();
            String[] conPath = cleanPath.split("\\/");
            for (int j = 3; j < conPath.length; j++) {
                if (rootUri != null) {
                    rootUri = rootUri.findFile(conPath[j]);
                }
            }
            if (rootUri != null) {
                lockingList.addAll(selectedVideos);
                lockFile(new File(selectedVideos.get(i).getPath()), rootUri, selectedVideos.get(i).getPath(), videoId);
            }
        }

    }

    /**
     * Renames the document to the same name with a leading dot in the same directory. On success
     * it stores a private entry and rebuilds the whole folder list and adapter at once, with no
     * delay.
     */
    private void lockFile(File videoFile, DocumentFile rootUri, String videoPath, int videoId) {
        String videoParent = videoFile.getParent();
        String videoName = videoFile.getName();
        File newFile = new File(videoParent, "." + videoName);
        hiddenPath = newFile.getPath();
        // Only the part after the last "/" is passed, because DocumentFile.renameTo expects a bare
        // display name.
        boolean isDone = rootUri.renameTo(hiddenPath.substring(hiddenPath.lastIndexOf("/") + 1));

        if (isDone) {
            mediaScanner.scanFile(videoPath, HDMXPlayerVideoList.this);
            VideoItem item = new VideoItem();
            item.setId(videoId);
            item.setPath(hiddenPath);
            item.setTitle(new File(hiddenPath).getName());
            privateVideos.clear();
            privateVideos = videoStore.getPrivateVideoList();
            privateVideos.add(item);
            videoStore.setPrivateVideoList(privateVideos);
            reloadFolderVideos();
            buildVideoList();
            setupRecyclerView();
            adapter.notifyDataSetChanged();
            AppUtils.showSnackbar(HDMXPlayerVideoList.this, selectionText, "Video is locked");
        }
    }


    /**
     * The hidden target is the sibling whose name is the original prefixed with ".". hiddenPath is
     * set before renaming, so the caller can record where the file went.
     */
    public boolean hideFile(File file) {
        File hiddenFile = null;
        if (file.exists()) {
            String videoParent = file.getParent();
            String videoName = file.getName();
            hiddenFile = new File(videoParent, "." + videoName);
            hiddenPath = hiddenFile.getPath();
        }
        return file.renameTo(hiddenFile);
    }

    //..CallBack method in popup menu

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles both popup menus. Unhandled ids return false, so the click is not consumed.
        switch (item.getItemId()) {
            case R.id.selection_properties:
                //show properties fora all videos selected
                showProperties();
                return true;
            case R.id.selection_share:
                //share videos
                shareSelected();
                return true;
            case R.id.selection_select_all:
                //select all videos
                enterSelectionMode();
                return true;
        }
        return false;
    }

    private void shareSelected() {
        try {
            ArrayList<String> videoPaths = getSelectedPaths();
            if (videoPaths != null) {
                sendShareIntent(videoPaths);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }

    /**
     * FileProvider is called with the package name as its authority, and it converts each path
     * into a content URI. It throws IllegalArgumentException for files outside its configured
     * roots, which ends here in a toast. One file is still sent with ACTION_SEND_MULTIPLE.
     */
    private void sendShareIntent(ArrayList<String> videoPaths) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("video/*");
            ArrayList<Uri> fileUris = new ArrayList<Uri>();
            for (String filePath : videoPaths) {
                File fileIn = new File(filePath);
                Uri videoUri = FileProvider.getUriForFile(HDMXPlayerVideoList.this, getPackageName(), fileIn);
                fileUris.add(videoUri);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }

    /**
     * Refills the reused selectedPaths list on each call. With nothing selected, it returns the
     * empty list rather than null.
     */
    private ArrayList<String> getSelectedPaths() {
        selectedPaths.clear();
        if (selectedVideos != null && !selectedVideos.isEmpty()) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                selectedPaths.add(selectedVideos.get(i).getPath());
            }
        }
        return selectedPaths;
    }

    /**
     * One selected video shows the detail view with name, path, date and size. Two or more show
     * the summary, a count and the summed byte length, for example 3 files of 1000 bytes show "3"
     * and about 3.0 kB. Only NumberFormatException is caught here.
     */
    private void showProperties() {
        try {
            if (selectedVideos != null && !selectedVideos.isEmpty()) {
                if (selectedVideos.size() < 2) {
                    String[] details = new String[4];
                    File videoFile = new File(selectedVideos.get(0).getTitle());
                    String fileName = videoFile.getName();
                    String fileSize = getFileSize(selectedVideos.get(0).getPath());
                    String filePath = getFilePath(selectedVideos.get(0).getPath());
                    String modifyDate = getFileDate(selectedVideos.get(0).getPath());
                    details[0] = fileName;
                    details[1] = filePath;
                    details[2] = modifyDate;
                    details[3] = fileSize;
                    showSingleDetails(details);
                } else {
                    String[] details = new String[2];
                    long totalSize = 0;
                    for (int i = 0; i < selectedVideos.size(); i++) {
                        String path = selectedVideos.get(i).getPath();
                        File videoFile = new File(path);
                        totalSize = totalSize + videoFile.length();
                    }
                    details[0] = String.valueOf(selectedVideos.size());
                    details[1] = Formatter.formatFileSize(HDMXPlayerVideoList.this, totalSize);
                    showMultiDetails(details);
                }
            } else {
                AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, "No Video Selected");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }


    /**
     * The shared properties view is detached from the dialog that last held it, because a view can
     * have only one parent and adding it again would throw IllegalStateException.
     */
    private void showMultiDetails(final String[] details) {
        bindSummary(details);
        AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
        if (propertiesView.getParent() != null) {
            ((ViewGroup) propertiesView.getParent()).removeView(propertiesView);
        }
        builder.setView(propertiesView);
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                multiDialog.dismiss();
            }
        });
        multiDialog = builder.create();
        multiDialog.show();
    }

    /**
     * Shows the summary section and hides the detail section. details[0] is the count and
     * details[1] is the formatted total size.
     */
    private void bindSummary(String[] details) {
        detailLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.VISIBLE);
        summaryTitle.setText(R.string.summary);
        countText.setText(details[0]);
        totalSizeText.setText(details[1]);
    }


    /**
     * Same detach-then-attach step as showMultiDetails, using the four-field detail array.
     */
    private void showSingleDetails(final String[] details) {
        try {
            //binding all details of video..
            bindDetails(details);
            AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerVideoList.this);
            if (propertiesView.getParent() != null) {
                ((ViewGroup) propertiesView.getParent()).removeView(propertiesView);
            }
            builder.setView(propertiesView);
            builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    singleDialog.dismiss();
                }
            });
            singleDialog = builder.create();
            singleDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerVideoList.this, getString(R.string.err));
        }
    }

    /**
     * details[0] fills both the heading and the name row. Indices 1 to 3 are path, date and size.
     */
    private void bindDetails(String[] details) {
        detailLayout.setVisibility(View.VISIBLE);
        summaryLayout.setVisibility(View.GONE);
        detailTitle.setText(R.string.detail);
        nameText.setText(details[0]);
        nameValue.setText(details[0]);
        pathValue.setText(details[1]);
        dateValue.setText(details[2]);
        sizeValue.setText(details[3]);
    }


    /**
     * The view must be the row's CheckBox; its checked state after the click decides add or
     * remove. Ticking three rows gives "3 items selected", and unticking back to zero restores the
     * default string.
     */
    public void toggleSelection(View view, int position) {
        boolean isSelected = ((CheckBox) view).isChecked();
        if (isSelected) {
            selectedVideos.add(videoList.get(position));
            selectedCount = selectedCount + 1;
            updateSelectionCount(selectedCount);
        } else {
            selectedVideos.remove(videoList.get(position));
            selectedCount = selectedCount - 1;
            updateSelectionCount(selectedCount);
        }
    }

    /**
     * Relies on List.contains, so membership follows VideoItem.equals. The adapter can use it to
     * restore checkbox state when rows are rebound.
     */
    public boolean isVideoChecked(VideoItem video) {
        return selectedVideos.contains(video);
    }

    public void updateSelectionCount(int videoSelected) {
        if (videoSelected == 0) {
            selectionText.setText(R.string.videoselection);
        } else {
            selectionText.setText(MessageFormat.format("{0} items selected", videoSelected));
        }
    }

    /**
     * Walks the granted tree from segment 3 of the path to the file, as renameWithUri does. Only
     * when the document is found and deleted is the whole selection removed from the adapter and
     * the cache and its size shown in a snackbar.
     */
    public void deleteWithUri(Context context, Uri permUri, String videoPath) {
        DocumentFile rootUri = DocumentFile.fromTreeUri(context, permUri);
        String cleanPath = new File(videoPath).getPath();
        String[] conPath = cleanPath.split("\\/");
        for (int i = 3; i < conPath.length; i++) {
            if (rootUri != null) {
                rootUri = rootUri.findFile(conPath[i]);
            }
        }
        if (rootUri != null && rootUri.delete()) {
            mediaScanner.scanFile(videoPath, HDMXPlayerVideoList.this);
            //..Delete List Videos
            adapter.removeVideos(selectedVideos);
            cachedVideos.removeAll(selectedVideos);
            AppUtils.showSnackbar(HDMXPlayerVideoList.this, recyclerView, selectedVideos.size() + " video is Deleted");
        }
    }

    /**
     * The tree URI string is stored so hasPermissionFor can match it later. The grant is made
     * persistable for read and write so it stays valid after the app restarts.
     */
    private void savePermission(Intent data) {
        Uri uri = data.getData();
        videoStore.setValidPath(uri.toString());

        //..SavePermission
        getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Every persisted grant is compared. The comparison is an exact string match with the stored
     * SD card URI.
     */
    public boolean hasPermissionFor(List<UriPermission> permList) {
        String sharedUri = videoStore.getValidPath();
        for (UriPermission perm : permList) {
            if (perm.getUri().toString().equals(sharedUri)) return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void doNothing() {
    }

    /**
     * If the controller has pending items it is shown. Otherwise a title-less, cancelable rate
     * dialog is built whose close icon is hidden. The rate button stores "rate" in the "MyPref"
     * preferences and opens the store listing for this package.
     */
    public void showRateDialog(final Activity mContext) {


        try {
            if (adController != null && adController.getPendingCount() > 0) {
                adController.show();
            } else {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.default_rate_dialog);
                final SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();

                ImageView cross = (ImageView) dialog.findViewById(R.id.dimg_close);
                cross.setVisibility(View.GONE);
                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                LinearLayout rate = (LinearLayout) dialog.findViewById(R.id.drate_it);
                rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("rate", "hi");
                        editor.commit();
                        String appname = getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + appname));
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            // When no app handles the market scheme, the store's web page for the
                            // same package id is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://play.google.com/store/apps/details?id="
                                            + appname)));
                        }
                    }
                });

                dialog.show();
                String rated = prefs.getString("rate", null);

                // Once "rate" has been stored, the dialog is closed again and the activity
                // finishes.
                if (rated != null) {

                    dialog.dismiss();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or showing the dialog is reported in a long toast with
            // the exception message.
            Toast.makeText(mContext, "test  " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
