/*
 * Saves and reads playback and display settings as single values in the app's default
 * SharedPreferences, with one setter and one getter per key. Every method looks up the default
 * preferences again through the stored Context and overwrites the prefs and editor fields before
 * using them, so those fields carry nothing from one call to the next. Most setters write with
 * commit(), which finishes on the calling thread. The private video list, screen orientation, both
 * brightness setters and the auto-next setter use apply(), which updates memory at once and writes
 * to disk later. Video lists are stored as Gson JSON text of an ArrayList<VideoItem>.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppPreferences {

    /**
     * Used for every preference lookup, so it has to stay usable for as long as this object is.
     */
    private Context context;
    /**
     * Both fields are reassigned at the start of each method that uses them; no method reads a
     * value left by an earlier call.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AppPreferences(Context c) {
        this.context = c;
    }

    /**
     * commit() returns only after the write finishes, so a getter called right after reads the new
     * title.
     */
    public void setVideoTitle(String videoTitle) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("video_title", videoTitle);
        editor.commit();
    }

    public void setVideoDuration(String videoDuration) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("video_duration", videoDuration);
        editor.commit();
    }

    /**
     * The video_total key stores its own string, separate from video_duration.
     */
    public void setVideoTotal(String videoTotal) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("video_total", videoTotal);
        editor.commit();
    }

    public String getVideoTitle() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("video_title", "");
    }

    public String getVideoDuration() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "00:00" until a duration has been saved, the same default that getVideoTotal
        // uses.
        return prefs.getString("video_duration", "00:00");
    }

    public String getVideoTotal() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("video_total", "00:00");
    }

    /**
     * Saved as an int under video_position, a separate key from the long that setVideoCurrent
     * writes under video_current.
     */
    public void setVideoPosition(int videoPosition) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putInt("video_position", videoPosition);
        editor.commit();
    }

    public int getVideoPosition() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("video_position", 0);
    }

    /**
     * Takes a long and stores it under video_current; getVideoCurrent returns 0 when it has never
     * been set.
     */
    public void setVideoCurrent(long videoPosition) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putLong("video_current", videoPosition);
        editor.commit();
    }

    public long getVideoCurrent() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("video_current", 0);
    }

    /**
     * The whole list becomes one JSON string under video_list, replacing any list saved earlier
     * rather than merging with it.
     */
    public void setVideoList(ArrayList<VideoItem> videos) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("video_list", new Gson().toJson(videos));
        editor.commit();
    }

    public ArrayList<VideoItem> getVideoList() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The anonymous TypeToken subclass keeps the full ArrayList<VideoItem> type at run time,
        // so Gson builds VideoItem elements instead of generic maps.
        Type type = new TypeToken<ArrayList<VideoItem>>() {
        }.getType();
        // With no stored list, null is passed as the JSON; the result is whatever Gson
        // returns for null input (null), so callers should handle a missing list.
        return new Gson().fromJson(prefs.getString("video_list", null), type);
    }

    public void setDefaultOption(String option) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("default", option);
        editor.commit();
    }


    public String getDefaultOption() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "Ask" until an option has been saved.
        return prefs.getString("default", "Ask");
    }

    /**
     * Writes the service flag; no method in this class reads it back.
     */
    public void setServiceEnabled(boolean isEnabled) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putBoolean("service", isEnabled);
        editor.commit();
    }

    public void setValidPath(String path) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("valid_path", path);
        editor.commit();
    }

    public String getValidPath() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty string means no path has been saved.
        return prefs.getString("valid_path", "");
    }

    public void setPrivateVideoList(ArrayList<VideoItem> videos) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.prefs.edit();
        this.editor.putString("video_list_private", new Gson().toJson(videos));
        // apply() updates the in-memory preferences before returning, so getPrivateVideoList sees
        // the new list at once even though the disk write happens later.
        this.editor.apply();
    }

    public ArrayList<VideoItem> getPrivateVideoList() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        Type type = new TypeToken<ArrayList<VideoItem>>() {
        }.getType();
        Gson converter = new Gson();
        // Unlike getVideoList, the fallback here is the JSON of an empty list, so an unset key
        // yields an empty ArrayList instead of null.
        return converter.fromJson(this.prefs.getString("video_list_private", converter.toJson(new ArrayList<VideoItem>())), type);
    }

    public void setPrivatePin(String pin) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString("private_pin", pin);
        editor.commit();
    }


    public String getPrivatePin() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When no PIN is saved this returns the four-letter text "null", not a null reference;
        // getPrivatePinConfirm does the same.
        return prefs.getString("private_pin", "null");
    }

    public void setPrivatePinConfirm(String pin) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // The key is spelled private_pin_conform, and getPrivatePinConfirm reads that same
        // spelling.
        editor.putString("private_pin_conform", pin);
        editor.commit();
    }

    public String getPrivatePinConfirm() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("private_pin_conform", "null");
    }


    public void setGridView(int gridView) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putInt("grid_view", gridView);
        editor.commit();
    }

    public int getGridView() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 until a grid setting has been saved.
        return prefs.getInt("grid_view", 0);
    }

    public void setScreenOrientation(String orientation) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
        editor.putString("screen", orientation);
        editor.apply();
    }

    public String getScreenOrientation() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Returns "landscape" until an orientation has been saved.
            return this.prefs.getString("screen", "landscape");
    }

    public void setRememberBrightness(boolean remember) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.prefs.edit();
        this.editor.putBoolean("remember_bright", remember);
        this.editor.apply();
    }

    public boolean isRememberBrightness() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Remembering brightness is off until it is set.
        return this.prefs.getBoolean("remember_bright", false);
    }

    public void setNextAutoSetting(boolean enabled) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.prefs.edit();
        this.editor.putBoolean("next_auto_setting", enabled);
        this.editor.apply();
    }

    public boolean isNextAutoSetting() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Unlike the brightness flag, this defaults to true, so auto-next is on until it is turned
        // off.
        return this.prefs.getBoolean("next_auto_setting", true);
    }

    /**
     * The brightness is kept as text; getLastBrightness returns an empty string when none was
     * saved.
     */
    public void setLastBrightness(String value) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.prefs.edit();
        this.editor.putString("last_bright", value);
        this.editor.apply();
    }

    public String getLastBrightness() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        return this.prefs.getString("last_bright", "");
    }
}
