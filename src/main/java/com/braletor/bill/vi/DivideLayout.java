/*
 * Every child is measured to the same column width and row height. Each child is then placed by
 * its index, in column i % column and row i / column, filling left to right and then top to
 * bottom. The two setters request a new layout pass.
 */
package com.braletor.bill.vi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in equal columns, row after row, inside its padding, with the divide
 * size between them, so that its own background shows through the gaps as divider lines. With an
 * exact height the rows share it; otherwise each row is as tall as its tallest child.
 */
public class DivideLayout extends ViewGroup {
    private int mColumn = 1;
    private int mDivideSize;

    public DivideLayout(Context context) {
        super(context);
    }

    public void setColumn(int column) {
        mColumn = column;
        requestLayout();
    }

    public void setColumnDivideSize(int divideSize) {
        mDivideSize = divideSize;
        requestLayout();
    }

    private int rows() {
        // This is ceiling division: 5 children in 2 columns give (5 + 1) / 2 = 3 rows, and 0
        // children give 0 rows. The column count must be at least 1, since this method, onMeasure
        // and onLayout all divide by it.
        return (getChildCount() + mColumn - 1) / mColumn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 300, no padding, 3 columns and divide 2 give (300 - 4) / 3 = 98 per
        // column, which leaves 2 px of rounding spare. The width is clamped at 0 when padding and
        // gaps exceed the width.
        int columnWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (mColumn - 1) * mDivideSize) / mColumn);
        int rows = rows();
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int rowHeight = 0;
        if (exactHeight && rows > 0) {
            int inner = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            rowHeight = Math.max(0, (inner - (rows - 1) * mDivideSize) / rows);
        } else {
            // In the first pass each child gets the column width and an unbounded height. The
            // tallest result becomes the height shared by all rows.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        // For a wrapped height, 3 rows of 40 with divide 2 and 8 px of total padding give 8 + 120
        // + 4 = 132. Math.max keeps the gap term at 0 when there are no rows.
        int height = exactHeight ? MeasureSpec.getSize(heightMeasureSpec)
                : getPaddingTop() + getPaddingBottom() + rows * rowHeight + Math.max(0, rows - 1) * mDivideSize;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The step is the child's own measured size plus the divide. This holds because
            // onMeasure gave every child the same size.
            int left = getPaddingLeft() + (i % mColumn) * (child.getMeasuredWidth() + mDivideSize);
            int top = getPaddingTop() + (i / mColumn) * (child.getMeasuredHeight() + mDivideSize);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
