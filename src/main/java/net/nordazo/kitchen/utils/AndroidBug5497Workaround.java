/*
 * Resizes an activity's first content child so that it fits the visible window when the soft
 * keyboard opens or closes. assistActivity builds an instance whose constructor hooks a global
 * layout listener onto that child. On each layout pass, possiblyResizeChildOfContent measures the
 * visible frame height through computeUsableHeight and, only when that height differs from the
 * last one acted on, sets the child's layout height and requests a new layout. The content view
 * must already be set, because the constructor reads child zero of android.R.id.content.
 */
package net.nordazo.kitchen.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {


    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Last visible height acted on. It starts at zero, so the first layout pass with a nonzero
     * visible height counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The same params object is edited in place on every resize, so setting its height and
        // then calling requestLayout is enough to apply it.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();//获取屏幕高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // More than a quarter of the root height missing is taken as an open keyboard. For
            // example, with a root height of 2000 and a visible height of 1200, the difference of
            // 800 exceeds 500, so the height becomes 1200. With a visible height of 1900, the
            // difference of 100 stays under 500, so the full 2000 is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                //现在就变得可见了 键盘
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                //键盘已经隐藏
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Recorded after the resize, so the layout pass this triggers sees an unchanged height
            // and does nothing instead of resizing again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        //获取当前界面可视部分
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        //计算视图可视高度
        return (r.bottom - r.top);
    }

}
