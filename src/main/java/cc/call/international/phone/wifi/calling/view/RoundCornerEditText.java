/*
 * Gives an AppCompatEditText a solid, rounded-corner background whose color and radius come from
 * the RoundCornerEditText XML attributes, or from white and 5 when none are given. setBackColor
 * rebuilds that background from the current cornerRadius. On Lollipop and later it also zeroes
 * elevation and installs an empty outline, so the field casts no shadow.
 */
package cc.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatEditText;

import cc.call.international.phone.wifi.calling.R;

/**
 * 圆角输入框
 */
public class RoundCornerEditText extends AppCompatEditText {
    private int backColor;
    private float cornerRadius;
    private Drawable clearDrawable;
    private boolean hasFocus;

    public RoundCornerEditText(Context context) {
        super(context);
        backColor=0xffffffff;
        // GradientDrawable takes the radius in pixels, so this code default is 5 px; in the XML
        // path getDimension converts a dp value to pixels.
        cornerRadius=5;
        setBackColor(backColor);
    }

    public RoundCornerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(attrs);
    }

    public RoundCornerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(attrs);
    }


    private void initBackground(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerEditText);
        backColor=a.getColor(R.styleable.RoundCornerEditText_rcet_backColor,0xffffffff);
        cornerRadius=a.getDimension(R.styleable.RoundCornerEditText_rcet_cornerRadius,5);
        a.recycle();
        setBackColor(backColor);
    }

    /**
     * Uses the cornerRadius field as it is now, so each constructor sets the radius before calling
     * this.
     */
    public void setBackColor(int color){
        GradientDrawable d=new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        // This replaces any background set in XML or a style.
        setBackground(d);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 去除bg底部阴影
            setTranslationZ(0f);
            setElevation(0f);
            // An outline provider that leaves the outline empty gives the view no shape to cast a
            // shadow from.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {

                }
            });
        }
    }

}
