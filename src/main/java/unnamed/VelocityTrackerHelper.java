package unnamed;

import android.view.VelocityTracker;

/**
 * Calls the per-pointer VelocityTracker method directly. It is reached only through
 * VelocityCompatHoneycomb.
 */
class VelocityTrackerHelper {
  public static float getVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity(pointerId);
  }
}
