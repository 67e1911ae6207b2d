package unnamed;

import android.view.VelocityTracker;

/**
 * An implementation of {@link android.view.VelocityTracker} from
 * Froyo and newer API versions that is compatible with old platforms.
 */
interface VelocityCompat {
  /**
   * Froyo and onward have a notion of multi-touch and a matching concept
   * in their VelocityTracker class.  getXVelocity is always supported
   * on Froyo and later, but on Eclair and older it only returns the
   * movement of the first pointer on the screen.
   * 
   * @see android.view.VelocityTracker#getXVelocity()
   * @see android.view.VelocityTracker#getXVelocity(int)
   *
   * @param tracker Instance of the VelocityTracker to collect velocity data.
   * @param pointerId Pointer Id to return velocity data for; if no
   * pointer actually exists for that id, this will return 0 or the value
   * for the first pointer on the screen if this is Eclair or earlier.
   */
  public float getVelocity(VelocityTracker tracker, int pointerId);
}
