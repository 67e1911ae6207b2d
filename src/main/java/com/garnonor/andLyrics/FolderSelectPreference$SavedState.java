/*
 * Parcelable holder that carries the folder path browsed in FolderSelectPreference across
 * recreation, stored on top of the preference superclass state.
 */
package com.garnonor.andLyrics;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.SavedStateCreator;

public class FolderSelectPreference$SavedState extends Preference.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    String path;

    /**
     * Reads in the same order that writeToParcel writes: superclass state first, then path.
     */
    public FolderSelectPreference$SavedState(Parcel source) {
        super(source);
        path = source.readString();
    }

    public FolderSelectPreference$SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Returns this, so constructing the state and setting the path fit in one expression.
     */
    public FolderSelectPreference$SavedState setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
    }
}
