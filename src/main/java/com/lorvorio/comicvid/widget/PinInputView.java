/*
 * A numeric-only edit text that paints its own boxes in place of the usual text and cursor, since
 * onDraw skips the superclass and the cursor is hidden. onDraw splits the width into
 * passwordLength equal rectangles and fills them. drawContent then writes each typed digit in its
 * box and a translucent "0" placeholder in each empty one. Digits beyond the box count are not
 * shown. Sizes and colors come from the PinInputView styleable, with the field values as defaults.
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

public class PinInputView extends AppCompatEditText {

    private int passwordLength = 4;

    private int normalColor = Color.parseColor("#d1d2d6");

    private int borderWidth = 1;

    private int focusColor = Color.parseColor("#4E84C4");

    private int spacing = 1;

    private Paint paint;

    private int cellWidth;

    private int filledColor = Color.parseColor("#cb3435");

    private int dotRadius = 6;

    /**
     * Kept so drawContent can look up the placeholder color.
     */
    private Context context ;

    public PinInputView(Context context) {
        this(context, null);
    }

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
        readAttributes(context, attrs);

        setInputType(InputType.TYPE_CLASS_NUMBER);//设置只能输入数字
        setCursorVisible(false);  //隐藏光标
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinInputView);
        // Default dp values are converted to pixels, so these fields hold pixels whether or not
        // the attribute is set.
        spacing = (int) a
                .getDimension(R.styleable.PinInputView_presv_cellSpacing, dpToPx(spacing));
        dotRadius = (int) a
                .getDimension(R.styleable.PinInputView_filledRadius, dpToPx(dotRadius));
        passwordLength = a.getInt(R.styleable.PinInputView_cellNumber, passwordLength);
        borderWidth = (int) a
                .getDimension(R.styleable.PinInputView_borderWidth, dpToPx(borderWidth));
        final float cornerRadius = a.getDimension(R.styleable.PinInputView_cornerRadius, 0);

        normalColor = a.getColor(R.styleable.PinInputView_normalColor, normalColor);
        focusColor = a.getColor(R.styleable.PinInputView_focusColor, focusColor);
        filledColor = a.getColor(R.styleable.PinInputView_filledColor, filledColor);
        int radius = (int)a.getDimension(R.styleable.PinInputView_radius, dpToPx(borderWidth));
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
        // Example: width 400, four boxes and spacing 4 give (400 - 12) / 4 = 97 px per box.
        cellWidth = (width - (passwordLength - 1) * spacing) / passwordLength;
        drawBoxes(canvas);
        drawContent(canvas);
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
            //画矩形
            float left = i*spacing + i*cellWidth;
            // Boxes span the full height and sit spacing pixels apart; with the numbers above, box
            // 1 runs from 101 to 198.
            float right = left + cellWidth;
            canvas.drawRect(left, 0,right, getHeight(), paint);
        }
    }

    //把dp转换成px
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void clear() {
        setText("");
    }

    /**
     * 用于绘制文本
     */
    private void drawContent(Canvas canvas) {
        Editable text = getText();
        int textLength = text.length();
        // Clamping keeps both loops inside the box count when more digits are typed than there are
        // boxes.
        if (textLength > passwordLength){
            textLength = passwordLength;
        }

        paint.setColor(filledColor);
        paint.setStyle(Paint.Style.FILL);

        int textSize = DensityUtils.toPx(MyApplication.appContext, 16.0F);
        paint.setTextSize(textSize);//设置字体大小
        paint.setTextAlign(Paint.Align.CENTER); //文字居中

        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);//设置字形
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离

        for (int i = 0; i < textLength; i++) {
            // Box centre plus borderWidth; for box 1 with cellWidth 97, spacing 4 and borderWidth
            // 1 that is 4 + 97 + 48 + 1 = 150.
            int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
            // Draws the i-th character, and the baseline expression centres its top-to-bottom
            // glyph box on the view's middle line.
            canvas.drawText(text.toString().substring(i, i+1), cx, getHeight() / 2 - top / 2 - bottom / 2, paint);
        }


        ///计算剩余空余空间需要填充的内容
        int remainLength = passwordLength - textLength;
        // Each remaining box gets a "0" in the translucent color, so an empty view shows
        // passwordLength placeholders.
        if (remainLength > 0) {
            paint.setColor(context.getResources().getColor(R.color.transparent20_black));
            for (int i = textLength; i < textLength + remainLength; i++) {
                int cx = i * spacing + i * cellWidth + cellWidth / 2 + borderWidth;
                canvas.drawText("0", cx, getHeight() / 2 - top / 2 - bottom / 2, paint);
            }
        }

        // drawBoxes sets FILL again at the start of every frame, so this stroke setting never
        // reaches the box fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
    }

}
