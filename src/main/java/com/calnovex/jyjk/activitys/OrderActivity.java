/*
 * Shows a screen titled 科目一 that closes on the back control and opens SelectTopicActivity from the
 * lower-right control.
 */
package com.calnovex.jyjk.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.jyjk.R;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    private LinearLayout ll_right_btm,ll_bottom;
    private RelativeLayout iv_finish;
    private TextView tv_title_name;
    private List<String> arr_list;
    @Override
    protected int getContentView() {
        return R.layout.activity_order;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        tv_title_name.setText("科目一");
        arr_list = new ArrayList<>();
        iv_finish.setOnClickListener(this);
        ll_right_btm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_right_btm:
                startActivity(new Intent(OrderActivity.this,SelectTopicActivity.class));
                // Slides the new screen in from the bottom; passing 0 gives this activity no exit
                // animation.
                overridePendingTransition(R.anim.popupwindow_bottom_in,0);
                break;
        }
    }
}
