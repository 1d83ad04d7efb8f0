/*
 * Detects screen notches and computes top and bottom safe insets, rescaled to a 1334-pixel
 * reference height. Before API 28 it checks vendor-specific facilities, using reflection, system
 * features and resource lookups, and picks one by the lowercased Build.BRAND. From API 28 on it
 * reads the DisplayCutout from the activity's root window insets. Each vendor check catches its
 * own failures and returns false or zeros, so a missing vendor class simply reads as "no notch".
 * The two public safe-distance methods multiply the raw pixel inset by baseHeightPx divided by the
 * real screen height.
 */
package com.game.Notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchScreenTool {

    // 基准高度（换算比例以此为准）
    private static final int baseHeightPx = 1334;
    private static final String TAG = "NotchScreenTool";

    /**
     * Used only before API 28 when a notch is detected; dp2px converts it, so 24 dp at density 3
     * gives 72 px.
     */
    private static final int bottomDp = 24;                 // 底部默认安全距离（dp）

    /**
     * 是否支持刘海屏，系统版本需高于 Android 8.0
     */
    public static boolean isNotchSupportVersion() {
        // Strictly greater than O (API 26), so API 26 returns false and API 27 and up return true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O;
    }

    /**
     * 是否有刘海屏
     * 依次检测 vivo、oppo、华为、小米
     *
     * @param context {@link Context}
     * @return true 有刘海屏
     */
    public static boolean isNotch(Context context) {
        // Short-circuit order: the first check that returns true wins. On devices from none of
        // these vendors, all four run and each fails quietly to false.
        return isNotch_VIVO(context)
                || isNotch_OPPO(context)
                || isNotch_HUAWEI(context)
                || isNotch_XIAOMI(context);
    }

    /**
     * 检测vivo设备是否有刘海屏
     */
    public static boolean isNotch_VIVO(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The method is static, so the Class object passed as receiver is ignored; the boolean
            // result is unboxed into ret.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 检测oppo设备是否有刘海屏
     */
    public static boolean isNotch_OPPO(Context context) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Plain PackageManager feature query with no reflection; it is false on devices that
            // don't declare this feature name.
            ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            ret = false;
        }
        return ret;
    }

    /**
     * 检测华为是否刘海屏
     *
     * @return true 刘海屏可用
     */
    public static boolean isNotch_HUAWEI(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static method, so the receiver argument is ignored; a cast failure lands in the
            // Exception clause and leaves ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            ret = false;
        }
        return ret;
    }

    /**
     * 检测xiaomi设备是否有刘海屏
     */
    public static boolean isNotch_XIAOMI(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            // Static getInt is invoked with a null receiver; the default 0 covers an absent
            // property, and only a value of exactly 1 counts as a notch.
            ret = (((int) get.invoke(null, valueArgs)) == 1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    public static int[] getNotchSize_HUAWEI(Context context) {
        // Returns {width, height} as reported by the vendor class; it stays {0, 0} when the class
        // or method is absent. getDeviceSafeTop reads index 1.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            ret = new int[]{0, 0};
        }
        return ret;
    }

    public static int[] getNotchSize_XIAOMI(Context context) {
        int[] ret = new int[]{0, 0};
        // Resources are looked up only when the property check passes; a missing dimen resource
        // leaves its slot at 0.
        if (isNotch_XIAOMI(context)) {
            int resourceId = context.getResources()
                    .getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
            resourceId = context.getResources()
                    .getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return ret;
    }

    public static int getNotchHeight(Context context) {
        // For vivo and oppo the status bar height stands in for the notch height. It returns 0
        // when neither check passes or the dimen resource is missing.
        if (isNotch_VIVO(context) || isNotch_OPPO(context)) {
            int resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 is
        // 7.875, and 7.875 + 0.5 = 8.375 truncates to 8.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // 换算比例
    private static float getScreenPer(Context context) {
        // For example, a real height of 2340 gives 1334/2340 ≈ 0.570, so an 80 px inset becomes 45
        // after the callers truncate.
        return (float) baseHeightPx / getRealHeight(context);     // 尺寸 = 基准尺寸 * 换算比例
    }

    private static Display getDisplay(Context context) {
        WindowManager windowManager;
        // An Activity supplies its own window manager; any other context falls back to the system
        // service.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }

    // 获取手机真实高度（包含虚拟键盘、刘海等尺寸）
    public static int getRealHeight(Context context) {
        int height = 0;
        Display display = getDisplay(context);
        // Real metrics include system bars and cutout areas, unlike the app's usable display
        // metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            height = dm.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                height = (int) getRawHeight.invoke(display);
            } catch (Exception e) {
                height = context.getResources().getDisplayMetrics().heightPixels;
            }
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static int getSafeTop(Context context) {
        Activity activity = (Activity) context;
        // The context must be an Activity whose decor view is already attached, because
        // getRootWindowInsets returns null before attachment.
        DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        }
        // The logging here is diagnostic only; the returned value is always the cutout's top safe
        // inset.
        Log.e(TAG, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
        Log.e(TAG, "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
        Log.e(TAG, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
        Log.e(TAG, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

        List<Rect> rects = displayCutout.getBoundingRects();
        if (rects == null || rects.size() == 0) {
            Log.e(TAG, "不是刘海屏");
        } else {
            Log.e(TAG, "刘海屏数量:" + rects.size());
            for (Rect rect : rects) {
                Log.e(TAG, "刘海屏区域：" + rect);
            }
        }
        return displayCutout.getSafeInsetTop();
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static int getSafeBottom(Context context) {
        Activity activity = (Activity) context;
        DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        }
        return displayCutout.getSafeInsetBottom();
    }

    //////           对外开放API            //

    /**
     * 顶部安全距离（按基准高度换算）
     */
    public static int getDeviceSafeTop(Context context) {
        // Lowercasing makes the brand match case-insensitive. Before API 28, brands other than the
        // four listed leave top at 0.
        String brand = android.os.Build.BRAND.toLowerCase();
        Log.e(TAG, "brand:" + brand);
        int top = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            if (brand.equals("huawei")) {
                if (isNotch_HUAWEI(context)) {
                    // Index 1 of the {width, height} pair is the notch height.
                    top = NotchScreenTool.getNotchSize_HUAWEI(context)[1];
                }
                Log.e(TAG, "huawei:" + top);
            } else if (brand.equals("xiaomi")) {
                if (isNotch_XIAOMI(context)) {
                    top = NotchScreenTool.getNotchSize_XIAOMI(context)[1];
                }
                Log.e(TAG, "xiaomi:" + top);
            } else if (brand.equals("vivo")) {
                if (isNotch_VIVO(context)) {
                    top = NotchScreenTool.getNotchHeight(context);
                }
                Log.e(TAG, "vivo:" + top);
            } else if (brand.equals("oppo")) {
                if (isNotch_OPPO(context)) {
                    top = NotchScreenTool.getNotchHeight(context);
                }
                Log.e(TAG, "oppo:" + top);
            }
        }else {
            // From API 28 on, the brand is ignored and the DisplayCutout inset is used for every
            // device.
            top = getSafeTop(context);
            Log.e(TAG, "getSafeTop:" + top);
        }

        // The cast truncates after scaling, so a 100 px inset with ratio 0.57 becomes 57.
        top = (int)(top * getScreenPer(context));
        Log.e(TAG, " top2: " + top);

        return top;
    }

    /**
     * 底部安全距离（按基准高度换算）
     */
    public static int getDevicesSafeBottom(Context context) {
        int bottom = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Together with the SDK < P branch, isNotchSupportVersion passes only on API 27. There
            // a detected notch gives 24 dp, while API 26 and below always give 0.
            if (isNotchSupportVersion() && isNotch(context)) {
                bottom = dp2px(context, bottomDp);
            }
        } else {
            bottom = getSafeBottom(context);
        }
        // Builds the scaled value only for the log line, so getRealHeight is queried again on the
        // next step.
        Log.e(TAG, "bottom:" + bottom + ", switch bottom: " + getScreenPer(context) * bottom);

        // Scaling is the same as for the top inset: the real height is rescaled to the 1334 px
        // baseline, and the result is truncated.
        bottom = (int)(bottom * getScreenPer(context));
        Log.e(TAG, " bottom2: " + bottom);

        return bottom;
    }
}
