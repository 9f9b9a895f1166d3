/*
 * A title-less, non-cancelable dialog on dialog_time_out whose text names the subject and says the
 * time is up and the score is below 90.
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
 * 考试时间到、成绩不合格时的对话框。
 */
public class TimeOut_dialog extends Dialog {

    private TextView tv_right;

    /**
     * @param type 0 科目一，1 科目四
     */
    public TimeOut_dialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_out);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // Any type other than 0, not just 1, shows 科目四.
        String sub = type == 0 ? "科目一" : "科目四";
        ((TextView) findViewById(R.id.tv_content)).setText(sub + "模拟考试时间已到，自动交卷。\n您的成绩未达到90分，考试不合格。");
        tv_right = findViewById(R.id.tv_right);
    }

    /** 确定按钮 */
    public void setbtnClickListener(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }
}
