/*
 * Multi-touch implementation that forwards each query unchanged to MotionEventEclairHelper. The
 * helper calls MotionEvent's per-pointer methods.
 */
package unnamed;

import android.view.MotionEvent;

  /**
   * API wrapper implementation for Eclair and later.
   */
  class MotionEventCompatEclair implements MotionEventCompatApi {
    public int findPointerIndex(MotionEvent event, int pointerId) {
      return MotionEventEclairHelper.findPointerIndex(event, pointerId);
    }
    public int getPointerId(MotionEvent event, int pointerIndex) {
      return MotionEventEclairHelper.getPointerId(event, pointerIndex);
    }
    public float getX(MotionEvent event, int pointerIndex) {
      return MotionEventEclairHelper.getX(event, pointerIndex);
    }
    public float getY(MotionEvent event, int pointerIndex) {
      return MotionEventEclairHelper.getY(event, pointerIndex);
    }
  }
