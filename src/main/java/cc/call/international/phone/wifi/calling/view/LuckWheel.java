/*
 * Draws a prize wheel of eight labeled sectors in two alternating colors, inside a gradient ring
 * carrying a circle of blinking dots. begin() draws a weighted random sector index, and start()
 * then animates currentProgress so that the wheel turns several times and stops with that sector's
 * middle at the top; when the spin ends, onStopListener receives the index and its label. A
 * second, endlessly repeating ObjectAnimator drives wheelOutBorderDotState, which swaps which dots
 * are lit. The ring width and gradient stops depend on the view width, so they are computed in a
 * posted runnable after layout, and the ring and dots are skipped until then.
 */
package cc.call.international.phone.wifi.calling.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cc.call.international.phone.wifi.calling.R;
import cc.call.international.phone.wifi.calling.business.credits.credit.CreditsUtil;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoSingleton;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckWheel extends View {

    /**
     * 中奖项
     */
    protected List<String> itemList = new ArrayList<String>() {{
        // List order is the index contract for the random pickers and for the spin angle: index 2
        // and index 4 both show "+5", and index 3 shows "+500".
        add("+20");
        add("+100");
        add("+5");
        add("+500");
        add("+5");
        add("+10");
        add("+200");
        add("+50");
    }};



    /**
     * 背景色数组
     */
    protected int[] itemBgColors = new int[]{
            Color.rgb(0xff, 0xec, 0xc6),
            Color.WHITE,
    };

    /**
     * 背景位置
     */
    protected RectF itemBgBounds = new RectF();

    /**
     * 背景画笔
     */
    protected Paint itemBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 文字位置
     */
    protected RectF itemTextBounds = new RectF();

    /**
     * 文字路径
     */
    protected Path itemTextPath = new Path();

    /**
     * 文字画笔
     */
    protected Paint itemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 字体颜色
     */
    protected int itemTextColor = Color.rgb(0xff, 0x9a, 0x18);

    /**
     * 字体大小
     */
    protected int itemTextSize = dp2px(25);

    /**
     * 字符位置 比率
     */
    protected float itemTextPositionRate = 0.1f;

    /**
     * 动画动过的角度
     */
    protected int currentProgress = 0;

    /**
     * 外圆边框画笔
     */
    protected Paint wheelOutBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 外圆边框
     */
    protected int wheelOutBorderWidth;

    /**
     * 外边框占总宽度的比例
     */
    protected float wheelOutBorderWidthRate = 0.1f;

    /**
     * 边框颜色
     */
    protected int[] wheelOutBorderColor = new int[]{Color.rgb(0xff, 0xcd, 0x77), Color.rgb(0xff, 0xd8, 0x87), Color.rgb(0xff, 0xbd, 0x4a), Color.rgb(0xff, 0xdd, 0x82)};

    /**
     * 分布
     */
    protected float[] wheelOutBorderPosition = new float[]{0, 0.33f, 0.33f, 1};

    /**
     * 点数
     */
    protected int wheelOutBorderDotCount = 26;

    /**
     * 点半径
     */
    protected int wheelOutBorderDotRadius = dp2px(5);

    /**
     * 灭点的画笔
     */
    protected Paint wheelOutBorderDimDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 亮点的画笔
     */
    protected Paint wheelOutBorderBrightDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 亮点的颜色
     */
    protected int wheelOutBorderLightDotColor = Color.rgb(0xff, 0x57, 0x94);

    /**
     * 灭点的颜色
     */
    protected int wheelOutBorderDimDotColor = Color.WHITE;

    /**
     * 亮点阴影的大小
     */
    protected int wheelOutBorderBrightDotShadowSize = dp2px(5);

    /**
     * 灯点状态 1第1个暗的  2第1个亮的
     */
    protected int wheelOutBorderDotState = WheelOutBorderDotState.FIRST_BRIGHT;

    /**
     * Used only as a holder for the two constants; setWheelOutBorderDotState produces exactly
     * these two values by rounding.
     */
    protected @interface WheelOutBorderDotState {
        int FIRST_DIM = 1;
        int FIRST_BRIGHT = 2;
    }

    protected Animator animator;
    // The outer border's blinking dots.
    private ObjectAnimator dotAnimator;

    private double min = 0.0;
    private double max = 100.0;

    public LuckWheel(Context context) {
        super(context);
        init();
    }

    public LuckWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuckWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LuckWheel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        itemBgPaint.setDither(true);
        itemBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        itemTextPaint.setDither(true);
        itemTextPaint.setColor(itemTextColor);
        itemTextPaint.setTextSize(itemTextSize);
        itemTextPaint.setFakeBoldText(true);
        itemTextPaint.setTextAlign(Paint.Align.CENTER);

        wheelOutBorderDimDotPaint.setColor(wheelOutBorderDimDotColor);
        wheelOutBorderBrightDotPaint.setColor(wheelOutBorderLightDotColor);
        wheelOutBorderBrightDotPaint.setShadowLayer(wheelOutBorderBrightDotShadowSize, 0, 0, wheelOutBorderLightDotColor);

        post(() -> {
            // Posting delays this until after layout, when getWidth() holds the real width; for
            // example, a 1000 px wide view gets a 100 px ring.
            wheelOutBorderWidth = (int) (getWidth() * wheelOutBorderWidthRate);

            // Squeezes the stops into the outer band of the radius: with w = 0.2 each stop becomes
            // 0.8 + stop * 0.2, giving {0.8, 0.866, 0.866, 1.0}.
            float[] p = new float[wheelOutBorderPosition.length];
            float w = wheelOutBorderWidthRate * 2;
            for (int i = 0; i < p.length; i++) {
                p[i] = 1 - w + wheelOutBorderPosition[i] * w;
            }
            // The field is replaced by the remapped array, and drawOutBorderDot also reads its
            // last two entries to place the dots.
            wheelOutBorderPosition = p;

            invalidate();
        });

        // This local shadows the animator field, so isRunning() sees only the spin animation. It
        // is kept as dotAnimator, which onDetachedFromWindow cancels. The property name must match
        // setWheelOutBorderDotState, because ObjectAnimator finds that setter by name.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "wheelOutBorderDotState", 20, 10);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        dotAnimator = animator;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawOutBorder(canvas);
        drawOutBorderDot(canvas);

        // The sectors fill the area inside the ring, and the text arc sits a further 10% of the
        // width inside that; for a 1000 px view the sectors span 100..900 and the text arc
        // 200..800.
        itemBgBounds.set(wheelOutBorderWidth, wheelOutBorderWidth, getWidth() - wheelOutBorderWidth, getHeight() - wheelOutBorderWidth);
        float itemTextMarginLeftAndTop = getWidth() * itemTextPositionRate;
        itemTextBounds.set(itemBgBounds.left + itemTextMarginLeftAndTop, itemBgBounds.top + itemTextMarginLeftAndTop,
                itemBgBounds.right - itemTextMarginLeftAndTop, itemBgBounds.bottom - itemTextMarginLeftAndTop);

        // Canvas angles run clockwise from three o'clock, so -90 is twelve o'clock; with eight
        // items each sector is 45 degrees, and currentProgress rotates them all together.
        float singleItemAngle = 360f / itemList.size();
        float startAngle = -90f;
        startAngle += currentProgress;
        for (int i = 0; i < itemList.size(); i++) {
            String itemText = itemList.get(i);
            drawItemBg(canvas, itemText, i, startAngle, singleItemAngle);
            drawItemText(canvas, itemText, i, startAngle, singleItemAngle);
            startAngle += singleItemAngle;
        }
    }

    private void drawBtn(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lucky_wheel_btn);
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        canvas.drawBitmap(bitmap, matrix, null);

    }

    /**
     * 画外面的点
     */
    private void drawOutBorderDot(Canvas canvas) {

        // A zero ring width means the posted layout step has not run yet, so the gradient stops
        // are still unmapped.
        if (wheelOutBorderWidth == 0) return;
        float start = -90f;
        float degreeStep = 360f / wheelOutBorderDotCount;
        // The dot radius is the middle of the last gradient band: with stops 0.866 and 1.0 it is
        // about 0.933 of half the width, roughly 467 px for a 1000 px view.
        float r = getWidth() * ((wheelOutBorderPosition[2] + wheelOutBorderPosition[3]) / 2) / 2;
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        canvas.save();
        canvas.translate(x, y);
        Paint paint1, paint0;

        // Even and odd dots use opposite paints, so each flip of the state moves the lit dots over
        // by one position.
        if (wheelOutBorderDotState == WheelOutBorderDotState.FIRST_BRIGHT) {
            paint1 = wheelOutBorderBrightDotPaint;
            paint0 = wheelOutBorderDimDotPaint;
        } else {
            paint1 = wheelOutBorderDimDotPaint;
            paint0 = wheelOutBorderBrightDotPaint;
        }

        for (int i = 0; i < wheelOutBorderDotCount; i++) {
            // Degrees are converted to radians for Math.cos and Math.sin; with 26 dots the step is
            // about 13.85 degrees, starting at the top.
            double x1 = r * Math.cos(start * Math.PI / 180d);
            double y1 = r * Math.sin(start * Math.PI / 180d);
            canvas.drawCircle((float) x1, (float) y1, wheelOutBorderDotRadius, i % 2 == 0 ? paint1 : paint0);
            start += degreeStep;
        }

        canvas.restore();
    }

    /**
     * 写文字
     *
     * @param position 第几个
     */
    private void drawItemText(Canvas canvas, String text, int position, float start, float angle) {

        itemTextPath.reset();
        // Centre-aligned text on an arc that spans exactly the sector puts the label at the middle
        // of its sector, following the curve.
        itemTextPath.addArc(itemTextBounds, start, angle);
        canvas.drawTextOnPath(text, itemTextPath, 0, 0, itemTextPaint);
    }

    /**
     * 画背景
     */
    private void drawItemBg(Canvas canvas, String text, int position, float start, float angle) {

        // Colors alternate by index parity, so with eight sectors the first and last sectors also
        // differ.
        itemBgPaint.setColor(itemBgColors[position % itemBgColors.length]);
        canvas.drawArc(itemBgBounds, start, angle, true, itemBgPaint);
    }

    private int getRandomIndex() {
        Random random = new Random();
        int roll = random.nextInt(64);
        if (roll < 32) {
            if (random.nextInt(2) == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (roll < 48) {
            return 5;
        } else if (roll < 56) {
            return 0;
        } else if (roll < 60) {
            return 7;
        } else if (roll < 62) {
            return 1;
        } else if (roll < 63) {
            return 6;
        } else if (roll < 64) {
            return 3;
        }
        return 2;
    }

    protected OnStopListener onStopListener;

    public void setOnStopListener(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    private int getRandomIndexHundred() {
        Random random = new Random();
        int roll = random.nextInt(1000);


        LogUtil.d("random", roll + "");

        if (roll < 28) {
            if (random.nextInt(2) == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (roll < 54) {
            return 5;
        } else if (roll < 74) {
            return 0;
        } else if (roll < 86) {
            return 7;
        } else if (roll < 94) {
            return 1;
        } else if (roll < 98) {
            return 6;
        } else if (roll < 100) {
            return 3;
        }
        if (random.nextInt(2) == 0) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * Splits a roll of 0..999 into bands: 28% "+5" (index 2 or 4 with equal chance), 26% "+10",
     * 20% "+20", 12% "+50", 8% "+100", 4% "+200" and 2% "+500".
     */
    private int getRandomIndexThousand() {
        Random random = new Random();
        int roll = random.nextInt(1000);

        LogUtil.d("random", roll + "");

        int score = 5;
        int pos = 2;

        if (roll < 280) {
            if (random.nextInt(2) == 0) {
                pos = 2;
            } else {
                pos = 4;
            }
        } else if (roll < 540) {
            score = 10;
            pos = 5;
        } else if (roll < 740) {
            score = 20;
            pos = 0;
        } else if (roll < 860) {
            score = 50;
            pos = 7;
        } else if (roll < 940) {
            score = 100;
            pos = 1;
        } else if (roll < 980) {
            score = 200;
            pos = 6;
        } else if (roll < 1000) {
            score = 500;
            pos = 3;
        } else {
            if (random.nextInt(2) == 0) {
                score = 5;
                pos = 2;
            } else {
                score = 5;
                pos = 4;
            }
        }

        // Integer division truncates: CreditsUtil totals of 47 and 5 give 9, so a draw scoring 10
        // would be redrawn, while one scoring 5 would be kept.
        int currentAverage= CreditsUtil.getTotalWheelPoint() / CreditsUtil.getTotalWheel();

        // A draw is kept only if its score is below the running average. Otherwise it is redrawn,
        // or forced to "+5" when the average is 5 or less.
        if (currentAverage > score) {
            // Only draws that are kept are passed to CreditsUtil together with their score.
            CreditsUtil.desTotalWheelPointAndCount(score);
            return pos;
        } else {
            if (currentAverage <= 5) {
                // This forced "+5" result returns without going through CreditsUtil.
                return 2;
            } else {
                // The average is above 5 here and a first-band draw scores 5, so such a draw is
                // always accepted and the retries end.
                return getRandomIndexThousand();
            }

        }

    }

    public void begin() {
        int winPos;
        if (UserRegisterInfoSingleton.getInstance().getUserRegisterInfo() != null && UserRegisterInfoSingleton.getInstance().getUserRegisterInfo().wheel_points == 40000) {
            winPos = getRandomIndexThousand();
        } else {
            winPos = getRandomIndexThousand();
        }

        // A turntable value of 5 adds 3600 degrees and gives the spin 5000 ms.
        start(5, winPos);
    }

    public void setCurrentProgress(int progress) {
        // The animator's target can be thousands of degrees, so the stored angle is wrapped;
        // Java's % keeps the sign, so negative angles stay in -359..0.
        currentProgress = progress % 360;
        invalidate();
    }

    public void setWheelOutBorderDotState(int state) {
        // The blink animator runs from 20 to 10 each second, so state / 10 goes from 2.0 to 1.0;
        // values 20..15 round to 2 (first dot bright) and 14..10 round to 1 (first dot dim).
        wheelOutBorderDotState = Math.round(state / 10f);
        invalidate();
    }

    public void start(int turntable, int item) {
        // A new spin replaces any running one; Android's Animator calls onAnimationEnd after a
        // cancel, so the cut-off spin still reports its item.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        float singleItemAngle = 360f / itemList.size();
        // Rotating by minus the sector's middle angle brings that middle to the top: item 3 gives
        // 3 * 45 + 22.5 = 157.5, truncated to 157, and -157 + 3600 = 3443, so the middle ends at
        // -90 + 157.5 - 157, about half a degree from the top.
        int angle = (int) (item * singleItemAngle + singleItemAngle / 2f);
        angle = -angle;
        if (angle == 0) {
            angle = 360;
        }

        angle += turntable * 720;

        // The spin starts from the current angle, so a new spin goes on from where the last one
        // stopped instead of jumping back.
        animator = ObjectAnimator.ofInt(this, "currentProgress", currentProgress, angle)
                .setDuration(turntable * 1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onStopListener != null) {
                    // Reports the requested index and its label, for example 3 and "+500".
                    onStopListener.onStop(item, itemList.get(item));
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }
        });

        animator.start();
    }

    /**
     * Checks only the spin animator; the blink animator never counts as running.
     */
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blink stops while the view is off its window and starts again when it is back.
        if (!dotAnimator.isStarted()) {
            dotAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both animators are stopped when the view leaves its window, so they no longer call its
        // setters.
        dotAnimator.cancel();
        if (isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 画外边框
     */
    private void drawOutBorder(Canvas canvas) {
        if (wheelOutBorderWidth == 0) return;

        // The gradient is centered with half the width as its radius, and CLAMP repeats the first
        // color inside the 0.8 stop, which the sectors then cover; a new shader is built on every
        // draw.
        wheelOutBorderPaint.setShader(new RadialGradient(getWidth() / 2, getHeight() / 2, getWidth() / 2, wheelOutBorderColor, wheelOutBorderPosition, Shader.TileMode.CLAMP));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, wheelOutBorderPaint);
    }

    /**
     * 点停止的回调
     */
    public interface OnStopListener {
        /**
         * Called from the spin's end callback with the sector index and its text from itemList.
         */
        void onStop(int index, String itemName);
    }

    /**
     * Field initializers call this while the view is being built, so it converts using the
     * application's display metrics, not the view's context.
     */
    private static int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal, AppUtil.getApplication()
                .getResources().getDisplayMetrics());
    }
}
