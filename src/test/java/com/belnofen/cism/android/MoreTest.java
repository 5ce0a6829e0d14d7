/*
 * Both tests log in through MineTest.login and open More through the more helper. The first
 * replays the guide, confirms the customer-service call and checks the about screen's version and
 * link. The second checks that empty feedback is refused, and that sent feedback reaches the
 * feedback agent's conversation and leads to the result screen.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.belnofen.cism.android.more.MoreActivity;
import com.belnofen.cism.android.my.AboutActivity;
import com.belnofen.cism.android.my.FeedBackActivity;
import com.belnofen.cism.android.my.FeedBackResultActivity;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** More: the guide again, customer service, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private static AppHost more() {
        AppHost host = MineTest.login("13800000001", "123456", "张三");
        host.click("更多").waitFor(MoreActivity.class);
        return host;
    }

    @Test
    public void moreReplaysTheGuideCallsCustomerServiceAndShowsAbout() {
        AppHost host = more();
        host.click("欢迎页").waitFor(SplashActivity.class);
        // Skipping the replayed guide returns to More, not to a fresh start.
        host.click("跳过").waitFor(MoreActivity.class);

        host.click("客服电话").waitForText("拨打客服电话");
        host.click("确定");
        // host.others collects intents the app sent outside itself; the call is the newest one.
        Intent call = host.others.get(host.others.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        host.click("关于").waitFor(AboutActivity.class);
        assertEquals("版本号:1.0", host.text("version_text"));
        TextView weibo = host.view("weibo");
        // Reads the link spans over the whole text of the view; the first span's URL is checked.
        URLSpan[] links = ((Spanned) weibo.getText()).getSpans(0, weibo.length(), URLSpan.class);
        assertEquals("https://weibo.com/", links[0].getURL());
    }

    @Test
    public void feedbackRefusesEmptyTextSendsItAndShowsTheResult() {
        AppHost host = more();
        host.click("意见反馈").waitFor(FeedBackActivity.class);
        host.click("提交");
        assertEquals("建议不能为空哦", host.toast());
        host.type("feed_back_edit", "希望增加夜间模式").click("提交").waitFor(FeedBackResultActivity.class);
        // A new agent on the application reads the default conversation, whose newest sent reply
        // must be the typed text.
        List<String> sent = new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().getSentReplies();
        assertEquals("希望增加夜间模式", sent.get(sent.size() - 1));
        host.click("完成").waitFor(MoreActivity.class);
        // Finishing the result returns to the More screen with its entries showing.
        assertTrue(host.findText("意见反馈") != null);
    }
}
