/*
 * Base bottom-sheet popup that inflates a layout, spans the full width and wraps its height. It
 * takes focus, and touches outside it dismiss it. While shown it dims the owning activity's window
 * by lowering the window alpha, and on any dismissal it restores full opacity.
 */
package com.bridarex.library.View.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.aspsine.library.R;

public class BasePopuWindow extends PopupWindow {
    private View contentView;
    private Activity context;
    /**
     * Dim level used only by showAsWhere; showAsBottom always uses 0.2.
     */
    private float alpha = 0.2f;

    public BasePopuWindow(Activity activity, int layoutId) {
        super(activity);
        context = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutId, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.setAnimationStyle(R.style.Popupwindow_bottom);
        // A transparent background drawable is set alongside setOutsideTouchable so outside
        // touches can dismiss the popup without drawing a visible frame.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from a button, an outside touch or back, restores the
                // activity window to fully opaque.
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.2f);
    }

    public void showAsWhere(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
        backgroundAlpha(alpha);
    }


    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Takes effect on the next showAsWhere call, not on a popup already showing.
     */
    public void setBackgroundAlpha(float value) {
        alpha = value;
    }

    /**
     * Changes the alpha of the whole activity window. For example, 0.2 leaves it at one fifth
     * opacity behind the popup, and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

}
