/*
 * Single-wheel picker popup over a list of Selector items. The wheel's current index is used
 * directly as an index into the same list passed to the adapter, so the adapter order must match
 * the list order. Confirming hands that item to the listener and dismisses; cancelling only
 * dismisses.
 */
package com.bridarex.library.View.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.View.wheel.OnWheelChangedListener;
import com.bridarex.library.View.wheel.WheelView;
import com.bridarex.library.View.wheel.adapter.selectoradapter.SelectorWheelAdapter;
import com.bridarex.library.View.wheel.model.selector.Selector;
import com.aspsine.library.R;

import java.util.List;

/**
 * 基础selector 选择 popuwindow   单轮选择
 */
public class BaseSelectorPopuwindow extends BasePopuWindow {
    /**
     * May stay null, in which case confirm dismisses without reporting a choice.
     */
    OnCheckListener listener;

    public BaseSelectorPopuwindow(Activity activity, final List<Selector> data) {
        super(activity, R.layout.pop_selector);
        final View contentView = getContentView();
        final WheelView wheelView = contentView.findViewById(R.id.wheel);
        TextView btn_left = contentView.findViewById(R.id.left);
        TextView btn_right = contentView.findViewById(R.id.right);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Null or empty data returns before dismiss, so the popup stays open when a
                    // listener is set.
                    if (data == null || (data != null && data.size() == 0)) {
                        return;
                    }

                    // Reads the wheel position at click time; no change listener tracks it.
                    Selector selector = data.get(wheelView.getCurrentItem());
                    listener.checItem(selector);
                }
                dismiss();
            }
        });

        // This listener does nothing; the selection is read only when confirm is pressed.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });

        wheelView.setVisibleItems(7);
        wheelView.setViewAdapter(new SelectorWheelAdapter(activity, data));

    }

    public void setonCheckListener(OnCheckListener l) {
        listener = l;
    }


    public interface OnCheckListener {
        void checItem(Selector selector);
    }
}
