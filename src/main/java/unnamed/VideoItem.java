package unnamed;

import java.io.Serializable;

/**
 * One row of a video list: a video (view type 1 list row, 4 grid cell) or an ad row (2 first, 3
 * repeated). It travels in intents and is stored as JSON in the preferences.
 */
public class VideoItem implements Serializable {
    /**
     * Gson stores fields by name, so renaming any field drops its value from lists already saved.
     */
    private String path;
    private String title;
    /** Media length in ms, as text. */
    private String duration;
    /** Saved play position in ms. */
    private long lastPosition;
    /** Percent watched. */
    private int progress;
    /**
     * Values 2 and 3 mark ad rows, which the player drops from its list.
     */
    private int viewType;
    private long id;
    private int count;

    /**
     * Lets callers build an item and set only some fields, as the player does with just a path.
     */
    public VideoItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
