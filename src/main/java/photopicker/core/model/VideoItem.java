package photopicker.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Video item.
 */
public class VideoItem implements Parcelable {
  /**
   * Instantiates a new Video item.
   *
   * @param path the path
   * @param dateAdded  the date added
   * @param dateModified the date modified
   */
  public VideoItem(String path, long dateAdded, long dateModified,long duration) {
    this.path = path;
    this.dateAdded = dateAdded;
    this.dateModified = dateModified;
    this.duration = duration;
  }

  /**
   * @param in : parcel
   */
  public VideoItem(Parcel in) {
    // Read order must match writeToParcel: path, dateAdded, dateModified, then duration last on
    // both sides.
    path = in.readString();
    dateAdded = in.readLong();
    dateModified = in.readLong();
    duration = in.readLong();


  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
    dest.writeLong(dateAdded);
    dest.writeLong(dateModified);
    dest.writeLong(duration);

  }

  public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
    @Override
    public VideoItem createFromParcel(Parcel in) {
      return new VideoItem(in);
    }

    @Override
    public VideoItem[] newArray(int size) {
      return new VideoItem[size];
    }
  };

  /**
   * The Path.
   */
  public String path;
  /**
   * The Date.
   */
  public long dateAdded, dateModified,duration;
}
