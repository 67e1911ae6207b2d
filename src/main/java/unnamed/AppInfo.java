/*
 * Supplies the app name from resources, the version name from the package manager, and a build
 * date taken from the modification time of classes.dex inside the installed APK. Each value is
 * cached in a static field on its first request, so later calls and other instances skip the
 * lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.garnonor.andLyrics.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class to get the app name and version of the app.
 *
 */
public class AppInfo {

    private static String appName;
    private static String buildDate;
    private static String versionName;

    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public String getAppName() {
        if(appName == null)
            appName = context.getString(R.string.app_name);

        return appName;
    }

    public String getBuildDate() {
        if(buildDate == null) {
            // Set before the lookup so that a failure leaves an empty string cached and the APK is
            // not opened again on later calls.
            buildDate = "";

            try {
                final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                ZipFile zf = new ZipFile(info.sourceDir);
                try {
                    ZipEntry ze = zf.getEntry("classes.dex");
                    long t = ze.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                    // The date is formatted as day.month.year, e.g. "05.03.2014".
                    buildDate = sdf.format(new Date(t));
                } finally {
                    zf.close();
                }
            }
            catch(final Exception ex) {
                Logger.logError("Exception: " + ex.getMessage());
            }
        }

        return buildDate;
    }

    public String getVersionName() {
        if(versionName == null) {
            versionName = "";

            try {
                final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Appending an empty string turns a null versionName into the text "null", so the
                // cached field never stays null.
                versionName = info.versionName + "";
            }
            catch(final Exception ex) {
                Logger.logError("Exception: " + ex.getMessage());
            }
        }

        return versionName;
    }

}
