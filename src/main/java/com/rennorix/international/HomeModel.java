/*
 * Holds one home item's fields and lets the item be written to and rebuilt from a Parcel.
 */
package com.rennorix.international;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeModel implements Parcelable {

    int position;
    String mName, mDuration, mImageName, mCategory, mSection;

    public HomeModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in exactly this order, the int and then the five
        // strings; changing one side alone would shift every later field.
        dest.writeInt(this.position);
        dest.writeString(this.mName);
        dest.writeString(this.mDuration);
        dest.writeString(this.mImageName);
        dest.writeString(this.mCategory);
        dest.writeString(this.mSection);
    }

    protected HomeModel(Parcel in) {
        this.position = in.readInt();
        this.mName = in.readString();
        this.mDuration = in.readString();
        this.mImageName = in.readString();
        this.mCategory = in.readString();
        this.mSection = in.readString();
    }

    public static final Parcelable.Creator<HomeModel> CREATOR = new Parcelable.Creator<HomeModel>() {
        public final HomeModel createFromParcel(Parcel source) {
            return new HomeModel(source);
        }

        public final HomeModel[] newArray(int size) {
            return new HomeModel[size];
        }
    };
}
