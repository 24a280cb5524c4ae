/*
 * Draws one dot per page of a ViewPager and fills the dot of the selected page. setViewPager
 * registers the view as the pager's page-change listener and copies the pager's current item.
 * After that, onPageSelected keeps currentPage in step and redraws. onMeasure and onDraw both read
 * the page count live from the pager's adapter. With no pager or no adapter the count is zero and
 * nothing is drawn.
 */
package com.elredex.mobilemoney.consumer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.elredex.mobilemoney.consumer.R;

/**
 * Row of dots, one per page of the attached pager. The dot of the current page is filled, the
 * others are drawn as outlines. Nothing is drawn until setViewPager is called.
 */
public class CirclePagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are pixel sizes read from dimension resources, and both enter the width and
     * position sums below.
     */
    private float radius;
    private float gap;
    private ViewPager viewPager;
    /**
     * Index of the filled dot, taken from the pager on attach and on each selection.
     */
    private int currentPage;

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        radius = getResources().getDimension(R.dimen.circle_indicator_radius);
        gap = getResources().getDimension(R.dimen.circle_indicator_gap);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.circle_indicator_selected));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.circle_indicator_stroke_width));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.circle_indicator_unselected));
    }

    /**
     * Attaches the pager whose pages are counted. The pager must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager, so only the newest pager moves the filled dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The measured width depends on the page count, so a new pager needs a new layout as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages, radius 4, gap 6, stroke 1 and no padding give 3*8 + 2*6 + 1 = 37 wide
        // and 8 + 1 = 9 high. The stroke width is added once because half of it lies outside each
        // edge dot. With zero pages, max(0, ...) keeps the gap term from going negative.
        int count = getPageCount();
        // Dots side by side with a gap between each pair, plus the padding.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * gap + strokePaint.getStrokeWidth());
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom()
                + 2 * radius + strokePaint.getStrokeWidth());
        // resolveSize honours an exact or smaller size from the parent.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        // The row is centred in the space left by the padding.
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a content width of 100 and a row of 36, the row starts at 32.
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2;
        float cy = getPaddingTop() + contentHeight / 2;

        for (int i = 0; i < count; i++) {
            // Centres step by one diameter plus one gap. With left 32, radius 4 and gap 6, dot 1
            // sits at 32 + 4 + 14 = 50.
            float cx = left + radius + i * (2 * radius + gap);
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
    }

    /**
     * Scroll progress is ignored, so the filled dot moves only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
