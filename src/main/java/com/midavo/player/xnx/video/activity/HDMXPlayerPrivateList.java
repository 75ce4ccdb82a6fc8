/*
 * Shows the videos saved in the app's private list and lets the user play, select, delete or
 * unlock them, keeping the saved list in step with the files. onCreate reads the saved entries and
 * merges them with the playback-history database into displayItems. It copies those rows into
 * sourceItems, then adds type 2 and 3 entries for the chosen list or grid layout before attaching
 * the adapter. Unlocking renames a file by dropping its first character, and deleting removes it;
 * both use java.io.File, or on the removable card a persisted Storage Access Framework tree grant.
 * When no grant exists, the batch is parked in pendingItems behind a static awaiting flag, the
 * tree picker opens, and onActivityResult stores the grant and resumes the parked action.
 */
package com.midavo.player.xnx.video.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.classes.HDMXPlayerFloatingService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.PrivateVideoAdapter;
import unnamed.InterstitialAdManager;
import unnamed.AppPreferences;
import unnamed.DurationDatabase;
import unnamed.DurationRecord;
import unnamed.VideoItem;
import unnamed.VideoOptionsSheet;
import unnamed.ItemClickListener;
import unnamed.FolderItem;
import unnamed.SafUriHelper;
import unnamed.AppUtils;

/**
 * Receives popup-menu clicks, option-sheet choices and adapter row events, and each of these paths
 * ends in this activity's own list and file helpers.
 */
public class HDMXPlayerPrivateList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, VideoOptionsSheet.VideoOptionsListener, ItemClickListener {

