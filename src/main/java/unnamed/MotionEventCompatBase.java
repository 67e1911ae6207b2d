/*
 * Single-pointer fallback for platforms without multi-touch. Pointer id 0 and pointer index 0 are
 * treated as the same pointer.
 */
package unnamed;

import android.view.MotionEvent;

  /**
   * API implementation for Cupcake and later.
   */
  class MotionEventCompatBase implements MotionEventCompatApi {
    public int findPointerIndex(MotionEvent event, int pointerId) {
      // Any id other than 0 returns -1, which means not found.
      return (pointerId == 0) ? 0 : -1;
    }
    public int getPointerId(MotionEvent event, int pointerIndex) {
      // Any index other than 0 throws, because only one pointer exists.
      if (pointerIndex != 0) {
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
      }
      return 0;
    }
    public float getX(MotionEvent event, int pointerIndex) {
      if (pointerIndex != 0) {
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
      }
      // Index 0 uses the event's single-pointer coordinates.
      return event.getX();
    }
    public float getY(MotionEvent event, int pointerIndex) {
      if (pointerIndex != 0) {
        throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
      }
      return event.getY();
    }
  }
