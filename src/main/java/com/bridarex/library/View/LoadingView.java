/*
 * Wraps an existing content view in a FrameLayout that also holds a centered spinner and a
 * full-size white error text on top of it, both hidden at first. attchView must run before any
 * show or hide call, since it creates the two layers those methods use. The returned FrameLayout
 * copies the content view's layout params, so it can be added where the content view was.
 */
package com.bridarex.library.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 给内容布局加上加载中和加载失败两层视图
 */
public class LoadingView {
    private Context context;
    private View contentView;
    private ProgressBar loadingLayout;
    private TextView errorLayout;

    public LoadingView(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    /**
     * 把内容布局包进一个 FrameLayout（连同隐藏的加载层和错误层），返回这个 FrameLayout
     */
    public ViewGroup attchView() {
        FrameLayout root = new FrameLayout(context);
        if (contentView.getLayoutParams() != null) {
            root.setLayoutParams(contentView.getLayoutParams());
        }
        // The content view must have no parent at this point, since addView rejects a child that
        // already has one.
        root.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingLayout = new ProgressBar(context);
        loadingLayout.setVisibility(View.GONE);
        root.addView(loadingLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Added last, sized MATCH_PARENT and filled white, so when it is visible it covers both
        // the content and the spinner.
        errorLayout = new TextView(context);
        errorLayout.setText("加载失败，点击重试");
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setBackgroundColor(Color.WHITE);
        errorLayout.setVisibility(View.GONE);
        root.addView(errorLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * 显示加载中
     */
    public void showLoadingLayout() {
        // The error layer is hidden first so its white background does not cover the spinner.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中
     */
    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败，点击后隐藏并回调 listener
     */
    public void showErrorLayout(final LayoutUIListener listener) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so only the latest listener is called; a click
        // hides the layer before calling it, and a null listener is allowed.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClickErrorLayout();
                }
            }
        });
    }

    /**
     * 错误层点击回调
     */
    public interface LayoutUIListener {
        void onClickErrorLayout();
    }
}
