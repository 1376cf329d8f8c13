/*
 * Holds a position number and four strings, and writes them to and reads them back from an Android
 * Parcel, so an instance can be passed between components in an Intent or Bundle.
 */
package com.rennorix.international;

import android.os.Parcel;
import android.os.Parcelable;

public class NotesModel implements Parcelable {
    int position;
    String mName;
    String textA;
    String textB;
    String textC;

    public NotesModel() {
    }

    /**
     * Must read values in exactly the order writeToParcel writes them: the int first, then mName,
     * textA, textB and textC. Changing the order on one side only shifts every value into the
     * wrong field.
     */
    protected NotesModel(Parcel in) {
        position = in.readInt();
        mName = in.readString();
        textA = in.readString();
        textB = in.readString();
        textC = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(mName);
        dest.writeString(textA);
        dest.writeString(textB);
        dest.writeString(textC);
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances and typed arrays from a
     * parcel.
     */
    public static final Creator<NotesModel> CREATOR = new Creator<NotesModel>() {
        @Override
        public NotesModel createFromParcel(Parcel in) {
            return new NotesModel(in);
        }

        @Override
        public NotesModel[] newArray(int size) {
            return new NotesModel[size];
        }
    };
}
