/*
 * Keeps a stack of activities that callers register, and removes and finishes one on request; an
 * activity not in the stack is still finished.
 */
package com.calnovex.jyjk;

import android.app.Activity;

import java.util.Stack;

/**
 * activity管理：保存已启动的activity
 */
public class AppManager {
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加activity到栈中
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除activity，未结束的就结束它
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
