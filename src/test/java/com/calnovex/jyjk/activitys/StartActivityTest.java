/*
 * Runs the app's launch path with one Phone per test, from StartActivity through the login that
 * fits the saved state to the car-type screen, the main screen or the login screen. Each test
 * waits with runUntil for a screen or data condition, then checks the values cached through
 * TheUtils, the Realm rows and the latest toast. The cases are a first launch by IMEI, a returning
 * launch by token, an IMEI refused, a token refused and a server out of reach. The last case
 * points the static login URLs of TheNote elsewhere and restores them in finally.
 */
package com.calnovex.jyjk.activitys;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.db.QuestionInfo_db;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.utils.TheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** first launch: splash, the permission, IMEI login, the car-type screen with the server's four types; 货车 + 下一步 imports the van bank and opens the main screen */
    @Test
    public void firstLaunchChoosesTheVanAndImportsItsBank() {
        final Phone phone = new Phone(false);
        phone.open(StartActivity.class);
        // The wait covers tv_name4 being filled as well as the screen, since the four names arrive
        // from the server after it opens.
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof Select_carActivity
                        && ((TextView) phone.top().findViewById(R.id.tv_name4)).length() > 0;
            }
        });
        Select_carActivity screen = (Select_carActivity) phone.top();
        assertEquals("小汽车", text(screen, R.id.tv_name1));
        assertEquals("货车", text(screen, R.id.tv_name2));
        assertEquals("客车", text(screen, R.id.tv_name3));
        assertEquals("摩托车", text(screen, R.id.tv_name4));
        // The fourth name's tag holds the type code BICYCLE rather than its shown text.
        assertEquals("BICYCLE", screen.findViewById(R.id.tv_name4).getTag());
        // After IMEI login is_login stays "0" while a token and the device IMEI are cached; the
        // token login in the next test sets it to "1".
        assertEquals("0", TheUtils.getHuanCun(screen, "is_login"));
        assertFalse(TheUtils.getHuanCun(screen, "token").isEmpty());
        assertTrue(Phone.IMEI.equals(TheUtils.getHuanCun(screen, "imei")));

        screen.findViewById(R.id.ll_huoche).performClick();
        screen.findViewById(R.id.tv_next_step).performClick();
        // The expected count is the size of the van bank's RECORDS, so the wait ends only once
        // that many rows are in Realm.
        final int van = TheUtils.getSubject_van(screen).getRECORDS().size();
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof MainActivity
                        && Realm.getDefaultInstance().where(QuestionInfo_db.class).findAll().size() == van;
            }
        });
        // The VAN rows equal the total, so the import brought no other type.
        assertEquals(van, Realm.getDefaultInstance().where(QuestionInfo_db.class).equalTo("car_type", "VAN").findAll().size());
        assertEquals("VAN", TheUtils.getHuanCun(screen, "car_type"));
    }

    /** returning launch: token login (is_login "1") straight to the main screen, whose home page shows the server's title and the answered counts from Realm */
    @Test
    public void returningLaunchLogsInByTokenToTheHomePage() {
        final Phone phone = new Phone(false);
        phone.toMainScreen(R.id.ll_huoche);
        final Realm realm = Realm.getDefaultInstance();
        // One transaction marks the first two subject-one rows and the first Sub4 row as done, so
        // the relaunched home page counts 2 and 1.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                for (int i = 0; i < 2; i++) {
                    QuestionInfo_db q = r.where(QuestionInfo_db.class).findAll().get(i);
                    q.setIs_do(1);
                    r.insertOrUpdate(q);
                }
                Sub4_db q4 = r.where(Sub4_db.class).findAll().get(0);
                q4.setIs_do(1);
                r.insertOrUpdate(q4);
            }
        });
        // relaunch returns the new main screen; the wait is for tv_title, whose text comes from
        // the server.
        final MainActivity main = phone.relaunch();
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return ((TextView) main.findViewById(R.id.tv_title)).length() > 0;
            }
        });
        assertEquals("1", TheUtils.getHuanCun(main, "is_login"));
        assertEquals("驾考题库 · 货车 A2/B2", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // 2 of 110: the van bank holds 110 subject-one questions here.
        assertEquals("2/110", ((TextView) main.findViewById(R.id.tv_sub1)).getText().toString());
        // The subject-four total is read from Realm rather than fixed.
        assertEquals("1/" + realm.where(Sub4_db.class).findAll().size(), ((TextView) main.findViewById(R.id.tv_sub2)).getText().toString());
    }

    /** the server's 4010 on IMEI login (no IMEI on the device): the saved user is cleared and the login screen opens */
    @Test
    public void imeiLoginRefusedOpensTheLoginScreen() {
        final Phone phone = new Phone(false);
        // With no device id, IMEI login is refused with 4010; the nickName cached next must be
        // cleared by it.
        shadowOf((TelephonyManager) Phone.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        TheUtils.huanCun(Phone.app(), "someone", "nickName");
        phone.open(StartActivity.class);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof LoginActivity;
            }
        });
        assertEquals("未获取到设备号，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", TheUtils.getHuanCun(Phone.app(), "nickName"));
        assertEquals("0", TheUtils.getHuanCun(Phone.app(), "is_login"));
    }

    /** a saved token that the server refuses (no data in its answer) clears the user and opens the login screen; with the server out of reach, IMEI and token login open it too, and the app goes on after it */
    @Test
    public void tokenRefusedOrServerOutOfReachOpensTheLoginScreen() {
        final Phone phone = new Phone(false);
        // A saved token makes the launch try token login, which the server refuses.
        TheUtils.huanCun(Phone.app(), "expired", "token");
        // The login screen is closed before the toast and the cleared token are checked.
        launchToLogin(phone).findViewById(R.id.iv_finish).performClick();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", TheUtils.getHuanCun(Phone.app(), "token"));
        phone.run(200);

        // The two endpoints are static fields, kept here so finally can put them back for the
        // other tests.
        String imeiLogin = TheNote.userImeiLogin;
        String tokenLogin = TheNote.USERTokenLogin;
        // Pointing both logins at a missing path makes each request fail.
        TheNote.userImeiLogin = TheNote.BASE_URL + "missing";
        TheNote.USERTokenLogin = TheNote.BASE_URL + "missing";
        try {
            // With the token cleared, the launch uses IMEI login, which fails into the login
            // screen; closing it goes on to the car-type screen.
            launchToLogin(phone).findViewById(R.id.iv_finish).performClick();
            phone.runUntil(new Phone.Condition() {
                @Override
                public boolean holds() {
                    return phone.top() instanceof Select_carActivity;
                }
            });
            // A saved token sends the next launch through the token login, which fails the same
            // way.
            TheUtils.huanCun(Phone.app(), "saved", "token");
            launchToLogin(phone);
        } finally {
            TheNote.userImeiLogin = imeiLogin;
            TheNote.USERTokenLogin = tokenLogin;
        }
    }

    /** launches the app until the login screen shows */
    private static LoginActivity launchToLogin(final Phone phone) {
        phone.open(StartActivity.class);
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return phone.top() instanceof LoginActivity;
            }
        });
        return (LoginActivity) phone.top();
    }

    private static String text(Select_carActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
