/*
 * Date picker popup that reuses the address layout's three wheels as year, month and day. Years
 * run from 1930 to 2099, months from 1 to 12. The day wheel is rebuilt with DateTimeUtils.dayCount
 * whenever the year or month changes. The constructor starts on today's date. Confirm reads each
 * value back through the adapters' getValue and passes year, month and day to the listener before
 * dismissing.
 */
package com.bridarex.library.View.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.Utils.DateTimeUtils;
import com.bridarex.library.Utils.StrUtils;
import com.bridarex.library.View.wheel.OnWheelChangedListener;
import com.bridarex.library.View.wheel.WheelView;
import com.bridarex.library.View.wheel.adapter.AbstractWheelTextAdapter;
import com.aspsine.library.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePopuWindow extends BasePopuWindow implements OnWheelChangedListener {

    private WheelView mViewYear;
    private WheelView mViewMonth;
    private WheelView mViewDay;
    private TextView btn_left;
    private TextView btn_right;
    private Activity activity;

    public DatePopuWindow(Activity activity) {
        // The province, city and district wheel ids in this layout hold year, month and day here.
        super(activity, R.layout.pop_address);
        this.activity = activity;
        View view = getContentView();
        mViewYear = view.findViewById(R.id.id_province);
        mViewMonth = view.findViewById(R.id.id_city);
        mViewDay = view.findViewById(R.id.id_district);
        btn_left = view.findViewById(R.id.left);
        btn_right = view.findViewById(R.id.right);
        setOnlick();
        setWheelChangeLister();
        initData();
    }

    private void setOnlick() {

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedResult();
            }
        });
    }

    private void setWheelChangeLister() {
        mViewYear.addChangingListener(this);
        mViewMonth.addChangingListener(this);
        mViewDay.addChangingListener(this);
    }

    private void initData() {
        // Both ends are inclusive, giving 170 entries where index 0 is 1930.
        mViewYear.setViewAdapter(new YearAdapter(activity, 1930, 2099));
        mViewYear.setVisibleItems(7);

        mViewMonth.setViewAdapter(new MonthAdapter(activity));
        mViewMonth.setVisibleItems(7);
        // The day wheel gets no adapter here; setCurrentDate fills it through updateDays.
        mViewDay.setVisibleItems(7);
        setCurrentDate(new Date());
    }

    /**
     * 设置当前的时间
     * @param date
     */
    public void setCurrentDate(Date date){
        // Each field is formatted as text ("yyyy", "MM", "dd") and converted with StrUtils.toInt,
        // with 1 as the second argument.
        setCurrentDate(StrUtils.toInt(DateTimeUtils.formatDateToStr(date,"yyyy"),1),
                StrUtils.toInt(DateTimeUtils.formatDateToStr(date,"MM"),1),
                StrUtils.toInt(DateTimeUtils.formatDateToStr(date,"dd"),1));
    }

    public void setCurrentDate(int year, int month, int day){
        // Maps a year to its index by offset. For example, 2024 becomes 2024 - 1930 = 94. A year
        // outside 1930 to 2099 leaves the year wheel unchanged.
        for (int i = 1930; i <= 2099; i++) {
            if (i == year){
                mViewYear.setCurrentItem(i - 1930);

            }
        }

        for (int i = 1; i <= 12; i++) {
            if (i == month){
                // Month 6 maps to index 5. A month outside 1 to 12 leaves the wheel unchanged.
                mViewMonth.setCurrentItem(i - 1);
            }
        }

        // Must run before the day loop so the day count matches the chosen year and month. A day
        // beyond that count, such as 31 in a 30-day month, is not selected.
        updateDays();

        for (int i = 1; i <= mViewDay.getViewAdapter().getItemsCount(); i++) {
            if (i == day){
                mViewDay.setCurrentItem(i - 1);
            }
        }
    }

    private void updateDays() {
        // Both values stay 0 if reading an adapter value throws, and DayAdapter is then built from
        // those zeros.
        int year=0, month=0;
        try {
            year = ((YearAdapter) mViewYear.getViewAdapter()).getValue(mViewYear.getCurrentItem());
        }catch (Exception e){

        }
        try{
            month = ((MonthAdapter) mViewMonth.getViewAdapter()).getValue(mViewMonth.getCurrentItem());
        }catch (Exception e){

        }
        // A new adapter replaces the old one each time, so the day list always matches the current
        // year and month.
        mViewDay.setViewAdapter(new DayAdapter(activity, year, month));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Day-wheel changes need no work because the day is read only on confirm.
        if (wheel == mViewYear) {
            updateDays();
        } else if (wheel == mViewMonth) {
            updateDays();
        }

    }

    private void showSelectedResult() {
        // Any value whose read throws is reported as 0.
        int year=0, month=0,day=0;
        try {
            year = ((YearAdapter) mViewYear.getViewAdapter()).getValue(mViewYear.getCurrentItem());
        }catch (Exception e){

        }
        try{
            month = ((MonthAdapter) mViewMonth.getViewAdapter()).getValue(mViewMonth.getCurrentItem());
        }catch (Exception e){

        }
        try{
            day = ((DayAdapter) mViewDay.getViewAdapter()).getValue(mViewDay.getCurrentItem());
        }catch (Exception e){

        }

        // Exceptions from the listener are caught and printed so dismiss still runs.
        try {
            if (listener != null)
                listener.onSelected(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    OnCheckListener listener;

    public void setonCheckListener(OnCheckListener l) {
        listener = l;
    }


    public interface OnCheckListener {
        void onSelected(int year, int month, int day);
    }

    /**
     * Adapter for years
     */
    public class YearAdapter extends AbstractWheelTextAdapter {
        // Years
        private List<Integer> years = new ArrayList<Integer>();

        /**
         * Constructor
         */
        protected YearAdapter(Context context, int minYear, int maxYear) {
            super(context);
            for (int i = minYear; i <= maxYear; i++) {
                years.add(i);
            }
        }

        /**
         * Maps a wheel position to its year; an out-of-range position throws from List.get, which
         * callers catch.
         */
        public Integer getValue(int position){
            return years.get(position);
        }

        @Override
        public int getItemsCount() {
            return years.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Label is the number followed by the year character, for example "2024 年".
            return String.valueOf(years.get(index)) + " " + "年";
        }
    }

    /**
     * Adapter for months
     */
    public class MonthAdapter extends AbstractWheelTextAdapter {
        // Months
        private List<Integer> months = new ArrayList<Integer>();

        /**
         * Constructor
         */
        protected MonthAdapter(Context context) {
            super(context);
            for (int i = 1; i <= 12; i++) {
                months.add(i);
            }
        }

        /**
         * Position 0 is month 1, so the value is always position + 1.
         */
        public Integer getValue(int position){
            return months.get(position);
        }
        @Override
        public int getItemsCount() {
            return months.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(months.get(index)) + " " + "月";
        }
    }

    /**
     * Adapter for days
     */
    public class DayAdapter extends AbstractWheelTextAdapter {
        // days
        private List<Integer> days = new ArrayList<Integer>();

        /**
         * Constructor
         */
        protected DayAdapter(Context context, int year, int month) {
            super(context);
            //  取该年份该月份的天数
            int count = DateTimeUtils.dayCount(year, month);
            // One entry per day from 1 to count. A count of 0 or less leaves the wheel empty.
            for (int i = 1; i <= count; i++) {
                days.add(i);
            }
        }

        public Integer getValue(int position){
            return days.get(position);
        }
        @Override
        public int getItemsCount() {
            return days.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Label is the day number followed by the day character, for example "15 日".
            return String.valueOf(days.get(index)) + " " + "日";
        }
    }


}
