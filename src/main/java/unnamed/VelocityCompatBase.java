package unnamed;

import android.view.VelocityTracker;

/**
 * Ignores pointerId and returns the tracker's overall X velocity.
 */
class VelocityCompatBase implements VelocityCompat {
  public float getVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity();
  }
}
