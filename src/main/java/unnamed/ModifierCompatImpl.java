/*
 * MetaStateRule implementation that passes both checks to KeyEventHelper, which calls KeyEvent.
 */
package unnamed;

class ModifierCompatImpl implements MetaStateRule {
    public boolean hasModifiers(int metaState, int modifiers) {
        return KeyEventHelper.hasModifiers(metaState, modifiers);
    }

    public boolean hasNoModifiers(int metaState) {
        return KeyEventHelper.hasNoModifiers(metaState);
    }
}
