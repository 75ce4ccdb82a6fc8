/*
 * Shows the device's video folders in a list, lets the user open, search, delete, rename or hide
 * them, and offers a "continue watching" card for the last played video. loadVideos fills
 * internalItems through FolderScanner and derives three parallel lists (folderNames, folderPaths,
 * folderCounts) that setupFolderList hands to FolderListAdapter; positions from the adapter index
 * all three. File changes take one of two routes: paths whose volume segment equals storageRoot go
 * through a persisted Storage Access Framework tree URI and DocumentFile, and all others go
 * through java.io.File. When no tree grant is held, a pending flag is set, an access dialog opens
 * the folder picker, and onActivityResult resumes the work through handlePendingUri. Setup needs
 * read permission, so onCreate either runs the full initialization sequence at once or asks for
 * permission and lets onRequestPermissionsResult run it through initAdsThenLoad.
 */
package com.midavo.player.xnx.video.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.snackbar.Snackbar;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.ThankYouActivity;
import com.midavo.player.xnx.video.YourApplication;
import com.midavo.player.xnx.video.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.FolderItem;
import unnamed.FolderListAdapter;
import unnamed.FolderScanner;
import unnamed.HiddenFolderStore;
import unnamed.InterstitialAdManager;
import unnamed.ItemClickListener;
import unnamed.MainOptionsSheet;
import unnamed.NativeAdManager;
import unnamed.SafUriHelper;
import unnamed.SettingsFragment;
import unnamed.VideoItem;
import unnamed.VideoSearchAdapter;

/**
 * Receives popup menu clicks, row clicks and long clicks from the folder and search adapters, and
 * option picks from the per-folder bottom sheet, through the three interfaces it implements.
 */
public class HDMXPlayerMainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, ItemClickListener, MainOptionsSheet.MainOptionsListener {
    /**
     * Stays false until the first onResume after setup; that first resume only flips it, so the
     * lists loaded by onCreate are not reloaded straight away.
     */
    private boolean isInitialized;
    private RecyclerView.LayoutManager layoutManager;
    private FolderListAdapter folderAdapter;
    private VideoSearchAdapter searchAdapter;
    private AppUtils mediaScanner;
    private YourApplication app;
    /**
     * Parent directory of the last video matched by loadFolderItems; moveFolderItems reads it to
     * pick the storage route for the whole folder.
     */
    private String folderPath;
    /**
     * Counts permission results that carry a request code other than permissionRequestCode; the
     * snackbar appears on the first such result only.
     */
    private int permissionDenyCount = 0;
    /**
     * Decides in onActivityResult whether a picked tree URI belongs to removable storage; any
     * other tree is rejected and the picker reopens.
     */
    private SafUriHelper sdCardHelper;
    /**
     * Set when a hide on removable storage waits for a tree grant; handlePendingUri then locks
     * selectedFolderItems with the granted URI.
     */
    private boolean pendingLock;
    /**
     * Dot-prefixed path computed by hideFile or lockFile; it is read right after a successful
     * rename to record where the hidden video now lives.
     */
    private String tempPath;
    AlertDialog alertDialog = null;
    private ArrayList<VideoItem> hiddenItems;
    /**
     * Holds full folder paths taken from folderPaths while selecting; splitSelectedVideos rewrites
     * the entries in place to bare folder names.
     */
    private ArrayList<String> selectedStringPath;
    /**
     * Counter moved by each check and uncheck, kept apart from the list size, and shown in the
     * selection bar text.
     */
    private int selectedCount;
    private boolean hasLastVideo;
    private boolean hasStoragePermission;
    /**
     * Volume segment of the first removable storage root, such as "1A2B-3C4D" for
     * "/storage/1A2B-3C4D". Stays null without secondary storage, and since equalsIgnoreCase(null)
     * is false, every path then takes the java.io.File route.
     */
    private String storageRoot;
    /**
     * Last value computed by getStorageVolume; returned unchanged when canonicalizing a path
     * throws IOException.
     */
    private String currentStorageRoot;
    /**
     * Set when a delete on removable storage waits for a tree grant; the paths involved wait in
     * pendingDeletePaths.
     */
    private boolean pendingDelete;
    private FragmentManager fragmentManager;
    /**
     * Items on the removable volume chosen for hiding. clearSelection leaves this list alone, so a
     * lock that waits for the access grant still finds its items.
     */
    private ArrayList<FolderItem> selectedFolderItems;
    /**
     * Set when a rename on removable storage waits for a tree grant; pendingRenamePath and
     * pendingNewName carry its arguments.
     */
    private boolean pendingRename;
    private String pendingRenamePath;
    /**
     * Items whose volume differs from storageRoot; splitSelectedVideos hides them with a plain
     * File rename.
     */
    private ArrayList<FolderItem> externalItems;
    /**
     * Every scanned video whose file still exists. Folder lists, search and the last-video card
     * are all derived from it.
     */
    private ArrayList<FolderItem> internalItems;
    private String pendingNewName;
    private Toolbar toolbar;
    private DividerItemDecoration itemDecoration;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView searchRecycler;
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    private TextView lastVideoName;
    private ImageView ivLastThumbnail;
    private TextView lastVideoStats;
    private ProgressBar progressBar;
    private RelativeLayout lastVideoLayout;
    private RelativeLayout selectionBar;
    private RelativeLayout normalBar;
    private RelativeLayout searchLayout;
    private EditText searchField;
    private ImageView btnMenu;
    private ImageView btnPrivateFolder;
    private ImageView btnCancelSelection;
    private ImageView btnDeleteSelected;
    private TextView selectionText;
    private ImageView btnSearch;
    private ImageView btnCloseSearch;
    private TextView emptyText;
    private AppPreferences prefs;
    private ImageView btnClearSearch;
    /**
     * Request code shared by requestStoragePermission and onRequestPermissionsResult.
     */
    private int permissionRequestCode = 100;
    public boolean isSelecting = false;
    /**
     * folderNames, folderPaths and folderCounts are filled together in loadVideos, so index i in
     * each refers to the same folder.
     */
    private ArrayList<String> folderNames;
    private ArrayList<String> folderPaths;
    private AlertDialog confirmDialog;
    private ArrayList<FolderItem> selectedVideos;
    /**
     * Target of the last rename. After a successful rename, the media scanner is pointed at this
     * new path.
     */
    private File renamedFile;
    private ArrayList<String> folderCounts;
    /**
     * True between openSearch and closeSearch; onResume skips its refresh while it is set.
     */
    private boolean isSearchMode;
    private ArrayList<FolderItem> folderItems;
    /**
     * Backs the search adapter; positions from search-row clicks index this list.
     */
    private ArrayList<FolderItem> searchResults;
    private ImageView btnMore;
    /**
     * Removable-storage paths waiting for a tree grant. handleDeleteAction empties it at the start
     * of each delete action, so the access dialog appears once per batch.
     */
    private ArrayList<String> pendingDeletePaths = new ArrayList<>();
    private HiddenFolderStore hiddenFolderStore;
    private InterstitialAdManager adManager;
    private ImageView btnHide;
    private AlertDialog storageDialog;
    private long timestamp = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ad loading and the version check start before the permission check, so both run even
        // when storage access is still missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        NativeAdManager.loadNativeBannerAd(this);
        // Runs in the background and shows an update dialog from onPostExecute when the store page
        // reports another version.
        new VersionCheckTask().execute();


