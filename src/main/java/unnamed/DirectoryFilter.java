package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only the entries that are directories.
 */
public class DirectoryFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
    }
}
