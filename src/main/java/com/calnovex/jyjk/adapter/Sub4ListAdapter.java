/*
 * Shows subject-four questions as a grouped grid, with one header per chapter from the DataBean
 * and one numbered cell per question under it. Each cell's zero-based position (index minus one)
 * looks up the answer records list, which colors the cell as answered wrong, done, or untouched.
 * The current position gets a highlight. Callers move the highlight through notifyCurPosition and
 * notifyPrePosition, and taps reach the listener with that zero-based position.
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

/**
 * 科目四题目清单（按章节分组）
 */
public class Sub4ListAdapter extends GroupedRecyclerViewAdapter {
    private getSubQuestionList_result.DataBean mbean;
    private  List<Sub4_db> data;
    private OnTopicClickListener listener;
    /**
     * curPosition and prePosition are zero-based positions matched against each cell's tag. Both
     * start at 0, so the first question is highlighted before any call.
     */
    private int curPosition;//选中的答题位置
    private int prePosition;//上一个选中的答题位置

    public Sub4ListAdapter(Context context, getSubQuestionList_result.DataBean mbean, List<Sub4_db> db) {
        super(context);
        this.mbean=mbean;
        this.data=db;
    }

    @Override
    public int getGroupCount() {
        return mbean.getSubList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mbean.getSubList().get(groupPosition).getList().size();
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
        // The header text is the one-based chapter number, the 、 separator and the chapter name,
        // so group 0 reads as 1、 followed by its chapter.
        holder.setText(R.id.tv_header,(groupPosition+1)+"、"+mbean.getSubList().get(groupPosition).getChapter());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        final TextView tv_id = holder.get(R.id.tv_child);
        tv_id.setText(mbean.getSubList().get(groupPosition).getList().get(childPosition).getIndex()+"");
        // The tag holds index minus one, the zero-based position used both to look up the answer
        // record and to report clicks; index 1 becomes 0.
        tv_id.setTag(mbean.getSubList().get(groupPosition).getList().get(childPosition).getIndex()-1);
        // Every cell starts from the default color and background because recycled holders keep
        // the styling of the question they showed before.
        tv_id.setTextColor(mContext.getResources().getColor(R.color.defcolor2));
        tv_id.setBackgroundResource(R.mipmap.select_topic);
        if (prePosition==(int)tv_id.getTag()) {
            tv_id.setBackgroundResource(R.mipmap.select_topic);
            tv_id.setTextColor(mContext.getResources().getColor(R.color.defcolor2));
        }
        // The current question gets the select_this background, and an answer record below may
        // replace it with an outlined variant.
        if (curPosition==(int)tv_id.getTag()) {
            tv_id.setBackgroundResource(R.drawable.select_this);
        }
        // Cells past the end of the records list keep the default or highlight styling; for
        // example, with 10 records, question 11 (tag 10) skips this block.
        if (data.size()>(int)tv_id.getTag()){
            // A record with suc equal to 1 turns the cell red, with an outlined background when it
            // is also the current question.
            if (data.get((int)tv_id.getTag()).getSuc()==1){
                if (curPosition==(int)tv_id.getTag()) {
                    tv_id.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_id.setBackgroundResource(R.drawable.select_no_line);
                }else {
                    tv_id.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_id.setBackgroundResource(R.drawable.select_no);
                }

            }
            else if (data.get(mbean.getSubList().get(groupPosition).getList().get(childPosition).getIndex()-1).getIs_do()==1
                    && data.get(mbean.getSubList().get(groupPosition).getList().get(childPosition).getIndex()-1).getSuc()==0){
                tv_id.setTextColor(mContext.getResources().getColor(R.color.lanse));
                if (curPosition==(int)tv_id.getTag()) {
                    tv_id.setBackgroundResource(R.drawable.select_yes_line);
                }else {
                    tv_id.setBackgroundResource(R.drawable.select_yes);
                }

            }
        }


        // The click reports the tag, so a tap on question 5 passes position 4. A listener must be
        // set before any cell is tapped.
        tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(holder, (Integer) tv_id.getTag());
            }
        });

    }

    /**
     * 点击事件接口
     */
    public interface OnTopicClickListener {
        /**
         * @param holder RVHolder
         */
        void onClick(BaseViewHolder holder,int position);

    }

    /**
     * 回调
     */
    public void setOnTopicClickListener(OnTopicClickListener listener){
        this.listener = listener;
    }
    /**
     * Stores the new current position and calls notifyDataChanged so the cells are bound again
     * with the new highlight.
     */
    public void notifyCurPosition(int curPosition){
        this.curPosition = curPosition;
        notifyDataChanged();
    }
    public void notifyPrePosition(int prePosition){
        this.prePosition = prePosition;
        notifyDataChanged();
    }
}
