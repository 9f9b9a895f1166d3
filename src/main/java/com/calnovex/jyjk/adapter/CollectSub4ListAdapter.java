/*
 * Feeds a grouped RecyclerView of numbered question cells for the chapters in mbean, backed by the
 * Sub4_db records in datas, with one header per chapter and one child per question. Header numbers
 * come from a fixed title table rather than the group position. Each cell is styled from its
 * record plus the current and previous positions the host sets through notifyCurPosition and
 * notifyPrePosition, and both setters refresh the list. A tap reports the cell's zero-based
 * position to the registered OnTopicClickListener.
 */
package com.calnovex.jyjk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.bean.getSubQuestionList_result;
import com.calnovex.jyjk.db.Sub4_db;

import java.util.List;

public class CollectSub4ListAdapter extends GroupedRecyclerViewAdapter {

    private List<getSubQuestionList_result.DataBean.SubListBean> mbean;
    /**
     * Sub4_db records indexed by question index minus one; every index listed in mbean needs an
     * entry here.
     */
    private List<Sub4_db> datas;
    private int num;

    public CollectSub4ListAdapter(Context context, List<getSubQuestionList_result.DataBean.SubListBean> mbean, List<Sub4_db> datas) {
        super(context);
        this.mbean = mbean;
        this.datas = datas;
    }

    @Override
    public int getGroupCount() {
        return mbean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mbean.get(groupPosition).getList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_select_top;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The number depends on the chapter title, not the group position: "安全行车常识" always shows
        // "2、", even as the first group. A title outside these seven leaves tv_header unset, and a
        // null chapter throws on equals.
        if (mbean.get(groupPosition).getChapter().equals("违法行为综合判断与案例分析")) {
            holder.setText(R.id.tv_header, "1、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("安全行车常识")) {
            holder.setText(R.id.tv_header, "2、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("常见交通标志、标线和交通手势辨识")) {
            holder.setText(R.id.tv_header, "3、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("驾驶职业道德和文明驾驶常识")) {
            holder.setText(R.id.tv_header, "4、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("恶劣气候和复杂道路条件下驾驶常识")) {
            holder.setText(R.id.tv_header, "5、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("紧急情况下避险常识")) {
            holder.setText(R.id.tv_header, "6、" + mbean.get(groupPosition).getChapter());
        } else if (mbean.get(groupPosition).getChapter().equals("交通事故救护及常见危化品处置常识")) {
            holder.setText(R.id.tv_header, "7、" + mbean.get(groupPosition).getChapter());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    private int curPosition;
    private int prePosition;

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, final int childPosition) {
        final TextView tv_id = holder.get(R.id.tv_child);
        tv_id.setText(mbean.get(groupPosition).getList().get(childPosition).getIndex() + "");
        // The tag is the index minus one: index 12 shows "12" and is tagged 11. That tag selects
        // the record in datas, is compared with curPosition and prePosition, and is sent on tap.
        tv_id.setTag(mbean.get(groupPosition).getList().get(childPosition).getIndex() - 1);
        tv_id.setTextColor(mContext.getResources().getColor(R.color.defcolor2));
        tv_id.setBackgroundResource(R.mipmap.select_topic);

        // A cell matching prePosition gets the default background and colour again, the same
        // values set just above.
        if (prePosition == (int) tv_id.getTag()) {
            tv_id.setBackgroundResource(R.mipmap.select_topic);
            tv_id.setTextColor(mContext.getResources().getColor(R.color.defcolor2));
        }
        if (curPosition == (int) tv_id.getTag()) {
            tv_id.setBackgroundResource(R.drawable.select_this);
        }
        // Record state wins over the plain highlight. suc 1 gives red text with select_no_line
        // when current and select_no otherwise. is_do 1 with suc 0 gives lanse text with
        // select_yes_line or select_yes. Any other record keeps the look chosen above, so an
        // undone current cell shows select_this.
        if (datas.get(mbean.get(groupPosition).getList().get(childPosition).getIndex() - 1).getSuc() == 1) {
            if (curPosition == (int) tv_id.getTag()) {
                tv_id.setTextColor(mContext.getResources().getColor(R.color.red));
                tv_id.setBackgroundResource(R.drawable.select_no_line);
            } else {
                tv_id.setTextColor(mContext.getResources().getColor(R.color.red));
                tv_id.setBackgroundResource(R.drawable.select_no);
            }
        } else if (datas.get(mbean.get(groupPosition).getList().get(childPosition).getIndex() - 1).getIs_do() == 1
                && datas.get(mbean.get(groupPosition).getList().get(childPosition).getIndex() - 1).getSuc() == 0
                ) {
            tv_id.setTextColor(mContext.getResources().getColor(R.color.lanse));
            if (curPosition == (int) tv_id.getTag()) {
                tv_id.setBackgroundResource(R.drawable.select_yes_line);
            } else {
                tv_id.setBackgroundResource(R.drawable.select_yes);
            }
        }

        tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be set through setOnTopicClickListener beforehand, otherwise a tap
                // throws.
                listener.onClick(holder, (int) tv_id.getTag());
            }
        });
    }

    private OnTopicClickListener listener;

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        void onClick(BaseViewHolder holder, int position);
    }

    /**
     * Stores the new current position and refreshes the list so that every bound cell restyles
     * against it.
     */
    public void notifyCurPosition(int curPosition) {
        this.curPosition = curPosition;
        notifyDataChanged();
    }

    public void notifyPrePosition(int prePosition) {
        this.prePosition = prePosition;
        notifyDataChanged();
    }

    public void notifyCurPosition() {
        notifyDataChanged();
    }

    /**
     * num is stored and the list refreshed, but the binding code never reads num.
     */
    public void setDataNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

}
