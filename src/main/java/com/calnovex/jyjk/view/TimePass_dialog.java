/*
 * A title-less, non-cancelable dialog on dialog_time_pass that only lets the caller attach a
 * listener to tv_right.
 */
package com.calnovex.jyjk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calnovex.jyjk.R;

/**
 * 交卷后的“考试合格”对话框。
 */
public class TimePass_dialog extends Dialog {

    private TextView tv_right;

    public TimePass_dialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_pass);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel off and no dismiss of its own, it stays open until the listener given to
        // setOnRightClickListener dismisses it.
        setCancelable(false);
        tv_right = findViewById(R.id.tv_right);
    }

    /** 确定按钮 */
    public void setOnRightClickListener(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }
}
