/*
 * Hosts three bottom tabs (home, message and personal) and swaps their fragments inside
 * fl_content. Each tab's fragment is created and added the first time that tab is selected, and
 * after that it is only hidden or shown, so each tab keeps one instance while the activity lives.
 * The selected tab is saved on the application object and read back in initData. The back key
 * needs two presses within two seconds to close the activity.
 */
package com.calnovex.jyjk.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.enums.TabbarEnum;
import com.calnovex.jyjk.fragment.HomePageFragment;
import com.calnovex.jyjk.fragment.MessageFragment;
import com.calnovex.jyjk.fragment.PersonalFragment;

public class MainActivity extends BaseActivity {
    private LinearLayout ll_home,ll_wode,ll_zixun;
    private ImageView iv_homepage,iv_message,iv_personal;
    /**
     * Obtained when the activity object is constructed and reused for every tab transaction.
     */
    private FragmentManager fragmentManager= getSupportFragmentManager();
    //首页界面
    private Fragment homepageFragment;
    //我的界面
    private Fragment personalFragment;
    //消息的fragment
    private Fragment messageFragment;
    //返回键的位置
    private long firstTime = 0;
    //静态变量
    public static MainActivity mainActivity;
    @Override
    protected void initData() {
        // Restores the tab last recorded by setTabSelection, because the index is kept on the
        // application rather than on this activity.
        setTabSelection(application.getTabIndex());
    }

    @Override
    protected void setData() {
        ll_home.setOnClickListener(this);
        ll_zixun.setOnClickListener(this);
        ll_wode.setOnClickListener(this);
        // Set here and cleared in onDestroy only if it still points to this instance.
        mainActivity = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_home:
                setTabSelection(TabbarEnum.HOMEPAGE);
                break;
            case R.id.ll_wode:
                setTabSelection(TabbarEnum.PERSONAL);
                break;
            case R.id.ll_zixun:
                setTabSelection(TabbarEnum.MESSAGE);
                break;
        }
    }

    /**
     * 指定的fragment
     * @param index
     */
    public void setTabSelection(TabbarEnum index) {
        //常见一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //重置tab
        clearSelection(transaction);
        //显示fragment
        switch (index){
            // clearSelection has already hidden every existing fragment and reset all icons, so
            // each case only lights its own icon and then either adds its fragment the first time
            // or shows the one added earlier.
            case HOMEPAGE:
                iv_homepage.setImageResource(R.mipmap.iv_homepage_true);
                if (homepageFragment==null){
                    homepageFragment = new HomePageFragment();
                    transaction.add(R.id.fl_content,homepageFragment);
                }else {
                    transaction.show(homepageFragment);
                }
                break;
            case MESSAGE:
                iv_message.setImageResource(R.mipmap.iv_message_true);
                if (messageFragment==null){
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.fl_content,messageFragment);
                }else {
                    transaction.show(messageFragment);
                }
                break;
            case PERSONAL:
                iv_personal.setImageResource(R.mipmap.iv_personal_true);
                if (personalFragment==null){
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fl_content,personalFragment);
                }else {
                    transaction.show(personalFragment);
                }
                break;
            default:break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of losing that switch if the activity is later restored.
        transaction.commitAllowingStateLoss();
        //记录位置
        application.setTabIndex(index);
    }
    /**
     * 清楚所有的按钮的切图
     */
    private void clearSelection(FragmentTransaction transaction) {
        iv_homepage.setImageResource(R.mipmap.iv_homepage_false);
        // The null checks skip tabs that have never been opened, since only added fragments can be
        // hidden.
        if(homepageFragment!=null){
            transaction.hide(homepageFragment);
        }
        iv_message.setImageResource(R.mipmap.iv_message_false);
        if(messageFragment!=null){
            transaction.hide(messageFragment);
        }
        iv_personal.setImageResource(R.mipmap.iv_personal_false);
        if(personalFragment!=null){
            transaction.hide(personalFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press is examined; every other event goes straight
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            long secondTime = System.currentTimeMillis();
            // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, so the second press
            // finishes the activity. A second press at 12,500 ms differs by 2,500, so it only
            // shows the prompt again and moves firstTime forward.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                                                    //两次按键小于2秒时，退出应用
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an older instance, destroyed after a newer one has registered itself, from wiping
        // the newer reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }
}
