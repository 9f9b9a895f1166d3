/*
 * Base for screens: onCreate sets dark status-bar font and navigation icons through ImmersionBar,
 * registers the activity with an AppManager, inflates the layout from getContentView, binds views
 * to fields by name, then calls initData followed by setData. Subclasses supply those three hooks
 * and receive clicks through onClick. It also offers helpers for starting activities, null-guarded
 * text setting and one reusable loading dialog, and onDestroy unregisters the activity.
 */
package com.calnovex.jyjk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.View.LoadingDialog;
import com.bridarex.library.manager.ImageManager;
import com.gyf.barlibrary.ImmersionBar;
import com.calnovex.jyjk.Jiakao_Application;
import com.calnovex.jyjk.R;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context mContext;
    /**  项目初始化*/
    protected Jiakao_Application application;
    /**  图片处理类*/
    protected ImageManager imageManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        mContext = this;
        application = new Jiakao_Application();
        application.getAppManager().addActivity(this);
        imageManager = new ImageManager(this);
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT ends this instance before any layout is
        // set, so the abstract hooks are skipped; onDestroy still runs and unregisters it.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
        // Order matters: the layout must be inflated before fields are bound through findViewById,
        // and binding must finish before initData reads those fields.
        setContentView(getContentView());
        autoInitAllWidgets();
        initData();
        setData();
    }

    /** 布局资源ID*/
    protected abstract  int getContentView();

    /** 初始化数据*/
    protected abstract void initData();

    /** 设置数据*/
    protected abstract void setData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.getAppManager().finishActivity(this);
    }

    /** 按字段名从R.id查找并绑定控件*/
    private void autoInitAllWidgets() {
        // Only the concrete subclass's own fields are scanned. Each name is looked up as a static
        // R.id field, e.g. tv_title_name maps to R.id.tv_title_name and receives that view; names
        // with no such id, or fields of a type the view cannot be assigned to, throw and are
        // skipped silently.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                field.set(
                        this,
                        findViewById(Integer.parseInt(R.id.class
                                .getField(field.getName()).get(new R.id())
                                .toString())));
            } catch (Exception e) {
            }
        }
    }

    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
    /**
     * 设置数据
     * @param target
     * @param str
     */
    protected void setText(TextView target, String str) {
        if (str != null && target != null)
            target.setText(str);
    }

    protected void showProgressDialog(String content) {
        showProgressDialog(content,false);
    }
    protected void showProgressDialog(boolean cancelOnTouchOutside){
        showProgressDialog("",cancelOnTouchOutside);
    }
    protected void showProgressDialog(String content,boolean cancelOnTouchOutside) {
        // One dialog is created on first use and reused; later calls only update its message and
        // outside-touch setting.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(content);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.show();
    }
    protected void hintProgressDialog(){
        if(loadingDialog != null){
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }
}
