/*
 * Base class for the app's fragments that turns onCreateView into a fixed pipeline: inflate the
 * subclass layout, wrap it in a LoadingView, fill widget fields by reflection, then call initData,
 * setData and processLogic in that order. Subclasses supply a layout id and those three hooks, and
 * can show or hide the loading and error layouts through the wrapper. It also gives shortcuts for
 * starting an activity and for setting text without null checks.
 */
package com.calnovex.jyjk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.library.View.LoadingView;
import com.bridarex.library.View.widget.HeaderScrollHelper;
import com.calnovex.jyjk.Jiakao_Application;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.BaseActivity;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer, View.OnClickListener {
    public Context mContext;
    public View view;
    protected LoadingView loadingView;
    protected Jiakao_Application application;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays null unless the host is a BaseActivity, and the LoadingView below is
        // built from it.
        if (context instanceof BaseActivity) {
            this.mContext = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = new Jiakao_Application();
        view = inflater.inflate(getContentView(), container, false);

        loadingView = new LoadingView(mContext, view);
        ViewGroup root = loadingView.attchView();

        // Widgets must be bound before the hooks run, since subclasses call methods on those
        // fields inside initData and setData.
        autoInitAllWidgets(view);
        initData();
        setData();
        processLogic();

        // The LoadingView root goes to the framework, while getView below hands back the inner
        // inflated layout.
        return root;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 显示加载框
     */
    protected void showLoadingLayout() {
        loadingView.showLoadingLayout();
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoadingLayout() {
        loadingView.hideLoadingLayout();
    }

    /**
     * 显示错误提示视图
     *
     * @param uiCallBack UI回调接口
     */
    protected void showErrorLayout(LoadingView.LayoutUIListener uiCallBack) {
        loadingView.showErrorLayout(uiCallBack);
    }

    /**
     * 获取Layout id
     */
    protected abstract int getContentView();

    /**
     * 自动初始化控件
     */
    protected void autoInitAllWidgets(View view) {
        //遍历当前类的成员变量
        for (Field field : this.getClass().getDeclaredFields()) {
            //允许访问私有成员变量
            field.setAccessible(true);

            // Each field of the concrete subclass is matched by name to a static R.id constant,
            // e.g. a field tv_title gets findViewById(R.id.tv_title); fields of parent classes are
            // not scanned, and a failed lookup or assignment leaves the field as it was.
            try {
                //反射利用View类中的findViewById方法，为成员变量赋值
                field.set(this, view.findViewById(R.id.class.getField(
                        field.getName()).getInt(new R.id())));

            } catch (Exception e) {
                //没有同名控件id的成员变量跳过
            }


        }
    }

    /**
     * 设置默认数据
     */
    protected abstract void setData();

    /**
     * 初始化用户数据
     */
    protected abstract void initData();

    /**
     * 相关业务处理, 如网络请求，适配等
     */
    protected abstract void processLogic();


    /**
     * 启动Activity
     *
     * @param cls
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 设置字符串数据
     *
     * @param text 为空时不设置
     */
    protected void setText(TextView view, String text) {
        if (text == null || view == null) {
            return;
        }

        view.setText(text);
    }


}
