/*
 * A bottom navigation tab that inflates an icon, a text label and a red dot into itself, and
 * recolors the icon and label whenever its selected state changes. The label's string resource id
 * doubles as the view tag. setTabPosition records the tab's index and selects the tab given index
 * 0. setRedDotVisibility shows or hides the dot without affecting selection.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorvorio.comicvid.R;

//底部导航按钮
public class BottomBarTab extends FrameLayout {

    private TextView label;
    private ImageView icon;

    private View redDot;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int iconValue, @StringRes int labelValue) {
        this(context, null,iconValue,labelValue);
    }

    public BottomBarTab(Context context, AttributeSet attrs,@DrawableRes int iconValue, @StringRes  int labelValue) {
        this(context, attrs, 0,iconValue,labelValue);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr,@DrawableRes int iconValue, @StringRes int labelValue) {
        super(context, attrs, defStyleAttr);

        // The label resource id is stored as the tag, so callers can tell tabs apart by tag
        // without reading the text.
        setTag(labelValue);
        initView(context,iconValue,labelValue);
    }

    private void initView(Context context,@DrawableRes int iconValue, @StringRes int labelValue){

        // Reads the theme's borderless selectable background for press feedback, and recycles the
        // TypedArray once the drawable is taken.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        setBackgroundDrawable(drawable);
        typedArray.recycle();

        // Inflated with no parent, so the layout root's own layout parameters are dropped and
        // addView gives it the FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_tab,null);

        icon = view.findViewById(R.id.icon);
        icon.setImageResource(iconValue);

        label = view.findViewById(R.id.label);
        label.setText(labelValue);

        redDot = view.findViewById(R.id.red_dot);

        addView(view);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int position){
        tabPosition = position;
        // Only index 0 selects itself here and other indexes leave selection untouched, so the
        // first tab starts highlighted.
        if (tabPosition == 0) {
            setSelected(true);
        }
    }
    public void setRedDotVisibility(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the layout.
        redDot.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The icon's own selected state is set too, so a state-list drawable in it can switch
        // before the MULTIPLY filter below tints it.
        icon.setSelected(selected);
        //颜色的滤镜(覆盖)效果
        if(selected)
            icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        else
            icon.setColorFilter(getResources().getColor(R.color.tab_gray), PorterDuff.Mode.MULTIPLY);
        // A selected tab gets black text and an unselected one gets tab_gray, like the icon tint.
        label.setTextColor(getResources().getColor(selected ? R.color.black : R.color.tab_gray));
    }


}