    private ImageView overflowButton;
    private ImageView moreMenuButton;
    private TextView titleText;
    private ImageView backButton;
    private ImageView gridToggleButton;
    private LinearLayoutManager linearLayoutManager;
    public static boolean isFirstLoad;
    /**
     * Counts the type 3 entries inserted by the two separator routines; it is static, and this
     * class only ever increments it.
     */
    public static int sectionCount;
    public static boolean isReady;
    private Toolbar toolbar;
    private ImageView cancelSelectionButton;
    private ImageView deleteSelectedButton;
    private TextView selectedCountText;
    /**
     * Mirrors the number of checked rows for the label; onItemCheckChanged moves it by one per
     * change and exitSelectMode sets it back to 0.
     */
    private int selectedCount = 0;
    /**
     * True between enterSelectMode and exitSelectMode; each switch also swaps the two action bars
     * and redraws the adapter.
     */
    public boolean selectMode = false;
    private RelativeLayout selectionBar;
    private RelativeLayout normalBar;
    private ImageView unlockAllButton;
    /**
     * Set when an unlock starts from the options sheet for one row; it tells unlockVideos to add
     * that row to the selection, and it is cleared there or when the unlock dialog is cancelled.
     */
    public static boolean unlockPending;
    /**
     * Copy of the loaded videos taken before any type 2 or 3 entries are added, so its indexes
     * count videos only; findSourceIndex maps clicked rows into it.
     */
    private ArrayList<VideoItem> sourceItems;
    private PrivateVideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Volume name of the removable card; it stays null without a card, and then no path's volume
     * name compares equal to it.
     */
    private String storageRoot;
    /**
     * Rows chosen for a batch delete or unlock; exitSelectMode clears it, and it runs right after
     * each dialog action.
     */
    private ArrayList<VideoItem> selectedItems;
    /**
     * The private list as saved in AppPreferences; each successful unlock or delete drops the
     * matching entry by path and writes the list back.
     */
    private ArrayList<VideoItem> storedItems;
    /**
     * Rows shown by the adapter, videos plus inserted type 2 and 3 entries; adapter positions
     * index straight into this list.
     */
    private ArrayList<VideoItem> displayItems;
    private DurationDatabase historyDatabase;
    private ArrayList<FolderItem> folderItems;
    /**
     * Names of all playback-history records, filled in loadItems and used to test whether a stored
     * path has history.
     */
    private ArrayList<String> historyPaths;
    private AppPreferences storage;
    private String storageName;
    private ArrayList<FolderItem> folderList;
    /**
     * A batch unlock is split into these two lists: files whose volume name equals storageRoot go
     * to matchingItems, all others to otherItems.
     */
    private ArrayList<VideoItem> matchingItems;
    private ArrayList<VideoItem> otherItems;
    private SafUriHelper sdCardChecker;
    /**
     * Request code for the tree picker; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_TREE = 99;
    private AppUtils mediaScanner;
    /**
     * Set by any successful file or tree delete in a batch; deleteVideos reads it once after its
     * loop and clears it.
     */
    public static boolean videoDeleted;
    private AlertDialog permissionDialog;
    /**
     * True while a delete waits for the user to grant card access; resumePendingAction clears it
     * and reruns the delete.
     */
    public static boolean awaitingDeleteUri;
    /**
     * Videos renamed by the current unlockOnDevice call; it is cleared at the start of each call
     * and handed to the delayed adapter removal.
     */
    private ArrayList<VideoItem> unlockedItems;
    /**
     * Layout read from the saved preference in initFields: 1 is the 3-column grid, 0 is the list.
     */
    private int layoutMode;
    /**
     * True while a card unlock waits for the tree grant; resumePendingAction clears it and runs
     * the tree rename on pendingItems.
     */
    public static boolean awaitingUnlockUri;
    /**
     * Target file of the latest rename, set by restoreFileName and renameDocument so the media
     * scan can use the new path.
     */
    private File lastFile;
    private InterstitialAdManager adHelper;
    private AlertDialog unlockDialog;
    /**
     * Path of the file currently being deleted through the card grant, set on each deleteOnSdCard
     * call.
     */
    private String pendingPath;
    /**
     * Copy of the batch that waits for the card grant; a copy is needed because exitSelectMode
     * clears selectedItems right after the dialog action returns.
     */
    private ArrayList<VideoItem> pendingItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_file);
        // Order matters here. bindViews creates sourceItems and finds titleText for setupToolbar.
        // initFields creates the storage that loadStoredItems reads and sets layoutMode. loadItems
        // needs storedItems, and setupRecycler needs the filled displayItems.
        try {
            adHelper = new InterstitialAdManager(getApplicationContext());
            bindViews();
            initFields();
            loadStorageRoot();
            setupToolbar();
            loadStoredItems();
            setupMoreMenuClick();
            loadItems();
            setupRecycler();
            setupButtonListeners();
        } catch (Exception ee){
            ee.printStackTrace();
            AppUtils.showToast(HDMXPlayerPrivateList.this, "Some Error Occurs");
        }
    }
    public void loadStorageRoot(){
        try {
            // The card name is read only when AppUtils reports a second storage volume.
            if (AppUtils.hasSecondaryStorage(this)) {
                String[] paths = HDMXPlayerMainActivity.getStoragePaths(this);
                String cardPath = paths[0];
                String[] split = cardPath.split(Pattern.quote("/"));
                // getStoragePaths lists only removable volumes, so paths[0] is the card. The
                // third "/" segment is the volume name; for example "/storage/ABCD-1234" gives
                // "ABCD-1234". It is saved only when an external card is present, so storageRoot
                // can stay null.
                storageRoot = split[2];
            }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Appends rather than replaces, so each call adds to whatever sourceItems already holds.
     */
    private void appendSourceItems(ArrayList<VideoItem> items) {
        try {
            sourceItems.addAll(items);
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Looks up the clicked row's path in sourceItems, ignoring case, and returns the first match.
     * For example, in list mode with videos a, b and c, displayItems is a, type 2, b, c; a click
     * at position 3 reads c's path and returns 2. A position past the end leaves the path empty,
     * and when nothing matches the result is 0.
     */
    public int findSourceIndex(int clickedDisplayPosition) {
        String selectedPath = "";
        if (displayItems != null && !displayItems.isEmpty() && clickedDisplayPosition < displayItems.size()) {
            selectedPath = displayItems.get(clickedDisplayPosition).getPath();
        }
        if (sourceItems == null) return 0;
        for (int i = 0; i < sourceItems.size(); i++) {
            try {
                if (selectedPath.equalsIgnoreCase(sourceItems.get(i).getPath())) {
                    return i;
                }
            } catch (Exception e){
                e.printStackTrace();
                showError();
                break;
            }
        }
        return 0;
    }


    // Inserts one type 2 entry at position 1 and a type 3 entry after every few videos.
    private void addLinearSeparators() {
        // Old type 2 and 3 entries are removed first, so repeated calls or layout switches do not
        // stack them.
        removeSeparators();
        // With zero or one row there is nothing to separate, and nothing is inserted.
        if (displayItems == null || displayItems.size() <= 1) {
            return;
        }
        // The counter counts list positions, including the inserted ones, because the list grows
        // under the loop. Trace with ten videos: the type 2 entry lands at 1 and type 3 entries
        // land at 4 and 9, so four videos sit between the two type 3 entries.
        int itemCountSinceLastSeparator = 0;
        for (int i = 0; i < displayItems.size(); i++) {
            if (i == 1) {
                VideoItem adItem = new VideoItem();
                adItem.setViewType(2);
                displayItems.add(1, adItem);
            }
            itemCountSinceLastSeparator++;
            if (itemCountSinceLastSeparator == 5) {
                sectionCount++;
                VideoItem separator = new VideoItem();
                separator.setViewType(3);
                displayItems.add(i, separator);
                itemCountSinceLastSeparator = 0;
            }
        }
    }
    /**
     * Takes the third "/" segment of the file's canonical parent directory;
     * "/storage/1A2B-3C4D/Movies/a.mp4" gives "1A2B-3C4D". If the canonical lookup throws an
     * IOException, the name stored by the previous call is returned.
     */
    public String getStorageName(String folderPath) {
        try {
            File folder = new File(folderPath);
            String canonicalPath = folder.getCanonicalFile().getParent();
            String[] split = canonicalPath.split(Pattern.quote("/"));
            storageName = split[2];
        } catch (IOException e){
            e.printStackTrace();
        }
        return storageName;
    }

    /**
     * Deletes type 2 and type 3 entries from displayItems in place, while videos of type 1 and 4
     * keep their order; any exception only shows a toast.
     */
    private void removeSeparators() {
        try {
            if (displayItems != null && displayItems.size() > 1) {
                for (int i = 0; i < displayItems.size(); i++) {
                    if (displayItems.get(i).getViewType() == 2) {
                        displayItems.remove(i);
                    } else if (displayItems.get(i).getViewType() == 3) {
                        displayItems.remove(i);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "some error remove", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Applies the same removal to storedItems and is used right after the saved list is read.
     */
    private void removeStoredSeparators() {
        try {
            if (storedItems != null && storedItems.size() >= 1) {

                for (int i = 0; i < storedItems.size(); i++) {
                    if (storedItems.get(i).getViewType() == 2) {
                        storedItems.remove(i);
                    } else if (storedItems.get(i).getViewType() == 3) {
                        storedItems.remove(i);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }


    }
    /**
     * Replaces the empty list from initFields with the saved one and strips type 2 and 3 entries,
     * so loadItems merges videos only.
     */
    private void loadStoredItems() {
        storedItems = storage.getPrivateVideoList();
        removeStoredSeparators();
    }

    /**
     * Depends on titleText, which bindViews has already looked up.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            titleText.setText(R.string.private_folder_label);
    }

    /**
     * Besides finding the views, it creates sourceItems, which loadItems appends to later.
     */
    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        gridToggleButton = findViewById(R.id.action_toggle_layout);
        titleText = findViewById(R.id.toolbar_title);
        moreMenuButton = findViewById(R.id.action_private_more);
        normalBar = findViewById(R.id.normal_action_bar);
        selectionBar = findViewById(R.id.selection_action_bar);
        cancelSelectionButton = findViewById(R.id.action_cancel_private);
        deleteSelectedButton = findViewById(R.id.action_delete_private);
        overflowButton = findViewById(R.id.action_overflow_private);
        backButton = findViewById(R.id.action_back_private);
        selectedCountText = findViewById(R.id.selected_count_label_private);
        sourceItems = new ArrayList<VideoItem>();
        unlockAllButton = findViewById(R.id.action_unlock_all_private);
    }

    /**
     * Sets the static ready flags, opens AppPreferences and reads the saved layout into
     * layoutMode; loadStoredItems and loadItems rely on the storage created here.
     */
    private void initFields() {
        isReady = true;
        isFirstLoad = true;
        storage = new AppPreferences(this);
        historyPaths = new ArrayList<>();
        displayItems = new ArrayList<>();
        storedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        mediaScanner = new AppUtils();
        folderItems = new ArrayList<>();
        folderList = new ArrayList<>();
        matchingItems = new ArrayList<>();
        otherItems = new ArrayList<>();
        sdCardChecker = new SafUriHelper();
        unlockedItems = new ArrayList<>();
        layoutMode = storage.getGridView();
    }

    /**
     * With an empty displayItems no adapter is created, so adapter stays null and the toggle
     * button's handler does nothing.
     */
    private void setupRecycler() {

        if (layoutMode == 1) {
            // Separators go in before rows become grid rows; setGridItems changes only type 1
            // entries, so the new type 2 and 3 entries keep their types.
            addGridSeparators();
            setGridItems();
            if (displayItems != null && !displayItems.isEmpty()) {
                adapter = new PrivateVideoAdapter(displayItems, HDMXPlayerPrivateList.this, false);

                final GridLayoutManager layoutManager = new GridLayoutManager(HDMXPlayerPrivateList.this, 3);
                // In the 3-column grid, type 2 and 3 rows take all 3 spans and sit on a line of
                // their own, while each video takes 1 span.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        final int type = adapter.getItemViewType(position);
                        return (type == 2 || type == 3) ? 3 : 1;
                    }
                });
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                // The view cache is sized to the whole list, so views of rows scrolled away are
                // kept instead of being rebound.
                recyclerView.setItemViewCacheSize(displayItems.size());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(HDMXPlayerPrivateList.this);
            }


        } else if (layoutMode == 0) {

            // In list mode the non-empty check comes first and the separators go in afterwards; no
            // type change is needed, because loadItems builds type 1 rows.
            if (displayItems != null && !displayItems.isEmpty()) {
                addLinearSeparators();
                adapter = new PrivateVideoAdapter(displayItems, HDMXPlayerPrivateList.this, true);


                linearLayoutManager = new LinearLayoutManager(this);
                recyclerView.setItemViewCacheSize(displayItems.size());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(HDMXPlayerPrivateList.this);
            }

        }
    }

    // Inserts one type 2 entry at position 3, a type 3 entry after the first 11 videos, then after every 10.
    private void addGridSeparators() {
        removeSeparators();
        if (displayItems == null || displayItems.size() <= 1) {
            return;
        }
        int itemCountSinceLastSeparator = 0;
        // currentTarget only marks the phase: it is 10 until the first type 3 entry is placed and
        // 12 afterwards, which switches the spacing from 11 positions to 10.
        int currentTarget = 10;
        // Trace: the type 2 entry goes in at 3, the first type 3 at position 10, then one every 10
        // positions, at 20, 30 and so on. With 3 columns this gives a row of three videos, the
        // full-width type 2 row, two rows of three, and a full-width type 3 row. After that come
        // three rows of three between type 3 rows, so no grid row is left short.
        for (int i = 0; i < displayItems.size(); i++) {
            if (i == 3) {
                VideoItem adItem = new VideoItem();
                adItem.setViewType(2);
                displayItems.add(3, adItem);
            }
            itemCountSinceLastSeparator++;
            if (currentTarget == 10) {
                if (itemCountSinceLastSeparator == 11) {
                    sectionCount++;
                    VideoItem separator = new VideoItem();
                    separator.setViewType(3);
                    displayItems.add(i, separator);
                    itemCountSinceLastSeparator = 0;
                    currentTarget = 12;
                }
            } else if (itemCountSinceLastSeparator == 10) {
                sectionCount++;
                VideoItem separator = new VideoItem();
                separator.setViewType(3);
                displayItems.add(i, separator);
                itemCountSinceLastSeparator = 0;
            }
        }
    }

    private void setupMoreMenuClick() {
        moreMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopupMenu(view);

            }
        });
    }

    /**
     * Turns every grid item (type 4) in displayItems back into a list item (type 1).
     * Called when switching to the list layout.
     */
    public void setLinearItems() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).getViewType() == 4) {
                displayItems.get(i).setViewType(1);
            }
        }
    }

    /**
     * Turns every list item (type 1) in displayItems into a grid item (type 4).
     * Called when switching to the grid layout.
     */
    public void setGridItems() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (displayItems.get(i).getViewType() == 1) {
                displayItems.get(i).setViewType(4);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupButtonListeners() {
        try {
            gridToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The result of toggleListMode picks the new layout, with true meaning the
                    // list. The value passed to setGridView is what initFields reads on the next
                    // start.
                    try {
                        if (adapter != null) {
                            if (adapter.toggleListMode()) {
                                addLinearSeparators();
                                setLinearItems();
                                storage.setGridView(0);
                                gridToggleButton.setImageResource(R.drawable.ic_action_grid);
                                linearLayoutManager = new LinearLayoutManager(HDMXPlayerPrivateList.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                            } else {
                                addGridSeparators();
                                setGridItems();
                                storage.setGridView(1);
                                gridToggleButton.setImageResource(R.drawable.ic_action_list);
                                final GridLayoutManager layoutManager = new GridLayoutManager(HDMXPlayerPrivateList.this, 3);
                                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {

                                        int type = adapter.getItemViewType(position);
                                        return (type == 2 || type == 3) ? 3 : 1;
                                    }
                                });
                                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                            }
                            // A full refresh is needed because entries were removed, reinserted
                            // and retyped without the adapter being told item by item.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ee){
                        ee.printStackTrace();
                    }

                }
            });


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HDMXPlayerPrivateList.this.onBackPressed();

                }
            });


            overflowButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    showPopupMenu(v);

                }
            });

            // Deletes the current selection rather than a single row.
            deleteSelectedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(false, 0);
                }
            });

            cancelSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitSelectMode();
                }
            });
            // The 0 passed here is ignored by unlockVideos unless unlockPending is set.
            unlockAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnlockDialog(0);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * pos matters only when unlockPending is true. Both buttons end select mode, so selectedItems
     * is empty afterwards; a card unlock that still needs a grant keeps its own copy in
     * pendingItems.
     */
    private void showUnlockDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.private_unlock);
        builder.setMessage(R.string.private_unlock_msg);
        builder.setPositiveButton(R.string.unlock_action, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                unlockVideos(pos);
                exitSelectMode();
            }
        });
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Clearing the flag on cancel keeps a later unlock-all from taking the single-row
                // path.
                unlockPending = false;
                unlockDialog.dismiss();
                exitSelectMode();
            }
        });
        unlockDialog = builder.create();
        unlockDialog.show();
    }

    private void showPopupMenu(final View v) {

        try{
            // The reflection below finds PopupMenu's private "mPopup" field and calls
            // setForceShowIcon(true) on the object it holds, so menu icons are drawn. Any failure
            // there is only logged, and the menu still opens.
            PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.PopupMenuStyle), v);
            try {
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            popup.setOnMenuItemClickListener(HDMXPlayerPrivateList.this);
            MenuInflater inflater = popup.getMenuInflater();
            // The button's id picks the menu: the toolbar's more button gets the overflow menu,
            // and the selection bar's button gets the selection menu with its first two items
            // hidden.
            if (v.getId() == R.id.action_private_more) {
                inflater.inflate(R.menu.menu_private_overflow, popup.getMenu());
            } else if (v.getId() == R.id.action_overflow_private) {
                inflater.inflate(R.menu.menu_private_selection, popup.getMenu());
                popup.getMenu().getItem(0).setVisible(false);
                popup.getMenu().getItem(1).setVisible(false);

            }
            popup.show();
        }catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    @Override
    public void onDestroy() {
        // The interstitial held by adHelper is destroyed before the activity goes away.
        if (adHelper != null && adHelper.interstitialAd != null) {
            adHelper.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the select entry does work here; the unlock and delete entries are consumed by
        // returning true, and any other id returns false.
        switch (item.getItemId()) {
            case R.id.action_private_select:
                enterSelectMode();
                return true;
            case R.id.action_private_unlock:
                return true;
            case R.id.action_private_delete:
                return true;
            default:

                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadItems() {
        // Rebuilds displayItems from storedItems, taking progress and last position from the
        // history database when a record's name equals the stored path.
        displayItems.clear();
        historyDatabase = new DurationDatabase(this);
        for (int i = 0; i < historyDatabase.getAllDurations().size(); i++) {
            historyPaths.add(historyDatabase.getAllDurations().get(i).getName());
        }
        // With no videos in the history, the rows are built only from the saved entries, without
        // duration or status.
        if (historyPaths.isEmpty()) {
            if (storedItems != null && !storedItems.isEmpty()) {
                for (int i = 0; i < storedItems.size(); i++) {
                    VideoItem video = new VideoItem();
                    video.setTitle(storedItems.get(i).getTitle());
                    video.setPath(storedItems.get(i).getPath());
                    // The stored item's id is kept, as text, in the row's duration field, and the
                    // two branches below do the same.
                    video.setDuration(String.valueOf(storedItems.get(i).getId()));
                    video.setViewType(1);
                    displayItems.add(video);
                }
            }
        } else {
            if (storedItems != null && !storedItems.isEmpty()) {
                outer:
                for (int i = 0; i < storedItems.size(); i++) {
                    // historyPaths holds the history's getName() values, so the stored path is
                    // compared against those names. When one matches, the history's status, id and
                    // duration are used; otherwise the item gets duration 0 and status 0.
                    if (historyPaths.contains(storedItems.get(i).getPath())) {
                        for (DurationRecord record : historyDatabase.getAllDurations()) {
                            if (record.getName() == null || !record.getName().equals(storedItems.get(i).getPath()))
                                continue;
                            VideoItem video = new VideoItem();
                            video.setProgress(record.getPercentage());
                            video.setTitle(record.getName());
                            video.setId(record.getId());
                            video.setLastPosition(record.getDuration());
                            video.setPath(storedItems.get(i).getPath());
                            video.setDuration(String.valueOf(storedItems.get(i).getId()));
                            video.setViewType(1);
                            displayItems.add(video);
                            // Only the first history entry with that name is used for each stored
                            // item.
                            continue outer;
                        }
                    } else {
                        VideoItem video = new VideoItem();
                        video.setTitle(storedItems.get(i).getTitle());
                        video.setLastPosition(0);
                        video.setPath(storedItems.get(i).getPath());
                        video.setDuration(String.valueOf(storedItems.get(i).getId()));
                        video.setProgress(0);
                        video.setViewType(1);
                        displayItems.add(video);
                    }
                }
            }
        }
        // Called before setupRecycler adds separators, so the copy in sourceItems holds type 1
        // rows only.
        appendSourceItems(displayItems);
    }

    /**
     * v must be the row's CheckBox. The row at position in displayItems is added or removed, the
     * counter moves by one either way, and the label is refreshed.
     */
    public void onItemCheckChanged(View v, int position) {

        if (((CheckBox) v).isChecked()) {
            selectedItems.add(displayItems.get(position));
            selectedCount++;
            updateSelectedCount(selectedCount);
        } else {
            selectedItems.remove(displayItems.get(position));
            selectedCount--;
            updateSelectedCount(selectedCount);
        }
    }

    public boolean isItemChecked(VideoItem item) {
        return selectedItems.contains(item);
    }

    /**
     * Zero shows the plain title string. Any other count is formatted by MessageFormat, which
     * groups digits by locale, so 1200 may show as "1,200  items selected".
     */
    public void updateSelectedCount(int count) {
        if (count == 0) {
            selectedCountText.setText(R.string.range_selection_title);
        } else {
            selectedCountText.setText(MessageFormat.format("{0}  items selected", count));
        }
    }


    /**
     * An empty list only shows a toast; otherwise the action bars swap and every row is rebound
     * after selectMode changes.
     */
    private void enterSelectMode() {
        if (displayItems.isEmpty()) {

            AppUtils.showToast(HDMXPlayerPrivateList.this, "No Folder available");
        } else {
            selectMode = true;
            normalBar.setVisibility(View.GONE);
            selectionBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(View v, final int position) {
        try {
            // A tap on the row container opens the player, and a tap on the more-options button
            // opens the options sheet for that row.
            if (v.getId() == R.id.video_item_container) {
                // A running floating-player service is stopped before the full player starts.
                if (isFloatingServiceRunning(HDMXPlayerPrivateList.this)) {
                    Intent intentStop = new Intent(HDMXPlayerPrivateList.this, HDMXPlayerFloatingService.class);
                    stopService(intentStop);
                }
                // Select mode is left first, so any selection is dropped when playback starts.
                exitSelectMode();
                Intent intent = new Intent(HDMXPlayerPrivateList.this, HDMXPlayerPlayer.class);
                intent.putExtra("video_list_private", displayItems);
                // The start index is looked up by path through findSourceIndex.
                intent.putExtra("video_position_private", findSourceIndex(position));
                intent.putExtra("FROM", "private_list");
                startActivity(intent);

                if (adHelper != null) {
                    adHelper.showAd();
                }
            } else if (v.getId() == R.id.btn_more_options) {
                Bundle args = new Bundle();
                VideoOptionsSheet bottomSheet = new VideoOptionsSheet();
                args.putString("FROM", "private");
                args.putString("name", displayItems.get(position).getTitle());
                // The sheet gets the display position, which comes back through onOptionSelected
                // and indexes displayItems again.
                args.putInt("click_position", position);
                bottomSheet.setArguments(args);
                bottomSheet.show(getSupportFragmentManager(), "bottom_view_video_list");
            }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Scans the running services for the floating service class by name; a SecurityException shows
     * a toast, and the answer is then false.
     */
    private boolean isFloatingServiceRunning(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    try {
                        if (HDMXPlayerFloatingService.class.getName().equals(service.service.getClassName())) {
                            return true;
                        }
                    } catch (SecurityException ee){
                        ee.printStackTrace();
                        AppUtils.showToast(getApplicationContext(), "Some Error Occurs");
                        break;
                    }
                }

        } catch (SecurityException e){
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), "Some Error Occurs");
        }
        return false;
    }

    @Override
    public void onItemLongClicked(View v, int position) {
        enterSelectMode();
    }


    /**
     * The counter and the selection are reset, so a later action starts from a fresh selection.
     */
    private void exitSelectMode() {
        selectedCount = 0;
        selectedItems.clear();
        selectMode = false;
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionSelected(String option, int position) {
        switch (option) {
            case "unlock_private":
                unlockPending = true;
                showUnlockDialog(position);
                break;
            case "delete_private":
                showDeleteDialog(true, position);
                break;
            case "properties_private":
                break;
        }
    }
    /**
     * There are two entry points. An unlock from the sheet (unlockPending true) appends the tapped
     * row to the selection, and unlockFirst sends the whole batch to where its first item lives.
     * The unlock-all button sends selectedItems through unlockSelected, which routes each item on
     * its own.
     */
    private void unlockVideos(int pos) {
        if (unlockPending) {
            unlockPending = false;
            if (selectedItems != null) {
                selectedItems.add(displayItems.get(pos));
                unlockFirst(selectedItems);
            }
        } else {
            unlockSelected(selectedItems);
        }
    }
    /**
     * Each item's volume from getStorageName is compared with storageRoot. With no card,
     * storageRoot is null and equalsIgnoreCase(null) is false, so every item goes to
     * unlockOnDevice. The device batch runs before the card batch.
     */
    private void unlockSelected(ArrayList<VideoItem> selectedItems) {
        matchingItems.clear();
        otherItems.clear();

        for (int i = 0; i < selectedItems.size(); i++) {
            if (getStorageName(selectedItems.get(i).getPath()).equalsIgnoreCase(storageRoot)) {
                matchingItems.add(selectedItems.get(i));
            } else {
                otherItems.add(selectedItems.get(i));
            }
        }

        if (otherItems != null && !otherItems.isEmpty())
            unlockOnDevice(otherItems);

        if (matchingItems != null && !matchingItems.isEmpty())
            unlockOnSdCard(matchingItems);

    }
    /**
     * Only the first item's volume decides the route for the whole list.
     */
    private void unlockFirst(ArrayList<VideoItem> selectedItems) {
        if (selectedItems == null || selectedItems.isEmpty()) return;
        File file = new File(selectedItems.get(0).getPath());
        if (getStorageName(file.getPath()).equalsIgnoreCase(storageRoot)) {
            unlockOnSdCard(selectedItems);
        } else {
            unlockOnDevice(selectedItems);
        }
    }

    /**
     * The first persisted tree grant is taken as the card root. With no grant, the batch is copied
     * into pendingItems and the grant dialog opens, and resumePendingAction finishes the unlock
     * later.
     */
    private void unlockOnSdCard(ArrayList<VideoItem> selectedItems) {
        try {
            List<UriPermission> persistedPermissions = getContentResolver().getPersistedUriPermissions();

                if (persistedPermissions.size() > 0) {
                    Uri rootUri = persistedPermissions.get(0).getUri();
                    unlockWithTreeUri(selectedItems, rootUri);
                } else {
                    awaitingUnlockUri = true;
                    pendingItems = new ArrayList<>(selectedItems);
                    showGrantAccessDialog();
                }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Posts the adapter removal to run 1000 ms later on the handler's looper. The same list object
     * is passed, so the adapter sees its contents at run time, not at posting time.
     */
    public void removeItemsDelayed(final ArrayList<VideoItem> selectedItems) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                adapter.removeItems(selectedItems);
            }
        }, 1000);
    }

    /**
     * Each file is renamed in place, and a failed rename leaves its row untouched.
     */
    private void unlockOnDevice(ArrayList<VideoItem> items) {
        try {
            unlockedItems.clear();
            for (int i = 0; i < items.size(); i++) {
                File file = new File(items.get(i).getPath());
                boolean isRenamed = restoreFileName(file);
                if (isRenamed) {
                    // Only the renamed item is added, so only unlocked rows leave the list.
                    unlockedItems.add(items.get(i));
                    // lastFile was just set by restoreFileName, so the scan sees the new name.
                    mediaScanner.scanFile(lastFile.getAbsolutePath(), this);
                    displayItems.remove(items.get(i));
                    sourceItems.remove(items.get(i));
                    saveStoredWithout(items.get(i));
                    // Each successful rename posts another delayed removal with the shared
                    // unlockedItems list.
                    removeItemsDelayed(unlockedItems);
                    AppUtils.showSnackbar(HDMXPlayerPrivateList.this, recyclerView, "Video is unlock");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Drops every stored entry with the item's path and saves the stored private list.
     */
    private void saveStoredWithout(VideoItem item) {
        for (Iterator<VideoItem> it = storedItems.iterator(); it.hasNext(); ) {
            if (it.next().getPath().equalsIgnoreCase(item.getPath())) {
                it.remove();
            }
        }
        storage.setPrivateVideoList(storedItems);
    }

    // Renames the file to its name without the first character.
    private boolean restoreFileName(final File f) {
        String filePath = f.getParent();
        // For example, ".clip.mp4" becomes "clip.mp4" in the same folder; an empty name makes
        // substring throw.
        String fileName = f.getName().substring(1);
        File newFile = new File(filePath, fileName);
        // lastFile is set before renameTo, so it holds the target name even when the rename fails.
        lastFile = newFile;
        return f.renameTo(newFile);
    }

    /**
     * For each item, walks down from the tree root by name through the path segments after the
     * volume. For "/storage/1A2B-3C4D/Movies/.clip.mp4" it finds "Movies" and then ".clip.mp4". A
     * missing segment leaves docFile null, and that item is skipped.
     */
    private void unlockWithTreeUri(ArrayList<VideoItem> selectedItems, Uri rootUri) {
        for (int i = 0; i < selectedItems.size(); i++) {
            try {
                DocumentFile docFile = DocumentFile.fromTreeUri(this, rootUri);
                File file = new File(selectedItems.get(i).getPath());
                Integer.parseInt(String.valueOf(selectedItems.get(i).getId()));
                String[] split = file.getPath().split("\\/");
                for (int j = 3; j < split.length; j++) {
                    if (docFile != null) {
                        docFile = docFile.findFile(split[j]);
                    }
                }
                if (docFile != null) {
                    renameDocument(new File(selectedItems.get(i).getPath()), docFile, selectedItems.get(i).getPath(), i, selectedItems);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showError();
                return;
            }
        }
    }

    /**
     * Renames the document to the file's name without its first character, in the same folder.
     * position indexes the passed batch, not displayItems.
     */
    private void renameDocument(File selectedFile, DocumentFile documentFile, String path, int position, ArrayList<VideoItem> selectedItems) {
        try {
            String filePath = selectedFile.getParent();
            String fileName = selectedFile.getName().substring(1);
            File newFile = new File(filePath, fileName);
            lastFile = newFile;
            boolean isRenamed = documentFile.renameTo(newFile.getName());
            if (isRenamed) {
                mediaScanner.scanFile(newFile.getAbsolutePath(), this);
                // After removing the item, a new adapter is built for the active layout and
                // attached.
                displayItems.remove(selectedItems.get(position));
                sourceItems.remove(selectedItems.get(position));
                saveStoredWithout(selectedItems.get(position));
                // As in setupRecycler, layoutMode == 0 is passed as the list flag.
                adapter = new PrivateVideoAdapter(displayItems, this, layoutMode == 0);
                recyclerView.setItemViewCacheSize(displayItems.size());
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(this);
                adapter.notifyDataSetChanged();
                AppUtils.showSnackbar(HDMXPlayerPrivateList.this, recyclerView, "Video is unlock");
            }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }

    }

    /**
     * singleDialog true comes from the options sheet, with pos as the display position; false
     * deletes the current selection. Cancel only leaves select mode.
     */
    private void showDeleteDialog(final boolean singleDialog, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_delete);
        builder.setMessage(R.string.confirm_delete_msg);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteVideos(singleDialog, pos);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                exitSelectMode();
            }
        });
        builder.create().show();

    }

    private void deleteVideos(boolean singleDialog, final int pos) {
        try {
            // A single delete replaces the selection with the one row, but only when storedItems
            // has entries.
            if (singleDialog) {
                if (selectedItems != null && storedItems != null && ! storedItems.isEmpty()) {
                    selectedItems.clear();
                    selectedItems.add(displayItems.get(pos));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError();
            return;
        }


        if (selectedItems != null && !selectedItems.isEmpty()) {
            // Each path is tried in turn; i is passed so removeStoredItem can read the same
            // selected item's path.
            for (int i = 0; i < selectedItems.size(); i++) {
                deleteVideoFile(selectedItems.get(i).getPath(), i);
            }
            // The saved list, the adapter and sourceItems are updated once per batch, and only if
            // at least one delete succeeded.
            if (videoDeleted) {
                videoDeleted = false;
                storage.setPrivateVideoList(storedItems);
                adapter.removeItems(selectedItems);
                sourceItems.removeAll(selectedItems);
                AppUtils.showSnackbar(HDMXPlayerPrivateList.this, recyclerView, "Video is deleted");
            }
        } else {
            Toast.makeText(this, "No video selected, no video delete", Toast.LENGTH_SHORT).show();
        }
        // Select mode always ends here and clears selectedItems; a batch waiting for the card
        // grant survives in pendingItems.
        exitSelectMode();
    }

    private void deleteVideoFile(String path, int i) {

        try {


            File file = new File(path);

                // Directories are skipped, and any exception below is only logged.
                if (!file.isDirectory()) {

                    if (file.delete()) {
                        // On success the stored entry is dropped, the old path is passed to the
                        // media scan, and videoDeleted is set.
                        removeStoredItem(i);
                        mediaScanner.scanFile(path, this);
                        videoDeleted = true;
                    } else {
                        // A delete that waits for the tree grant is run again on the chosen
                        // videos once it comes.
                        deleteOnSdCard(path, i);
                    }
                }

        } catch (Exception ee){
            ee.printStackTrace();
        }


    }

    /**
     * Removes stored entries whose path matches selectedItems.get(i), ignoring case, so i must be
     * a valid index into selectedItems.
     */
    private void removeStoredItem(int i) {
        for (int j = 0; j < storedItems.size(); j++) {
            try {
                if (storedItems.get(j).getPath().equalsIgnoreCase(selectedItems.get(i).getPath())) {
                    storedItems.remove(j);
                }
            } catch (Exception e){
                e.printStackTrace();
                showError();
                return;
            }
        }
    }

    /**
     * Walks the same path segments from index 3 as unlockWithTreeUri and then deletes the found
     * document. If a segment is missing or the delete fails, nothing is recorded.
     */
    public void deleteWithTreeUri(Context context, Uri rootUri, String path, final int i) {
        DocumentFile docFile = DocumentFile.fromTreeUri(context, rootUri);
        File file = new File(path);
        String[] split = file.getPath().split("\\/");
        for (int k = 3; k < split.length; k++) {
            if (docFile != null) {
                docFile = docFile.findFile(split[k]);
            }
        }
        if (docFile != null && docFile.delete()) {
            mediaScanner.scanFile(path, this);
            removeStoredItem(i);
            videoDeleted = true;
        }
    }

    private void deleteOnSdCard(String fileFullPath, int i) {
        try {
            pendingPath = fileFullPath;
            List<UriPermission> persistedPermissions = getContentResolver().getPersistedUriPermissions();

                // The awaiting flag and the copy are set on every file that lacks the grant, while
                // the dialog check below keeps a second dialog from stacking.
                if (persistedPermissions.size() <= 0) {
                    // The chosen videos are kept so the delete can resume on them after the
                    // picker returns.
                    awaitingDeleteUri = true;
                    pendingItems = new ArrayList<>(selectedItems);
                    // One dialog asks for the grant for the whole batch.
                    if (permissionDialog == null || !permissionDialog.isShowing()) showGrantAccessDialog();
                } else if (matchesStoredUri(persistedPermissions)) {
                    Uri rootUri = persistedPermissions.get(0).getUri();
                    deleteWithTreeUri(this, rootUri, pendingPath, i);
                }
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * The dialog is kept in permissionDialog so deleteOnSdCard can tell whether it is already on
     * screen and the buttons can dismiss it.
     */
    private void showGrantAccessDialog() {
        try {
            View grantSdcardPopupView = getLayoutInflater().inflate(R.layout.popup_grant_sdcard, null);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(HDMXPlayerPrivateList.this);
            TextView grantBtn = grantSdcardPopupView.findViewById(R.id.grantBtn);
            TextView cancelBtn = grantSdcardPopupView.findViewById(R.id.cancelBtn);
            alertBuilder.setView(grantSdcardPopupView);

            grantBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens before the dialog closes, and its result arrives in
                    // onActivityResult.
                    openDocumentTree();
                    permissionDialog.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    // Cancelling drops both waiting flags, so a later picker result resumes
                    // nothing.
                    awaitingDeleteUri = awaitingUnlockUri = false;


                    Toast.makeText(HDMXPlayerPrivateList.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            });

            permissionDialog = alertBuilder.create();
            permissionDialog.show();
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Opens the system folder picker; the chosen tree comes back under REQUEST_TREE.
     */
    private void openDocumentTree() {
        Intent openTreeIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(openTreeIntent, REQUEST_TREE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful REQUEST_TREE result with data is handled; a cancelled picker leaves
        // the awaiting flags and pendingItems as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TREE && data != null) {
            try {


                Uri rootUri = data.getData();
                if (rootUri == null) return;

                    // A tree that is not on the card shows a message and reopens the picker,
                    // repeating until a card tree is chosen or the picker is cancelled.
                    if (sdCardChecker.isSdCardUri(rootUri)) {
                        // The grant is saved and persisted before resuming, so matchesStoredUri
                        // can find it when the delete reruns.
                        persistUriPermission(data);
                        resumePendingAction(rootUri);
                    } else {
                        AppUtils.showSnackbar(HDMXPlayerPrivateList.this, recyclerView, "Please select SDCARD");
                        openDocumentTree();
                    }
            } catch (Exception e){
                e.printStackTrace();
                showError();
            }
        }
    }

    public void showError(){
        AppUtils.showToast(HDMXPlayerPrivateList.this, "Some error occurs ");
    }



    /**
     * A delete takes priority if both flags are set. It is rerun from the start: pendingItems goes
     * back into selectedItems and deleteVideos tries each file again. An unlock goes straight to
     * the tree rename with the new root.
     */
    private void resumePendingAction(Uri rootUri) {
        if (awaitingDeleteUri) {
            awaitingDeleteUri = false;
            selectedItems.addAll(pendingItems);
            deleteVideos(false, 0);
        } else if (awaitingUnlockUri) {
            awaitingUnlockUri = false;
            unlockWithTreeUri(pendingItems, rootUri);
        }
    }

    @SuppressLint("WrongConstant")
    private void persistUriPermission(Intent data) {
        try {


            Uri uri = data.getData();
            // The URI string is saved first, and matchesStoredUri later compares it with the first
            // persisted grant.
            storage.setValidPath(uri.toString());
            // Both the read and the write grant are kept, so the tree stays usable for both
            // renaming and deleting after restarts.
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e){
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Expects a non-empty list, which deleteOnSdCard checks before calling; only the first grant
     * is compared, as an exact string.
     */
    public boolean matchesStoredUri(List<UriPermission> permissions) {
        Uri permittedUri = permissions.get(0).getUri();
        String storedUri = storage.getValidPath();
        return permittedUri.toString().equals(storedUri);
    }
}
