/*
 * Draws a small, non-interactive 3x3 pattern grid: each cell is a bitmap, either a normal or a
 * focused one, and a translucent stroke can link the chosen cells. The pattern is held twice, as
 * an ordered list of Cell objects and as a row-by-column boolean table that onDraw reads, and
 * setPattern, resetPattern and the Animate branch of onDraw keep the two in step. In Animate mode
 * onDraw lights cells one by one and calls invalidate each frame to replay the pattern in a loop.
 * Sizes come from onSizeChanged and onMeasure, and the pattern survives state saves as a string
 * with one byte per cell.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zenbevio.secure.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LockIndicator extends View
{

    /**
     * Time spent on each animation step; onDraw also divides by the literal 200, which must match
     * this value.
     */
    private static final int MILLIS_PER_CIRCLE_ANIMATING = 200;

    private Paint mPaint = new Paint();

    private Paint mPathPaint = new Paint();

    private ArrayList mPattern = new ArrayList(9);

    /**
     * Indexed [row][column]; true means the cell is drawn focused and that the path may pass
     * through it.
     */
    private boolean mPatternDrawLookup[][] = new boolean[3][3];

    private float mDiameterFactor = 0.5F;

    private LockPatternView.DisplayMode mPatternDisplayMode;

    private boolean mInputEnabled;

    private boolean mInStealthMode;

    private boolean mTactileFeedbackEnabled;

    private boolean mPatternInProgress;

    private final Path mCurrentPath;

    private float mInProgressX;

    private float mInProgressY;

    private long mAnimatingPeriodStart;

    private Bitmap mBitmapBtnDefault;

    private Bitmap mBitmapBtnFocused;

    private int mBitmapWidth;

    private int mBitmapHeight;

    private float mSquareWidth;

    private float mSquareHeight;

    private float screenWidth;

    private int circleOffsetX;

    private int circleOffsetY;

    private int viewHeight;

    /**
     * Read once in the constructor; onMeasure uses it to pick the view height.
     */
    final float screenHeight;

    private float pathStrokeWidth;

    public LockIndicator(Context context)
    {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPatternDisplayMode = LockPatternView.DisplayMode.Correct;
        mInputEnabled = true;
        mInStealthMode = false;
        mTactileFeedbackEnabled = true;
        mPatternInProgress = true;
        mCurrentPath = new Path();
        mInProgressX = -1F;
        mInProgressY = -1F;
        circleOffsetX = 6;
        circleOffsetY = 7;
        viewHeight = 60;
        // Raw pixel height of the display. onMeasure compares it with exact values.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        pathStrokeWidth = 5F;
        setClickable(true);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setColor(-1);
        mPathPaint.setAlpha(128);
        mPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        mPathPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        // Cell positions use only the default bitmap's width and height.
        mBitmapBtnDefault = AppUtils.loadBitmap(context, "ll_stand_patternindicator_grid_normal");
        mBitmapBtnFocused = AppUtils.loadBitmap(context, "ll_stand_patternindicator_grid_focused");
        mBitmapWidth = mBitmapBtnDefault.getWidth();
        mBitmapHeight = mBitmapBtnDefault.getHeight();
    }

    private float columnToX(int column)
    {
        // Centres a row of three bitmaps plus gaps in the content width, then steps by bitmap
        // width plus offset plus 1 for each column. With screenWidth 300, bitmap 40, offset 6 and
        // no padding: 150 - 69 + 20 = 101 for column 0, then 148 for column 1.
        float result = screenWidth / 2.0F - (float) ((mBitmapWidth * 3) + circleOffsetX * 3) / 2.0F + (float) getPaddingLeft() + (float) mBitmapWidth / 2.0F
                + (float) circleOffsetX * (float) column + (float) mBitmapWidth * (float) column + (float) column;
        return result;
    }

    private float rowToY(int row)
    {
        // Row centres step by bitmap height plus offset minus 1; with height 40 and offset 7, row
        // 2 is 20 + 14 + 80 - 2 - 0.5 = 111.5.
        float result = (float) getPaddingTop() + (float) mBitmapHeight / 2.0F + (float) circleOffsetY * (float) row + (float) mBitmapHeight * (float) row
                - (float) row - 0.5F;
        return result;
    }

    private void clearDrawLookup()
    {
        for (int i = 0; i < 3; i++)
        {
            for (int j = 0; j < 3; j++)
                mPatternDrawLookup[i][j] = false;

        }

    }

    /**
     * Each cell becomes one byte, row*3+column, from 0 to 8. For example, row 1 and column 2 give
     * 5. A null list gives an empty string.
     */
    public static String patternToString(List pattern)
    {
        if (pattern == null)
            return "";
        int patternSize = pattern.size();
        byte res[] = new byte[patternSize];
        for (int i = 0; i < patternSize; i++)
        {
            Cell cell = (Cell) pattern.get(i);
            res[i] = (byte) ((cell.getRow() * 3) + cell.getColumn());
        }

        return new String(res);
    }

    public static List stringToPattern(String string)
    {
        List result = new ArrayList();
        byte bytes[] = string.getBytes();
        int length = bytes.length;
        for (int i = 0; i < length; i++)
        {
            byte b = bytes[i];
            // Reverses patternToString: byte 5 gives row 1 and column 2.
            result.add(Cell.of(b / 3, b % 3));
        }

        return result;
    }

    public void clearPattern()
    {
        resetPattern();
    }

    /**
     * The list and the table are cleared together so that onDraw never lights a cell that has left
     * the list.
     */
    private void resetPattern()
    {
        mPattern.clear();
        clearDrawLookup();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        ArrayList pattern = mPattern;
        int count = pattern.size();
        boolean drawLookup[][] = mPatternDrawLookup;
        // Paint settings are applied again on each draw because the stroke width is changed later
        // in this method.
        mPathPaint.setAntiAlias(true);
        mPathPaint.setDither(true);
        mPathPaint.setColor(-1);
        mPathPaint.setAlpha(128);
        mPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        mPathPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        if (mPatternDisplayMode == LockPatternView.DisplayMode.Animate)
        {
            // One cycle holds a slot for each cell plus an extra slot. With 3 cells it lasts 800
            // ms, and for its final 200 ms all cells stay lit with no moving tail.
            int moduleDuration = MILLIS_PER_CIRCLE_ANIMATING * (count + 1);
            int spent = (int) (SystemClock.elapsedRealtime() - mAnimatingPeriodStart) % moduleDuration;
            // Number of cells lit so far. If 450 ms of the cycle have passed, i = 2, so cells 0
            // and 1 are lit.
            int i = spent / MILLIS_PER_CIRCLE_ANIMATING;
            clearDrawLookup();
            for (int j = 0; j < i; j++)
            {
                Cell cell = (Cell) pattern.get(j);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }

            // A tail point is set only between two lit cells, so the first slot shows nothing and
            // the extra last slot shows no tail.
            boolean needToUpdateInProgressPoint = i > 0 && i < count;
            if (needToUpdateInProgressPoint)
            {
                // Fraction of the way from cell i-1 to cell i. At 450 ms this is 50/200 = 0.25.
                float percentageOfNextCircle = (float) (spent % MILLIS_PER_CIRCLE_ANIMATING) / 200F;
                Cell currentCell = (Cell) pattern.get(i - 1);
                float centerX = columnToX(currentCell.column);
                float centerY = rowToY(currentCell.row);
                Cell nextCell = (Cell) pattern.get(i);
                float dx = percentageOfNextCircle * (columnToX(nextCell.column) - centerX);
                float dy = percentageOfNextCircle * (rowToY(nextCell.row) - centerY);
                mInProgressX = centerX + dx;
                mInProgressY = centerY + dy;
            }
            // Invalidating while animating makes the view draw again each frame, which drives the
            // loop.
            invalidate();
        }
        mPathPaint.setStrokeWidth(pathStrokeWidth);
        Path currentPath = mCurrentPath;
        currentPath.rewind();
        // Stealth mode hides the path, but Wrong mode always shows it.
        boolean drawPath = !mInStealthMode || mPatternDisplayMode == LockPatternView.DisplayMode.Wrong;
        if (drawPath)
        {
            boolean anyCircles = false;
            int i = 0;
            for (; i < count; i++)
            {
                Cell cell = (Cell) pattern.get(i);
                // The path stops at the first unlit cell, so during animation it covers only the
                // lit cells at the start of the list.
                if (!drawLookup[cell.row][cell.column])
                    break;
                anyCircles = true;
                float centerX = columnToX(cell.column);
                float centerY = rowToY(cell.row);
                if (i == 0)
                    currentPath.moveTo(centerX, centerY);
                else
                    currentPath.lineTo(centerX, centerY);
            }

            // Adds the tail to mInProgressX/Y, but only if at least one cell was reached, so an
            // empty path stays empty.
            if ((mPatternInProgress || mPatternDisplayMode == LockPatternView.DisplayMode.Animate) && anyCircles)
                currentPath.lineTo(mInProgressX, mInProgressY);
            canvas.drawPath(currentPath, mPathPaint);
        }
        
        float squareWidth = mSquareWidth;
        float squareHeight = mSquareHeight;
        float radius = 0.5F * (squareWidth * mDiameterFactor);
        mPathPaint.setStrokeWidth(radius);
        int topYOffset = getPaddingTop();
        int leftXOffset = getPaddingLeft();
        // i is the row and sets the vertical step; j is the column and sets the horizontal step.
        // The lookup decides which bitmap each cell gets.
        for (int i = 0; i < 3; i++)
        {
            float topY = topYOffset + (mBitmapWidth + circleOffsetX) * i;
            for (int j = 0; j < 3; j++)
            {
                drawCell(canvas, (int) (leftXOffset + (mBitmapHeight + circleOffsetY) * j), (int) topY, drawLookup[i][j]);
            }

        }

        // 2 is Paint.FILTER_BITMAP_FLAG
        boolean oldFilterBitmap = (mPaint.getFlags() & 2) != 0;
        mPaint.setFilterBitmap(true);
        mPaint.setFilterBitmap(oldFilterBitmap);
    }

    private void drawCell(Canvas canvas, int leftX, int topY, boolean partOfPattern)
    {
        Bitmap bitmap = partOfPattern ? mBitmapBtnFocused : mBitmapBtnDefault;

        int width = mBitmapWidth;
        int height = mBitmapHeight;
        float squareWidth = mSquareWidth;
        float squareHeight = mSquareHeight;
        // Moves the grid right by half of the gap between three squares and the grid's own width,
        // in integer arithmetic. With squareWidth 100, bitmap 40 and offset 6: 150 - 69 = 81,
        // added to leftX.
        canvas.drawBitmap(bitmap, (int) squareWidth * 3 / 2 - (mBitmapWidth * 3 + circleOffsetX * 3) / 2 + leftX, 0 + topY, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width is the smaller of the two offered sizes. The height comes from the table
        // below, and any other screen height keeps the current viewHeight, which starts at 60.
        int viewWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (screenHeight == 1184.0F)
            viewHeight = 75;
        else if (screenHeight == 1280.0F)
            viewHeight = 75;
        else if (screenHeight == 1920.0F)
            viewHeight = 110;
        else if (screenHeight > 1920F)
            viewHeight = 120;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        // Assumes the state is the SavedState written by onSaveInstanceState; the restored cells
        // are all lit at once by setPattern.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setPattern(stringToPattern(savedState.getSerializedPattern()));
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, patternToString(mPattern));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Padding is removed first, so screenWidth holds the content width that columnToX centres
        // within.
        w = w - getPaddingLeft() - getPaddingRight();
        mSquareWidth = w / 3.0F;
        screenWidth = w;
        h = h - getPaddingTop() - getPaddingBottom();
        mSquareHeight = h / 3.0F;
    }

    public void setDisplayMode(LockPatternView.DisplayMode displayMode)
    {
        mPatternDisplayMode = displayMode;
        // Animate needs at least one cell, or it throws IllegalStateException. It restarts the
        // clock, puts the tail at the first cell's centre and clears the table so onDraw can light
        // cells again from the start.
        if (displayMode == LockPatternView.DisplayMode.Animate)
        {
            if (mPattern.size() == 0)
            {
                throw new IllegalStateException(
                        "you must have a pattern to animate if you want to set the display mode to animate");
            }
            mAnimatingPeriodStart = SystemClock.elapsedRealtime();
            Cell first = (Cell) mPattern.get(0);
            mInProgressX = columnToX(first.getColumn());
            mInProgressY = rowToY(first.getRow());
            clearDrawLookup();
        }
        invalidate();
    }

    /**
     * Copies the given cells into mPattern and lights every one of them. A repeated cell just sets
     * the same flag again. Rows and columns outside 0 to 2 overflow the 3x3 table.
     */
    public void setPattern(List pattern)
    {
        mPattern.clear();
        mPattern.addAll(pattern);
        clearDrawLookup();
        for (Cell cell : (List<Cell>) pattern)
            mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;

        invalidate();
    }
}
