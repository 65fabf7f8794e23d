/*
 * Keeps one view's nested scrolling state and forwards its scroll and fling events to the ancestor
 * that agreed to take part. startNestedScroll walks up from the view's parent, asks each ancestor
 * through ViewParentCompat, and stores the first one that accepts in the slot for that type. The
 * dispatch methods then send only to that stored parent, and stopNestedScroll notifies it and
 * empties the slot. Every dispatch also checks the enabled flag, which starts false, so
 * setNestedScrollingEnabled(true) and a successful start must both come before anything reaches a
 * parent.
 */
package android.support.v4.h;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

// Passes nested scrolling events from a view up to the parent that accepted them.
public class NestedScrollingChildHelper {
    // whether nested scrolling is enabled
    private boolean mIsNestedScrollingEnabled;
    // parent that accepted nested scrolling of type 0
    private ViewParent mNestedScrollingParentTouch;
    // parent that accepted nested scrolling of type 1
    private ViewParent mNestedScrollingParentNonTouch;
    /**
     * The view this object acts for; it is passed as the child-side view in every dispatch below.
     */
    private final View mView;
    // reused when the caller passes no consumed array
    private int[] mTempNestedScrollConsumed;

    /**
     * Only the view is stored here, so nothing is dispatched until scrolling is enabled and
     * started.
     */
    public NestedScrollingChildHelper(View v) {
        this.mView = v;
    }

    /**
     * Records the accepting parent for a type; types other than TYPE_TOUCH and TYPE_NON_TOUCH are
     * dropped.
     */
    private void setNestedScrollingParentForType(int type, ViewParent parent) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                this.mNestedScrollingParentTouch = parent;
                return;
            case ViewCompat.TYPE_NON_TOUCH:
                this.mNestedScrollingParentNonTouch = parent;
                return;
            default:
                return;
        }
    }

    /**
     * Any type other than TYPE_TOUCH or TYPE_NON_TOUCH yields null, so such a type never counts as
     * having an active parent.
     */
    private ViewParent getNestedScrollingParentForType(int type) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                return this.mNestedScrollingParentTouch;
            case ViewCompat.TYPE_NON_TOUCH:
                return this.mNestedScrollingParentNonTouch;
            default:
                return null;
        }
    }

    /**
     * The flag is updated only after the stop call, so anything that checks
     * isNestedScrollingEnabled during that call still sees the old true value.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        // Runs whenever enabling was on before this call, even when the new value is also true.
        if (this.mIsNestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.mView);
        }
        this.mIsNestedScrollingEnabled = enabled;
    }

    /**
     * Every dispatch method checks this first; when it is false they return false and leave the
     * caller's arrays untouched.
     */
    public boolean isNestedScrollingEnabled() {
        return this.mIsNestedScrollingEnabled;
    }

    /**
     * Flings go only to the parent recorded for TYPE_TOUCH.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Returns the parent's own answer. When disabled or with no TYPE_TOUCH parent stored,
        // false is returned and no parent is asked, even if a TYPE_NON_TOUCH scroll is active.
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, this.mView, velocityX, velocityY);
            }
        }
        return false;
    }

    /**
     * consumed is passed through to tell the parent whether the child already used the fling; the
     * result is the parent's answer, or false under the same checks as dispatchNestedPreFling.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, this.mView, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    /**
     * True once a parent has accepted for this type, until stopNestedScroll(type) clears it.
     */
    public boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParentForType(type) != null;
    }

    // Walks up the parents until one accepts the nested scroll.
    public boolean startNestedScroll(int axes, int type) {
        // A recorded parent ends the search at once, so a repeat call does not ask the parents
        // again.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        // When disabled, or when mView has no parent, no ancestor is asked, the slot stays null
        // and false is returned.
        if (isNestedScrollingEnabled()) {
            ViewParent p = this.mView.getParent();
            // child stays the direct child of p2 in the chain, starting at mView itself.
            View child = this.mView;
            ViewParent p2 = p;
            while (p2 != null) {
                // Each ancestor gets the direct child on the path and mView as target: for mView
                // inside A inside B, A is asked with (mView, mView), and if it declines, B is
                // asked with (A, mView).
                if (ViewParentCompat.onStartNestedScroll(p2, child, this.mView, axes, type)) {
                    // Recorded before the second call, so hasNestedScrollingParent(type) already
                    // reports true while that call runs.
                    setNestedScrollingParentForType(type, p2);
                    ViewParentCompat.onNestedScrollAccepted(p2, child, this.mView, axes, type);
                    return true;
                }
                // A parent that is not a View leaves child unchanged.
                if (p2 instanceof View) {
                    child = (View) p2;
                }
                // The walk stops at a null parent, so when no ancestor accepts, false is returned
                // and a later call will walk the chain again.
                p2 = p2.getParent();
            }
        }
        return false;
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Returns true whenever a parent is stored and any delta is nonzero; unlike the pre-scroll
     * dispatch it does not report what the parent did with the distance.
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(type);
            // No parent for this type returns before the offset is touched, unlike the all-zero
            // case below, which zeroes it.
            if (parent == null) {
                return false;
            }
            // With all four deltas zero nothing is sent, the offset is zeroed and false is
            // returned.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                // The parent may move itself or its content here, which can move mView in the
                // window; that is why the position is read a second time afterwards.
                ViewParentCompat.onNestedScroll(parent, this.mView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                if (offsetInWindow != null) {
                    // The offset is how far mView moved in the window during dispatch: a move from
                    // (100, 400) to (100, 370) gives (0, -30).
                    this.mView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Returns true only when the parent reports consuming some of dx or dy.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollingParentForType(type);
            if (parent == null) {
                return false;
            }
            // With dx and dy both zero the parent is skipped, the offset is zeroed and false is
            // returned, while consumed is left exactly as the caller passed it.
            if (dx != 0 || dy != 0) {
                int startY;
                int startX;
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startY = 0;
                    startX = 0;
                }
                // Without a caller array the shared mTempNestedScrollConsumed is used, so the next
                // such call overwrites its contents.
                if (consumed == null) {
                    if (this.mTempNestedScrollConsumed == null) {
                        this.mTempNestedScrollConsumed = new int[2];
                    }
                    consumed = this.mTempNestedScrollConsumed;
                }
                // Cleared first so leftover values are not read as consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                // The parent writes into consumed how much of dx and dy it takes: with dy 10 and a
                // parent taking half, consumed becomes {0, 5} and the method returns true.
                ViewParentCompat.onNestedPreScroll(parent, this.mView, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.mView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                if (consumed[0] == 0 && consumed[1] == 0) {
                    return false;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Like the other overloads without a type, this works on TYPE_TOUCH only and never looks at
     * the TYPE_NON_TOUCH slot.
     */
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    /**
     * With no parent stored for the type, whether before any start or for an unknown type, no
     * callback is sent and nothing changes.
     */
    public void stopNestedScroll(int type) {
        ViewParent parent = getNestedScrollingParentForType(type);
        if (parent != null) {
            // The enabled flag is not checked here, so a scroll started while enabled can still be
            // stopped after disabling.
            ViewParentCompat.onStopNestedScroll(parent, this.mView, type);
            // Cleared after notifying, so a second stopNestedScroll(type) does nothing.
            setNestedScrollingParentForType(type, null);
        }
    }
}
