package unnamed;

import android.view.MotionEvent;

/**
 * Smart wrapper allowing us to make calls to Eclair-only APIs
 * even when we are loading on a RC2 or RC3 device. In practice,
 * this class will only ever be loaded if we have Eclair APIs.
 */
class MotionEventEclairHelper {
  /**
   * Calls the per-pointer MotionEvent methods directly. It is reached only through
   * MotionEventCompatEclair, which is chosen for SDK 5 and higher.
   */
  public static int findPointerIndex(MotionEvent event, int pointerId) {
    return event.findPointerIndex(pointerId);
  }
  public static int getPointerId(MotionEvent event, int pointerIndex) {
    return event.getPointerId(pointerIndex);
  }
  public static float getX(MotionEvent event, int pointerIndex) {
    return event.getX(pointerIndex);
  }
  public static float getY(MotionEvent event, int pointerIndex) {
    return event.getY(pointerIndex);
  }
}
