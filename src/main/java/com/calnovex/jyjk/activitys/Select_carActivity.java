/*
 * Lets the user pick one of four vehicle categories, then loads that category's questions into the
 * local Realm store before opening MainActivity. On start it fetches the category list over HTTP
 * and fills up to four tiles with a name, type text and icon, plus a tag holding the entry's field
 * name. Tapping a tile records its position in flg and its tag in car_type. Tapping next step
 * caches car_type, shows a loading dialog and calls Set_data. On a worker thread, Set_data either
 * rebuilds the QuestionInfo_db table from the matching TheNote record list or, if the row count
 * already matches, opens MainActivity at once. During a rebuild the worker sets the static
 * TheNote.is_ok1 after part of the rows are in, and a one-minute CountDownTimer polls it each
 * second, opening MainActivity through a main-thread Handler while the inserts go on.
 */
package com.calnovex.jyjk.activitys;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.View.LoadingDialog;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.bean.TypeList_result;
import com.calnovex.jyjk.bean.getQuestionInfo_result;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.utils.TheUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * flg and car_type are set together in onClick and must stay in step: flg decides which record
 * list Set_data copies, while car_type is what gets cached under the key "car_type".
 */
public class Select_carActivity extends BaseActivity {

    private TextView tv_next_step;
    private LinearLayout ll_xiaoqiche;
    private LinearLayout ll_huoche;
    private LinearLayout ll_keche;
    private LinearLayout ll_motuoche;
    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private ImageView iv_icon3;
    private ImageView iv_icon4;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private TextView tv_type1;
    private TextView tv_type2;
    private TextView tv_type3;
    private TextView tv_type4;
    private TextView tv_this_select;

    /**
     * Matches the default flg = 1, so pressing next step without tapping a tile caches "CAR" and
     * runs the first branch of Set_data.
     */
    private String car_type = "CAR";
    private LoadingDialog loadingDialog;
    /**
     * Selected tile position; onClick only ever assigns 1 to 4, one per tile, and Set_data
     * branches on exactly these values.
     */
    private int flg = 1;
    private List<QuestionInfo_db> questionInfo_dbs;
    /**
     * Replaced in each worker thread by a live Realm query result, so its contents are only
     * readable while that thread's Realm is still open.
     */
    private List<QuestionInfo_db> all_list;
    private List<Sub4_db> sub4_dbs;
    /**
     * Opened and closed inside each worker thread started by Set_data; a Realm instance belongs to
     * the thread that opened it, so it is not touched from the UI thread here.
     */
    private Realm mRealm;
    /**
     * Created once in initData and started at the end of Set_data; cancelled by the handler
     * hand-off or by the no-rebuild path.
     */
    private TimeCount time;

    @Override
    protected int getContentView() {
        return R.layout.activity_selectcar;
    }

    /**
     * Left empty; this screen's setup is done in initData.
     */
    @Override
    protected void setData() {

    }

    /**
     * Registers this activity as the click handler for the four tiles and the button, and prepares
     * empty lists and a 60-second timer that ticks once per second. It then requests the category
     * list. The timer is only created here; it does not start until Set_data runs.
     */
    @Override
    protected void initData() {
        tv_next_step.setOnClickListener(this);
        ll_xiaoqiche.setOnClickListener(this);
        ll_huoche.setOnClickListener(this);
        ll_keche.setOnClickListener(this);
        ll_motuoche.setOnClickListener(this);
        questionInfo_dbs = new ArrayList<>();
        all_list = new ArrayList<>();
        sub4_dbs = new ArrayList<>();
        time = new TimeCount(60000,1000);
        // Tile labels, icons and tags are filled only by this request; until it succeeds, the
        // tiles keep whatever the layout gives them.
        Http_typeList();
    }

