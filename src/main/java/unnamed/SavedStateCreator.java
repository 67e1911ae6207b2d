/*
 * Parcelable.Creator that rebuilds FolderSelectPreference.SavedState objects: createFromParcel and
 * newArray delegate to typed helpers that call the SavedState parcel constructor or allocate a
 * SavedState array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonor.andLyrics.FolderSelectPreference;

/**
 * Creates {@link FolderSelectPreference.SavedState} instances from parcels.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    public FolderSelectPreference.SavedState createSavedState(Parcel parcel) {
        return new FolderSelectPreference.SavedState(parcel);
    }

    public FolderSelectPreference.SavedState[] newSavedStateArray(int size) {
        return new FolderSelectPreference.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // The array's runtime type is SavedState[], not Object[], so callers can cast the result
        // to that type.
        return this.newSavedStateArray(size);
    }
}
