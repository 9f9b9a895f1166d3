/*
 * Draws an adapter's labels as a vertical wheel with the current item in the middle band. Position
 * is kept as currentItem plus a pixel offset: dragging feeds finger movement into doScroll, and a
 * fling or justify animation drives the same doScroll from a Scroller through scrollTask. doScroll
 * switches currentItem whenever the offset passes half a row and notifies the listeners on each
 * change. When motion stops, justify animates the leftover offset back to zero, so the wheel rests
 * on a whole item.
 */
package com.bridarex.library.View.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直排列适配器的各项文字，中间一行为当前项；
 * 拖动、甩动可改变当前项，停下时对齐到整项。
 */
public class WheelView extends View {
    /** 对齐动画时长 */
    private static final int JUSTIFY_DURATION = 300;
    /** 中间选中区的分隔线颜色 */
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /**
     * Null means no items: getItemsCount returns 0, scrolling and touch do nothing, and only the
     * two lines are drawn.
     */
    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /** 相对当前项的滚动偏移（px），正数表示往后面的项滚 */
    private int offset = 0;
    /**
     * Row height in pixels: twice the text size, and at least 1, so doScroll never divides by
     * zero.
     */
    private int itemHeight;
    /**
     * Called on every change of currentItem, including each row crossed during a drag or fling,
     * not only when the wheel stops.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private int lastTouchY;
    /**
     * Scroller y already applied, so scrollTask can turn the Scroller's absolute position into a
     * delta.
     */
    private int lastScrollY;
    /**
     * True while a justify animation runs; when doScroll hits an end it stops a fling but not a
     * justify.
     */
    private boolean justifying;

    /** 按 Scroller 推进滚动，结束后对齐到整项 */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                // Clearing justifying before calling justify lets a finished fling hand over to
                // the alignment animation; when the alignment itself ends, offset is 0 and justify
                // returns at once.
                justifying = false;
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        updateItemHeight();
    }

    /** 设置可见的项数 */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * 设置适配器；当前项超出新适配器的范围时移到最后一项（并通知监听）
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        stopScrolling();
        viewAdapter = adapter;
        if (adapter != null) {
            textPaint.setTextSize(adapter.getTextSize());
            updateItemHeight();
        }
        requestLayout();
        invalidate();
        int count = getItemsCount();
        // With 5 new items a currentItem of 7 becomes 4 and the listeners see 7 to 4; with 0 items
        // it stays 7.
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        }
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项（限制在 0 到项数-1 之间），改变时通知监听；没有项时不做事
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        stopScrolling();
        // Out-of-range indexes are clamped: with 5 items, -2 becomes 0 and 9 becomes 4.
        changeCurrentItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void updateItemHeight() {
        // For example, 18sp at a scale of 2 is 36px text, which gives 72px rows.
        itemHeight = Math.max(1, Math.round(textPaint.getTextSize() * 2));
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollTask);
        justifying = false;
        offset = 0;
    }

    /**
     * 滚动 delta 像素（正数往后面的项），当前项随之改变，到两端为止
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Works in absolute pixels from the first row. With itemHeight 72, currentItem 2, offset
        // 10 and delta 30, pos is 184; round(184/72 = 2.56) is 3, so currentItem becomes 3 and
        // offset is 184 - 216 = -32. Offset therefore stays within about half a row of the current
        // item.
        int pos = currentItem * itemHeight + offset + delta;
        int max = (count - 1) * itemHeight;
        // At either end pos is clamped to 0 or max, which leaves offset 0 on the first or last
        // item.
        boolean clamped = pos < 0 || pos > max;
        pos = Math.max(0, Math.min(pos, max));
        int item = Math.round(pos / (float) itemHeight);
        offset = pos - item * itemHeight;
        // Hitting an end stops a fling at once; the Scroller then reports finished and scrollTask
        // calls justify.
        if (clamped && !justifying) {
            scroller.forceFinished(true);
        }
        changeCurrentItem(item);
        invalidate();
    }

    /** 滚回最近的整项 */
    private void justify() {
        if (offset == 0) {
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Scrolling by -offset brings offset back to 0: an offset of -32 scrolls +32 over 300 ms
        // and ends exactly on the current row.
        scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
        postOnAnimation(scrollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling or alignment, so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                removeCallbacks(scrollTask);
                justifying = false;
                lastTouchY = y;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over vertical drags meant for the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // A finger moving up makes y smaller, so lastTouchY - y is positive and the wheel
                // moves toward later items.
                doScroll(lastTouchY - y);
                lastTouchY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int velocity = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocity = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Only a real lift with enough speed flings; a cancel or a slow release just
                // aligns to the nearest row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    // The Scroller's y grows opposite to the finger velocity, which matches
                    // doScroll's sign; the huge bounds leave stopping at the ends to doScroll.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(scrollTask);
                } else {
                    justify();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(viewAdapter.getItemLabel(i).toString())));
        }
        // Width fits the widest label plus one row height of margin; height shows visibleItems
        // rows, so 5 rows of 72px make 360px plus padding.
        int width = textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        float centerY = top + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float textWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // 中间选中区的上下两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + contentHeight);
        int color = viewAdapter.getTextColor();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline by half the glyph height so the text is vertically centered on
        // itemCenter.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row is drawn beyond each half of the visible rows (5 visible gives 3 on each
        // side), so rows sliding in at the edges appear.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
            float itemCenter = centerY + (i - currentItem) * itemHeight - offset;
            // 离中间越远越淡
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / (contentHeight / 2f + itemHeight));
            textPaint.setColor(color);
            // Alpha falls from full at the center to 30% at distance 1. With contentHeight 360 and
            // itemHeight 72 the scale is 252px, so a row 144px away gets distance 0.57 and 60% of
            // the color's alpha.
            textPaint.setAlpha((int) (Color.alpha(color) * (1f - 0.7f * distance)));
            CharSequence text = TextUtils.ellipsize(viewAdapter.getItemLabel(i), textPaint, textWidth, TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, itemCenter + baseline, textPaint);
        }
        canvas.restore();
    }
}
