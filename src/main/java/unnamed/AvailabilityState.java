package unnamed;

/**
 *
 * Keeps track of which state a feature is in.
 */
public enum AvailabilityState {
    /**
     * Touches move any state except NOT_AVAILABLE to DISABLED.
     */
    NOT_AVAILABLE, ENABLED, DISABLED
}
