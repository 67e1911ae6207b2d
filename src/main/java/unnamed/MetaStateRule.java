package unnamed;

/**
 * @see android.view.KeyEvent
 */
interface MetaStateRule {
    /**
     * @see android.view.KeyEvent#metaStateHasModifiers(int, int)
     */
    public abstract boolean hasModifiers(int metaState, int modifiers);

    /**
     * @see android.view.KeyEvent#metaStateHasNoModifiers(int)
     */
    public abstract boolean hasNoModifiers(int metaState);
}
