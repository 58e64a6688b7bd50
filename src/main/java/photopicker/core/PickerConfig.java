/*
 * Carries the picker's look and limits: toolbar and text colors, back icon, screen titles,
 * selection cap and its message. The no-argument constructor sets defaults. The Parcelable side
 * lets the config travel in an Intent or Bundle and be rebuilt through CREATOR.
 */
package photopicker.core;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import fcom.collage.imagevideo.R;

public class PickerConfig implements Parcelable {
    /**
     * The ints are ARGB colors, except backIconRes, a drawable resource id, and maxSelection.
     */
    public int toolbarColor, titleColor, textColor, backIconRes, maxSelection;
    public String albumTitle, photoTitle, videoTitle, maxSelectionMessage;

    public PickerConfig() {
        // Default values
        backIconRes = R.drawable.ic_arrow_back_white_24dp;
        toolbarColor = Color.TRANSPARENT;
        titleColor = Color.WHITE;

         albumTitle = "Select Album";
         photoTitle = "Select Photo";
         videoTitle = "Select Video";
        textColor = Color.BLACK; // Black text color
        maxSelection = 10; // Default max selection limit
        maxSelectionMessage = "Only one selection allowed";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method must be changed the same way in the other, or later values are read from the
     * wrong slots.
     */
    public PickerConfig(Parcel in) {
        toolbarColor = in.readInt();
        albumTitle = in.readString();
        photoTitle = in.readString();
        videoTitle = in.readString();
        titleColor = in.readInt();
        backIconRes = in.readInt();
        textColor = in.readInt();  // Read textColor from Parcel
        maxSelection = in.readInt();  // Read maxSelection from Parcel
        maxSelectionMessage = in.readString();  // Read maxSelectionMessage from Parcel
    }

    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(in);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: toolbarColor, three titles, titleColor, backIconRes, textColor, maxSelection,
        // maxSelectionMessage.
        dest.writeInt(toolbarColor);
        dest.writeString(albumTitle);
        dest.writeString(photoTitle);
        dest.writeString(videoTitle);
        dest.writeInt(titleColor);
        dest.writeInt(backIconRes);
        dest.writeInt(textColor);  // Write textColor to Parcel
        dest.writeInt(maxSelection);  // Write maxSelection to Parcel
        dest.writeString(maxSelectionMessage);  // Write maxSelectionMessage to Parcel
    }
}
