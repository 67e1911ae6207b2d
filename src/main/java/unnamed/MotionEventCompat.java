package unnamed;

import android.os.Build;
import android.view.MotionEvent;

/**
 * This class provides some extensions of {@link MotionEvent}.
 */
public class MotionEventCompat {

  /**
   * Select the correct implementation to use for the current platform.
   */
  static MotionEventCompatApi impl;
  static {
    // Chosen once at class load. SDK 5 and higher gets the per-pointer implementation.
    final int version = Build.VERSION.SDK_INT;
    if (version >= Build.VERSION_CODES.ECLAIR) {
      impl = new MotionEventCompatEclair();
    } else {
      impl = new MotionEventCompatBase();
    }
  }

  /**
   * Returns the action without its pointer index bits, the low byte (0xff) of the event's action.
   * @param event MotionEvent received from a View.OnTouchListener
   */
  public static int getActionMasked(MotionEvent event) {
      // Masks 0xff, so action 0x0105 (ACTION_POINTER_DOWN for pointer 1) gives 5.
      return event.getAction() & MotionEvent.ACTION_MASK;
  }

  /**
   * Behaviour depends on the implementation chosen at class load.
   */
  public static int findPointerIndex(MotionEvent event, int pointerId) {
    return impl.findPointerIndex(event, pointerId);
  }

  public static int getPointerId(MotionEvent event, int pointerIndex) {
    return impl.getPointerId(event, pointerIndex);
  }

  public static float getX(MotionEvent event, int pointerIndex) {
    return impl.getX(event, pointerIndex);
  }

  public static float getY(MotionEvent event, int pointerIndex) {
    return impl.getY(event, pointerIndex);
  }

}
