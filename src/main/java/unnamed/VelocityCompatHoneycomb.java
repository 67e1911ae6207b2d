package unnamed;

import android.view.VelocityTracker;

/**
 * Passes pointerId to VelocityTrackerHelper to get that pointer's velocity.
 */
class VelocityCompatHoneycomb implements VelocityCompat {
  public float getVelocity(VelocityTracker tracker, int pointerId) {
    return VelocityTrackerHelper.getVelocity(tracker, pointerId);
  }
}
