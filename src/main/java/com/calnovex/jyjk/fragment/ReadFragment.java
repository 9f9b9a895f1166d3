/*
 * Shows one stored exam question, lets the user answer it once, marks each option right or wrong,
 * and saves the result to the Realm database. newInstance puts the question in the argument
 * bundle, onCreate reads it back, and onCreateView inflates the layout and calls initView.
 * initView decides from the answer string whether the question is true/false, single choice or
 * multiple choice. For an unanswered question it wires handlers that grade the pick, save it
 * through updtate_Isdo and report "0" or "1" to the ReadClickListener; for an answered one it only
 * replays the stored result. The handlers and updtate_Isdo share the selection flags, value_yes
 * and error_answer.
 */
package com.calnovex.jyjk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.library.Utils.LogUtils;
import com.calnovex.jyjk.R;
import com.calnovex.jyjk.db.Error_db;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.utils.TheUtils;

import io.realm.Realm;

/**
 * Create it through newInstance, and call setOnReadClickListener before the user can tap an
 * option. Every grading handler calls listener.onClick with no null check.
 */
public class ReadFragment extends Fragment{

    /**
     * Bundle key under which newInstance stores the question and from which onCreate reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The question on screen. Nothing here changes it: updtate_Isdo saves new objects built from
     * its fields. So after an answer this object still holds its earlier is_do, suc and
     * error_answer values.
     */
    private QuestionInfo_db subDataBean;
    /**
     * Root view from onCreateView. initView finds every child through it, so it must be set before
     * initView runs.
     */
    private View view;
    /**
     * Selection flags for options A to D in multiple-choice mode. The option taps toggle them and
     * the confirm handler reads them to build the pick.
     */
    private boolean value1 = false;
    private boolean value2 = false;
    private boolean value3 = false;
    private boolean value4 = false;
    /**
     * Starts true. The confirm handler clears it when a picked letter is not in the answer or the
     * pick length differs from the answer length. It is never set back to true, so each fragment
     * grades one multiple-choice pick.
     */
    private boolean value_yes = true;
    /**
     * Letters the user picked; updtate_Isdo stores them in both saved records. It holds one letter
     * after a wrong true/false or single-choice tap and stays empty after a right one. In multiple
     * choice it holds every pick in A-to-D order, whether the result is right or wrong.
     */
    private String error_answer = "";
    /**
     * Receives "0" or "1" once a question has been graded. It stays null until
     * setOnReadClickListener is called.
     */
    private ReadClickListener listener;
    public ReadFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the question as a Serializable argument so the fragment gets it again after the
     * system re-creates it. This is the only place shown that sets the arguments onCreate reads.
     */
    public static ReadFragment newInstance(QuestionInfo_db bean) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, subDataBean stays null and initView throws on its first use of it. So
        // an instance built only by the empty constructor cannot be displayed.
        if (getArguments() != null) {
            subDataBean = (QuestionInfo_db) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached to container here; the fragment manager
        // attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_read, container, false);
        // Runs after view is assigned. It both fills the display and wires the handlers for this
        // one inflated view.
        initView();
        return view;
    }

