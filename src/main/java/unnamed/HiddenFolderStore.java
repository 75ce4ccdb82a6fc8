/*
 * Keeps a list of VideoItem as JSON under the key "hidden_folders" in the default shared
 * preferences, read and written with Gson and a TypeToken for the generic list type. Adding reads
 * the whole list, appends one item and writes it back with a blocking commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The hidden folders (path and video count), kept as JSON in the default shared preferences.
 */
public class HiddenFolderStore {

    private Context context;
    /**
     * Set by getHiddenItems; addHiddenItem calls that first, so prefs is ready when it writes.
     */
    private SharedPreferences prefs;

    public HiddenFolderStore(Context c) {
        this.context = c;
    }

    public ArrayList<VideoItem> getHiddenItems() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Type type = new TypeToken<ArrayList<VideoItem>>() {
        }.getType();
        ArrayList<VideoItem> items = new Gson().fromJson(prefs.getString("hidden_folders", null), type);
        // A missing key makes Gson return null, which becomes an empty list.
        return items == null ? new ArrayList<VideoItem>() : items;
    }

    public void addHiddenItem(VideoItem item) {
        ArrayList<VideoItem> items = getHiddenItems();
        items.add(item);
        // Duplicates are not checked; the same item can be added twice.
        prefs.edit().putString("hidden_folders", new Gson().toJson(items)).commit();
    }
}
