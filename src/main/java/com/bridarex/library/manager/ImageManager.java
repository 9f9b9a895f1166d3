/*
 * Only stores the Context given to its constructor; it has no methods.
 */
package com.bridarex.library.manager;

import android.content.Context;

/**
 * 图片处理类
 */
public class ImageManager {
    private Context mContext;

    public ImageManager(Context context) {
        this.mContext = context;
    }
}
