/*
 * Parcelable value object for one video's saved duration and percentage, plus its path, file name
 * and status. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * id, duration, name, percentage, path, fileName, status. A field added or moved in one must be
 * changed in the other the same way, or every later value is read into the wrong field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DurationRecord implements Parcelable {
    private int id;
    private long duration;
    private String name;
    private int percentage;
    private String path;
    private String fileName;
    private int status;

    public DurationRecord() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The read order must match writeToParcel.
     */
    public DurationRecord(Parcel in) {
        this.id = in.readInt();
        this.duration = in.readLong();
        this.name = in.readString();
        this.percentage = in.readInt();
        this.path = in.readString();
        this.fileName = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild records and arrays of records from a Parcel.
     */
    public static final Creator<DurationRecord> CREATOR =
            new Creator<DurationRecord>() {
                public DurationRecord createFromParcel(Parcel in) {
                    return new DurationRecord(in);
                }

                public DurationRecord[] newArray(int size) {
                    return new DurationRecord[size];
                }
            };

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(duration);
        dest.writeString(name);
        dest.writeInt(percentage);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeInt(status);
    }
}
