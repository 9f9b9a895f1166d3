/*
 * Message tab showing only its layout: every hook does nothing and it offers no scrollable view to
 * the header scroll helper.
 */
package com.calnovex.jyjk.fragment;

import android.view.View;

import com.calnovex.jyjk.R;

public class MessageFragment extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getScrollableView() {
        return null;
    }


}
