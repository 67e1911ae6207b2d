package unnamed;

import android.view.KeyEvent;

/**
 * Static helpers that pass a key event's meta state straight to the platform's KeyEvent modifier
 * checks.
 */
class KeyEventHelper {
    public static boolean hasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }

    public static boolean hasModifiers(int metaState, int modifiers) {
        return KeyEvent.metaStateHasModifiers(metaState, modifiers);
    }
}
