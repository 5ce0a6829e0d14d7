/*
 * Robolectric tests of the app's start. A first launch goes from the welcome screen to a four-page
 * guide whose dots track the page. Back on the welcome screen closes the app. The login screen
 * refuses bad input, then opens the main screen for S1, and that session survives a restart.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.belnofen.cism.android.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: welcome, the guide of a new salesman, login, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideWhoseDotsFollowThePage() {
        AppHost host = new AppHost().launch();
        host.top(WelComeActivity.class);
        // On a first start, the welcome screen moves on to the guide by itself.
        host.waitFor(SplashActivity.class);
        ViewPager pager = host.view("viewpager");
        LinearLayout dots = host.view("points");
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        host.pump(200);
        // At page 2, dot 0 is disabled and dot 2 is enabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        host.click("跳过");
        host.waitFor(LoginActivity.class);
    }

    @Test
    public void backOnTheWelcomeScreenLeavesTheAppClosed() {
        AppHost host = new AppHost().launch();
        host.top(WelComeActivity.class);
        // Pumps 3.5 s so any delayed jump to the next screen gets time to run; nothing may appear.
        host.back().pump(3500);
        assertNull(host.describe(), host.top());
    }

    @Test
    public void loginRefusesBadInputThenOpensMainWithTheCityAndComesBackOnTheNextStart() {
        AppHost host = new AppHost().launch();
        host.waitFor(SplashActivity.class);
        host.click("跳过").waitFor(LoginActivity.class);

        // With an empty phone, the phone check fires first, before the password check.
        host.clickId("click_button");
        assertEquals("请输入正确的手机号码", host.toast());
        host.type("phone_number_edit", "13800000001").clickId("click_button");
        assertEquals("请输入密码", host.toast());
        host.type("password_edit", "wrong").clickId("click_button");
        host.pump(1500);
        // A wrong password is refused by the server, so the toast only comes after pumping.
        assertTrue(host.toast().startsWith("用户名或密码错误"));
        host.top(LoginActivity.class);

        host.type("password_edit", "123456").clickId("click_button");
        host.waitFor(MainActivity.class);
        // The main screen lists S1's order by its dotted plate, and the city bar shows 杭州.
        host.waitForText("浙·A10001");
        assertEquals("杭州", host.text("city_text"));
        host.click("我的");
        host.waitForText("张三");
        assertEquals("我的", host.text("title_bar"));

        // Finishing MainActivity and launching again must land straight on MainActivity, so the
        // login was kept.
        host.top().finish();
        host.pump(100);
        host.launch().waitFor(MainActivity.class);
    }
}