    /**
     * Each tile branch sets flg to the tile's position and copies that tile's tag into car_type.
     * It shows the chosen name after the prefix "当前选择类型：" (currently selected type). It gives the
     * chosen tile the "true" selection shape and the other three the "false" one, so exactly one
     * tile looks selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_xiaoqiche :
                flg = 1;
                // The tag is the fieldName of list entry 0, written in Http_typeList; tapping
                // before a successful response reads whatever tag the layout gave the view.
                car_type = tv_name1.getTag().toString();
                tv_this_select.setText("当前选择类型："+tv_name1.getText().toString());
                ll_xiaoqiche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_true));
                ll_huoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_keche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_motuoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                break;
            case R.id.ll_huoche :
                flg = 2;
                car_type = tv_name2.getTag().toString();
                tv_this_select.setText("当前选择类型："+tv_name2.getText().toString());
                ll_xiaoqiche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_huoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_true));
                ll_keche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_motuoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                break;
            case R.id.ll_keche :
                flg = 3;
                car_type = tv_name3.getTag().toString();
                tv_this_select.setText("当前选择类型："+tv_name3.getText().toString());
                ll_xiaoqiche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_huoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_keche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_true));
                ll_motuoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                break;
            case R.id.ll_motuoche :
                flg = 4;
                car_type = tv_name4.getTag().toString();
                tv_this_select.setText("当前选择类型："+tv_name4.getText().toString());
                ll_xiaoqiche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_huoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_keche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_false));
                ll_motuoche.setBackground(getResources().getDrawable(R.drawable.shape_item_select_true));
                break;
            // Both static flags are reset to 0 before Set_data starts the worker. Otherwise a 1
            // left from an earlier run would let the timer's first tick jump to MainActivity
            // before this run has inserted anything.
            case R.id.tv_next_step :
                TheNote.is_ok1 = 0;
                TheNote.is_last = 0;
                // Not cancellable by touching outside, so the dialog stays up until hintLoding
                // runs on one of the exit paths.
                showLoding("正在加载...",false);
                // The selection is handed to TheUtils.huanCun with the key "car_type" before any
                // loading, whether or not a rebuild follows.
                TheUtils.huanCun(Select_carActivity.this,car_type,"car_type");
                Set_data();
                break;
        }
    }


    /**
     * Posts to TheNote.typeList with no parameters and maps the reply into TypeList_result. The
     * reply's first four entries map to the four tiles in order.
     */
    private void Http_typeList(){
        OkHttpUtils
                .post()
                .url(TheNote.typeList)
                .build()
                .execute(new GenericsCallback<TypeList_result>() {
                    // On failure it only logs and shows "加载失败" (load failed); the tiles stay as
                    // they were and no retry is made.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("ggg","======="+e.getMessage());
                        Toast.makeText(Select_carActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    // Entries beyond the fourth are ignored, and a shorter list fills only the
                    // leading tiles. For example, three entries fill tiles one to three, and tile
                    // four keeps its layout values.
                    @Override
                    public void onResponse(TypeList_result response, int id) {
                        // Debug logging of the four field names runs before the code check, and
                        // only when at least four entries came back.
                        if (response.getData().size()>3){
                            LogUtils.e("ggg","小汽车tag===="+response.getData().get(0).getFieldName());
                            LogUtils.e("ggg","货车===="+response.getData().get(1).getFieldName());
                            LogUtils.e("ggg","客车===="+response.getData().get(2).getFieldName());
                            LogUtils.e("ggg","摩托车===="+response.getData().get(3).getFieldName());
                        }
                        // Only a response whose code equals 2000 updates the tiles; any other code
                        // leaves them unchanged without a message.
                        if (response.getCode()==2000){
                            if (response.getData().size()>0){
                                tv_name1.setText(response.getData().get(0).getName());
                                tv_type1.setText(response.getData().get(0).getType());
                                // Storing fieldName as the tag is why onClick's car_type is the
                                // server's field name, not the displayed name.
                                tv_name1.setTag(response.getData().get(0).getFieldName());
                                TheUtils.load_FitCenter_Image(Select_carActivity.this,response.getData().get(0).getIcon(),iv_icon1,0);//小汽车

                            }
                            if (response.getData().size()>1){
                                tv_name2.setText(response.getData().get(1).getName());
                                tv_type2.setText(response.getData().get(1).getType());
                                tv_name2.setTag(response.getData().get(1).getFieldName());
                                TheUtils.load_FitCenter_Image(Select_carActivity.this,response.getData().get(1).getIcon(),iv_icon2,0);//货车
                            }
                            if (response.getData().size()>2){
                                tv_name3.setText(response.getData().get(2).getName());
                                tv_type3.setText(response.getData().get(2).getType());
                                tv_name3.setTag(response.getData().get(2).getFieldName());
                                TheUtils.load_FitCenter_Image(Select_carActivity.this,response.getData().get(2).getIcon(),iv_icon3,0);//客车
                            }
                            if (response.getData().size()>3){
                                tv_name4.setText(response.getData().get(3).getName());
                                tv_type4.setText(response.getData().get(3).getType());
                                tv_name4.setTag(response.getData().get(3).getFieldName());
                                TheUtils.load_FitCenter_Image(Select_carActivity.this,response.getData().get(3).getIcon(),iv_icon4,0);//摩托车
                            }
                        }
                    }
                });
    }

    /**
     * Each branch repeats the same steps with a different TheNote record list and row label. Flg 1
     * uses Subject_car with "CAR", 2 uses Subject_van with "VAN", 3 uses Subject_passcar with
     * "PASSCAR", and 4 uses Subject_bicycle with "BICYCLE". The Realm work runs on a new Thread so
     * the many transactions stay off the UI thread.
     */
    private void Set_data(){
        if (flg==1){//小车
            new Thread(){
                @Override
                public void run() {
                    // The Realm is opened inside run() because it must be used on the thread that
                    // opened it; it is closed at the end of run().
                    mRealm = Realm.getDefaultInstance();
                    all_list = mRealm.where(QuestionInfo_db.class).findAll();
                    // The rebuild decision rests only on the row count. If the table already holds
                    // as many QuestionInfo_db rows as the chosen list, the data is kept. For
                    // example, 1500 stored rows against a 1500-record list go straight to
                    // MainActivity, while 1400 stored rows trigger a full rebuild.
                    if (all_list.size()!=TheNote.Subject_car.getRECORDS().size()){
                        // Every existing row is deleted and committed in its own transaction
                        // before any insert, so after a rebuild the table holds only this branch's
                        // records.
                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(QuestionInfo_db.class);
                            }
                        });
                        // Copies each record field by field into a new QuestionInfo_db object that
                        // Realm does not manage yet.
                        for (int i = 0;i<TheNote.Subject_car.getRECORDS().size();i++){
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
                            // Every row written by this branch gets the fixed label "CAR",
                            // independent of the tag-derived car_type cached in onClick.
                            info_db.setCar_type("CAR");
                            // One transaction per row, so rows become visible one by one and rows
                            // already committed stay in place if a later insert throws.
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.insert(info_db);
                                }
                            });
                            // The threshold uses integer division of the list size. With 1200
                            // records it fires at i == 200, after 201 rows are in, and the loop
                            // then keeps inserting the rest while the timer hands off. An empty
                            // list never enters the loop, so is_ok1 stays 0.
                            if (i==TheNote.Subject_car.getRECORDS().size()/6){
                                TheNote.is_ok1 = 1;
                            }
                        }

