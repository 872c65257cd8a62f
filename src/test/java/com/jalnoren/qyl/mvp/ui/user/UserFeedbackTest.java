/*
 * Feedback-screen tests that run against the server in AppHost.SERVER. Each test opens
 * UserFeedback with the same "title" extra that settings sends, types text, and taps submit. They
 * then read the JSON body the server recorded and the CommomDialog launched from the Intent that
 * the reply starts. The dialog's title and hint carry the outcome: the success text, the server's
 * failure message, or a request-failed message that names the port. Empty input only raises a
 * toast.
 */
package com.jalnoren.qyl.mvp.ui.user;

import static com.jalnoren.qyl.mvp.ui.user.AppSetActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.mvp.ui.dialog.CommomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {

    @Test
    public void feedbackIsSentAndConfirmed() throws Exception {
        UserFeedback fb = open();
        EditText field = fb.$findViewById(R.id.fb_edtext);
        field.setText("列表加载太慢");
        CommomDialog dialog = submit(fb);

        // feedback() returns every body posted so far, oldest first. The one this test sent is
        // therefore the last entry, not the first.
        List<JSONObject> sent = AppHost.SERVER.feedback();
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals(1, last.getIntValue("channel"));
        assertEquals("其他联系方式", last.getString("contact"));
        assertEquals("列表加载太慢", last.getString("message"));
        assertEquals("", last.getString("userId"));
        assertEquals("提示", dialog.tiltle.getText().toString());
        assertEquals("反馈成功！", dialog.EdText.getHint().toString());
        // The field is cleared some time after success, so the test polls until it is empty
        // instead of checking at once.
        AppHost.waitFor(() -> field.getText().length() == 0);
    }

    @Test
    public void emptyFeedbackShowsToastAndSendsNothing() throws Exception {
        UserFeedback fb = open();
        // The server's list only grows, so the count taken now is the baseline for "nothing sent".
        int before = AppHost.SERVER.feedback().size();
        assertNull(tap(fb, R.id.fb_determine));
        assertEquals("请输入需要反馈的问题或建议", ShadowToast.getTextOfLatestToast());
        // The pause gives a request time to reach the server, had one been sent, before the counts
        // are compared.
        Thread.sleep(300);
        assertEquals(before, AppHost.SERVER.feedback().size());
    }

    @Test
    public void failureShowsItsMessage() throws Exception {
        UserFeedback fb = open();
        ((EditText) fb.findViewById(R.id.fb_edtext)).setText("   ");
        // Whitespace-only text gets past the screen and reaches the server. The server trims it,
        // rejects it, and the dialog hint shows the server's message.
        assertEquals("反馈内容不能为空", submit(fb).EdText.getHint().toString());

        String baseUrl = System.getProperty("qyl.baseUrl");
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket leaves that port with no listener,
        // so a request to it is refused and the hint should name the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("qyl.baseUrl", "http://127.0.0.1:" + closedPort);
        try {
            ((EditText) fb.findViewById(R.id.fb_edtext)).setText("无人应答");
            String hint = submit(fb).EdText.getHint().toString();
            assertTrue(hint, hint.startsWith("请求失败：") && hint.contains(String.valueOf(closedPort)));
        } finally {
            // The original base URL is restored even when the assertion fails, so later tests
            // still reach the server.
            System.setProperty("qyl.baseUrl", baseUrl);
        }
    }

    /** The feedback screen with the Intent that settings builds for it. */
    private static UserFeedback open() {
        return AppHost.launch(UserFeedback.class, new Intent(RuntimeEnvironment.getApplication(), UserFeedback.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.my_feedback))).get();
    }

    /** Taps submit and opens the CommomDialog that the reply starts, which may come before tap returns. */
    private static CommomDialog submit(UserFeedback fb) throws Exception {
        // The reply can arrive after tap returns, in which case tap yields null.
        // peekNextStartedActivity waits without removing the Intent, and getNextStartedActivity
        // then takes it.
        Intent started = tap(fb, R.id.fb_determine);
        if (started == null) {
            AppHost.waitFor(() -> shadowOf(fb).peekNextStartedActivity() != null);
            started = shadowOf(fb).getNextStartedActivity();
        }
        return AppHost.launch(CommomDialog.class, started).get();
    }
}
