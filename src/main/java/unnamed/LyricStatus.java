package unnamed;

/**
 * Position of a lyric line relative to playback.
 */
public enum LyricStatus {
	PLAYED, NOT_PLAYED, CURRENT
}
