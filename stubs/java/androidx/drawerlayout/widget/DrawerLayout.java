// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child with a start layout_gravity is the
// drawer, hidden until open() and hidden again by closeDrawers(); listeners hear the slide.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public void open() {
        slide(View.VISIBLE, 1f);
    }

    public void closeDrawers() {
        slide(View.GONE, 0f);
    }

    /**
     * The gravity is ignored; AndroidX checks the drawer at that gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer();
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides at once with a single slide event, unlike AndroidX, which animates and
     * reports opened and closed too.
     */
    private void slide(int visibility, float offset) {
        View drawer = findDrawer();
        if (drawer == null || drawer.getVisibility() == visibility) {
            return;
        }
        drawer.setVisibility(visibility);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, offset);
        }
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        return null;
    }
}