        try {

            adManager = new InterstitialAdManager(this);
            // Bound ahead of the permission branch because showPermissionSnackbar anchors its
            // snackbar to rootLayout.
            bindRootLayout();
            // Only read permission is checked here. Without it, all of the setup below is deferred
            // to initAdsThenLoad after the user grants access.
            if (hasReadStoragePermission()) {
                app = (YourApplication) getApplicationContext();
                createAppFolder();
                hasStoragePermission = true;
                // showProgress binds progressBar, which loadVideos and setupFolderList use, so it
                // must run before them.
                showProgress();
                hiddenFolderStore = new HiddenFolderStore(this);
                isInitialized = false;
                setupToolbar();
                bindViews();
                // initFields creates the lists and prefs that the calls below fill or read;
                // loadVideos before it would fail on null lists.
                initFields();
                setupMenuButton();


                setupClickListeners();
                // Fills internalItems and the folder lists; setupFolderList, updateLastVideo and
                // syncHiddenFolders all read what it produces, so they come after it.
                loadVideos();
                setupFolderList();
                updateLastVideo();
                syncHiddenFolders();

                setupSwipeRefresh();
                // Computes storageRoot, which every later delete, rename or hide compares against.
                resolveStorageRoot();
                setupSearchListeners();

            } else {
                hasStoragePermission = false;
                // Setup resumes in onRequestPermissionsResult once the user answers.
                requestStoragePermission();
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "Some Error Occurs");
            e.printStackTrace();
        }
    }

    private void bindRootLayout() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adManager != null && adManager.interstitialAd != null) {
            adManager.interstitialAd.destroy();
        }
    }

    private void showErrorToast() {
        AppUtils.showToast(this, "Some error occur");
    }

    /**
     * Takes the first removable root from getStoragePaths and keeps its third "/" segment. For
     * "/storage/1A2B-3C4D" the split gives "", "storage", "1A2B-3C4D", so index 2 is the volume
     * id. An empty root array throws on [0], which the catch turns into a toast.
     */
    public void resolveStorageRoot() {
        try {
            if (AppUtils.hasSecondaryStorage(this)) {
                storageRoot = getStoragePaths(this)[0].split(Pattern.quote("/"))[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Canonicalizes the path so that symbolic links resolve, then returns the third segment of its
     * parent. "/storage/1A2B-3C4D/Movies/Trip" has parent "/storage/1A2B-3C4D/Movies" and gives
     * "1A2B-3C4D", while "/storage/emulated/0/DCIM/x" gives "emulated". Paths that are too short
     * throw an index exception, which callers catch.
     */
    public String getStorageVolume(String path) {
        try {
            currentStorageRoot = new File(path).getCanonicalFile().getParent().split(Pattern.quote("/"))[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentStorageRoot;
    }

    /**
     * Collects storage roots by cutting each app-specific external files directory at "/Android".
     * For example, "/storage/1A2B-3C4D/Android/data/pkg/files" becomes "/storage/1A2B-3C4D".
     */
    public static String[] getStoragePaths(Context context) {
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        List<String> paths = new ArrayList<>();

        for (File filesDir : context.getExternalFilesDirs(null)) {
            String root = filesDir.getPath().split("/Android")[0];
            // && binds tighter than ||, so a root is kept when it is removable on API 21 or later,
            // or when the SECONDARY_STORAGE environment variable contains it.
            if (Build.VERSION.SDK_INT >= 21 && Environment.isExternalStorageRemovable(filesDir) || secondaryStorage != null && secondaryStorage.contains(root)) {
                paths.add(root);
            }
        }

        return paths.toArray(new String[0]);
    }


    /**
     * Compares paths stored as hidden with the paths just scanned. For each hidden path missing
     * from the scan, the count stored for it is set on item, which is then handed back to the
     * store.
     */
    private void syncHiddenFolders() {
        ArrayList<VideoItem> items = hiddenFolderStore.getHiddenItems();

        ArrayList<String> hiddenPaths = new ArrayList<>();
        ArrayList<String> realPaths = new ArrayList<>();

        for (FolderItem item : internalItems) {
            realPaths.add(item.getPath());
        }
        for (VideoItem item : items) {
            hiddenPaths.add(item.getPath());
        }
        VideoItem item = new VideoItem();
        for (int i = 0; i < hiddenPaths.size(); i++) {
            if (!realPaths.contains(hiddenPaths.get(i))) {
                item.setCount(getHiddenCountFor(items, hiddenPaths.get(i)));
                hiddenFolderStore.addHiddenItem(item);
            }
        }
    }

    /**
     * Returns the count of the first item whose path equals hiddenPath exactly, or 0 when none
     * matches.
     */
    int getHiddenCountFor(ArrayList<VideoItem> items, String hiddenPath) {
        for (VideoItem item : items) {
            if (item.getPath().equals(hiddenPath)) {
                return item.getCount();
            }
        }
        return 0;
    }

    /**
     * The stored video title holds a path. The loop hides the card for every item before the first
     * one whose path contains it, and on that match shows the card and returns. With items a, b, c
     * and the saved video in b, a hides the card and b shows it. An empty title or an empty scan
     * leaves the card as it was.
     */
    private void updateLastVideo() {
        if (!prefs.getVideoTitle().equalsIgnoreCase("")) {
            hasLastVideo = true;
            String lastVideoPath = prefs.getVideoTitle();
            for (FolderItem item : internalItems) {
                if (item.getPath() != null && item.getPath().contains(lastVideoPath)) {
                    lastVideoLayout.setVisibility(View.VISIBLE);
                    String nameWithExt = new File(prefs.getVideoTitle()).getName();
                    // Strips the extension from the first dot. A name without a dot is shown whole.
                    lastVideoName.setText(nameWithExt.contains(".") ? nameWithExt.substring(0, nameWithExt.indexOf(".")) : nameWithExt);
                    Glide.with(this).load(prefs.getVideoTitle()).into(ivLastThumbnail);
                    // Shows the stored duration and total joined by a slash.
                    lastVideoStats.setText(String.format("%s/%s", prefs.getVideoDuration(), prefs.getVideoTotal()));
                    return;
                } else {
                    hasLastVideo = false;
                    lastVideoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private boolean isFloatingServiceRunning(Context context) {
        // Asks for up to Integer.MAX_VALUE running services and matches by class name, because the
        // floating player runs as a separate service.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (HDMXPlayerFloatingService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void enterSelectionMode() {

        try {
            // folderCounts has one entry per folder, so an empty list means there is nothing to
            // select.
            if (folderCounts.isEmpty()) {
                AppUtils.showToast(this, "No Folder Available");
            } else {
                isSelecting = true;
                selectionBar.setVisibility(View.VISIBLE);
                normalBar.setVisibility(View.GONE);
                // Rebinding all rows lets the adapter redraw them for selection mode.
                folderAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The first resume follows onCreate, which already loaded everything
            if (!isInitialized) {
                isInitialized = true;
            } else {
                // Without permission the views are unbound; in search mode the card would cover
                // the results, so nothing is refreshed in either case.
                if (isSearchMode || !hasStoragePermission) {
                    return;
                }
                // Later resumes refresh only the last-video card; the folder list is not
                // rescanned.
                updateLastVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupMenuButton(){
        btnMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });
    }
    /**
     * Builds the popup in the PopupMenu style and routes item clicks to onMenuItemClick.
     */
    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenu), view);
        try {
            // Force the popup to show the menu icons
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Looks up the private mPopup helper and calls setForceShowIcon on it. Any
                // reflection failure is caught, and the menu then shows without icons.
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
            e.printStackTrace();
        }
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // btnMenu opens menu_private and every other anchor, such as btnMore, opens menu_main.
        if (view.getId() == R.id.btnMenu) {
            inflater.inflate(R.menu.menu_private, popupMenu.getMenu());
        } else {
            inflater.inflate(R.menu.menu_main, popupMenu.getMenu());
        }
        popupMenu.show();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }
    @Override
    public void onBackPressed() {

        // Back first closes the settings screen; otherwise it opens the thank-you screen instead
        // of finishing directly.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        NativeAdManager.showAdThenOpen(this, ThankYouActivity.class);

    }

    private void requestStoragePermission() {
        // The request runs only when write permission is missing and asks for write first and read
        // second; onRequestPermissionsResult relies on that order for its indexes.
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);


        }
    }

    private boolean hasReadStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (readPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Resets selection state and returns to the normal bar. The adapter is notified, so it must
     * already exist.
     */
    public void clearSelection() {
        selectedCount = 0;
        isSelecting = false;
        selectionText.setText(R.string.text_selection);
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        // Also drops paths that handleDeleteAction or handlePendingUri appended, so the adapter
        // sees an empty selection afterwards.
        selectedStringPath.clear();
        folderAdapter.notifyDataSetChanged();
    }

    public void refreshWithSpinner() {
        // Runs on the view's message queue. The spinner turns on and off around a synchronous
        // reload within the same run.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                reloadFolders();
                swipeRefresh.setRefreshing(false);
            }

        });
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is cleared before the synchronous reload.
                swipeRefresh.setRefreshing(false);
                reloadFolders();
            }
        });
    }

    /**
     * Rescans storage and rebuilds the adapter through setupFolderList, then refreshes the card.
     */
    private void reloadFolders() {
        recyclerView.removeItemDecoration(itemDecoration);
        loadVideos();
        setupFolderList();
        updateLastVideo();
        try {
            // folderAdapter exists only after setupFolderList has once seen a non-empty folder
            // list, so the notify is guarded by the same condition.
            if (folderNames != null && !folderNames.isEmpty()) {
                folderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the Audience Network SDK, then runs the same setup sequence as onCreate when
     * isInitialized reports false right after the initialize call. onRequestPermissionsResult
     * calls it once read access is granted; createAppFolder and the hasStoragePermission flag are
     * handled by that caller.
     */
    private void initAdsThenLoad() {
        AudienceNetworkAds.initialize(getApplicationContext());
        if (!AudienceNetworkAds.isInitialized(getApplicationContext())) {
            showProgress();
            hiddenFolderStore = new HiddenFolderStore(this);
            isInitialized = false;
            setupToolbar();
            bindViews();
            initFields();
            setupMenuButton();
            setupClickListeners();
            loadVideos();
            setupFolderList();
            updateLastVideo();
            syncHiddenFolders();

            setupSwipeRefresh();
            resolveStorageRoot();
            setupSearchListeners();

        }

    }

    private void showProgress() {
        // Binds the bar here as well as showing it, so it is usable even before bindViews runs.
        progressBar = (ProgressBar) findViewById(R.id.mainProgressBar);
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantedResult) {
        try {
            if (requestCode == permissionRequestCode) {
                // Shows the rationale snackbar once per permission the system still allows to be
                // explained, which can be twice for the two requested permissions.
                for (String perm : permission) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        showPermissionSnackbar();
                    }
                }


                // Index 0 is write permission, by the order used in requestStoragePermission; with
                // write granted, the app folder can be created.
                if (requestCode == permissionRequestCode && grantedResult[0] == PackageManager.PERMISSION_GRANTED) {
                    createAppFolder();

                }

                // Index 1 is read permission, which is enough to scan and show videos. An empty
                // result array, as from a cancelled request, throws here and ends in the error
                // toast.
                if (requestCode == permissionRequestCode && grantedResult[1] == PackageManager.PERMISSION_GRANTED) {
                    hasStoragePermission = true;
                    initAdsThenLoad();
                }

            } else {

                // Reached only for results with other request codes.
                permissionDenyCount++;

                if (permissionDenyCount == 1) {
                    showPermissionSnackbar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, getString(R.string.error_some_error_occur));
        }
    }

    private void createAppFolder() {

        // Creates a dot-named folder directly under the external storage root. mkdir creates one
        // level only, and its result is ignored.
        String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
        File myDir = new File(rootPath + "/.MyVideoPlayer");
        if (!myDir.exists()) {
            myDir.mkdir();
        }
    }

    private void showPermissionSnackbar() {
        try {
            // Stays until dismissed; its OK action asks for the permissions again.
            Snackbar.make(rootLayout, R.string.msg_content, Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestStoragePermission();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupClickListeners(){
        try {
            lastVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the floating player first, so it does not keep running alongside the
                    // full-screen player.
                    if (isFloatingServiceRunning(HDMXPlayerMainActivity.this)) {
                        stopService(new Intent(HDMXPlayerMainActivity.this, HDMXPlayerFloatingService.class));
                    }
                    startActivity(new Intent(HDMXPlayerMainActivity.this, HDMXPlayerPlayer.class));
                }
            });

            btnDeleteSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "action" key tells handleDeleteAction to delete every folder in the
                    // current selection.
                    showDeleteDialog("action", 0);
                }
            });

            btnCancelSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection();
                }
            });

            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // btnMore is not btnMenu, so the popup shows menu_main.
                    showPopupMenu(view);
                }
            });

            btnPrivateFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HDMXPlayerMainActivity.this,HDMXPlayerPrivateFolder .class);
                    startActivity(intent);
                }
            });

            btnHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the folders in the current selection after confirmation.
                    showHideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }


    }

    private void showHideDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_Protect_videos);
        builder.setMessage(R.string.text_video_msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int i) {


                // Hides the selected folders first, then resets the selection. A lock that waits
                // for the access grant keeps its items in selectedFolderItems, which
                // clearSelection leaves alone.
                splitSelectedVideos();
                clearSelection();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismisses through the field, which is assigned before show, so it refers to this
                // dialog.
                confirmDialog.dismiss();

                clearSelection();
            }
        });
        this.confirmDialog = builder.create();
        this.confirmDialog.show();
    }

    /**
     * Turns the selection into folder names, gathers all scanned videos in those folders, and
     * splits them by volume. Videos on storageRoot go through the tree URI, and the rest are
     * renamed directly.
     */
    private void splitSelectedVideos() {
        try {
            selectedVideos.clear();
            int curs = 0;
            // Replace each selected folder path with its last path segment
            for (int i = 0; i < selectedStringPath.size(); i++) {
                curs++;
                selectedStringPath.add(selectedStringPath.get(i).substring(selectedStringPath.get(i).lastIndexOf("/") + 1));
                selectedStringPath.remove(i);
                if (curs < selectedStringPath.size()) {
                    i--;
                }
            }
            for (int k = 0; k < internalItems.size(); k++) {
                // Matching is by folder name only, so every video in any folder that shares a
                // selected folder's name is included.
                if (selectedStringPath.contains(internalItems.get(k).getFolderName())) {
                    selectedVideos.add(internalItems.get(k));
                }
            }


            // Both lists are created in initFields, so they are cleared here before the split.
            if (externalItems != null && selectedFolderItems != null) {
                selectedFolderItems.clear();
                externalItems.clear();
            }
            for (int i = 0; i < selectedVideos.size(); i++) {


                // Each video's canonical volume segment decides its route, so one selection can
                // use both routes.
                if (getStorageVolume(selectedVideos.get(i).getPath()).equalsIgnoreCase(storageRoot)) {
                    selectedFolderItems.add(selectedVideos.get(i));

                } else {
                    externalItems.add(selectedVideos.get(i));

                }
            }

            if (selectedFolderItems != null && !selectedFolderItems.isEmpty()) {
                lockItemsViaSaf(selectedFolderItems);
            }
            if (externalItems != null && !externalItems.isEmpty()) {
                lockItems(externalItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * The action key and position are passed to handleDeleteAction unchanged; Cancel only resets
     * the selection.
     */
    private void showDeleteDialog(final String action, final int position) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.text_delete_video);
            alertDialog.setMessage(R.string.text_delete_msg);
            alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleDeleteAction(action, position);
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    clearSelection();
                }
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private void handleDeleteAction(final String action, final int position) {
        try {
            // Emptying the list first lets deleteWithSaf show the access dialog once, for the
            // first removable path of this action.
            pendingDeletePaths.clear();
            if (action.equalsIgnoreCase("action")) {


                // "action" deletes the multi-selection; "Bottom" deletes the single folder picked
                // from the options sheet at position.
                if (selectedStringPath.isEmpty()) {
                    Toast.makeText(HDMXPlayerMainActivity.this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < selectedStringPath.size(); i++) {

                        deleteVideoPath(selectedStringPath.get(i));

                    }

                }
            } else if (action.equalsIgnoreCase("Bottom")) {
                // The sheet's folder is the selection while it is deleted, so the message counts it.
                selectedStringPath.add(folderPaths.get(position));
                deleteVideoPath(folderPaths.get(position));
            }
            // Runs right after the deletes are started. Paths waiting for the grant survive in
            // pendingDeletePaths, and handlePendingUri puts them back into the selection later.
            clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    /**
     * Routes one folder path by volume: the removable volume goes through the tree URI, and any
     * other path is walked and deleted with java.io.File, then the list is reloaded.
     */
    private void deleteVideoPath(String path) {
        try {
            getStorageVolume(path);
            if (getStorageVolume(path).equalsIgnoreCase(storageRoot)) {
                deleteWithSaf(path);
            } else {
                try {
                    // Only the files inside are deleted; the directories themselves are left in
                    // place.
                    deleteRecursively(new File(path));
                    refreshWithSpinner();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");

        }
    }

    private void deleteWithSaf(String filePath) {
        try {
            List<UriPermission> persisted = getContentResolver().getPersistedUriPermissions();
            // With no persisted grant, the path joins pendingDeletePaths and the access dialog is
            // shown once for the batch. The deletes resume from onActivityResult once access is
            // granted.
            if (persisted.size() <= 0) {
                pendingDeletePaths.add(filePath);
                if (pendingDeletePaths.size() == 1) {
                    pendingDelete = true;
                    showStorageAccessDialog();
                }
            } else if (isStorageUriGranted(persisted)) {
                // When grants exist but none equals the saved tree URI, neither branch runs and
                // the path is left untouched.
                deleteViaDocumentFile(HDMXPlayerMainActivity.this, Uri.parse(prefs.getValidPath()), filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void requestDocumentTree() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Request code 99 is the one onActivityResult checks.
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    /**
     * Custom dialog with two actions. Grant opens the folder picker, whose result resumes the
     * pending work. Cancel clears all three pending flags, so nothing resumes, resets the
     * selection and shows a short failure toast.
     */
    private void showStorageAccessDialog() {
        View sdcardLayout = getLayoutInflater().inflate(R.layout.dialog_sdcard_access, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        TextView btnGranted = (TextView) sdcardLayout.findViewById(R.id.btn_granted);
        TextView btnCancel = (TextView) sdcardLayout.findViewById(R.id.btn_cancel);
        alertDialog.setView(sdcardLayout);


        btnGranted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDocumentTree();
                storageDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                storageDialog.dismiss();
                pendingLock = pendingDelete = pendingRename = false;
                clearSelection();
                Toast.makeText(HDMXPlayerMainActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
        storageDialog = alertDialog.create();
        storageDialog.show();
    }

    @SuppressLint("WrongConstant")
    public void deleteViaDocumentFile(Context context, Uri uri, String filePath) {


        try {
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
            String[] parts = new File(filePath).getPath().split("\\/");

            // Walk down from the tree root, skipping the storage volume prefix
            for (int i = 3; i < parts.length; i++) {


                if (documentFile != null) {

                    documentFile = documentFile.findFile(parts[i]);
                }
            }
            if (documentFile != null) {
                if (documentFile.delete()) {

                    // The count in the message is the current selection size, not the number of
                    // files removed.
                    Toast.makeText(HDMXPlayerMainActivity.this, selectedStringPath.size() + " Video Is Deleted", Toast.LENGTH_SHORT).show();
                }
                // The selected paths are removed from the adapter whenever the document was found,
                // whether or not delete succeeded.
                folderAdapter.removeItems(selectedStringPath);
                folderAdapter.notifyDataSetChanged();
                refreshWithSpinner();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recurses into directories and deletes files one by one. Each deleted file is passed to the
     * media scanner and the adapter is refreshed. A null listFiles result throws outside this
     * catch and is caught by deleteVideoPath.
     */
    private void deleteRecursively(File file) throws IOException {
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteRecursively(child);

                }
            } else if (file.delete()) {
                mediaScanner.scanFile(file.getAbsolutePath(), this);
                folderAdapter.removeItems(selectedStringPath);
                folderAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 99 matches requestDocumentTree.
        if (resultCode == RESULT_OK && requestCode == 99 && intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Only a tree on removable storage is accepted; any other tree shows a snackbar
                // and reopens the picker.
                if (sdCardHelper.isSdCardUri(uri)) {
                    // The grant is saved before the pending work runs, so later
                    // isStorageUriGranted checks compare against this URI.
                    persistTreeUri(intent);
                    handlePendingUri(uri);
                } else {
                    AppUtils.showSnackbar(this, recyclerView, "Please select SDCARD");
                    requestDocumentTree();
                }
            }
        }
    }

    /**
     * Resumes at most one waiting operation per grant, checked in the order lock, delete, rename,
     * and clears its flag before running it.
     */
    private void handlePendingUri(Uri uri) {
        if (pendingLock) {
            pendingLock = false;
            lockItemsWithUri(selectedFolderItems, uri);
        } else if (pendingDelete) {
            pendingDelete = false;
            // The folders chosen when access was asked for are the selection again while they are
            // deleted, so the message counts them.
            selectedStringPath.addAll(pendingDeletePaths);
            // Each waiting path is walked from the newly granted tree; the selection is reset once
            // all of them have been tried.
            for (String path : pendingDeletePaths) {
                deleteViaDocumentFile(this, uri, path);
            }
            clearSelection();
        } else if (pendingRename) {
            pendingRename = false;
            // Uses the URI saved by persistTreeUri just before, rather than the uri argument.
            renameViaDocumentFile(Uri.parse(prefs.getValidPath()), pendingRenamePath, pendingNewName);
        }
    }

    public boolean isFolderChecked(int position) {
        // Membership is tested with the folder's full path, the same form that onItemChecked adds.
        return selectedStringPath.contains(folderPaths.get(position));
    }

    /**
     * Expects the clicked view to be a CheckBox, whose new state decides between adding and
     * removing that folder's path. Any other view fails the cast and ends in the toast.
     */
    public void onItemChecked(View view, int position) {
        try {
            CheckBox checkBox = (CheckBox) view;

            if (checkBox.isChecked()) {
                selectedStringPath.add(folderPaths.get(position));
                selectedCount++;
                updateSelectionCount(selectedCount);
            } else {
                selectedStringPath.remove(folderPaths.get(position));
                selectedCount--;
                updateSelectionCount(selectedCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    /**
     * Zero restores the default selection text; any other count is shown as "{n}  items selected".
     */
    public void updateSelectionCount(int count) {
        if (count == 0) {
            try {
                selectionText.setText(R.string.text_selection);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Some Error Occurs");
            }

        } else {
            selectionText.setText(MessageFormat.format("{0}  items selected", count));
        }

    }

    /**
     * Creates every list and helper the rest of the activity reads; must run before loadVideos,
     * setupFolderList and updateLastVideo.
     */
    private void initFields() {
        mediaScanner = new AppUtils();
        this.internalItems = new ArrayList<>();
        this.folderNames = new ArrayList<>();
        this.folderPaths = new ArrayList<>();
        this.prefs = new AppPreferences(this);
        this.selectedStringPath = new ArrayList<>();
        this.folderItems = new ArrayList<>();
        this.selectedVideos = new ArrayList<>();
        hiddenItems = new ArrayList<>();
        externalItems = new ArrayList<>();
        this.selectedFolderItems = new ArrayList<>();
        itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        this.sdCardHelper = new SafUriHelper();
        folderCounts = new ArrayList<String>();
        fragmentManager = getSupportFragmentManager();

    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        btnMenu = (ImageView) findViewById(R.id.btnMenu);
        lastVideoLayout = (RelativeLayout) findViewById(R.id.layoutLastVideo);
        lastVideoName = (TextView) findViewById(R.id.textLastVideoName);
        lastVideoStats = (TextView) findViewById(R.id.textLastVideoDetails);
        ivLastThumbnail = (ImageView) findViewById(R.id.imgViewLastVideoThumbnail);
        emptyText = (TextView) findViewById(R.id.emptyView);
        selectionBar = (RelativeLayout) findViewById(R.id.layoutVideosFolder);
        normalBar = (RelativeLayout) findViewById(R.id.layoutEmpty);
        btnMore = (ImageView) findViewById(R.id.btnMore);
        btnCancelSelection = (ImageView) findViewById(R.id.btnClearSelection);
        btnDeleteSelected = (ImageView) findViewById(R.id.btnDeleteSelected);
        selectionText = (TextView) findViewById(R.id.textSelectionCount);
        btnSearch = (ImageView) findViewById(R.id.btnSearch);
        btnCloseSearch = (ImageView) findViewById(R.id.btnBackPress);
        btnClearSearch = (ImageView) findViewById(R.id.btnClearSearch);
        searchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);
        searchField = (EditText) findViewById(R.id.editSearch);
        searchRecycler = (RecyclerView) findViewById(R.id.recyclerSearch);
        btnPrivateFolder = (ImageView) findViewById(R.id.btnPrivateFolder);
        btnHide = (ImageView) findViewById(R.id.btnHideFolder);


    }

    /**
     * Wires the search open, clear and close buttons and the text watcher; runs after bindViews so
     * the buttons exist.
     */
    public void setupSearchListeners() {
        try {
            this.btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSearch();
                }
            });
            this.btnClearSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    searchField.setText("");
                }
            });
            this.btnCloseSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeSearch();
                }
            });

            setupSearchWatcher();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void setupSearchWatcher() {
        try {
            this.searchField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    // Filters only while the search field has focus; text changes made while focus
                    // is elsewhere leave the results untouched.
                    if (getCurrentFocus() == searchField) {
                        filterSearch(s.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Keeps scanned videos whose title contains the text, ignoring case; empty text matches
     * everything. A new adapter and layout manager are built on each change, and the folder list
     * and card are hidden. A failing title still shows whatever matched before it.
     */
    private void filterSearch(String text) {
        searchResults = new ArrayList<>();
        try {
            for (FolderItem videoDetail : internalItems) {
                if (videoDetail.getTitle().toLowerCase().contains(text.toLowerCase())) {
                    searchResults.add(videoDetail);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

        this.layoutManager = new LinearLayoutManager(this);
        this.searchAdapter = new VideoSearchAdapter(searchResults, this);
        this.searchRecycler.setVisibility(View.VISIBLE);
        this.lastVideoLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.searchRecycler.setAdapter(searchAdapter);
        this.searchRecycler.setLayoutManager(this.layoutManager);
        this.searchAdapter.setItemClickListener(this);
    }

    private void closeSearch() {
        // Undoes openSearch: swipe refresh comes back, results are emptied, and the folder list
        // reappears.
        isSearchMode = false;
        swipeRefresh.setEnabled(true);
        searchField.setText("");
        if (searchResults != null) {
            searchResults.clear();
        }
        recyclerView.setVisibility(View.VISIBLE);
        normalBar.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
        AppUtils.hideKeyboard(this);
        // The card returns only if the last check found the saved video, and updateLastVideo then
        // checks again once setup is done.
        if (hasLastVideo) {
            lastVideoLayout.setVisibility(View.VISIBLE);
        }
        if (isInitialized) {
            updateLastVideo();
        }

    }

    private void openSearch() {
        try {
            isSearchMode = true;
            // Pull-to-refresh is disabled so the folder list cannot reload behind the search
            // results.
            swipeRefresh.setEnabled(false);
            searchField.requestFocus();
            normalBar.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            lastVideoLayout.setVisibility(View.GONE);
            AppUtils.showKeyboard(this, searchField);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void setupFolderList() {
        try {
            // With no folders, the empty text replaces the list and the previous adapter, which
            // may still be null, is kept.
            if (folderNames == null || folderNames.isEmpty()) {

                progressBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                return;
            }
            emptyText.setVisibility(View.GONE);
            // A fresh adapter over the three parallel lists replaces the old one on each call.
            folderAdapter = new FolderListAdapter(folderNames, folderCounts, this);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(folderAdapter);
            folderAdapter.setItemClickListener(this);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on the id of the clicked view: the row's options icon, a folder row, or a search
     * result row.
     */
    @Override
    public void onItemClicked(View view, int position) {
        try {
            if (view.getId() == R.id.ib_selfie) {
                MainOptionsSheet bottomSheet = new MainOptionsSheet();
                Bundle bundle = new Bundle();
                bundle.putInt("pos", position);
                // The sheet receives the position and folder name; its choice comes back through
                // onOptionSelected with the same position.
                bundle.putString("name_file", folderNames.get(position));
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");
            } else if (view.getId() == R.id.folder_item_container) {
                clearSelection();

                try {


                    // The folder name, not its path, is what the video list screen receives under
                    // "mName".
                    String path = folderNames.get(position);
                    Intent intent = new Intent(this, HDMXPlayerVideoList.class);
                    intent.putExtra("FROM", "main_page");
                    intent.putExtra("mName", path);
                    startActivity(intent);
                    // An interstitial is shown for rows 0, 3, 6 and so on.
                    if (position % 3 == 0) {
                       if (adManager!=null){
                           adManager.showAd();
                       }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (view.getId() == R.id.video_item_container) {
                Intent intent = new Intent(this, HDMXPlayerPlayer.class);
                intent.putExtra("FROM", "main_search");
                // In search mode, positions index searchResults, and the player gets the video
                // path directly.
                intent.putExtra("video_url_search", searchResults.get(position).getPath());
                startActivity(intent);
                if (adManager!=null){
                    adManager.showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }


    }

    @Override
    public void onItemLongClicked(View view, int position) {
        // Any long press starts selection mode; the pressed row is not selected automatically.
        enterSelectionMode();
    }

    /**
     * Rescans storage into internalItems, drops entries whose files are gone, then groups them
     * into folders. A scan of a/x, a/y, b/z gives names a, b, paths of their parent directories,
     * and counts "2", "1".
     */
    public void loadVideos() {

        try {
            this.internalItems.clear();
            this.folderNames.clear();
            this.folderPaths.clear();
            this.folderCounts.clear();
            progressBar.setVisibility(View.VISIBLE);
            new FolderScanner().scan(this, this.internalItems);
            for (int i = 0; i < internalItems.size(); i++) {
                File file = new File(internalItems.get(i).getPath());
                if (!file.exists()) {
                    // Stepping the index back rechecks the entry that slid into the removed slot.
                    internalItems.remove(i);
                    i--;
                }
            }

            // Collect each distinct folder once, with the path of its parent directory
            for (int i = 0; i < internalItems.size(); i++) {
                int j = 0;
                while (j < this.folderNames.size()) {
                    if (folderNames.get(j).equalsIgnoreCase(internalItems.get(i).getFolderName())) {
                        break;
                    } else {
                        j++;
                    }
                }
                // j reaching the list size means no existing name matched, ignoring case, so
                // "Movies" and "movies" count as one folder and the first video's parent becomes
                // its path.
                if (j == this.folderNames.size()) {
                    this.folderNames.add(internalItems.get(i).getFolderName());
                    this.folderPaths.add(String.valueOf(new File(internalItems.get(i).getPath()).getParentFile()));
                }
            }

            for (String name : this.folderNames) {
                addFolderCount(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Counts videos whose folder name equals folderName, ignoring case, and stores the count as
     * text. Three matches assign "1", "2", then "3", so "3" is added.
     */
    private void addFolderCount(String folderName) {
        try {
            int count = 1;
            String folderCount = "";
            for (int i = 0; i < internalItems.size(); i++) {
                if (folderName.equalsIgnoreCase(internalItems.get(i).getFolderName())) {
                    folderCount = String.valueOf(count);
                    count++;
                }
            }

            this.folderCounts.add(folderCount);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    @Override
    public void onOptionSelected(final String optionItem, final int position) {
        try {
            // Option keys come from the options sheet; an unknown key does nothing.
            if (optionItem.equalsIgnoreCase("for_hide")) {
                showHideFolderDialog(position);
            } else if (optionItem.equalsIgnoreCase("properties_main")) {
                showFolderProperties(position);
            } else if (optionItem.equalsIgnoreCase("rename_main")) {
                showRenameDialog(position, getFolderName(position));
            } else if (optionItem.equalsIgnoreCase("delete_main")) {
                deleteFolderItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    private void deleteFolderItem(int position) {
        showDeleteDialog("Bottom", position);
    }

    private String getFolderName(int position) {
        return folderNames.get(position);
    }

    /**
     * Pre-fills an edit field with the current folder name; Rename passes the typed text and the
     * position to applyRename.
     */
    private void showRenameDialog(final int position, String folderName) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            final EditText findFolderNameEdit = new EditText(this);
            findFolderNameEdit.setText(folderName);
            alertDialog.setView(findFolderNameEdit);
            alertDialog.setTitle("Rename to");
            alertDialog.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    applyRename(findFolderNameEdit.getText().toString(), position);
                }
            });
            alertDialog.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(HDMXPlayerMainActivity.this,"Cancel", Toast.LENGTH_SHORT).show();
                }
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void applyRename(String name, int position) {
        try {
            String path = folderPaths.get(position);
            String currentName = new File(folderPaths.get(position)).getName();

            // Blank names and names that match the current directory name, ignoring case, are
            // skipped, so "Movies" to "movies" does nothing.
            if (name.trim().length() != 0 && !name.equalsIgnoreCase(currentName)) {
                renameFolder(path, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    /**
     * Chooses the rename route by volume, like deleteVideoPath does.
     */
    private void renameFolder(String folderPath, String newFolderName) {
        try {
            if (getStorageVolume(folderPath).equalsIgnoreCase(storageRoot)) {
                renameViaSaf(folderPath, newFolderName);
            } else {
                renameDirect(folderPath, newFolderName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void renameViaSaf(String srcPath, String destName) {
        try {
            // The arguments are stored first so that handlePendingUri can finish the rename if
            // access has to be asked for.
            pendingRenamePath = srcPath;
            pendingNewName = destName;
            if (hasStorageAccess()) {
                renameViaDocumentFile(Uri.parse(prefs.getValidPath()), srcPath, destName);
            } else {
                pendingRename = true;
                requestStorageAccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Walks from the tree root to the folder the same way deleteViaDocumentFile does, skipping the
     * first three path segments.
     */
    private void renameViaDocumentFile(Uri storageUri, String srcPath, String destName) {
        try {
            DocumentFile rootDocument = DocumentFile.fromTreeUri(this, storageUri);
            String[] parts = new File(srcPath).getPath().split("\\/");
            for (int i = 3; i < parts.length; i++) {
                if (rootDocument != null) {
                    rootDocument = rootDocument.findFile(parts[i]);
                }
            }
            if (rootDocument != null) {
                renameDocument(rootDocument, srcPath, destName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void renameDocument(DocumentFile documentFile, String srcPath, String newName) {
        try {
            // Builds the new sibling path, which also sets renamedFile for the media scan below.
            File dst = buildRenamedFile(documentFile, srcPath, newName);
            // DocumentFile takes a display name, so only the last segment of the new path is
            // passed.
            if (documentFile.renameTo(dst.getName())) {
                mediaScanner.scanFile(renamedFile.getAbsolutePath(), this);
                progressBar.setVisibility(View.VISIBLE);
                refreshAfterRename();
            } else {
                AppUtils.showSnackbar(this, recyclerView, "some Error occurs");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    public void refreshAfterRename() {
        try {
            // The list reloads 1000 ms later, and the spinner is then hidden and the snackbar
            // shown.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    refreshWithSpinner();
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showSnackbar(HDMXPlayerMainActivity.this, recyclerView, "Folder is Renamed");
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * The new name is placed in the same parent directory as srcPath.
     */
    private File buildRenamedFile(DocumentFile documentFile, String srcPath, String newName) {
        File src = new File(srcPath);
        renamedFile = new File(src.getParent(), newName);
        return renamedFile;
    }

    private void requestStorageAccess() {
        showStorageAccessDialog();
    }

    private boolean hasStorageAccess() {
        List<UriPermission> persisted = getContentResolver().getPersistedUriPermissions();
        // Requires at least one persisted grant equal to the saved tree URI, the same test used
        // before deletes and locks.
        return persisted.size() > 0 && isStorageUriGranted(persisted);
    }

    /**
     * Renames with java.io.File, then scans the new path and schedules the delayed reload; on
     * failure only the snackbar appears.
     */
    private void renameDirect(String srcPath, String newName) {
        if (renameFileOnDisk(srcPath, newName)) {
            mediaScanner.scanFile(renamedFile.getAbsolutePath(), this);
            progressBar.setVisibility(View.VISIBLE);
            refreshAfterRename();
        } else {
            AppUtils.showSnackbar(this, recyclerView, "Some error occurs");
        }
    }

    private boolean renameFileOnDisk(String srcPath, String newName) {
        // The target is the new name inside the source's parent directory.
        File src = new File(srcPath);
        if (src.exists()) {
            renamedFile = new File(src.getParent(), newName);
        }
        return src.renameTo(renamedFile);
    }

    /**
     * Gathers the videos of the folder at position, matching its name case-insensitively, drops
     * missing files, and hands them to moveFolderItems. folderPath ends as the parent of the last
     * match. With no data or an empty name, an empty list is passed and folderPath keeps its old
     * value.
     */
    private void loadFolderItems(int position) {
        try {
            this.folderItems.clear();
            String folderName = folderNames.get(position);
            if (internalItems == null || internalItems.isEmpty() || folderName.isEmpty()) {
                moveFolderItems(folderItems);
                return;
            }
            for (int i = 0; i < internalItems.size(); i++) {
                if (folderName.equalsIgnoreCase(internalItems.get(i).getFolderName())) {
                    this.folderItems.add(internalItems.get(i));
                    this.folderPath = String.valueOf(new File(internalItems.get(i).getPath()).getParentFile());
                }
            }
            for (int i = 0; i < folderItems.size(); i++) {
                File file = new File(folderItems.get(i).getPath());
                if (!file.exists()) {
                    folderItems.remove(i);
                    i--;
                }
            }
            moveFolderItems(folderItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHideFolderDialog(final int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_Protect_videos);
            builder.setMessage(R.string.text_video_msg);
            builder.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Hiding starts only after OK; Cancel just closes the dialog.
                    loadFolderItems(position);
                }
            });
            builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = builder.create();
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }

    /**
     * The folder's volume decides the route for all its videos. Removable ones are also copied
     * into selectedFolderItems, because a lock waiting for the access grant resumes from that
     * list.
     */
    private void moveFolderItems(ArrayList<FolderItem> arrList) {
        try {
            getStorageVolume(folderPath);
            if (getStorageVolume(folderPath).equalsIgnoreCase(storageRoot)) {
                if (arrList != null && selectedFolderItems != null) {
                    selectedFolderItems.clear();
                    selectedFolderItems.addAll(arrList);
                }
                lockItemsViaSaf(arrList);
                return;
            }
            lockItems(arrList);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    /**
     * Renames each file to a dot-prefixed name, then records it in the private list in prefs with
     * its duration as id, the new path and the new name. A duration that is not a number stops the
     * loop after that file is renamed but before it is recorded, and later items are skipped.
     */
    private void lockItems(ArrayList<FolderItem> arrList) {

        for (int i = 0; i < arrList.size(); i++) {
            try {
                // hideFile sets tempPath, so tempPath must be read only after this call.
                if (hideFile(new File(arrList.get(i).getPath()))) {
                    this.mediaScanner.scanFile(arrList.get(i).getPath(), HDMXPlayerMainActivity.this);

                    VideoItem hiddenItem = new VideoItem();
                    hiddenItem.setId(Long.parseLong(arrList.get(i).getDuration()));
                    hiddenItem.setPath(tempPath);
                    hiddenItem.setTitle(new File(tempPath).getName());


                    hiddenItems.clear();
                    // The list is replaced with the stored one, so the new entry is appended to
                    // what prefs already holds before saving.
                    hiddenItems = prefs.getPrivateVideoList();
                    hiddenItems.add(hiddenItem);
                    prefs.setPrivateVideoList(hiddenItems);

                    AppUtils.showSnackbar(HDMXPlayerMainActivity.this, this.recyclerView, "Folder is locked");
                    // The snackbar and reload run once per locked video.
                    refreshWithSpinner();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Some Error Occurs");
                return;
            }
        }
    }

    private void lockItemsViaSaf(ArrayList<FolderItem> arrList) {
        try {
            List<UriPermission> persisted = getContentResolver().getPersistedUriPermissions();
            // No grants at all means the picker is needed; grants that exist but differ from the
            // saved tree leave the items untouched.
            if (persisted.size() <= 0) {
                pendingLock = true;

                showStorageAccessDialog();
            } else if (isStorageUriGranted(persisted)) {
                lockItemsWithUri(arrList, Uri.parse(prefs.getValidPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    private void lockItemsWithUri(ArrayList<FolderItem> arrList, Uri treeUri) {
        for (int i = 0; i < arrList.size(); i++) {
            try {
                // A fresh tree root is built for each item because the walk below replaces
                // rootDocument with its children.
                DocumentFile rootDocument = DocumentFile.fromTreeUri(HDMXPlayerMainActivity.this, treeUri);
                File src = new File(arrList.get(i).getPath());
                // The duration is parsed before any change, so a non-numeric duration stops the
                // loop with this file and all later ones unchanged.
                int duration = Integer.parseInt(arrList.get(i).getDuration());

                String[] parts = src.getPath().split("\\/");
                for (int j = 3; j < parts.length; j++) {


                    if (rootDocument != null) {
                        rootDocument = rootDocument.findFile(parts[j]);
                    }
                }
                if (rootDocument != null) {
                    lockFile(new File(arrList.get(i).getPath()), rootDocument, arrList.get(i).getPath(), duration);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppUtils.showToast(this, "Some Error Occurs");
                return;
            }
        }
    }

    /**
     * Renames the found document to "." plus its name, for example
     * "/storage/1A2B-3C4D/Movies/clip.mp4" to ".clip.mp4", then records it in the private list
     * like lockItems does.
     */
    private void lockFile(File src, DocumentFile rootDocument, String srcPath, int duration) {
        try {
            String path = src.getParent();
            String name = src.getName();
            File dst = new File(path, "." + name);
            tempPath = dst.getPath();
            if (rootDocument.renameTo(tempPath.substring(tempPath.lastIndexOf("/") + 1))) {
                mediaScanner.scanFile(srcPath, HDMXPlayerMainActivity.this);

                VideoItem hiddenItem = new VideoItem();
                hiddenItem.setId(duration);
                hiddenItem.setPath(tempPath);
                hiddenItem.setTitle(new File(tempPath).getName());


                hiddenItems.clear();
                hiddenItems = prefs.getPrivateVideoList();
                hiddenItems.add(hiddenItem);

                prefs.setPrivateVideoList(hiddenItems);
                AppUtils.showSnackbar(HDMXPlayerMainActivity.this, this.recyclerView, "Folder is locked");
                refreshWithSpinner();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
    }

    public boolean hideFile(File mFile) {
        File hiddenFile = null;
        try {
            // The dot-prefixed target is computed only for an existing file, and tempPath is set
            // from it.
            if (mFile.exists()) {
                String path = mFile.getParent();

                String name = mFile.getName();
                hiddenFile = new File(path, "." + name);

                tempPath = hiddenFile.getPath();

            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }
        return mFile.renameTo(hiddenFile);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.trendyApps:
                // Opens the store's developer page for the name in AppConfig.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + AppConfig.developerName));
                startActivity(intent1);
                return true;

            case R.id.btnAbout:
                try {
                    showOptionsSheet();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "Some Error Occurs");
                }
                return true;

            case R.id.rateUs:
                try {
                    // The market scheme is tried first; when no app handles it, the web store page
                    // opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            case R.id.menuShare:
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text is a fixed blurb followed by a store link built from this
                    // package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Android HD Video Player\n" + "HD Video Player is one of the most flexible and customizable video player available on Play Store\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "Share Via:"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.menuAlbum:

                enterSelectionMode();

                return true;

            case R.id.menuPrivacyPolicy:

                // The privacy policy screen is opened only when AppUtils reports a network
                // connection; otherwise a toast explains why.
                if (!AppUtils.isNetworkConnected(HDMXPlayerMainActivity.this)) {
                    Toast.makeText(HDMXPlayerMainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }
                startActivity(new Intent(this.getApplicationContext(), PrivacyPolicyActivity.class));
                if (adManager!=null){
                    adManager.showAd();
                }
                return true;

            case R.id.privatefolder:


                return true;

            case R.id.hidefolder:


                return true;
            default:
                return false;
        }
    }

    private void showOptionsSheet() {
        try {
            // Replaces the content of rootLayout with the settings fragment and adds it to the
            // back stack, so onBackPressed pops it first.
            SettingsFragment optionsFragment = new SettingsFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.rootLayout, optionsFragment);
            transaction.addToBackStack("");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    @SuppressLint("WrongConstant")
    private void persistTreeUri(Intent resultData) {
        try {
            // Saves the URI string first, then takes a persistable read and write grant so access
            // survives restarts.
            Uri selectedUri = resultData.getData();
            prefs.setValidPath(selectedUri.toString());

            getContentResolver().takePersistableUriPermission(selectedUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(this, "Some Error Occurs");
        }

    }




    /**
     * Used before every tree URI operation to confirm the saved tree is still granted.
     */
    public boolean isStorageUriGranted(List<UriPermission> persisted) {
        // Every persisted grant is compared. A match requires one to equal the tree URI saved by
        // persistTreeUri.
        for (UriPermission persistedUri : persisted) {
            String persistedUriString = persistedUri.getUri().toString();
            if (persistedUriString.equals(prefs.getValidPath())) return true;
        }
        return false;
    }

    private void showFolderProperties(int position) {
    }

    // Reads the version shown on the store page and offers an update when it differs
    class VersionCheckTask extends AsyncTask<Void, Void, String> {
        /**
         * Fetches the store page with a 30 s timeout and a desktop user agent. For each element
         * whose own text contains "Current Version", the own text of its last sibling is kept, so
         * the last match wins. An IOException or no match returns null.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String playStoreVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + HDMXPlayerMainActivity.this.getPackageName() + "&hl=en").timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();
                if (document != null) {
                    for (Element element : document.getElementsContainingOwnText("Current Version")) {
                        if (element.siblingElements() != null) {
                            for (Element sibling : element.siblingElements()) {
                                playStoreVersion = sibling.ownText();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return playStoreVersion;
        }

        @Override
        protected void onPostExecute(String playStoreVersion) {
            super.onPostExecute(playStoreVersion);
            if (playStoreVersion != null && !playStoreVersion.isEmpty()) {
                // A three-part version such as "1.0.0" is no float, so the parse stays in a try.
                try {
                    Float.valueOf("1.0.0").floatValue();
                    Float.valueOf(playStoreVersion).floatValue();
                } catch (NumberFormatException e) {}
            }
            try {
                // The store version is used as a regular expression against the fixed "1.0.0",
                // where "." matches any character. "1.0.1" does not match, so the dialog appears;
                // "1.0.0" matches, so it does not. A null version throws here and the empty catch
                // skips the dialog.
                if (!"1.0.0".matches(playStoreVersion)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HDMXPlayerMainActivity.this);
                    builder.setTitle("Update Is Available");
                    builder.setMessage("Gallery 2020 Update Is Available On Play Store You Will Update App And \nEnjoy Gallery 2020!");
                    builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            Uri uri = Uri.parse("market://details?id=" + HDMXPlayerMainActivity.this.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The store page opens in its own task and is kept out of history;
                            // without a market handler, the web page opens instead.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                HDMXPlayerMainActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                HDMXPlayerMainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                        + HDMXPlayerMainActivity.this.getPackageName())));
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {}
            // Logs both versions whether or not the dialog was shown.
            Log.e("update", "Current version 1.0.0playstore version " + playStoreVersion);
        }
    }
}
