/*
 * Sends feedback from the personal centre to a local server started on the app's assets: first
 * launch with ll_huoche, a relaunch, then 我的 and 意见反馈. An empty send must leave the server's
 * advice list unchanged and the screen open; written text must reach the server under the user id
 * and close the screen.
 */
package com.calnovex.jyjk.activitys;

import android.widget.EditText;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.server.JiakaoServer;
import com.calnovex.jyjk.start.Phone;
import com.calnovex.jyjk.utils.TheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** from the personal centre when logged in: empty text sends nothing; written text reaches the server and the screen closes */
    @Test
    public void feedbackReachesTheServer() {
        Phone phone = new Phone(false);
        JiakaoServer server = JiakaoServer.start(Phone.assets());
        phone.toMainScreen(R.id.ll_huoche);
        MainActivity main = phone.relaunch();
        main.findViewById(R.id.ll_wode).performClick();
        phone.run(100);
        main.findViewById(R.id.ll_feedback).performClick();
        phone.run(100);
        final FeedbackActivity feedback = (FeedbackActivity) phone.top();
        // The advice count before sending, so the empty send can be shown to add nothing.
        int sent = server.getAdvices().size();
        feedback.findViewById(R.id.tv_send).performClick();
        phone.run(500);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.getAdvices().size());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.tv_edit)).setText("题目解析再详细一些");
        feedback.findViewById(R.id.tv_send).performClick();
        // Sending works in the background; the test waits until the screen finishes before reading
        // the server.
        phone.runUntil(new Phone.Condition() {
            @Override
            public boolean holds() {
                return feedback.isFinishing();
            }
        });
        // The server records each advice as the user id kept in the app's cache under "userid", ":
        // " and the text.
        assertTrue(server.getAdvices().contains(TheUtils.getHuanCun(main, "userid") + ": 题目解析再详细一些"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
