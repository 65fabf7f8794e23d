package android.support.v4.h;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

// Passes nested scrolling events from a view up to the parent that accepted them.
public class l {
    // whether nested scrolling is enabled
    private boolean d;
    // parent that accepted nested scrolling of type 0
    private ViewParent a;
    // parent that accepted nested scrolling of type 1
    private ViewParent b;
    /**
     * The view this object acts for; it is passed as the child-side view in every dispatch below.
     */
    private final View c;
    // reused when the caller passes no consumed array
    private int[] e;

    public l(View v) {
        this.c = v;
    }

    /**
     * Records the accepting parent for a type; types other than 0 and 1 are dropped.
     */
    private void a(int type, ViewParent parent) {
        switch (type) {
            case 0:
                this.a = parent;
                return;
            case 1:
                this.b = parent;
                return;
            default:
                return;
        }
    }

    /**
     * Any type other than 0 or 1 yields null, so such a type never counts as having an active
     * parent.
     */
    private ViewParent d(int type) {
        switch (type) {
            case 0:
                return this.a;
            case 1:
                return this.b;
            default:
                return null;
        }
    }

    public void a(boolean enabled) {
        // Runs whenever enabling was on before this call, even when the new value is also true.
        if (this.d) {
            ViewCompat.stopNestedScroll(this.c);
        }
        this.d = enabled;
    }

    public boolean a() {
        return this.d;
    }

    /**
     * Flings go only to the parent recorded for type 0.
     */
    public boolean a(float velocityX, float velocityY) {
        if (a()) {
            ViewParent parent = d(0);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, this.c, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean a(float velocityX, float velocityY, boolean consumed) {
        if (a()) {
            ViewParent parent = d(0);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(parent, this.c, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    /**
     * True once a parent has accepted for this type, until c(type) clears it.
     */
    public boolean a(int type) {
        return d(type) != null;
    }

    // Walks up the parents until one accepts the nested scroll.
    public boolean a(int axes, int type) {
        // A recorded parent ends the search at once, so a repeat call does not ask the parents
        // again.
        if (a(type)) {
            return true;
        }
        if (a()) {
            ViewParent p = this.c.getParent();
            // child stays the direct child of p2 in the chain, starting at c itself.
            View child = this.c;
            ViewParent p2 = p;
            while (p2 != null) {
                if (ViewParentCompat.onStartNestedScroll(p2, child, this.c, axes, type)) {
                    // Recorded before the second call, so a(type) already reports true while that
                    // call runs.
                    a(type, p2);
                    ViewParentCompat.onNestedScrollAccepted(p2, child, this.c, axes, type);
                    return true;
                }
                // A parent that is not a View leaves child unchanged.
                if (p2 instanceof View) {
                    child = (View) p2;
                }
                p2 = p2.getParent();
            }
        }
        return false;
    }

    public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return a(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (a()) {
            ViewParent parent = d(type);
            if (parent == null) {
                return false;
            }
            // With all four deltas zero nothing is sent, the offset is zeroed and false is
            // returned.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                ViewParentCompat.onNestedScroll(parent, this.c, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                if (offsetInWindow != null) {
                    // The offset is how far c moved in the window during dispatch: a move from
                    // (100, 400) to (100, 370) gives (0, -30).
                    this.c.getLocationInWindow(offsetInWindow);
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

    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return a(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Returns true only when the parent reports consuming some of dx or dy.
     */
    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (a()) {
            ViewParent parent = d(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startY;
                int startX;
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startY = 0;
                    startX = 0;
                }
                // Without a caller array the shared e is used, so the next such call overwrites
                // its contents.
                if (consumed == null) {
                    if (this.e == null) {
                        this.e = new int[2];
                    }
                    consumed = this.e;
                }
                // Cleared first so leftover values are not read as consumption.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, this.c, dx, dy, consumed, type);
                if (offsetInWindow != null) {
                    this.c.getLocationInWindow(offsetInWindow);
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

    public boolean b() {
        return a(0);
    }

    public boolean b(int axes) {
        return a(axes, 0);
    }

    public void c() {
        c(0);
    }

    public void c(int type) {
        ViewParent parent = d(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, this.c, type);
            // Cleared after notifying, so a second c(type) does nothing.
            a(type, null);
        }
    }
}
