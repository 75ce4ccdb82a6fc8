package unnamed;

/**
 * One video found by FolderScanner: its path, the name of the folder that holds it, its title, its
 * length in ms as text and its media id as text.
 */
public class FolderItem {
    private final String path;
    private final String folderName;
    private final String title;
    private final String duration;
    private final String mediaId;

    /**
     * Package-private: items are built inside this package, as FolderScanner does.
     */
    FolderItem(String path, String folderName, String title, String duration, String mediaId) {
        this.path = path;
        this.folderName = folderName;
        this.title = title;
        this.duration = duration;
        this.mediaId = mediaId;
    }

    public String getPath() {
        return path;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Text of a long, for example "125000"; VideoSearchAdapter parses it as an int.
     */
    public String getDuration() {
        return duration;
    }

    public String getMediaId() {
        return mediaId;
    }

    /** The video itself is its thumbnail source. */
    public String getThumbnailUrl() {
        return path;
    }
}