                        // Set only after the last insert, so is_last = 1 marks a complete table,
                        // while is_ok1 = 1 only marks that the first slice is in.
                        TheNote.is_last = 1;
                        LogUtils.e("ggg","添加数据大小========"+TheNote.Subject_car.getRECORDS().size());
                    }else{
                        // The no-rebuild path finishes the running MainActivity held in
                        // MainActivity.mainActivity, if there is one, before starting a new one,
                        // so only one remains. It also cancels the timer so no later tick can
                        // start a second hand-off, and closes the loading dialog.
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        startActivity(MainActivity.class);
                        hintLoding();
                        time.cancel();
                        finish();
                    }
                    // The Realm is closed on both paths. super.run() then adds nothing, because
                    // this Thread was created without a Runnable.
                    mRealm.close();
                    super.run();
                }
            }.start();

        }else if (flg==2){//货车
            // Truck branch with the same steps as the car branch, but using Subject_van, the label
            // "VAN", and a hand-off threshold of a tenth of the list instead of a sixth.
            new Thread(){
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();
                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    LogUtils.e("ggg","货车数据大小==="+questionInfo_dbs.size());
                    // Same count-only check as the car branch, against the size of Subject_van.
                    if (all_list.size()!=TheNote.Subject_van.getRECORDS().size()){
                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(QuestionInfo_db.class);
                            }
                        });

                        for (int i = 0;i<TheNote.Subject_van.getRECORDS().size();i++){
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
                            // Rows from this branch are labelled "VAN".
                            info_db.setCar_type("VAN");
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.insert(info_db);
                                }
                            });
                            // With 1000 records this fires at i == 100, after 101 rows are in;
                            // lists under 10 records give a threshold of 0, so it fires after the
                            // first row.
                            if (i==TheNote.Subject_van.getRECORDS().size()/10){
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;
                        LogUtils.e("ggg","添加数据大小========"+TheNote.Subject_van.getRECORDS().size());
                    }else{
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        startActivity(MainActivity.class);
                        hintLoding();
                        time.cancel();
                        finish();
                    }
                    mRealm.close();
                    super.run();
                }
            }.start();
        }else if (flg==3){//客车
            // Bus branch: Subject_passcar, the label "PASSCAR", and a size/10 threshold; otherwise
            // identical to the truck branch.
            new Thread(){
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();
                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    if (all_list.size()!=TheNote.Subject_passcar.getRECORDS().size()){
                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(QuestionInfo_db.class);
                            }
                        });
                        for (int i = 0;i<TheNote.Subject_passcar.getRECORDS().size();i++){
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
                                public void execute(Realm realm) {
                                    realm.insert(info_db);

                                }
                            });
                            // Same tenth-of-list threshold as the truck branch, e.g. 500 records
                            // fire at i == 50.
                            if (i==TheNote.Subject_passcar.getRECORDS().size()/10){
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;
                        LogUtils.e("ggg","添加数据大小========"+TheNote.Subject_passcar.getRECORDS().size());
                    }else{
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        startActivity(MainActivity.class);
                        hintLoding();
                        time.cancel();
                        finish();
                    }
                    mRealm.close();
                    super.run();
                }
            }.start();
        }else if (flg==4){//摩托车
            // Motorcycle branch: Subject_bicycle, the label "BICYCLE", and a size/10 threshold;
            // otherwise identical to the truck branch.
            new Thread(){
                @Override
                public void run() {
                    mRealm = Realm.getDefaultInstance();
                    all_list = mRealm.where(QuestionInfo_db.class).findAll();

                    if (all_list.size()!=TheNote.Subject_bicycle.getRECORDS().size()){
                        mRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(QuestionInfo_db.class);
                            }
                        });
                        for (int i = 0;i<TheNote.Subject_bicycle.getRECORDS().size();i++){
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
                                public void execute(Realm realm) {
                                    realm.insert(info_db);

                                }
                            });
                            // Same tenth-of-list threshold, e.g. 300 records fire at i == 30.
                            if (i==TheNote.Subject_bicycle.getRECORDS().size()/10){
                                TheNote.is_ok1 = 1;
                            }
                        }

                        TheNote.is_last = 1;
                        LogUtils.e("ggg","添加数据大小========"+TheNote.Subject_bicycle.getRECORDS().size());
                    }else{
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        startActivity(MainActivity.class);
                        hintLoding();
                        time.cancel();
                        finish();
                    }
                    mRealm.close();
                    super.run();
                }
            }.start();

        }

        // Started for every branch, including the no-rebuild path, where the worker cancels it
        // again. Otherwise it polls is_ok1 once per second for up to 60 seconds.
        time.start();
    }

    /**
     * Created in a field initializer while the activity is constructed, so it binds to the main
     * thread's Looper. The timer's hand-off therefore reaches the UI code on that thread.
     */
    private Handler mhandler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          // 100 is the only message handled. It performs the same hand-off as the no-rebuild path,
          // cancelling the timer first so later ticks, which would still see is_ok1 == 1, stop
          // queueing more messages.
          if (msg.what == 100){
              LogUtils.e("ggg","收到消息");
              time.cancel();
              if (MainActivity.mainActivity != null) {
                  MainActivity.mainActivity.finish();
              }
              startActivity(MainActivity.class);
              hintLoding();
              finish();
          }
      }
    };
    /**
     * Inner class, so each tick can reach mhandler. It reads the static TheNote.is_ok1 that the
     * worker thread writes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Empty, so if is_ok1 has not become 1 within 60 seconds, the timer simply stops and the
         * loading dialog stays up.
         */
        @Override
        public void onFinish() {

        }

        /**
         * Runs every second until cancelled or until the 60 seconds are used up, logging the flag
         * each time.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.e("ggg","TheNot======"+ TheNote.is_ok1);
            // Only sends the message; the navigation itself is left to mhandler.
            if (TheNote.is_ok1==1){
                mhandler.sendEmptyMessage(100);
            }
        }
    }
    /**
     * Builds one LoadingDialog on first use and reuses it later, updating its message and
     * outside-touch setting on each call.
     */
    protected void showLoding(String msg, boolean iscantouch) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(iscantouch);
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoding never ran, so the exit paths and onDestroy can call it
     * unconditionally.
     */
    protected void hintLoding() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog when the activity is destroyed; a dialog still showing on a destroyed
     * activity leaks its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hintLoding();
    }
}
