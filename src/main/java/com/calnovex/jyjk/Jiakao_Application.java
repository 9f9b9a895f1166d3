/*
 * Sets up Bugly crash reporting and the default Realm configuration when the process starts, and
 * holds a lazily created AppManager plus the currently selected tab.
 */
package com.calnovex.jyjk;

import android.app.Application;

import com.calnovex.jyjk.enums.TabbarEnum;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Jiakao_Application extends Application {
    private AppManager appManager;
    /**
     * Starts at HOMEPAGE until setTabIndex changes it; the value lives only in memory, so a new
     * process begins at HOMEPAGE again.
     */
    private TabbarEnum tabIndex = TabbarEnum.HOMEPAGE;

    @Override
    public void onCreate() {
        super.onCreate();
        //在尽可能早的地方添加：如Application类中初始化方法。
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // Realm.init must run before RealmConfiguration.Builder is used; the builder with no
        // options yields Realm's defaults, which later default-instance lookups will use.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * 获取activity管理
     *
     * @return AppManager
     */
    public AppManager getAppManager() {
        // Created on the first request and reused by later calls on the same object.
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    /**
     * 获取tabbar
     *
     * @return TabbarEnum
     */
    public TabbarEnum getTabIndex() {
        return tabIndex;
    }

    /**
     * 设置tabbar
     *
     * @param tabIndex TabbarEnum
     */
    public void setTabIndex(TabbarEnum tabIndex) {
        this.tabIndex = tabIndex;
    }
}
