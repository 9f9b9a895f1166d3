/*
 * Helpers that an Android app calls with a Context: string values kept in one private
 * SharedPreferences file, the app label and version name, question banks parsed by Gson from JSON
 * files in assets, and pictures fetched with the shared OkHttp client. The three image methods all
 * end in loadBitmap. It downloads on an OkHttp thread, decodes the bytes, and hands the Bitmap to
 * the main thread to set on the ImageView, optionally cropped to a circle. No method keeps state
 * between calls, so each bank read parses its whole file again.
 */
package com.calnovex.jyjk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.httputils.TheNote;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 工具类：本地缓存、应用信息、题库读取、图片加载
 */
public class TheUtils {
    private static final String TAG = "TheUtils";
    /** SharedPreferences 文件名 */
    private static final String PREFS_NAME = "jyjk_cache";

    /**
     * 保存字符串到本地缓存（注意：值在前，键在后）
     */
    public static void huanCun(Context context, String value, String key) {
        // Swapping the two String arguments still compiles but stores under the wrong name, so
        // keep the value-first order; apply() updates the in-memory map at once and writes the
        // file in the background, so a getHuanCun straight after sees the new value.
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * 读取本地缓存，没有时返回 ""
     */
    public static String getHuanCun(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "".
        return sp.getString(key, "");
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A nonzero labelRes is a string resource, read through getResources so the current
        // locale's text is used; otherwise loadLabel falls back to the non-localized label or,
        // failing that, the package name.
        if (info.labelRes != 0) {
            return context.getResources().getString(info.labelRes);
        }
        return info.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 获取应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; that becomes "" here, the same as
            // on failure.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getVersionName: " + e.getMessage());
            return "";
        }
    }

    /** 小汽车科目一题库 */
    public static getQuestionInfo_result getSub_car(Context context) {
        // Returns null when the asset is missing or not valid JSON, so callers must check before
        // use.
        return readBank(context, "subject_car.json");
    }

    /** 货车科目一题库 */
    public static getQuestionInfo_result getSubject_van(Context context) {
        return readBank(context, "subject_van.json");
    }

    /** 客车科目一题库 */
    public static getQuestionInfo_result getSubject_passcar(Context context) {
        return readBank(context, "subject_passcar.json");
    }

    /** 摩托车科目一题库 */
    public static getQuestionInfo_result getSubject_bicycle(Context context) {
        return readBank(context, "subject_bicycle.json");
    }

    /** 科目四题库 */
    public static getQuestionInfo_result getSub4(Context context) {
        return readBank(context, "subject_four.json");
    }

    /**
     * 用 Gson 读取 assets 中的题库文件，失败时记日志并返回 null
     */
    private static getQuestionInfo_result readBank(Context context, String assetName) {
        Reader reader = null;
        try {
            // The charset is named so the Chinese text decodes the same whatever the platform
            // default is.
            reader = new InputStreamReader(context.getAssets().open(assetName), "UTF-8");
            return new Gson().fromJson(reader, getQuestionInfo_result.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "read " + assetName + " failed: " + e.getMessage());
            return null;
        } finally {
            // The close runs whether parsing returned or threw; a close error is dropped because
            // the result is already decided.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 加载图片，FIT_CENTER 显示
     *
     * @param placeholder 占位图资源，不使用（调用方都传 0）
     */
    public static void load_FitCenter_Image(Context context, String url, ImageView imageView, int placeholder) {
        // placeholder is never read, so nothing new is shown until the download finishes.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadBitmap(context, url, imageView, false);
    }

    /**
     * 加载 gif 图片（显示第一帧）
     */
    public static void load_Gif_image(Context context, String url, ImageView imageView) {
        // BitmapFactory decodes only the first frame of a gif, so it does not animate; the
        // ImageView's scale type is left as it is.
        loadBitmap(context, url, imageView, false);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        loadBitmap(context, url, imageView, true);
    }

    /**
     * 在后台下载并解码图片，在主线程设置到 ImageView；失败时记日志，ImageView 不变。
     * 不以 http 开头的地址相对于服务器地址 TheNote.BASE_URL。
     */
    private static void loadBitmap(final Context context, String url, final ImageView imageView, final boolean circle) {
        // A null or blank url returns at once and leaves whatever the ImageView already shows.
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        // Any url starting with "http", "https" included, is parsed as is; others are resolved by
        // URL rules, so "/a.png" replaces the whole path of BASE_URL while "a.png" replaces only
        // what follows its last slash.
        HttpUrl httpUrl = url.startsWith("http") ? HttpUrl.parse(url) : HttpUrl.parse(TheNote.BASE_URL).resolve(url);
        // parse gives null for a malformed absolute url.
        if (httpUrl == null) {
            LogUtils.e(TAG, "bad image url: " + url);
            return;
        }
        final String address = httpUrl.toString();
        Request request = new Request.Builder().url(httpUrl).build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the main
        // thread.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "load image " + address + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally closes the response on every path, early returns included, so the
                // connection is released.
                try {
                    if (!response.isSuccessful()) {
                        LogUtils.e(TAG, "load image " + address + " failed, code: " + response.code());
                        return;
                    }
                    // The whole body is read into memory before decoding.
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null rather than throwing when the bytes are not an
                    // image format it knows.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        LogUtils.e(TAG, "load image " + address + " failed: not a picture");
                        return;
                    }
                    // Views may only be changed on the main thread, so the finished bitmap is
                    // posted to the main Looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (circle) {
                                RoundedBitmapDrawable drawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                                // setCircular crops to a circle whose diameter is the shorter side
                                // of the bitmap, so a non-square picture loses its ends.
                                drawable.setCircular(true);
                                imageView.setImageDrawable(drawable);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
