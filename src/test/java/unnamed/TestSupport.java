package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lyricsservice.LyricsService;

/**
 * Shared by the tests: clears the app's static state between tests, runs the lyrics stand-in, and
 * drives the main looper while background work finishes.
 */
public class TestSupport {
    public static LyricsService service;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the statics a fresh app start would not have, and starts the stand-in. */
    public static void freshStart() throws Exception {
        set(PrefsStore.class, "prefs", null);
        set(PrefsStore.class, "cache", null);
        set(PlaybackState.class, "state", null);
        set(LyricsSearchManager.class, "instance", null);
        set(AppInfo.class, "versionName", null);
        LyricsLoader.loadingKeys.clear();
        Field storageCache = LyricsStorage.class.getDeclaredField("cache");
        storageCache.setAccessible(true);
        Field map = LruCache.class.getDeclaredField("map");
        map.setAccessible(true);
        ((Map) map.get(storageCache.get(null))).clear();
        com.garnonor.andLyrics.activities.MainActivity.setRateAlertShown(false);
        if (service == null)
            service = new LyricsService(new File("stubs/lyrics"));
        service.useAsProxy();
    }

    /** Points the app at a port where nothing answers. */
    public static void serviceDown() throws Exception {
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
    }

    private static void set(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sends the broadcast a player sends when a track starts at position ms. */
    public static void playerStarts(String artist, String track, long position) {
        context().sendBroadcast(new Intent("fm.last.android.metachanged").putExtra("artist", artist)
                .putExtra("track", track).putExtra("position", position).putExtra("duration", 180000L));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds, while background threads finish theirs. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the app's background threads (searches, downloads, analytics) have ended. */
    public static void backgroundDone() {
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SafeThread));
    }

    /** The lyrics folder LyricsStorage uses by default. */
    public static File lyricsFolder() {
        return new File(context().getExternalFilesDir(null), "lyrics");
    }
}
