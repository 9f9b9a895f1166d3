/*
 * Shows a bottom-anchored window as wide as the screen that holds a six-column grid. initData
 * creates the lists, then setData calls bind_data, which sets the layout manager, adapter and
 * listeners before filling the list. The item binding, refresh, load-more and click handlers have
 * empty bodies, so each cell shows only what item_select_top lays out. finish swaps in a slide-out
 * exit animation.
 */
package com.calnovex.jyjk.activitys;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.library.pullrecyclerview.BaseRecyclerAdapter;
import com.bridarex.library.pullrecyclerview.BaseViewHolder;
import com.bridarex.library.pullrecyclerview.PullRecyclerView;
import com.bridarex.library.pullrecyclerview.layoutmanager.XGridLayoutManager;
import com.calnovex.jyjk.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseActivity {

    private PullRecyclerView pull_recyclerview;
    private BaseRecyclerAdapter data_adapter;
    private List<String> arr_list;
    private List<String> list_data;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_topic;
    }

    @Override
    protected void initData() {
        arr_list = new ArrayList<>();
        list_data = new ArrayList<>();
    }

    @Override
    protected void setData() {
        bind_data();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        View v = window.getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        // Pins the window to the bottom and stretches it to the full display width, and
        // updateViewLayout applies both.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().updateViewLayout(v, lp);
    }

    @Override
    public void onClick(View v) {

    }

    private void bind_data() {
        //1.设置RecyclerView的布局管理器，这里为6列网格

        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(this, 6);
        pull_recyclerview.setLayoutManager(gridLayoutManager);
        //2.创建适配器
        data_adapter = new BaseRecyclerAdapter(SelectTopicActivity.this, R.layout.item_select_top, arr_list) {
            @Override
            protected void convert_item(BaseViewHolder helper, Object item, final int position) {

            }

        };
        //5.给RecyclerView设置适配器
        pull_recyclerview.setAdapter(data_adapter);
        // 改变加载显示的颜色
        pull_recyclerview.setColorSchemeResources(R.color.lanse);
        // 关闭下拉刷新
        pull_recyclerview.enablePullRefresh(false);
        pull_recyclerview.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        pull_recyclerview.enableLoadDoneTip(false, R.string.list_footer_end);

        // Runs after the adapter is set, because the list is filled and then the adapter is
        // notified.
        Htpp_ticket();
    }


    /**
     * Appends sixty copies of one string, which fills ten full rows of six; calling it again would
     * append sixty more.
     */
    private void Htpp_ticket() {
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        arr_list.add("1111");
        // The list changed after the adapter was attached, so the grid must be told to redraw.
        data_adapter.notifyDataSetChanged();


    }



    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, the 0 gives the activity underneath no entry animation while
        // this one leaves with popupwindow_bottom_out.
        overridePendingTransition(0, R.anim.popupwindow_bottom_out);
    }
}
