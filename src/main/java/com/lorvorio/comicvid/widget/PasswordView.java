/*
 * An edit text that paints a row of circles, one per expected character, instead of its normal
 * text, since onDraw never calls the superclass. Each frame onDraw recomputes the cell width from
 * the view width, then drawBoxes fills every cell and drawPasswordDots marks the typed ones.
 * Earlier characters show as dots and the newest as its real character, with a focus ring around
 * it. clear() empties the text and turns on gray hint rings, which stay until a character is
 * typed. Sizes and colors come from the PinInputView styleable, with the field values as defaults.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.DensityUtils;

public class PasswordView extends AppCompatEditText {

    private int passwordLength = 6;

    private int normalColor = Color.parseColor("#d1d2d6");

    private int borderWidth = 1;

    private int focusColor = Color.parseColor("#4E84C4");

    private int spacing = 1;

    private Paint paint;

    private int cellWidth;

    private int filledColor = Color.parseColor("#cb3435");

    /**
     * Radius of the dot drawn for each typed character except the newest.
     */
    private int filledRadius = 6;

    private int radius = 50;

    /**
     * False at construction, so hint rings appear only after clear() and disappear once any text
     * exists.
     */
    private boolean showHint;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        readAttributes(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCursorVisible(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinInputView);
        // Defaults are converted from dp first, so spacing, filledRadius and borderWidth hold
        // pixels whether or not the attribute is set.
        spacing = (int) a
                .getDimension(R.styleable.PinInputView_presv_cellSpacing, dpToPx(spacing));
        filledRadius = (int) a
                .getDimension(R.styleable.PinInputView_filledRadius, dpToPx(filledRadius));
        passwordLength = a.getInt(R.styleable.PinInputView_cellNumber, passwordLength);
        borderWidth = (int) a
                .getDimension(R.styleable.PinInputView_borderWidth, dpToPx(borderWidth));
        final float cornerRadius = a.getDimension(R.styleable.PinInputView_cornerRadius, 0);

        normalColor = a.getColor(R.styleable.PinInputView_normalColor, normalColor);
        focusColor = a.getColor(R.styleable.PinInputView_focusColor, focusColor);
        filledColor = a.getColor(R.styleable.PinInputView_filledColor, filledColor);
        // Without a radius attribute the circle radius stays 50 px.
        radius = (int) a.getDimension(R.styleable.PinInputView_radius, radius);
        a.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        // Example: width 600, six cells and spacing 3 give (600 - 15) / 6 = 97 px per cell after
        // integer division.
        cellWidth = (width - (passwordLength - 1) * spacing) / passwordLength;
        drawBoxes(canvas);
        drawPasswordDots(canvas);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private void drawBoxes(Canvas canvas) {
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(borderWidth);

        for (int i = 0; i < passwordLength; i++) {
            // Cell centre is the cell's left edge plus half its width, shifted by borderWidth;
            // with cellWidth 97, spacing 3 and borderWidth 1, cell 2 sits at 6 + 194 + 48 + 1 =
            // 249.
            int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
            canvas.drawCircle(cx, getHeight() / 2, radius, paint);
        }
    }

    public void clear() {
        setText("");
        showHint = true;
    }

    //把dp转换成px
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void drawPasswordDots(Canvas canvas) {
        Editable text = getText();
        int textLength = text.length();
        // Text longer than the cell count draws only as many cells.
        if (textLength >= 1) showHint = false;
        if (textLength > passwordLength) {
            textLength = passwordLength;
        }
        paint.setColor(filledColor);
        paint.setStyle(Paint.Style.FILL);

        int textSize = DensityUtils.toPx(MyApplication.appContext, 16.0F);
        paint.setTextSize(textSize);//设置字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);//设置字形
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        for (int i = 0; i < textLength; i++) {
            int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
            if (i == textLength - 1) {
                String showStr = text.toString();
                // Takes the last character of the whole text, so even when the text is longer than
                // the cell count the final cell shows the newest character.
                showStr = showStr.substring(showStr.length() - 1);
                // The baseline offset centres the glyph box, since top is negative and bottom
                // positive; height 100, top -20 and bottom 5 give 50 + 10 - 2.5 = 57.5.
                canvas.drawText(showStr, cx, getHeight() / 2 - top / 2 - bottom / 2, paint);
            } else {
                canvas.drawCircle(cx, getHeight() / 2, filledRadius, paint);
            }
        }

        // Switches to outlines for the hint and focus rings drawn after this.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        if (showHint) {
            paint.setColor(MyApplication.appContext.getResources().getColor(R.color.LightSlateGray));

            // The hint loop outlines the first four cell positions with the full radius,
            // regardless of passwordLength.
            for (int i = 0; i < 4; i++) {
                int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
                canvas.drawCircle(cx, getHeight() / 2, radius, paint);
            }
        }
        paint.setColor(focusColor);


        // The focus ring circles the newest character's cell; with empty text no ring is drawn.
        if (textLength >= 1) {
            int i = textLength - 1;
            int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
            canvas.drawCircle(cx, getHeight() / 2, radius, paint);
        }

    }

}
