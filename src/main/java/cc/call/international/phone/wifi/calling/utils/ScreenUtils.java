/*
 * Reads the screen size in pixels from the default display's metrics and uses it for the
 * status-bar and half-screen checks.
 */
package cc.call.international.phone.wifi.calling.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
  public static int getWidth(Context context) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay()
        .getMetrics(outMetrics);
    return outMetrics.widthPixels;
  }

  public static int getHeight(Context context) {
    DisplayMetrics outMetrics = new DisplayMetrics();
    ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay()
        .getMetrics(outMetrics);
    return outMetrics.heightPixels;
  }

  // 获取 屏幕高 - 状态栏高度
  public static int getHeightExceptStatus(Activity activity) {
    getHeight(activity);
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top edge of the visible frame is taken as the status bar height, and that height is then
    // subtracted from the full display height.
    int statusBarHeight = frame.top;
    System.out.println(statusBarHeight);
    return getHeight(activity) - statusBarHeight;
  }

  //判断在左边还是右边
  public static boolean isInRight(Context context, int x) {
    // The width is halved with integer division and both tests are strict, so with a width of
    // 1080, x = 540 is neither right nor left.
    if (x > (getWidth(context) / 2)) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isInLeft(Context context, int x) {
    if (x < (getWidth(context) / 2)) {
      return true;
    } else {
      return false;
    }
  }
}
