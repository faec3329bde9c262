/*
 * Measures the menu's item views into a single row and places them side by side. onMeasure
 * computes one width per child into itemWidths, measures each visible child exactly at that width,
 * and reports the sum as its own width; onLayout then places the children in child order, mirrored
 * for right-to-left layouts. When labels show only on the selected item, or automatic mode has
 * more than three items, and horizontal translation is enabled, the selected item is wider than
 * the others; otherwise the width is split evenly.
 */
package app.ui.bottomnav;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Bottom navigation menu view that lays its items out in a row and sizes
 * them based on the active/inactive states.
 */
public final class BottomNavMenuView extends NavigationBarMenuView {
    /**
     * One entry per child in child order, 0 for gone children; cleared and refilled on every
     * measure pass.
     */
    public final ArrayList itemWidths = new ArrayList<>();
    /**
     * Pixel bounds read once in the constructor from dimension resources and applied in onMeasure.
     */
    public final int inactiveItemMaxWidth;
    public final int inactiveItemMinWidth;
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    /**
     * When false, widths are split evenly even in the shifting label mode.
     */
    public boolean itemHorizontalTranslationEnabled;

    public BottomNavMenuView(Context context) {
        super(context);
        // Wrap content with centre gravity, so the row, measured as the sum of its items, sits
        // centred in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        Resources resources = getResources();
        inactiveItemMaxWidth = resources.getDimensionPixelSize(2131165951);
        inactiveItemMinWidth = resources.getDimensionPixelSize(2131165952);
        activeItemMaxWidth = resources.getDimensionPixelSize(2131165945);
        activeItemMinWidth = resources.getDimensionPixelSize(2131165946);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // offset adds up measured widths of visible children, so gone ones take no space. In
        // right-to-left with width 400 and items 80 and 70 wide, the first spans 320 to 400 and
        // the second 250 to 320.
        int count = getChildCount();
        int parentWidth = right - left;
        int parentHeight = bottom - top;
        int offset = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    int rightEdge = parentWidth - offset;
                    child.layout(rightEdge - child.getMeasuredWidth(), 0, rightEdge, parentHeight);
                } else {
                    child.layout(offset, 0, offset + child.getMeasuredWidth(), parentHeight);
                }
                offset += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = menu.getVisibleItems().size();
        int childCount = getChildCount();
        // Every child gets the same exact height, the size given by the parent.
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);

        itemWidths.clear();

        int labelVisibilityMode = getLabelVisibilityMode();
        // -1: automatic (shifting when more than 3 items), 0: label on the selected item only
        boolean useActiveInactiveLayout =
                (labelVisibilityMode == -1)
                        ? count > 3
                        : (labelVisibilityMode == 0);

        int activeMaxWidth = activeItemMaxWidth;
        if (useActiveInactiveLayout && itemHorizontalTranslationEnabled) {
            // The selected item position is used directly as a child index.
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeWidth = activeItemMinWidth;
            if (activeChild.getVisibility() != GONE) {
                // The active child is measured at most activeMaxWidth wide.
                activeChild.measure(MeasureSpec.makeMeasureSpec(activeMaxWidth, MeasureSpec.AT_MOST), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            // count holds visible menu items, so this is how many share the width beside the
            // selected one.
            int inactiveCount = count - (activeChild.getVisibility() != GONE ? 1 : 0);
            int availableWidth = width - inactiveCount * inactiveItemMinWidth;
            // The active width is capped by activeMaxWidth and by the width left after minimums.
            activeWidth = Math.min(availableWidth, Math.min(activeWidth, activeMaxWidth));
            // Example: width 400, active width 120 and 4 others give (400 - 120) / 4 = 70, which
            // is then capped by inactiveItemMaxWidth. The divisor falls back to 1 so a zero count cannot
            // divide by zero.
            int inactiveWidth = Math.min((width - activeWidth) / ((inactiveCount != 0) ? inactiveCount : 1), inactiveItemMaxWidth);
            // Pixels left after integer division, handed out one each to the first visible
            // children in child order, whether or not they are the selected one.
            int remainder = width - activeWidth - inactiveCount * inactiveWidth;

            for (int i = 0; i < childCount; i++) {
                int w = 0;
                if (getChildAt(i).getVisibility() != GONE) {
                    w = (i == getSelectedItemPosition()) ? activeWidth : inactiveWidth;
                    if (remainder > 0) {
                        w++;
                        remainder--;
                    }
                }
                itemWidths.add(w);
            }
        } else {
            // Equal split: width 362 and 5 items give 72 each, capped by activeMaxWidth. The remainder
            // of 2 adds one pixel to each of the first two visible children. A zero count divides
            // by 1.
            int itemWidth = Math.min(width / ((count == 0) ? 1 : count), activeMaxWidth);
            int remainder = width - count * itemWidth;

            for (int i = 0; i < childCount; i++) {
                int w = 0;
                if (getChildAt(i).getVisibility() != GONE) {
                    w = itemWidth;
                    if (remainder > 0) {
                        w++;
                        remainder--;
                    }
                }
                itemWidths.add(w);
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each visible child is measured exactly at its stored width, and that width is
                // written into its layout params.
                child.measure(MeasureSpec.makeMeasureSpec((Integer) itemWidths.get(i), MeasureSpec.EXACTLY), heightSpec);
                LayoutParams params = child.getLayoutParams();
                params.width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }

        // The reported width is the total of the item widths, which can be less than the width
        // offered when the maxima cap them.
        setMeasuredDimension(totalWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        // The base class calls this to create each item view.
        return new BottomNavItemView(context);
    }

    /**
     * Only stores the flag and requests no layout, so it takes effect on the next measure pass.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslationEnabled = enabled;
    }

}
