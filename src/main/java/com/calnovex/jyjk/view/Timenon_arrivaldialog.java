/*
 * A title-less dialog on dialog_time_non_arrival with a title, an optional image, a rule text
 * chosen by subject, and two buttons whose listeners the caller supplies; unlike the other exam
 * dialogs it stays cancelable, so the back key can close it.
 */
package com.calnovex.jyjk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.jyjk.R;

/**
 * 考试时间未到时的交卷确认对话框（左：继续答题，右：交卷）；
 * 考试中途成绩已定时也用它提示（setTitle 改标题，setImg 显示不合格图片）。
 */
public class Timenon_arrivaldialog extends Dialog {

    private TextView tv_title;
    private ImageView iv_img;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * @param type 0 科目一，1 科目四
     */
    public Timenon_arrivaldialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_non_arrival);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_title = findViewById(R.id.tv_title);
        iv_img = findViewById(R.id.iv_img);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        TextView tv_content = findViewById(R.id.tv_content);
        // Only 0 gives the subject-one text; every other value gives the subject-four rules, 50
        // questions × 2 points = 100.
        if (type == 0) {
            tv_content.setText("科目一考试共100题，每题1分，满分100分，90分合格");
        } else {
            tv_content.setText("科目四考试共50题，每题2分，满分100分，90分合格");
        }
    }

    /** 改对话框自己的标题 */
    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    /** 显示成绩不合格的图片 */
    public void setImg() {
        // Nothing hides the image again, so a reused dialog keeps it once setImg has been called.
        iv_img.setImageResource(R.mipmap.icon_no);
        iv_img.setVisibility(View.VISIBLE);
    }

    /** 继续答题 */
    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        tv_left.setOnClickListener(listener);
    }

    /** 交卷 */
    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }
}
