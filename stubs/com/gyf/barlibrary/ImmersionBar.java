/* Stand-in for ImmersionBar (com.gyf.barlibrary, not served): written from the app's only caller,
 * BaseActivity; it sets the light/dark status and navigation bar icon flags on the window and nothing more. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏、导航栏图标颜色
 */
public class ImmersionBar {

    private final Activity mActivity;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarDarkIcon;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 状态栏深色字体
     * @param statusAlpha 不支持深色字体的系统上状态栏的透明度 (这里不用)
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    /**
     * 导航栏深色图标
     * @param navigationAlpha 不支持深色图标的系统上导航栏的透明度 (这里不用)
     */
    public ImmersionBar navigationBarDarkIcon(boolean navigationBarDarkIcon, float navigationAlpha) {
        mNavigationBarDarkIcon = navigationBarDarkIcon;
        return this;
    }

    /**
     * 把设置应用到窗口
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (mStatusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNavigationBarDarkIcon) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        decorView.setSystemUiVisibility(flags);
    }
}
