/*
 * Robolectric tests of the change-password screen for S2, using MineTest's helpers to log in, log
 * out and sign in again. The first test checks the screen's local and server-side refusals, then
 * proves the new password replaces the old one at login. It finishes by changing the password
 * back, because other tests log S2 in with 654321.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnofen.cism.android.login.LoginActivity;
import com.belnofen.cism.android.my.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password (S2): refused inputs, then the new password is the one that logs in next. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void changedPasswordIsTheOneThatLogsInNext() {
        AppHost host = MineTest.login("13900000002", "654321", "李明");
        host.click("修改密码").waitFor(ChangePasswordActivity.class);
        host.type("current_pass_edit", "000000").type("new_pass_edit", "abc123").type("repeat_pass_edit", "abc124");
        // The mismatch toast arrives without pumping, so the repeat check runs locally before any
        // request.
        host.click("确认修改");
        assertEquals("新密码两次输入不一致，请重新输入", host.toast());
        // This time the request reaches the server, hence the pump before reading its refusal of
        // 000000.
        host.type("repeat_pass_edit", "abc123").click("确认修改").pump(1500);
        assertEquals("当前密码错误，请重新输入", host.toast());
        host.type("current_pass_edit", "654321").click("确认修改").waitFor(MainActivity.class);
        assertEquals("修改成功", host.toast());

        MineTest.logOutAndRestart(host, "李明");
        // After the change, the old password must be refused.
        host.type("phone_number_edit", "13900000002").type("password_edit", "654321").clickId("click_button");
        host.pump(1500);
        assertTrue(host.toast().startsWith("用户名或密码错误"));
        // A refused login keeps the login screen on top.
        host.top(LoginActivity.class);
        MineTest.signIn(host, "13900000002", "abc123", "李明");

        // S2's password back as seeded, for the other tests.
        host.click("修改密码").waitFor(ChangePasswordActivity.class);
        host.type("current_pass_edit", "abc123").type("new_pass_edit", "654321").type("repeat_pass_edit", "654321");
        host.click("确认修改").waitFor(MainActivity.class);
        assertEquals("修改成功", host.toast());
    }

    @Test
    public void anEmptyNewPasswordIsRefused() {
        AppHost host = MineTest.login("13900000002", "654321", "李明");
        host.click("修改密码").waitFor(ChangePasswordActivity.class);
        // Only the current password is filled; the new and repeated fields stay empty.
        host.type("current_pass_edit", "654321").click("确认修改").pump(1500);
        assertEquals("请输入新密码", host.toast());
        host.top(ChangePasswordActivity.class);
    }
}
