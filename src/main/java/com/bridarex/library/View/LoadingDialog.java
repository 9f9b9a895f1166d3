/*
 * Builds a title-less dialog in code: a vertical, centered layout holding a spinner and a message
 * TextView that stays hidden until setMessage gets non-empty text.
 */
package com.bridarex.library.View;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：一个转圈进度条和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView tv_message;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView below, or the window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20dp converted to pixels for the screen density, for example 40px at density 2; the
        // message sits half that distance below the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_message = new TextView(context);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setPadding(0, padding / 2, 0, 0);
        tv_message.setVisibility(View.GONE);
        layout.addView(tv_message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    /**
     * 设置提示文字，空串时隐藏
     */
    public void setMessage(String message) {
        // TextUtils.isEmpty treats null as empty, so null and "" both hide the text while the
        // spinner keeps showing.
        if (TextUtils.isEmpty(message)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(message);
            tv_message.setVisibility(View.VISIBLE);
        }
    }
}
