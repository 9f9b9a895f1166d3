/*
 * Shows the app name and version under a fixed title, and handles two taps: the back area closes
 * the screen and the update entry shows a toast.
 */
package com.calnovex.jyjk.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.utils.TheUtils;

public class AboutUsActivity extends BaseActivity {
    private RelativeLayout iv_finish;
    /**
     * These fields are filled by BaseActivity's reflective lookup before initData runs, so each
     * name must equal an R.id entry or the field stays null.
     */
    private TextView tv_title_name, tv_app_name, tv_banben, tv_get;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("关于我们");
        iv_finish.setOnClickListener(this);
        tv_app_name.setText(TheUtils.getAppName(this));
        tv_banben.setText("版本：" + TheUtils.getVersionName(this));
        tv_get.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_get:
                // Only a fixed message is shown here.
                Toast.makeText(AboutUsActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                break;

        }
    }

}
