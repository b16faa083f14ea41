/*
 * Draws one circle per adapter page, centered in a row 24 dp high, with the current page painted
 * white and the others gray. setViewPager must be called first: it registers a page-change
 * listener that updates currentPage and redraws. Until then, and while the pager has no adapter,
 * nothing is drawn, and setCurrentItem would fail because viewPager is null.
 */
package com.ixtazo.twipe_sdk.modules.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles under a view pager, one per page, the current page's filled (declared in the image viewer's layout).
 */
public class CirclePageIndicator extends View {
    public ViewPager viewPager;
    public int currentPage;
    public final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageFill.setColor(Color.GRAY);
        currentFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void setCurrentItem(int item) {
        // The pager is moved first, and currentPage is also set here so the redraw does not depend
        // on the listener.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At a density of 2 the height is 48 px. resolveSize lets an exact or smaller parent spec
        // override it, while the width follows the spec.
        int height = (int) (getResources().getDisplayMetrics().density * 24);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is 3 dp and the centers are 12 dp apart, so each gap between circles is 6 dp.
        float radius = getResources().getDisplayMetrics().density * 3;
        float step = radius * 4;
        // The row of centers is centered. For example, with a width of 300 px, 5 pages and a
        // density of 1, left = (300 - 48) / 2 = 126, so the circles are drawn at 126, 138, 150,
        // 162 and 174.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, i == currentPage ? currentFill : pageFill);
        }
    }
}
