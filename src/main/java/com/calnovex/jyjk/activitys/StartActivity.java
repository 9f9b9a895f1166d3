/*
 * Splash screen that fades its layout in over three seconds, then asks for the phone-state
 * permission and logs the user in with either the cached token or the device IMEI. While the
 * animation runs, setData starts background threads that fill TheNote's static question sets and
 * seed the Sub4_db Realm table if it is empty. The token and car_type read in initData decide
 * which login request is sent and whether the user lands on MainActivity or Select_carActivity. A
 * network error, a denied permission or a 4010 reply sends the user to LoginActivity, whose return
 * is handled in onActivityResult.
 */
package com.calnovex.jyjk.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.bean.Login_result;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StartActivity extends BaseActivity{
    /**
     * Root layout that receives the fade-in; the end of that animation starts the permission and
     * login chain.
     */
    private LinearLayout rl_splash;
    private List<QuestionInfo_db> questionInfo_dbs;
    private List<QuestionInfo_db> all_list;

    /**
     * Overwritten on the fifth setData thread by the Realm query of stored Sub4_db rows, whose
     * size decides whether seeding runs.
     */
    private List<Sub4_db> sub4_dbs;

    private Realm mRealm;

    /**
     * Session values cached by the login callbacks and read in initData. An empty token selects
     * IMEI login, and a non-empty car_type sends the user straight to MainActivity.
     */
    private String is_login = "0", token, car_type = "0";


    @Override
    protected int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        // Values come from the store written by TheUtils.huanCun, so a token saved by a successful
        // login below is seen on the next launch.
        is_login = TheUtils.getHuanCun(this, "is_login");
        token = TheUtils.getHuanCun(this, "token");
        car_type = TheUtils.getHuanCun(this, "car_type");
        questionInfo_dbs = new ArrayList<>();
        all_list = new ArrayList<>();

        sub4_dbs = new ArrayList<>();

        // Starting the fade here means the login flow only begins once the 3000 ms animation has
        // ended, from onAnimationEnd.
        start_Animation();
    }

    @Override
    protected void setData() {
        // Each of the first four threads loads one vehicle category's question set into its own
        // static field of TheNote, keeping that work off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                TheNote.Subject_car = TheUtils.getSub_car(StartActivity.this);

            }
        }.start();

        new Thread() {
            @Override
            public void run() {
                super.run();
                TheNote.Subject_van = TheUtils.getSubject_van(StartActivity.this);

            }
        }.start();

        new Thread() {
            @Override
            public void run() {
                super.run();
                TheNote.Subject_passcar = TheUtils.getSubject_passcar(StartActivity.this);

            }
        }.start();

        new Thread() {
            @Override
            public void run() {
                super.run();
                TheNote.Subject_bicycle = TheUtils.getSubject_bicycle(StartActivity.this);

            }
        }.start();

        // Loads the Sub4 question set and copies it into Realm, but only when the Sub4_db table
        // holds no rows yet.
        new Thread() {
            @Override
            public void run() {
                final getQuestionInfo_result result = TheUtils.getSub4(StartActivity.this);
                // A Realm instance belongs to the thread that opens it, so this thread opens its
                // own default instance and closes it at the end of run.
                final Realm realm = Realm.getDefaultInstance();
                sub4_dbs = realm.where(Sub4_db.class).findAll();
                // A table with any rows counts as already seeded and is left alone, so later
                // launches skip the inserts while the rows remain.
                if (sub4_dbs.size() <= 0) {
                    for (int i = 0; i < result.getRECORDS().size(); i++) {
                        // Each server record is copied field by field into a new unmanaged
                        // Sub4_db; its autoId becomes sub4Id.
                        final Sub4_db info_db = new Sub4_db();
                        info_db.setSub4Id(result.getRECORDS().get(i).getAutoId());
                        info_db.setQuestion(result.getRECORDS().get(i).getQuestion());
                        info_db.setOption1(result.getRECORDS().get(i).getOption1());
                        info_db.setOption2(result.getRECORDS().get(i).getOption2());
                        info_db.setOption3(result.getRECORDS().get(i).getOption3());
                        info_db.setOption4(result.getRECORDS().get(i).getOption4());
                        info_db.setAnswer(result.getRECORDS().get(i).getAnswer());
                        info_db.setExplain(result.getRECORDS().get(i).getExplain());
                        info_db.setPic(result.getRECORDS().get(i).getPic());
                        info_db.setType(result.getRECORDS().get(i).getType());
                        info_db.setChapter(result.getRECORDS().get(i).getChapter());
                        info_db.setIs_col(result.getRECORDS().get(i).getIs_col());
                        info_db.setSuc(result.getRECORDS().get(i).getSuc());
                        info_db.setFail(result.getRECORDS().get(i).getFail());
                        info_db.setIdMin(result.getRECORDS().get(i).getIdMin());
                        info_db.setIdMax(result.getRECORDS().get(i).getIdMax());
                        // Each record is inserted in its own transaction, so a set of N records
                        // commits N times.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.insert(info_db);
                            }
                        });
                    }
                    // Set only after the loop has inserted every record, so the flag marks a fully
                    // seeded table.
                    TheNote.is_sub4 = 1;
                    LogUtils.e("ggg", "科目四初始化成功========" + result.getRECORDS().size());
                }
                // Reached whether or not seeding ran, releasing the instance opened above.
                realm.close();
                super.run();
            }
        }.start();


    }

    /**
     * 动画
     */
    private void start_Animation() {
        // Fades rl_splash from fully transparent (0.0) to fully opaque (1.0).
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);// 透明度动画
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ties the next step to the end of the fade, so the permission request and login
                // start only after the splash has played.
                getPermission();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Three seconds is also the shortest time the splash stays up, since every navigation
        // below starts from getPermission.
        alphaAnimation.setDuration(3000);
        rl_splash.startAnimation(alphaAnimation);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 获取权限
     */
    private void getPermission() {
        // Runtime permissions exist from Android 6.0 (API 23). Below that, READ_PHONE_STATE is
        // granted at install, so the else branch goes straight to the token check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 101 tags this request for AndPermission. READ_PHONE_STATE is what
            // getImei needs to read the device ID.
            AndPermission.with(this)
                    .requestCode(101)
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .rationale(new RationaleListener() {
                        // Resuming at once re-issues the system request without showing the user
                        // any explanation first.
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            //同意后回调方法resume（）
                            rationale.resume();
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            LogUtils.e("ggg", "获取权限成功");
                            // No cached token, as on a first install or after a 4010 reply cleared
                            // it, means the device IMEI is sent instead. Otherwise the saved token
                            // is tried.
                            if (token == null || token.equals("")) {
                                Http_userImeiLogin();

                            } else {
                                Http_userTokenLogin();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            LogUtils.e("ggg", "获取权限失败");
                            // Without the permission the IMEI cannot be read, so the user goes to
                            // the manual login screen.
                            Intent_Login();
                        }
                    }).start();
        } else {
            // Same token check as in the granted branch, for devices that need no runtime request.
            if (token == null || token.equals("")) {
                Http_userImeiLogin();

            } else {
                Http_userTokenLogin();
            }
        }
    }


    /**
     * Request code 100 is the value onActivityResult matches to continue once LoginActivity
     * returns.
     */
    private void Intent_Login() {
        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
        startActivityForResult(intent, 100);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, cancel included, continues the
        // same way. For example, car_type "VAN" opens MainActivity with is_last = 1, while
        // car_type "" opens Select_carActivity.
        if (requestCode == 100) {
            if (!car_type.equals("")) {
                TheNote.is_last = 1;
                startActivity(MainActivity.class);
                finish();

            } else {

                startActivity(Select_carActivity.class);
                finish();
            }
        }

    }


    /**
     * 根据imei登录
     */
    private void Http_userImeiLogin() {
        // Posts the IMEI to TheNote.userImeiLogin and parses the reply into Login_result. A
        // network or parse error falls back to LoginActivity.
        OkHttpUtils.post().url(TheNote.userImeiLogin)
                .addParams("imei", getImei())
                .build().execute(new GenericsCallback<Login_result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg", "=======" + e.getMessage());
                Intent_Login();
            }

            @Override
            public void onResponse(Login_result response, int id) {
                LogUtils.e("ggg", "imei登录====" + response.getCode());
                // Code 2000 is success. The returned user info and new token are cached, with
                // is_login stored as "0" for an IMEI session. The next screen is chosen from
                // car_type just as in onActivityResult.
                if (response.getCode() == 2000) {
                    TheUtils.huanCun(StartActivity.this, "0", "is_login");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.uid, "userid");
                    TheUtils.huanCun(StartActivity.this, response.getData().token, "token");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.nickName, "nickName");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.headimgurl, "headimgurl");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.imei, "imei");
                    if (!car_type.equals("")) {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        startActivity(Select_carActivity.class);
                        finish();
                    }
                    finish();
                } else if (response.getCode() == 4010) {
                    TheUtils.huanCun(StartActivity.this, "0", "is_login");
                    TheUtils.huanCun(StartActivity.this, "", "userid");
                    TheUtils.huanCun(StartActivity.this, "", "token");
                    TheUtils.huanCun(StartActivity.this, "", "nickName");
                    TheUtils.huanCun(StartActivity.this, "", "headimgurl");
                    TheUtils.huanCun(StartActivity.this, "", "imei");
                    Toast.makeText(StartActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent_Login();
                    finish();
                }

            }
        });
    }

    /**
     * 根据token登录
     */
    private void Http_userTokenLogin() {
        // Same flow as the IMEI login, but it posts the cached token to TheNote.USERTokenLogin.
        OkHttpUtils.post().url(TheNote.USERTokenLogin)
                .addParams("token", token)
                .build().execute(new GenericsCallback<Login_result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("ggg", "=======" + e.getMessage());
                Intent_Login();
            }

            @Override
            public void onResponse(Login_result response, int id) {
                LogUtils.e("ggg", "Token登录====" + response.getCode());
                if (response.getCode() == 2000) {
                    // A token session is stored as is_login "1", unlike the IMEI path's "0". The
                    // token in the response replaces the cached one.
                    TheUtils.huanCun(StartActivity.this, "1", "is_login");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.uid, "userid");
                    TheUtils.huanCun(StartActivity.this, response.getData().token, "token");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.nickName, "nickName");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.headimgurl, "headimgurl");
                    TheUtils.huanCun(StartActivity.this, response.getData().userInfo.imei, "imei");
                    if (!car_type.equals("")) {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();

                    } else {

                        startActivity(Select_carActivity.class);
                        finish();
                    }
                    finish();
                } else if (response.getCode() == 4010) {
                    TheUtils.huanCun(StartActivity.this, "0", "is_login");
                    TheUtils.huanCun(StartActivity.this, "", "userid");
                    TheUtils.huanCun(StartActivity.this, "", "token");
                    TheUtils.huanCun(StartActivity.this, "", "nickName");
                    TheUtils.huanCun(StartActivity.this, "", "headimgurl");
                    TheUtils.huanCun(StartActivity.this, "", "imei");
                    Toast.makeText(StartActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent_Login();
                    finish();
                }

            }
        });
    }


    /**
     * 获取imei注册
     */
    public String getImei() {
        // Reads the device ID through TelephonyManager, which needs READ_PHONE_STATE. A null ID
        // becomes an empty string, so the value passed to addParams is never null.
        String szImei;
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        szImei = TelephonyMgr.getDeviceId();
        if (szImei == null || szImei.equals("")) {
            szImei = "";
        }
        LogUtils.e("ggg", "szImei=====" + szImei);
        return szImei;
    }

    /**
     * 添加数据
     */
    private void Set_data() {
        if (car_type.equals("CAR")) {
            new Thread() {
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();

                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    questionInfo_dbs = mRealm.where(QuestionInfo_db.class)
                            .equalTo("car_type", "CAR").findAll();
                    if (questionInfo_dbs.size() < TheNote.Subject_car.getRECORDS().size()) {

                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.deleteAll();
                            }
                        });

                        for (int i = 0; i < TheNote.Subject_car.getRECORDS().size(); i++) {
                            final QuestionInfo_db info_db = new QuestionInfo_db();
                            info_db.setAutoId(TheNote.Subject_car.getRECORDS().get(i).getAutoId());
                            info_db.setQuestion(TheNote.Subject_car.getRECORDS().get(i).getQuestion());
                            info_db.setOption1(TheNote.Subject_car.getRECORDS().get(i).getOption1());
                            info_db.setOption2(TheNote.Subject_car.getRECORDS().get(i).getOption2());
                            info_db.setOption3(TheNote.Subject_car.getRECORDS().get(i).getOption3());
                            info_db.setOption4(TheNote.Subject_car.getRECORDS().get(i).getOption4());
                            info_db.setAnswer(TheNote.Subject_car.getRECORDS().get(i).getAnswer());
                            info_db.setExplain(TheNote.Subject_car.getRECORDS().get(i).getExplain());
                            info_db.setPic(TheNote.Subject_car.getRECORDS().get(i).getPic());
                            info_db.setType(TheNote.Subject_car.getRECORDS().get(i).getType());
                            info_db.setChapter(TheNote.Subject_car.getRECORDS().get(i).getChapter());
                            info_db.setIs_col(TheNote.Subject_car.getRECORDS().get(i).getIs_col());
                            info_db.setSuc(TheNote.Subject_car.getRECORDS().get(i).getSuc());
                            info_db.setFail(TheNote.Subject_car.getRECORDS().get(i).getFail());
                            info_db.setIdMin(TheNote.Subject_car.getRECORDS().get(i).getIdMin());
                            info_db.setIdMax(TheNote.Subject_car.getRECORDS().get(i).getIdMax());
                            info_db.setCar_type("CAR");
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    realm.insert(info_db);
                                }
                            });


                            if (i == TheNote.Subject_car.getRECORDS().size() / 6) {
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;

                        LogUtils.e("ggg", "添加数据大小========" + TheNote.Subject_car.getRECORDS().size());
                    } else {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();

                    }
                    super.run();
                }
            }.start();
        } else if (car_type.equals("VAN")) {
            new Thread() {
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();

                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    questionInfo_dbs = mRealm.where(QuestionInfo_db.class)
                            .equalTo("car_type", "VAN").findAll();
                    LogUtils.e("ggg", "货车数据大小===" + questionInfo_dbs.size());
                    if (questionInfo_dbs.size() < TheNote.Subject_van.getRECORDS().size()) {

                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.deleteAll();
                            }
                        });

                        for (int i = 0; i < TheNote.Subject_van.getRECORDS().size(); i++) {
                            final QuestionInfo_db info_db = new QuestionInfo_db();
                            info_db.setAutoId(TheNote.Subject_van.getRECORDS().get(i).getAutoId());
                            info_db.setQuestion(TheNote.Subject_van.getRECORDS().get(i).getQuestion());
                            info_db.setOption1(TheNote.Subject_van.getRECORDS().get(i).getOption1());
                            info_db.setOption2(TheNote.Subject_van.getRECORDS().get(i).getOption2());
                            info_db.setOption3(TheNote.Subject_van.getRECORDS().get(i).getOption3());
                            info_db.setOption4(TheNote.Subject_van.getRECORDS().get(i).getOption4());
                            info_db.setAnswer(TheNote.Subject_van.getRECORDS().get(i).getAnswer());
                            info_db.setExplain(TheNote.Subject_van.getRECORDS().get(i).getExplain());
                            info_db.setPic(TheNote.Subject_van.getRECORDS().get(i).getPic());
                            info_db.setType(TheNote.Subject_van.getRECORDS().get(i).getType());
                            info_db.setChapter(TheNote.Subject_van.getRECORDS().get(i).getChapter());
                            info_db.setIs_col(TheNote.Subject_van.getRECORDS().get(i).getIs_col());
                            info_db.setSuc(TheNote.Subject_van.getRECORDS().get(i).getSuc());
                            info_db.setFail(TheNote.Subject_van.getRECORDS().get(i).getFail());
                            info_db.setIdMin(TheNote.Subject_van.getRECORDS().get(i).getIdMin());
                            info_db.setIdMax(TheNote.Subject_van.getRECORDS().get(i).getIdMax());
                            info_db.setCar_type("VAN");
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    realm.insert(info_db);
                                }
                            });


                            if (i == TheNote.Subject_van.getRECORDS().size() / 10) {
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;

                        LogUtils.e("ggg", "添加数据大小========" + TheNote.Subject_van.getRECORDS().size());
                    } else {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();
                    }
                    super.run();
                }
            }.start();
        } else if (car_type.equals("PASSCAR")) {
            new Thread() {
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();

                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    questionInfo_dbs = mRealm.where(QuestionInfo_db.class)
                            .equalTo("car_type", "PASSCAR").findAll();
                    if (questionInfo_dbs.size() < TheNote.Subject_passcar.getRECORDS().size()) {

                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.deleteAll();
                            }
                        });

                        for (int i = 0; i < TheNote.Subject_passcar.getRECORDS().size(); i++) {
                            final QuestionInfo_db info_db = new QuestionInfo_db();
                            info_db.setAutoId(TheNote.Subject_passcar.getRECORDS().get(i).getAutoId());
                            info_db.setQuestion(TheNote.Subject_passcar.getRECORDS().get(i).getQuestion());
                            info_db.setOption1(TheNote.Subject_passcar.getRECORDS().get(i).getOption1());
                            info_db.setOption2(TheNote.Subject_passcar.getRECORDS().get(i).getOption2());
                            info_db.setOption3(TheNote.Subject_passcar.getRECORDS().get(i).getOption3());
                            info_db.setOption4(TheNote.Subject_passcar.getRECORDS().get(i).getOption4());
                            info_db.setAnswer(TheNote.Subject_passcar.getRECORDS().get(i).getAnswer());
                            info_db.setExplain(TheNote.Subject_passcar.getRECORDS().get(i).getExplain());
                            info_db.setPic(TheNote.Subject_passcar.getRECORDS().get(i).getPic());
                            info_db.setType(TheNote.Subject_passcar.getRECORDS().get(i).getType());
                            info_db.setChapter(TheNote.Subject_passcar.getRECORDS().get(i).getChapter());
                            info_db.setIs_col(TheNote.Subject_passcar.getRECORDS().get(i).getIs_col());
                            info_db.setSuc(TheNote.Subject_passcar.getRECORDS().get(i).getSuc());
                            info_db.setFail(TheNote.Subject_passcar.getRECORDS().get(i).getFail());
                            info_db.setIdMin(TheNote.Subject_passcar.getRECORDS().get(i).getIdMin());
                            info_db.setIdMax(TheNote.Subject_passcar.getRECORDS().get(i).getIdMax());
                            info_db.setCar_type("PASSCAR");
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    realm.insert(info_db);
                                }
                            });


                            if (i == TheNote.Subject_passcar.getRECORDS().size() / 10) {
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;

                        LogUtils.e("ggg", "添加数据大小========" + TheNote.Subject_passcar.getRECORDS().size());
                    } else {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();
                    }
                    super.run();
                }
            }.start();
        } else if (car_type.equals("BICYCLE")) {
            new Thread() {
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();

                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    questionInfo_dbs = mRealm.where(QuestionInfo_db.class)
                            .equalTo("car_type", "BICYCLE").findAll();
                    if (questionInfo_dbs.size() < TheNote.Subject_bicycle.getRECORDS().size()) {

                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                realm.deleteAll();
                            }
                        });

                        for (int i = 0; i < TheNote.Subject_bicycle.getRECORDS().size(); i++) {
                            final QuestionInfo_db info_db = new QuestionInfo_db();
                            info_db.setAutoId(TheNote.Subject_bicycle.getRECORDS().get(i).getAutoId());
                            info_db.setQuestion(TheNote.Subject_bicycle.getRECORDS().get(i).getQuestion());
                            info_db.setOption1(TheNote.Subject_bicycle.getRECORDS().get(i).getOption1());
                            info_db.setOption2(TheNote.Subject_bicycle.getRECORDS().get(i).getOption2());
                            info_db.setOption3(TheNote.Subject_bicycle.getRECORDS().get(i).getOption3());
                            info_db.setOption4(TheNote.Subject_bicycle.getRECORDS().get(i).getOption4());
                            info_db.setAnswer(TheNote.Subject_bicycle.getRECORDS().get(i).getAnswer());
                            info_db.setExplain(TheNote.Subject_bicycle.getRECORDS().get(i).getExplain());
                            info_db.setPic(TheNote.Subject_bicycle.getRECORDS().get(i).getPic());
                            info_db.setType(TheNote.Subject_bicycle.getRECORDS().get(i).getType());
                            info_db.setChapter(TheNote.Subject_bicycle.getRECORDS().get(i).getChapter());
                            info_db.setIs_col(TheNote.Subject_bicycle.getRECORDS().get(i).getIs_col());
                            info_db.setSuc(TheNote.Subject_bicycle.getRECORDS().get(i).getSuc());
                            info_db.setFail(TheNote.Subject_bicycle.getRECORDS().get(i).getFail());
                            info_db.setIdMin(TheNote.Subject_bicycle.getRECORDS().get(i).getIdMin());
                            info_db.setIdMax(TheNote.Subject_bicycle.getRECORDS().get(i).getIdMax());
                            info_db.setCar_type("BICYCLE");
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    realm.insert(info_db);
                                }
                            });


                            if (i == TheNote.Subject_bicycle.getRECORDS().size() / 10) {
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;

                        LogUtils.e("ggg", "添加数据大小========" + TheNote.Subject_bicycle.getRECORDS().size());
                    } else {
                        TheNote.is_last = 1;
                        startActivity(MainActivity.class);
                        finish();
                    }
                    super.run();
                }
            }.start();
        }
    }
}