    /**
     * Fills the layout from subDataBean, then uses is_do and suc to choose between wiring answer
     * handlers and replaying a stored result. The question kind comes from the answer string. 对 or
     * 错 means true/false, one character means single choice, and more means multiple choice. An
     * empty answer matches none of these, so it gets no type label and no handlers.
     */
    private void initView() {
        TextView tv_question = view.findViewById(R.id.tv_question);
        TextView tv_option1 = view.findViewById(R.id.tv_option1);
        TextView tv_option2 = view.findViewById(R.id.tv_option2);
        TextView tv_option3 = view.findViewById(R.id.tv_option3);
        TextView tv_option4 = view.findViewById(R.id.tv_option4);
        TextView tv_answer = view.findViewById(R.id.tv_answer);
        TextView tv_explain = view.findViewById(R.id.tv_explain);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_affirm = view.findViewById(R.id.tv_affirm);
        ImageView iv_a = view.findViewById(R.id.iv_a);
        ImageView iv_b = view.findViewById(R.id.iv_b);
        ImageView iv_c = view.findViewById(R.id.iv_c);
        ImageView iv_d = view.findViewById(R.id.iv_d);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        LinearLayout ll_option1 = view.findViewById(R.id.ll_option1);
        LinearLayout ll_option2 = view.findViewById(R.id.ll_option2);
        LinearLayout ll_option3 = view.findViewById(R.id.ll_option3);
        LinearLayout ll_option4 = view.findViewById(R.id.ll_option4);
        LinearLayout ll_answer = view.findViewById(R.id.ll_answer);

        tv_question.setText(subDataBean.getQuestion());
        // A non-null pic path goes to the GIF loader when it contains "gif" anywhere, and to the
        // fit-centre loader otherwise. A null path hides the image view so it takes no space.
        if (subDataBean.getPic() != null) {
            if (subDataBean.getPic().contains("gif")) {
                TheUtils.load_Gif_image(getContext(), subDataBean.getPic(), iv_pic);
            } else {
                TheUtils.load_FitCenter_Image(getContext(),subDataBean.getPic(),iv_pic,0);
            }
        } else {
            iv_pic.setVisibility(View.GONE);
        }
        // Answer and explanation text are set now, but ll_answer only becomes visible after a
        // wrong answer or when a wrong result is replayed.
        tv_answer.setText("[答案] " + subDataBean.getAnswer());
        tv_explain.setText(subDataBean.getExplain());
        //判断是哪种题型隐藏布局
        //判断题
        if (subDataBean.getAnswer().equals("对") || subDataBean.getAnswer().equals("错")) {
            tv_type.setText("判断");
            tv_option1.setText("对");
            tv_option2.setText("错");
            tv_option3.setVisibility(View.GONE);
            tv_option4.setVisibility(View.GONE);
            iv_c.setVisibility(View.GONE);
            iv_d.setVisibility(View.GONE);
        } else {
            //单选
            if (subDataBean.getAnswer().length() == 1) {
                iv_c.setVisibility(View.VISIBLE);
                iv_d.setVisibility(View.VISIBLE);
                tv_option3.setVisibility(View.VISIBLE);
                tv_option4.setVisibility(View.VISIBLE);
                tv_type.setText("单选");
                tv_option1.setText(subDataBean.getOption1().substring(2, subDataBean.getOption1().length()));
                tv_option2.setText(subDataBean.getOption2().substring(2, subDataBean.getOption2().length()));
                tv_option3.setText(subDataBean.getOption3().substring(2, subDataBean.getOption3().length()));
                tv_option4.setText(subDataBean.getOption4().substring(2, subDataBean.getOption4().length()));
                tv_option1.setTag("A");
                tv_option2.setTag("B");
                tv_option3.setTag("C");
                tv_option4.setTag("D");
            } else if (subDataBean.getAnswer().length() > 1) {
                iv_c.setVisibility(View.VISIBLE);
                iv_d.setVisibility(View.VISIBLE);
                tv_option3.setVisibility(View.VISIBLE);
                tv_option4.setVisibility(View.VISIBLE);
                tv_type.setText("多选");
                tv_option1.setText(subDataBean.getOption1().substring(2, subDataBean.getOption1().length()));
                tv_option2.setText(subDataBean.getOption2().substring(2, subDataBean.getOption2().length()));
                tv_option3.setText(subDataBean.getOption3().substring(2, subDataBean.getOption3().length()));
                tv_option4.setText(subDataBean.getOption4().substring(2, subDataBean.getOption4().length()));
                tv_option1.setTag("A");
                tv_option2.setTag("B");
                tv_option3.setTag("C");
                tv_option4.setTag("D");
                tv_affirm.setVisibility(View.VISIBLE);
            }
        }
        // is_do 0 means the question has not been answered yet. Only this branch wires click
        // handlers, and each grading handler makes the rows unclickable so the question is graded
        // once.
        if (subDataBean.getIs_do() == 0) {//没做过
            if (subDataBean.getAnswer().equals("对") || subDataBean.getAnswer().equals("错")) {
                // If the answer is 对, tapping this row gives row A the yes icon and reports "0".
                // If the answer is 错, row A turns red, row B gets the yes icon, error_answer
                // becomes "A", ll_answer opens and "1" is reported.
                ll_option1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tv_option1.getText().toString().equals(subDataBean.getAnswer())) {
                            // Saves before telling the listener, so the database already holds the
                            // result when the host reacts to "0".
                            updtate_Isdo(0);
                            iv_a.setImageResource(R.mipmap.icon_yes);
                            tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                            listener.onClick("0");
                        } else {
                            // error_answer must be set before updtate_Isdo, which copies it into
                            // the question record and the Error_db record.
                            error_answer = "A";
                            updtate_Isdo(1);
                            iv_a.setImageResource(R.mipmap.icon_no);
                            tv_option1.setTextColor(getResources().getColor(R.color.red));
                            iv_b.setImageResource(R.mipmap.icon_yes);
                            tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                            ll_answer.setVisibility(View.VISIBLE);
                            listener.onClick("1");
                        }
                        // True/false has only these two active rows, so disabling both ends input
                        // for the question.
                        ll_option1.setClickable(false);
                        ll_option2.setClickable(false);
                    }
                });
                // Mirrors row A's handler. A wrong tap here means the answer is 对, so row A is
                // painted as the right one.
                ll_option2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tv_option2.getText().toString().equals(subDataBean.getAnswer())) {
                            iv_b.setImageResource(R.mipmap.icon_yes);
                            tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                            updtate_Isdo(0);
                            listener.onClick("0");
                        } else {
                            error_answer = "B";
                            updtate_Isdo(1);
                            iv_a.setImageResource(R.mipmap.icon_yes);
                            tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                            iv_b.setImageResource(R.mipmap.icon_no);
                            tv_option2.setTextColor(getResources().getColor(R.color.red));
                            ll_answer.setVisibility(View.VISIBLE);
                            listener.onClick("1");
                        }
                        ll_option1.setClickable(false);
                        ll_option2.setClickable(false);
                    }
                });
            } else {
                if (subDataBean.getAnswer().length() == 1) {
                    // Compares the row's letter tag with the answer. On a miss, the tapped row
                    // turns red and the row whose letter equals the answer gets the yes icon. For
                    // example, with answer C, tapping A gives A red and C yes.
                    ll_option1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tv_option1.getTag().toString().equals(subDataBean.getAnswer())) {
                                updtate_Isdo(0);
                                iv_a.setImageResource(R.mipmap.icon_yes);
                                tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                listener.onClick("0");
                            } else {
                                error_answer = "A";
                                updtate_Isdo(1);
                                iv_a.setImageResource(R.mipmap.icon_no);
                                tv_option1.setTextColor(getResources().getColor(R.color.red));
                                ll_answer.setVisibility(View.VISIBLE);
                                listener.onClick("1");
                                // Checks only B, C and D, because A is the tapped row and is
                                // already marked wrong.
                                if (subDataBean.getAnswer().equals("B")) {
                                    iv_b.setImageResource(R.mipmap.icon_yes);
                                    tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("C")) {
                                    iv_c.setImageResource(R.mipmap.icon_yes);
                                    tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("D")) {
                                    iv_d.setImageResource(R.mipmap.icon_yes);
                                    tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                }
                            }
                            // All four rows are disabled whatever the result, so a second tap can
                            // neither regrade the question nor save again.
                            ll_option1.setClickable(false);
                            ll_option2.setClickable(false);
                            ll_option3.setClickable(false);
                            ll_option4.setClickable(false);
                        }
                    });

                    // Same as row A with B as the tapped letter; the fallback search skips B.
                    ll_option2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tv_option2.getTag().toString().equals(subDataBean.getAnswer())) {
                                updtate_Isdo(0);
                                iv_b.setImageResource(R.mipmap.icon_yes);
                                tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                listener.onClick("0");
                            } else {
                                error_answer = "B";
                                updtate_Isdo(1);
                                iv_b.setImageResource(R.mipmap.icon_no);
                                tv_option2.setTextColor(getResources().getColor(R.color.red));
                                ll_answer.setVisibility(View.VISIBLE);
                                listener.onClick("1");
                                if (subDataBean.getAnswer().equals("A")) {
                                    iv_a.setImageResource(R.mipmap.icon_yes);
                                    tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("C")) {
                                    iv_c.setImageResource(R.mipmap.icon_yes);
                                    tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("D")) {
                                    iv_d.setImageResource(R.mipmap.icon_yes);
                                    tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                }
                            }
                            ll_option1.setClickable(false);
                            ll_option2.setClickable(false);
                            ll_option3.setClickable(false);
                            ll_option4.setClickable(false);
                        }
                    });

                    // Same as row A with C as the tapped letter; the fallback search skips C.
                    ll_option3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tv_option3.getTag().toString().equals(subDataBean.getAnswer())) {
                                updtate_Isdo(0);
                                iv_c.setImageResource(R.mipmap.icon_yes);
                                tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                listener.onClick("0");
                            } else {
                                error_answer = "C";
                                updtate_Isdo(1);
                                iv_c.setImageResource(R.mipmap.icon_no);
                                tv_option3.setTextColor(getResources().getColor(R.color.red));
                                ll_answer.setVisibility(View.VISIBLE);
                                listener.onClick("1");
                                if (subDataBean.getAnswer().equals("A")) {
                                    iv_a.setImageResource(R.mipmap.icon_yes);
                                    tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("B")) {
                                    iv_b.setImageResource(R.mipmap.icon_yes);
                                    tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("D")) {
                                    iv_d.setImageResource(R.mipmap.icon_yes);
                                    tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                }
                            }
                            ll_option1.setClickable(false);
                            ll_option2.setClickable(false);
                            ll_option3.setClickable(false);
                            ll_option4.setClickable(false);
                        }
                    });

                    // Same as row A with D as the tapped letter. The fallback checks A, C and B,
                    // and the order does not matter because at most one can match.
                    ll_option4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tv_option4.getTag().toString().equals(subDataBean.getAnswer())) {
                                updtate_Isdo(0);
                                iv_d.setImageResource(R.mipmap.icon_yes);
                                tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                listener.onClick("0");
                            } else {
                                error_answer = "D";
                                updtate_Isdo(1);
                                iv_d.setImageResource(R.mipmap.icon_no);
                                tv_option4.setTextColor(getResources().getColor(R.color.red));
                                ll_answer.setVisibility(View.VISIBLE);
                                listener.onClick("1");
                                if (subDataBean.getAnswer().equals("A")) {
                                    iv_a.setImageResource(R.mipmap.icon_yes);
                                    tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("C")) {
                                    iv_c.setImageResource(R.mipmap.icon_yes);
                                    tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                } else if (subDataBean.getAnswer().equals("B")) {
                                    iv_b.setImageResource(R.mipmap.icon_yes);
                                    tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                }
                            }
                            ll_option1.setClickable(false);
                            ll_option2.setClickable(false);
                            ll_option3.setClickable(false);
                            ll_option4.setClickable(false);
                        }
                    });
                } else if (subDataBean.getAnswer().length() > 1) {
                    // In multiple choice, a row tap only toggles its flag and swaps the row's
                    // letter image between two pictures. Nothing is graded or saved until confirm
                    // is pressed, and the rows stay clickable until then.
                    ll_option1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!value1) {
                                value1 = true;
                                iv_a.setImageResource(R.mipmap.icon_timua);
                            } else {
                                if (value1) {
                                    value1 = false;
                                    iv_a.setImageResource(R.mipmap.timu_a);
                                }
                            }
                        }
                    });
                    ll_option2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!value2) {
                                value2 = true;
                                iv_b.setImageResource(R.mipmap.icon_timub);

                            } else {
                                if (value2) {
                                    value2 = false;
                                    iv_b.setImageResource(R.mipmap.timu_b);
                                }
                            }
                        }
                    });
                    ll_option3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!value3) {
                                value3 = true;
                                iv_c.setImageResource(R.mipmap.icon_timuc);

                            } else {
                                if (value3) {
                                    value3 = false;
                                    iv_c.setImageResource(R.mipmap.timu_c);
                                }
                            }
                        }
                    });
                    ll_option4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!value4) {
                                value4 = true;
                                iv_d.setImageResource(R.mipmap.icon_timud);

                            } else {
                                if (value4) {
                                    value4 = false;
                                    iv_d.setImageResource(R.mipmap.timu_d);
                                }
                            }
                        }
                    });
                    // Grades the whole selection in one pass. Each picked row gets the yes or no
                    // icon depending on whether the answer contains its letter, and error_answer
                    // collects the picks in A-to-D order. A replaces the string and B, C and D
                    // append, so the result starts from A when A is picked and from the empty
                    // initial value otherwise.
                    tv_affirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Debug logging only; it does not affect grading.
                            LogUtils.e("ggg", "答案===="+subDataBean.getAnswer());
                            if (value1) {
                                error_answer = "A";
                                if (subDataBean.getAnswer().contains("A")) {
                                    iv_a.setImageResource(R.mipmap.icon_yes);
                                    tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                    LogUtils.e("ggg", "包含A");
                                } else {
                                    // Any picked letter outside the answer makes the whole answer
                                    // wrong, even if the other picks are right.
                                    value_yes = false;
                                    iv_a.setImageResource(R.mipmap.icon_no);
                                    tv_option1.setTextColor(getResources().getColor(R.color.red));
                                    LogUtils.e("ggg", "不包含A");
                                }
                            }
                            if (value2) {
                                error_answer += "B";
                                if (subDataBean.getAnswer().contains("B")) {
                                    LogUtils.e("ggg", "包含B");
                                    iv_b.setImageResource(R.mipmap.icon_yes);
                                    tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                } else {
                                    LogUtils.e("ggg", "不包含B");
                                    value_yes = false;
                                    iv_b.setImageResource(R.mipmap.icon_no);
                                    tv_option2.setTextColor(getResources().getColor(R.color.red));

                                }
                            }
                            if (value3) {
                                error_answer += "C";
                                if (subDataBean.getAnswer().contains("C")) {
                                    LogUtils.e("ggg", "包含C");
                                    iv_c.setImageResource(R.mipmap.icon_yes);
                                    tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                } else {
                                    LogUtils.e("ggg", "不包含C");
                                    value_yes = false;
                                    iv_c.setImageResource(R.mipmap.icon_no);
                                    tv_option3.setTextColor(getResources().getColor(R.color.red));
                                }
                            }
                            if (value4) {
                                error_answer += "D";
                                if (subDataBean.getAnswer().contains("D")) {
                                    LogUtils.e("ggg", "包含D");
                                    iv_d.setImageResource(R.mipmap.icon_yes);
                                    tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                } else {
                                    LogUtils.e("ggg", "不包含D");
                                    value_yes = false;
                                    iv_d.setImageResource(R.mipmap.icon_no);
                                    tv_option4.setTextColor(getResources().getColor(R.color.red));
                                }
                            }
                            LogUtils.e("ggg", "选择的答案==="+error_answer);
                            // Catches missing picks. With answer ACD and picks A and C, both picks
                            // are in the answer, but error_answer is AC, length 2 against 3, so
                            // value_yes turns false. With the per-letter checks, a pick counts as
                            // right only when it has exactly the answer's letters, provided the
                            // answer lists each letter once.
                            if (error_answer.length() !=subDataBean.getAnswer().length()){
                                value_yes  = false;
                            }
                            // Wrong result: saves 1, shows ll_answer, hides confirm and reports
                            // "1". Each answer letter is then repainted in lanse, with the yes
                            // icon if it was picked and the selected-letter image if it was
                            // missed. Picked letters outside the answer keep the red no icon from
                            // the pass above. For example, answer AC with picks AB gives A yes, B
                            // no and C shown as selected.
                            if (!value_yes) {
                                updtate_Isdo(1);
                                ll_answer.setVisibility(View.VISIBLE);
                                tv_affirm.setVisibility(View.GONE);
                                listener.onClick("1");
                                if (subDataBean.getAnswer().contains("A")) {
                                    if (error_answer.contains("A")) {
                                        iv_a.setImageResource(R.mipmap.icon_yes);
                                        tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                    } else {
                                        iv_a.setImageResource(R.mipmap.icon_timua);
                                        tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                                    }
                                }
                                if (subDataBean.getAnswer().contains("B")) {
                                    if (error_answer.contains("B")) {
                                        iv_b.setImageResource(R.mipmap.icon_yes);
                                        tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                    } else {
                                        iv_b.setImageResource(R.mipmap.icon_timub);
                                        tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                    }
                                }
                                if (subDataBean.getAnswer().contains("C")) {
                                    if (error_answer.contains("C")) {
                                        iv_c.setImageResource(R.mipmap.icon_yes);
                                        tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                    } else {
                                        iv_c.setImageResource(R.mipmap.icon_timuc);
                                        tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                                    }
                                }
                                if (subDataBean.getAnswer().contains("D")) {
                                    if (error_answer.contains("D")) {
                                        iv_d.setImageResource(R.mipmap.icon_yes);
                                        tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                    } else {
                                        iv_d.setImageResource(R.mipmap.icon_timud);
                                        tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                                    }
                                }

                            } else {
                                // Right result: saves 0 with the picks in error_answer, hides
                                // confirm and reports "0". The picked rows already got the yes
                                // icon in the pass above.
                                updtate_Isdo(0);
                                if (subDataBean.getAnswer().contains("B")) {
                                    iv_b.setImageResource(R.mipmap.icon_yes);
                                    tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                                }
                                tv_affirm.setVisibility(View.GONE);
                                listener.onClick("0");
                            }
                            // Rows stop responding once the pick is graded, so the images cannot
                            // drift from what was saved.
                            ll_option1.setClickable(false);
                            ll_option2.setClickable(false);
                            ll_option3.setClickable(false);
                            ll_option4.setClickable(false);
                        }
                    });
                }
            }
        } else if (subDataBean.getIs_do() == 1) {//作过
            // Already answered: no handlers are wired, so taps do nothing, and the screen replays
            // the stored result from suc (0 right, 1 wrong) and the saved error_answer. Any other
            // is_do or suc value leaves every option unmarked.
            if (subDataBean.getSuc() == 0) {//答对题
                // A right true/false answer needs only the answer row marked.
                if (subDataBean.getAnswer().equals("对") || subDataBean.getAnswer().equals("错")) {
                    if(subDataBean.getAnswer().equals("对")){
                        iv_a.setImageResource(R.mipmap.icon_yes);
                        tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                    }else if (subDataBean.getAnswer().equals("错")){
                        iv_b.setImageResource(R.mipmap.icon_yes);
                        tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                    }
                } else {
                    // A right single-choice answer marks just the row whose letter equals the
                    // answer.
                    if (subDataBean.getAnswer().length() == 1) {
                        if (subDataBean.getAnswer().equals("A")) {
                            iv_a.setImageResource(R.mipmap.icon_yes);
                            tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("B")) {
                            iv_b.setImageResource(R.mipmap.icon_yes);
                            tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("C")) {
                            iv_c.setImageResource(R.mipmap.icon_yes);
                            tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("D")) {
                            iv_d.setImageResource(R.mipmap.icon_yes);
                            tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                        }
                    } else if (subDataBean.getAnswer().length() > 1) {
                        // A right multiple-choice answer marks every answer letter as right and
                        // hides the confirm button, which the type setup above had made visible.
                        if (subDataBean.getAnswer().contains("A")) {
                            iv_a.setImageResource(R.mipmap.icon_yes);
                            tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                        }
                        if (subDataBean.getAnswer().contains("B")) {
                            iv_b.setImageResource(R.mipmap.icon_yes);
                            tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                        }
                        if (subDataBean.getAnswer().contains("C")) {
                            iv_c.setImageResource(R.mipmap.icon_yes);
                            tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                        }
                        if (subDataBean.getAnswer().contains("D")) {
                            iv_d.setImageResource(R.mipmap.icon_yes);
                            tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                        }
                        tv_affirm.setVisibility(View.GONE);
                    }

                }
            } else if (subDataBean.getSuc() == 1) {//错题
                // A wrong true/false answer can only have been the other row, so the stored pick
                // is not read. The answer row gets the yes icon and the other row gets the red no
                // icon.
                if (subDataBean.getAnswer().equals("对") || subDataBean.getAnswer().equals("错")) {
                    ll_answer.setVisibility(View.VISIBLE);
                    if (subDataBean.getAnswer().equals("对")) {
                        iv_a.setImageResource(R.mipmap.icon_yes);
                        tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                        iv_b.setImageResource(R.mipmap.icon_no);
                        tv_option2.setTextColor(getResources().getColor(R.color.red));
                    } else if (subDataBean.getAnswer().equals("错")) {
                        iv_a.setImageResource(R.mipmap.icon_no);
                        tv_option1.setTextColor(getResources().getColor(R.color.red));
                        iv_b.setImageResource(R.mipmap.icon_yes);
                        tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                    }
                } else {
                    // Single choice marks the answer row first, then paints the stored pick red. A
                    // null stored pick leaves only the answer marked.
                    if (subDataBean.getAnswer().length() == 1) {
                        ll_answer.setVisibility(View.VISIBLE);
                        if (subDataBean.getAnswer().equals("A")) {
                            iv_a.setImageResource(R.mipmap.icon_yes);
                            tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("B")) {
                            iv_b.setImageResource(R.mipmap.icon_yes);
                            tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("C")) {
                            iv_c.setImageResource(R.mipmap.icon_yes);
                            tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                        } else if (subDataBean.getAnswer().equals("D")) {
                            iv_d.setImageResource(R.mipmap.icon_yes);
                            tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                        }
                        if (subDataBean.getError_answer()!=null){
                            if (subDataBean.getError_answer().equals("A")){
                                iv_a.setImageResource(R.mipmap.icon_no);
                                tv_option1.setTextColor(getResources().getColor(R.color.red));
                            }else if (subDataBean.getError_answer().equals("B")){
                                iv_b.setImageResource(R.mipmap.icon_no);
                                tv_option2.setTextColor(getResources().getColor(R.color.red));
                            }else if (subDataBean.getError_answer().equals("C")){
                                iv_c.setImageResource(R.mipmap.icon_no);
                                tv_option3.setTextColor(getResources().getColor(R.color.red));
                            }else if (subDataBean.getError_answer().equals("D")){
                                iv_d.setImageResource(R.mipmap.icon_no);
                                tv_option4.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                    } else if (subDataBean.getAnswer().length() > 1) {
                        // First paints every stored pick red, then repaints each answer letter:
                        // yes if picked, the selected-letter image if missed. Only picks outside
                        // the answer stay red; for answer BD and stored ABD, A is red and B and D
                        // get the yes icon. getError_answer() is called here without a null check,
                        // so a wrong multiple-choice record needs a non-null stored pick.
                        if (subDataBean.getError_answer().contains("A")) {
                            iv_a.setImageResource(R.mipmap.icon_no);
                            tv_option1.setTextColor(getResources().getColor(R.color.red));
                        }
                        if (subDataBean.getError_answer().contains("B")) {
                            iv_b.setImageResource(R.mipmap.icon_no);
                            tv_option2.setTextColor(getResources().getColor(R.color.red));
                        }
                        if (subDataBean.getError_answer().contains("C")) {
                            iv_c.setImageResource(R.mipmap.icon_no);
                            tv_option3.setTextColor(getResources().getColor(R.color.red));
                        }
                        if (subDataBean.getError_answer().contains("D")) {
                            iv_d.setImageResource(R.mipmap.icon_no);
                            tv_option4.setTextColor(getResources().getColor(R.color.red));
                        }
                        if (subDataBean.getAnswer().contains("A")) {
                            if (subDataBean.getError_answer().contains("A")) {
                                iv_a.setImageResource(R.mipmap.icon_yes);
                                tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                            } else {
                                iv_a.setImageResource(R.mipmap.icon_timua);
                                tv_option1.setTextColor(getResources().getColor(R.color.lanse));
                            }
                        }
                        if (subDataBean.getAnswer().contains("B")) {
                            if (subDataBean.getError_answer().contains("B")) {
                                iv_b.setImageResource(R.mipmap.icon_yes);
                                tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                            } else {
                                iv_b.setImageResource(R.mipmap.icon_timub);
                                tv_option2.setTextColor(getResources().getColor(R.color.lanse));
                            }
                        }
                        if (subDataBean.getAnswer().contains("C")) {
                            if (subDataBean.getError_answer().contains("C")) {
                                iv_c.setImageResource(R.mipmap.icon_yes);
                                tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                            } else {
                                iv_c.setImageResource(R.mipmap.icon_timuc);
                                tv_option3.setTextColor(getResources().getColor(R.color.lanse));
                            }
                        }
                        if (subDataBean.getAnswer().contains("D")) {
                            if (subDataBean.getError_answer().contains("D")) {
                                iv_d.setImageResource(R.mipmap.icon_yes);
                                tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                            } else {
                                iv_d.setImageResource(R.mipmap.icon_timud);
                                tv_option4.setTextColor(getResources().getColor(R.color.lanse));
                            }
                        }
                        // Confirm stays hidden because the question is already graded, and the
                        // explanation area opens as it does after a fresh wrong answer.
                        tv_affirm.setVisibility(View.GONE);
                        ll_answer.setVisibility(View.VISIBLE);
                        LogUtils.e("ggg", "保存的错误答案===="+subDataBean.getError_answer());
                    }
                }
                // Sets the same answer and explanation text as the top of initView.
                tv_answer.setText("[答案] " + subDataBean.getAnswer());
                tv_explain.setText(subDataBean.getExplain());
            }
        }
    }

    /**
     * 做题监听
     */
    public void setOnReadClickListener(ReadClickListener listener) {
        // Replaces any earlier listener; the fragment holds only one.
        this.listener = listener;
    }

    /**
     * Callback for the host. Its argument is "0" after a right answer and "1" after a wrong one,
     * sent once per graded question right after the result is saved.
     */
    public interface ReadClickListener {
        void onClick(String error);
    }

    /*
  类型 0=都做对
  类型 1=都做错
 */
    private void updtate_Isdo(int suc) {
        // Saves the outcome of an answer, where suc is 0 for right and 1 for wrong. It builds a
        // new QuestionInfo_db with every field copied from subDataBean except suc, is_do and
        // error_answer, then writes it with copyToRealmOrUpdate. That call replaces any stored
        // object with the same primary key. executeTransaction runs synchronously on the calling
        // thread, which for these click handlers is the UI thread, and the instance is closed
        // straight after.
        Realm mRealm = Realm.getDefaultInstance();
        // A new object is filled rather than subDataBean being changed, so the fragment's own copy
        // keeps its old is_do and suc.
        final QuestionInfo_db newInfo_bean = new QuestionInfo_db();
        newInfo_bean.setAutoId(subDataBean.getAutoId());
        newInfo_bean.setQuestion(subDataBean.getQuestion());
        newInfo_bean.setOption1(subDataBean.getOption1());
        newInfo_bean.setOption2(subDataBean.getOption2());
        newInfo_bean.setOption3(subDataBean.getOption3());
        newInfo_bean.setOption4(subDataBean.getOption4());
        newInfo_bean.setAnswer(subDataBean.getAnswer());
        newInfo_bean.setExplain(subDataBean.getExplain());
        newInfo_bean.setPic(subDataBean.getPic());
        newInfo_bean.setType(subDataBean.getType());
        newInfo_bean.setChapter(subDataBean.getChapter());
        newInfo_bean.setIs_col(subDataBean.getIs_col());
        newInfo_bean.setSuc(suc);
        newInfo_bean.setFail(subDataBean.getFail());
        newInfo_bean.setIdMin(subDataBean.getIdMin());
        newInfo_bean.setIdMax(subDataBean.getIdMax());
        // A record saved with is_do 1 makes initView replay the result, instead of wiring
        // handlers, when a fragment is built from it.
        newInfo_bean.setIs_do(1);
        newInfo_bean.setError_answer(error_answer);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(newInfo_bean);
            }
        });
        mRealm.close();
        //保存错题
        if (suc == 1) {
            // Wrong answers are also written to Error_db, with errorId set to the question's
            // autoId. insertOrUpdate replaces an existing object with the same primary key instead
            // of adding another. A right answer removes nothing from Error_db here.
            Realm mRealm_wrong = Realm.getDefaultInstance();
            final Error_db error_db = new Error_db();
            error_db.setErrorId(subDataBean.getAutoId());
            error_db.setQuestion(subDataBean.getQuestion());
            error_db.setOption1(subDataBean.getOption1());
            error_db.setOption2(subDataBean.getOption2());
            error_db.setOption3(subDataBean.getOption3());
            error_db.setOption4(subDataBean.getOption4());
            error_db.setAnswer(subDataBean.getAnswer());
            error_db.setExplain(subDataBean.getExplain());
            error_db.setPic(subDataBean.getPic());
            error_db.setType(subDataBean.getType());
            error_db.setChapter(subDataBean.getChapter());
            error_db.setIs_col(subDataBean.getIs_col());
            error_db.setSuc(suc);
            error_db.setFail(subDataBean.getFail());
            error_db.setIdMin(subDataBean.getIdMin());
            error_db.setIdMax(subDataBean.getIdMax());
            error_db.setError_answer(error_answer);
            error_db.setIs_do(1);
            // Opens a second default instance for this write and closes it afterwards, like the
            // first write.
            mRealm_wrong.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(error_db);
                }
            });
            mRealm_wrong.close();
        }
    }
}
