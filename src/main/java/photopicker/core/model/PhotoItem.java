/*
 * One image for the picker result: its file path and MediaStore added and modified times. It is
 * parcelable, so lists of it fit in an Intent extra.
 */
package photopicker.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable {
  public PhotoItem(String path, long dateAdded, long dateModified) {
    this.path = path;
    this.dateAdded = dateAdded;
    this.dateModified = dateModified;
  }

  /**
   * Reads path, dateAdded and dateModified in the order writeToParcel writes them; the two methods
   * must change together.
   */
  public PhotoItem(Parcel in) {
    path = in.readString();
    dateAdded = in.readLong();
    dateModified = in.readLong();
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
  }

  public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
    @Override
    public PhotoItem createFromParcel(Parcel in) {
      return new PhotoItem(in);
    }

    @Override
    public PhotoItem[] newArray(int size) {
      return new PhotoItem[size];
    }
  };

  public String path;
  public long dateAdded, dateModified;
}
