/*
 * Lets the user browse folders, starting from the external storage root, and pick one; the choice
 * is saved as the preference string and shown as the summary. onBindView reads the saved path into
 * currentFolder, and onBindDialogView wires the list and calls showFolder. Each click in
 * onItemClick calls showFolder again with the parent or a child folder, and onDialogClosed saves
 * currentFolder only on a positive close. The folder being browsed survives recreation through
 * SavedState, and restoredFromState stops binding from overwriting it with the saved path.
 */
package com.garnonor.andLyrics;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.DirectoryFilter;
import unnamed.NullSafeStringComparator;
import unnamed.SavedStateCreator;

public class FolderSelectPreference extends DialogPreference implements AdapterView.OnItemClickListener {

    /**
     * Shared by all instances and passed to File.list, so only entries the filter accepts appear
     * as choices.
     */
    private static final FilenameFilter directoryFilter = new DirectoryFilter();

    private final Comparator folderComparator = new NullSafeStringComparator(this);
    private final String rootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Holds the rows on screen: an optional ".." first, then sorted subfolder names. showFolder
     * refills it, and onItemClick reads it back by position.
     */
    private final ArrayAdapter listAdapter;

    private TextView currentPathView;
    /**
     * Folder being browsed. It changes on every click but is saved only when the dialog closes
     * with a positive result.
     */
    private File currentFolder;
    /**
     * Once a saved state has been restored, both bind methods keep currentFolder instead of
     * resetting it from the saved path, so a folder browsed to before recreation is not lost. The
     * dialog's next close clears it.
     */
    private boolean restoredFromState = false;

    public FolderSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        listAdapter = new ArrayAdapter(context, R.layout.folder, R.id.tvTitle, new ArrayList());

        if (currentFolder == null)
            currentFolder = new File(rootPath);
    }

    /**
     * Needs currentPathView, so it can only run after onBindDialogView has set that view. The
     * adapter is cleared first, so rows from the previous folder never remain.
     */
    void showFolder(File folder) {
        currentFolder = folder;
        currentPathView.setText(folder.getAbsolutePath());
        listAdapter.clear();

        // A folder with no parent, such as the filesystem root, gets no ".." row, so navigation
        // can never go above it.
        if (folder.getParent() != null)
            listAdapter.add("..");

        String[] folders = folder.list(directoryFilter);

        // unreadable folders give no listing
        if (folders == null)
            return;

        // Only the subfolder names are sorted, so ".." always stays at position 0.
        Arrays.sort(folders, folderComparator);
        for (String sub : folders)
            listAdapter.add(sub);
    }

    @Override
    protected void onBindDialogView(View view) {
        ListView list = (ListView) view.findViewById(R.id.listView);

        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);

        currentPathView = (TextView) view.findViewById(R.id.tvCurrentPath);
        if (!restoredFromState)
            currentFolder = new File(getPersistedString(rootPath));

        showFolder(currentFolder);
        super.onBindDialogView(view);
    }

    @Override
    protected void onBindView(View view) {
        String path = getPersistedString(rootPath);

        setSummary(path);
        if (!restoredFromState)
            currentFolder = new File(path);
        super.onBindView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        restoredFromState = false;

        if (positiveResult) {
            // A negative close leaves the saved path alone even if the user browsed elsewhere. The
            // next bind resets currentFolder to the saved path.
            persistString(currentFolder.getAbsolutePath());
            setSummary(currentFolder.getAbsolutePath());
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String item = (String) listAdapter.getItem(position);

        // getParentFile cannot be null here, because ".." is listed only when getParent is
        // non-null.
        File nextFolder = "..".equals(item) ? currentFolder.getParentFile() : new File(currentFolder, item);
        showFolder(nextFolder);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of any other type is passed to the superclass unchanged, and restoredFromState
        // stays false.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        restoredFromState = true;
        SavedState savedState = (SavedState) state;
        currentFolder = new File(savedState.path);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState()).setPath(currentFolder.getAbsolutePath());
    }

    /**
     * Parcelable holder that carries the folder path browsed in FolderSelectPreference across
     * recreation, stored on top of the preference superclass state.
     */
    public static class SavedState extends Preference.BaseSavedState {

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        String path;

        /**
         * Reads in the same order that writeToParcel writes: superclass state first, then path.
         */
        public SavedState(Parcel source) {
            super(source);
            path = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Returns this, so constructing the state and setting the path fit in one expression.
         */
        public SavedState setPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(path);
        }
    }
}
