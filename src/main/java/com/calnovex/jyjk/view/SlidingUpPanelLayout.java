/*
 * Lays out a content view with a panel below it that slides up by moving its top according to a
 * slide offset from 0 (collapsed) to 1 (expanded). Measurement and layout place the panel from
 * that offset, touch handling turns vertical drags into offset changes, and drawing dims the
 * content above the panel in proportion to the offset. Every offset change goes through
 * setSlideOffset, while setPanelState snaps the offset to 0 or 1 and reports the change.
 */
package com.calnovex.jyjk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.calnovex.jyjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部上滑面板（AndroidSlidingUpPanel 的精简版）。
 * 第一个子 View 是主内容，第二个子 View 是面板：收起时只露出底部 umanoPanelHeight 高（默认 0，完全藏在下方），
 * 展开时整个面板从底部滑上来盖住内容，内容上加一层暗色，点击暗色区域回调 setFadeOnClickListener 的监听。
 * 点击收起状态下露出的面板会展开它；按住面板上下拖动可以展开/收起。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** 面板状态 */
    public static enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        DRAGGING
    }

    /** 面板滑动和状态变化的监听 */
    public static interface PanelSlideListener {
        /** slideOffset：0 收起，1 展开 */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Only the alpha byte of FADE_COLOR, 0x99 (153), is used; the dim is drawn in black with that
     * alpha scaled by the offset.
     */
    private static final int FADE_COLOR = 0x99000000;

    private View mContent;
    private View mPanel;
    private int mPanelHeight;//收起时露出的高度
    private PanelState mState = PanelState.COLLAPSED;
    /**
     * setSlideOffset keeps mSlideOffset between 0 and 1, and it drives both the panel's top and
     * the strength of the dim.
     */
    private float mSlideOffset = 0f;
    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private OnClickListener mFadeOnClickListener;
    private final Paint mFadePaint = new Paint();

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mUnderPanel;//按下的位置在面板上
    private boolean mDragging;//正在拖动面板
    private boolean mFadeTouch;//按在暗色区域上

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            mPanelHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, 0);
            ta.recycle();
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects at least two children, with index 0 as the content and index 1 as the panel; any
        // further children are neither measured nor laid out.
        mContent = getChildAt(0);
        mPanel = getChildAt(1);
        //面板吃掉自己的触摸，不漏给下面的内容；收起时点一下就展开
        mPanel.setClickable(true);
        mPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == PanelState.COLLAPSED) {
                    setPanelState(PanelState.EXPANDED);
                }
            }
        });
        updatePanelVisibility();
    }

    public PanelState getPanelState() {
        return mState;
    }

    /** 切换面板状态，面板立即移到对应位置（DRAGGING 不能设置） */
    public void setPanelState(PanelState state) {
        // Requesting the current state does nothing, and only touch handling can enter DRAGGING,
        // so listeners never see a duplicate change.
        if (state == PanelState.DRAGGING || state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        // ANCHORED is treated like EXPANDED and snaps to offset 1, so there is no partial stop.
        setSlideOffset(state == PanelState.EXPANDED || state == PanelState.ANCHORED ? 1f : 0f);
        dispatchStateChanged(previous, state);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    /** 点击展开时的暗色区域 */
    public void setFadeOnClickListener(OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    private void setSlideOffset(float offset) {
        // Clamping comes first, so a drag past either end stops at 0 or 1. offsetTopAndBottom then
        // shifts the panel by its distance from the current top without a layout pass.
        mSlideOffset = Math.max(0f, Math.min(1f, offset));
        mPanel.offsetTopAndBottom(computePanelTop() - mPanel.getTop());
        updatePanelVisibility();
        invalidate();
        // Listeners are called on a copy of the list, so one may add a listener during its
        // callback without a concurrent modification error.
        for (PanelSlideListener listener : new ArrayList<>(mListeners)) {
            listener.onPanelSlide(mPanel, mSlideOffset);
        }
    }

    private void dispatchStateChanged(PanelState previous, PanelState state) {
        for (PanelSlideListener listener : new ArrayList<>(mListeners)) {
            listener.onPanelStateChanged(mPanel, previous, state);
        }
    }

    /** 面板一点都看不到时设为 INVISIBLE */
    private void updatePanelVisibility() {
        // The panel is hidden only when no peek height is set and the offset is 0. INVISIBLE keeps
        // its size, so measurement and the top position stay valid.
        boolean shown = mPanelHeight > 0 || mSlideOffset > 0f;
        int visibility = shown ? VISIBLE : INVISIBLE;
        if (mPanel.getVisibility() != visibility) {
            mPanel.setVisibility(visibility);
        }
    }

    /**
     * For example, a layout height of 1000, a panel height of 600 and a peek of 100 give a range
     * of 500. Offset 0 puts the top at 900, offset 0.5 at 650, and offset 1 at 400.
     */
    private int computePanelTop() {
        int height = getMeasuredHeight();
        int range = mPanel.getMeasuredHeight() - mPanelHeight;
        return height - mPanelHeight - (int) (mSlideOffset * range);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content ends where the collapsed panel's peek starts, so with a peek of 100 in a
        // layout 1000 high, the content is 900 high.
        int contentHeight = Math.max(0, height - mPanelHeight);
        mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        int lpHeight = mPanel.getLayoutParams().height;
        int panelSpec;
        // A fixed panel height is capped at the layout height, match_parent fills it, and
        // wrap_content may take at most the layout height.
        if (lpHeight >= 0) {
            panelSpec = MeasureSpec.makeMeasureSpec(Math.min(lpHeight, height), MeasureSpec.EXACTLY);
        } else if (lpHeight == LayoutParams.MATCH_PARENT) {
            panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            panelSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        mPanel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        int top = computePanelTop();
        mPanel.layout(0, top, mPanel.getMeasuredWidth(), top + mPanel.getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The dim covers only the area above the panel's current top; for example, offset 0.5
        // gives alpha 76, which is 153 × 0.5 truncated.
        if (child == mContent && mSlideOffset > 0f) {
            int alpha = (int) (((FADE_COLOR >>> 24) & 0xff) * mSlideOffset);
            mFadePaint.setColor(alpha << 24);
            canvas.drawRect(0, 0, getWidth(), mPanel.getTop(), mFadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mDragging = false;
                // mUnderPanel marks a press on the visible panel, the only place a drag may start;
                // mFadeTouch marks a press on the dim while the panel is expanded.
                mUnderPanel = mPanel.getVisibility() == VISIBLE && y >= mPanel.getTop();
                mFadeTouch = isExpanded() && y < mPanel.getTop();
                return mFadeTouch;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                float dy = y - mDownY;
                if (!mUnderPanel || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                // A downward drag on an expanded panel is taken only when nothing under the finger
                // can still scroll up, so an inner list scrolls first. An upward drag is taken
                // only when the panel is collapsed.
                boolean down = dy > 0 && isExpanded() && !canScrollUp(mPanel, x, y);
                boolean up = dy < 0 && mState == PanelState.COLLAPSED;
                if (down || up) {
                    startDrag(y);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        int action = ev.getActionMasked();
        // A gesture that started on the dim is consumed here in full and never moves the panel.
        if (mFadeTouch) {
            if (action == MotionEvent.ACTION_UP) {
                mFadeTouch = false;
                // The gesture counts as a tap only if the finger stayed within the slop on both
                // axes. The click then fires only if the panel is still expanded and the release
                // lands above it.
                boolean tap = Math.abs(y - mDownY) < mTouchSlop && Math.abs(ev.getX() - mDownX) < mTouchSlop;
                if (tap && isExpanded() && y < mPanel.getTop() && mFadeOnClickListener != null) {
                    mFadeOnClickListener.onClick(this);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mFadeTouch = false;
            }
            return true;
        }
        if (!mDragging) {
            return false;
        }
        int range = mPanel.getMeasuredHeight() - mPanelHeight;
        if (action == MotionEvent.ACTION_MOVE) {
            // The offset is the start offset plus the upward distance divided by the range; with a
            // range of 500, moving 100 px up from collapsed gives 0.2. A zero range leaves the
            // offset unchanged.
            if (range > 0) {
                setSlideOffset(mStartOffset + (mDownY - y) / range);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            //往下拖过一点就收起，往上拖过一点就展开，否则回到原来的状态
            PanelState target;
            // For example, starting expanded at 1.0 and releasing at 0.85 collapses the panel.
            // Releasing at 0.95 stays within 0.1, and since the start is at least 0.5, the panel
            // returns to EXPANDED.
            if (mSlideOffset < mStartOffset - 0.1f) {
                target = PanelState.COLLAPSED;
            } else if (mSlideOffset > mStartOffset + 0.1f) {
                target = PanelState.EXPANDED;
            } else {
                target = mStartOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED;
            }
            // After startDrag the state is DRAGGING, so setPanelState applies the target and
            // reports the change.
            setPanelState(target);
        }
        return true;
    }

    private void startDrag(float y) {
        mDragging = true;
        // Resetting mDownY to the current y makes the drag start from here, so the panel does not
        // jump by the slop distance already travelled.
        mDownY = y;
        mStartOffset = mSlideOffset;
        PanelState previous = mState;
        mState = PanelState.DRAGGING;
        dispatchStateChanged(previous, mState);
    }

    private boolean isExpanded() {
        return mState == PanelState.EXPANDED || mState == PanelState.ANCHORED;
    }

    /** 手指下的 View（如题目列表）还能往上滚时，下拉交给它滚动 */
    private boolean canScrollUp(View view, float x, float y) {
        if (x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()
                || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Converts the point into the child's coordinate space, adding the group's scroll,
            // then tests the children starting from the last one, which is drawn on top.
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUp(group.getChildAt(i), cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
