/*
 * Per-pointer MotionEvent queries that have one implementation for multi-touch platforms and one
 * for single-touch platforms.
 */
package unnamed;

import android.view.MotionEvent;

  /**
   * Interface for the full API.
   */
  interface MotionEventCompatApi {
    public int findPointerIndex(MotionEvent event, int pointerId);
    public int getPointerId(MotionEvent event, int pointerIndex);
    public float getX(MotionEvent event, int pointerIndex);
    public float getY(MotionEvent event, int pointerIndex);
  }
