/*
 * Tints the whole screen with an overlay color and redraws chosen target views on top so they stay
 * visible. It places one tutorial child below or above those targets, draws an optional pointer
 * bitmap next to a pointer target, and passes touches on click views through to them. Views are
 * found by id through the activity and cached as weak references. Each newly found view gets this
 * overlay as a global layout listener, so layout changes there rerun measure and layout with the
 * last stored specs and bounds. Target screen positions are used directly as overlay coordinates
 * for drawing and for placing the tutorial.
 */
package com.zenredor.sirix.widgets.tutorial;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.zenredor.sirix.widgets.AttrRes;
import com.zenredor.sirix.widgets.StyleIds;
import com.zenredor.sirix.widgets.StyleableRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TutorialOverlay extends ViewGroup implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last measure specs and layout bounds, which forceLayout replays when a target's layout
     * changes.
     */
    private int mLastWidthMeasureSpec;
    private int mLastHeightMeasureSpec;
    private int mLastLayoutL;
    private int mLastLayoutT;
    private int mLastLayoutR;
    private int mLastLayoutB;

    /**
     * Set by onLayout to the side the tutorial was placed on; onDraw uses it to position and flip
     * the pointer.
     */
    private PointerLocation mTutorialLocation;
    private View.OnClickListener mTargetClickListener;

    private int mOverlayColor;
    /**
     * Id of the view the pointer marks; 0 means no pointer.
     */
    private int mPointerTargetId;
    private int mPointerDrawableMargin;
    private int mPointerHorizontalShift;
    /**
     * Fraction of the bitmap width placed at the target's center x: 0 puts the left edge there and
     * 0.5 puts the middle there.
     */
    private float mPointerDrawablePin;
    private boolean mPointerPointsUp;
    /**
     * When set, layout reserves the pointer's scaled height plus the margin between the tutorial
     * and the targets.
     */
    private boolean mIncludePointerInPadding;
    /**
     * False until the first onLayout, so forceLayout has no stored values to replay before then.
     */
    private boolean mIsLaidOut;
    /**
     * Global layout callbacks trigger a relayout only while this is true.
     */
    private boolean mIsAttachedToWindow;
    private BitmapDrawable mPointerDrawable;

    /**
     * Keyed by view id; weak references let views that leave the hierarchy be collected, and
     * findView then looks them up again.
     */
    private SparseArray<WeakReference<View>> mTargetViewsCache;
    /**
     * Highlighted targets in the order they were added; duplicates are kept as separate entries.
     */
    private List<TargetViewEntry> mTargetViewIds;
    private OverlayDrawState mOnDrawLocal;

    /**
     * Holders asked to remove and then restore their backgrounds around each target draw in
     * onDraw.
     */
    private List<BackgroundRemovalHolder> mViewForRemovingBackgroundHolders = new ArrayList<>();

    public TutorialOverlay(Context context) {
        this(context, null);
    }

    public TutorialOverlay(Context context, AttributeSet attrs) {
        // Uses the overlay style attribute from the theme.
        this(context, attrs, AttrRes.tutorialOverlayStyle);
    }

    public TutorialOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes the default overlay style, which applies when the theme attribute resolves to
        // nothing.
        init(context, attrs, defStyleAttr, StyleIds.DefaultTutorialOverlayStyle);
    }

    /**
     * The four-argument View constructor exists from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TutorialOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Height of the default display in pixels; it is the bottom limit for drawing and for placing
     * the tutorial.
     */
    private int getDisplayHeight() {
        Point point = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);

        return point.y;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mOnDrawLocal = new OverlayDrawState();
        mTargetViewIds = new ArrayList<>(2);
        mTargetViewsCache = new SparseArray<>(2);
        // ViewGroups skip onDraw by default; this turns it back on so the tint and the targets get
        // drawn.
        setWillNotDraw(false);
        setFocusable(true);
        // Being clickable makes super.onTouchEvent report touches as handled, so touches stop at
        // the overlay.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.TutorialOverlay, defStyleAttr, defStyleRes);
        // Overlay color from the style, or transparent when it is unset.
        mOverlayColor = a.getColor(StyleableRes.TutorialOverlay_tutorialOverlayColor, Color.TRANSPARENT);
    }

    /**
     * Inclusive on all edges: a 50x40 view at (100,200) counts (150,240) as inside.
     */
    private boolean isWithinViewBounds(View v, int x, int y) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = v.getWidth();
        int height = v.getHeight();

        return x >= left && x <= left + width && y >= top && y <= top + height;
    }

    /**
     * Adds a view to be used as a target
     *
     * @param viewId the id of the view to get highlighted
     */
    public void addTargetView(int viewId) {
        // The same id is both highlighted and made clickable.
        addTargetView(viewId, viewId);
    }

    /**
     * Adds a view to be used as a target
     *
     * @param targetViewId the id of the view to get highlighted
     * @param clickViewId  the id of the view that receives the touches; pass 0 when
     *                     the target view only needs to be highlighted
     */
    public void addTargetView(int targetViewId, int clickViewId) {
        mTargetViewIds.add(new TargetViewEntry(targetViewId, clickViewId));
        // Looked up now to cache the view and register the layout listener; a view not yet present
        // is looked up again on later draws and layouts.
        findView(targetViewId);
        // A click id of 0, or one equal to the target, needs no separate lookup.
        if (clickViewId != targetViewId && clickViewId != 0) {
            findView(clickViewId);
        }
    }

    /**
     * Returns the cached view while its reference holds; otherwise it asks the activity, so the
     * context must be an Activity. Only a fresh successful lookup is cached and registered, so a
     * null result is retried on every call.
     */
    public View findView(int id) {
        View v = null;
        WeakReference<View> viewRef = mTargetViewsCache.get(id);
        if (viewRef != null) {
            v = viewRef.get();
        }
        if (v == null) {
            v = ((Activity) getContext()).findViewById(id);
            if (v != null) {
                mTargetViewsCache.put(id, new WeakReference<>(v));
                v.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        return v;
    }

    /**
     * Besides marking the view for layout, this immediately measures and lays out again with the
     * last stored specs and bounds, once a first layout has happened.
     */
    @Override
    public void forceLayout() {
        super.forceLayout();
        if (mIsLaidOut) {
            measure(mLastWidthMeasureSpec, mLastHeightMeasureSpec);
            layout(mLastLayoutL, mLastLayoutT, mLastLayoutR, mLastLayoutB);
        }
    }

    public int getOverlayColor() {
        return mOverlayColor;
    }

    /**
     * Width is exact at the overlay width less horizontal padding, and height is at most the
     * overlay height less vertical padding; each is then narrowed by the child's layout params.
     * For example, a MATCH_PARENT width in a 1080 px overlay with no padding gets exactly 1080.
     */
    protected void measureChild(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        int spec1 = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int childWidthMeasureSpec = getChildMeasureSpec(spec1, getPaddingLeft() + getPaddingRight(), layoutParams.width);
        int spec2 = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = getChildMeasureSpec(spec2, getPaddingTop() + getPaddingBottom(), layoutParams.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared first, so global layout callbacks that arrive during detach do not
        // trigger a relayout.
        mIsAttachedToWindow = false;
        super.onDetachedFromWindow();
        // Unregisters from each cached view that is still reachable; collected views are skipped.
        for (int i = mTargetViewsCache.size() - 1; i >= 0; i--) {
            View v = mTargetViewsCache.valueAt(i).get();
            if (v != null) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = mOnDrawLocal.bounds;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        Paint paint = mOnDrawLocal.paint;
        // Tints the full overlay before any target is drawn over it.
        paint.setColor(mOverlayColor);
        canvas.drawRect(bounds, paint);
        // All later drawing stays within the display height.
        canvas.clipRect(0, 0, getWidth(), getDisplayHeight());
        int[] location = new int[2];
        for (int c = 0, size = mTargetViewIds.size(); c < size; c++) {
            View targetView = findView(mTargetViewIds.get(c).viewId);
            if (targetView != null) {
                targetView.getLocationOnScreen(location);
                // Saving per target limits the translate and the clip to that target, and restore
                // undoes them.
                canvas.save();
                canvas.translate(location[0], location[1]);
                canvas.clipRect(0, 0, targetView.getWidth(), targetView.getHeight());

                for (BackgroundRemovalHolder backgroundHolder : mViewForRemovingBackgroundHolders) {
                    backgroundHolder.removeBackground();
                }

                // The target draws itself at its screen position, clipped to its own size and
                // above the tint.
                targetView.draw(canvas);

                for (BackgroundRemovalHolder backgroundHolder : mViewForRemovingBackgroundHolders) {
                    backgroundHolder.restoreBackground();
                }

                canvas.restore();
            }
        }
        // No pointer is drawn unless both a target id and a drawable are set.
        if (mPointerTargetId != 0 && mPointerDrawable != null) {
            View v = findView(mPointerTargetId);
            if (v != null) {
                int[] v2Location = new int[2];
                v.getLocationOnScreen(v2Location);
                // x is the target's horizontal center: a 200 px view at x 100 gives 200.
                float x = v2Location[0] + v.getWidth() / 2;
                float y;
                // The anchor sits below the target by the margin when the tutorial is below, and
                // otherwise above the target's top by the margin.
                if (mTutorialLocation == PointerLocation.BOTTOM) {
                    y = v2Location[1] + v.getHeight() + mPointerDrawableMargin;
                } else {
                    y = v2Location[1] - mPointerDrawableMargin;
                }
                Bitmap bitmap = mPointerDrawable.getBitmap();
                // Pin 0.5 on a 40 px bitmap with no shift gives -20, which centers the bitmap on
                // x.
                float shiftX = -bitmap.getWidth() * mPointerDrawablePin + mPointerHorizontalShift;
                float shiftY;
                if (mPointerPointsUp) {
                    shiftY = 0;
                } else if (mTutorialLocation == PointerLocation.BOTTOM) {
                    shiftY = bitmap.getHeight();
                } else {
                    shiftY = -bitmap.getHeight();
                }
                Matrix matrix = new Matrix();

                // Together with shiftY, the bitmap always spans y to y+height when below and
                // y-height to y when above. The vertical flip is applied for TOP with pointsUp set
                // and for BOTTOM without it.
                if ((mTutorialLocation == PointerLocation.TOP && mPointerPointsUp)
                        || (mTutorialLocation == PointerLocation.BOTTOM && !mPointerPointsUp)) {
                    matrix.setScale(1, -1);
                }
                matrix.postTranslate(x + shiftX, y + shiftY);
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // only relayout while attached to a window
        if (mIsAttachedToWindow) {
            forceLayout();
        }
    }

    /**
     * Stores the bounds for forceLayout and places only child 0; any other children are left where
     * they are.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLastLayoutL = l;
        mLastLayoutT = t;
        mLastLayoutR = r;
        mLastLayoutB = b;
        mIsLaidOut = true;
        if (getChildCount() >= 1) {
            int pointerSize = 0;
            // Reserved pointer space is the bitmap height scaled to display density, plus the
            // margin.
            if (mIncludePointerInPadding && mPointerTargetId != 0 && mPointerDrawable != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Bitmap bitmap = mPointerDrawable.getBitmap();
                pointerSize = bitmap.getScaledHeight(metrics) + mPointerDrawableMargin;
            }
            int displayHeight = getDisplayHeight();
            // Top starts at the display height and bottom at -1, so the first measured target
            // replaces both, and -1 still means no target was found.
            int targetBaseTop = displayHeight;
            int targetBaseBottom = -1;
            for (int c = 0, size = mTargetViewIds.size(); c < size; c++) {
                View child = findView(mTargetViewIds.get(c).viewId);
                if (child != null) {
                    int cT = child.getTop();
                    int cB = child.getBottom();
                    // Targets with no height are skipped.
                    if (cB > cT) {
                        int[] locations = new int[2];
                        child.getLocationOnScreen(locations);
                        // The screen position already includes the translation.
                        int visibleTop = locations[1];
                        // The bottom is the screen top plus the laid-out height.
                        int visibleBottom = visibleTop + (cB - cT);
                        if (visibleTop < targetBaseTop) {
                            targetBaseTop = visibleTop;
                        }
                        if (visibleBottom > targetBaseBottom) {
                            targetBaseBottom = visibleBottom;
                        }
                    }
                }
            }
            View topTutorial = getChildAt(0);
            if (targetBaseBottom > -1) {
                topTutorial.setVisibility(VISIBLE);
                measureChild(topTutorial);
                int overlayHeight = topTutorial.getMeasuredHeight();
                int totalTutorialHeight = overlayHeight + pointerSize;
                // Full overlay width less one pixel.
                int tutorialRight = mLastLayoutR - mLastLayoutL - 1;
                // Placing below needs strictly more room than the tutorial plus the pointer.
                // Example: display 1920, targets ending at 500 and a total of 460 (a 400 px view
                // plus a 60 px pointer) give 1420 > 460, so the view spans 561 to 961.
                if (displayHeight - targetBaseBottom > totalTutorialHeight) {
                    int tutorialTop = targetBaseBottom + 1 + pointerSize;
                    int tutorialBottom = targetBaseBottom + totalTutorialHeight + 1;
                    topTutorial.layout(0, tutorialTop, tutorialRight, tutorialBottom);
                    mTutorialLocation = PointerLocation.BOTTOM;
                } else {
                    // Ends 1 px plus the pointer space above the top target, with 2 more px above the tutorial.
                    int tutorialTop = targetBaseTop - totalTutorialHeight + 1 - 2;
                    // Example: a top target at 1400 with a total of 460 gives 939 to 1339, keeping
                    // the 400 px view height.
                    int tutorialBottom = targetBaseTop - 1 - pointerSize;
                    topTutorial.layout(0, tutorialTop, tutorialRight, tutorialBottom);
                    mTutorialLocation = PointerLocation.TOP;
                }
            } else {
                // With no visible target, the tutorial view is hidden.
                topTutorial.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept for forceLayout; View's default onMeasure sizes only this view, and child 0 is
        // measured later in onLayout.
        mLastWidthMeasureSpec = widthMeasureSpec;
        mLastHeightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        int targetViewId;
        // Raw screen coordinates, matched against the targets' screen bounds.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Scans from the last added entry and stops at the first target that consumes the event.
        for (int c = mTargetViewIds.size() - 1; c >= 0 && !consumed; c--) {
            targetViewId = mTargetViewIds.get(c).clickViewId;
            // A click id of 0 marks a highlight-only target.
            if (targetViewId != 0) {
                View v = findView(targetViewId);
                if (v != null && isWithinViewBounds(v, x, y)) {
                    // The event is moved from the overlay's local coordinates to the target's own
                    // coordinates before it is passed on.
                    int[] overlayLocation = new int[2];
                    getLocationOnScreen(overlayLocation);
                    int[] targetLocation = new int[2];
                    v.getLocationOnScreen(targetLocation);
                    MotionEvent targetEvent = MotionEvent.obtain(event);
                    // Example: with the overlay at (0,0) and the target at (100,300), a touch at
                    // local (120,310) reaches the target as (20,10).
                    targetEvent.offsetLocation(overlayLocation[0] - targetLocation[0],
                            overlayLocation[1] - targetLocation[1]);
                    consumed = v.dispatchTouchEvent(targetEvent);
                    // The copy is recycled once dispatched; the original event stays with the
                    // overlay.
                    targetEvent.recycle();
                    // The click listener fires when a touch the target consumed is lifted, and
                    // gets that target as its argument.
                    if (consumed && event.getAction() == MotionEvent.ACTION_UP) {
                        if (mTargetClickListener != null) {
                            mTargetClickListener.onClick(v);
                        }
                    }
                }
            }
        }

        // super.onTouchEvent runs whether or not a target consumed the event.
        return super.onTouchEvent(event) | consumed;
    }

    public void removeViewBackgroundOnDraw(int viewId) {
        View view = findView(viewId);
        // A view not found at call time is not registered, and repeated calls add more holders.
        if (view != null) {
            mViewForRemovingBackgroundHolders.add(new BackgroundRemovalHolder(view));
        }
    }

    /**
     * Does not invalidate, so the new color appears on the next draw.
     */
    public void setOverlayColor(int overlayColor) {
        this.mOverlayColor = overlayColor;
    }

    /**
     * The resource must load as a BitmapDrawable. pin is the width fraction placed at the target
     * center, and margin is the pixel gap to the target. pointsUp decides the flip and vertical
     * offset in onDraw, and includeInPadding reserves pointer space in layout.
     */
    public void setPointerDrawable(int drawableResId, float pin, int margin,
                                   boolean pointsUp, boolean includeInPadding) {
        // Context.getDrawable exists from API 21; older releases go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPointerDrawable = (BitmapDrawable) getContext().getDrawable(drawableResId);
        } else {
            mPointerDrawable = (BitmapDrawable) getContext().getResources().getDrawable(drawableResId);
        }
        mPointerDrawablePin = pin;
        mPointerDrawableMargin = margin;
        mPointerPointsUp = pointsUp;
        mIncludePointerInPadding = includeInPadding;
    }

    /**
     * Pixels added to the pointer's x after the pin offset.
     */
    public void setPointerHorizontalShift(int shift) {
        mPointerHorizontalShift = shift;
    }

    /**
     * Zero turns the pointer off; any other id is looked up now so the view is cached and watched
     * for layout changes.
     */
    public void setPointerTarget(int viewId) {
        mPointerTargetId = viewId;
        if (viewId != 0) {
            findView(viewId);
        }
    }

    /**
     * The listener receives the target view whose consumed touch ended with ACTION_UP.
     */
    public void setTargetClickListener(View.OnClickListener listener) {
        mTargetClickListener = listener;
    }
}
