/*
 * Covers the Mine tab, and holds the static helpers login, signIn and logOutAndRestart, which
 * other test classes also use. login starts a fresh install and ends on the Mine tab showing the
 * salesman; logOutAndRestart leaves the app on the login screen, which is the state signIn needs.
 * The tests cover my center and its links, the masked personal info with log-out and a second
 * salesman, the income screen and its two lists, the statistics rows with the income lists they
 * open, and the binding of a single income row.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnofen.cism.android.login.LoginActivity;
import com.belnofen.cism.android.module.IncomeRecord;
import com.belnofen.cism.android.my.HeadListActivity;
import com.belnofen.cism.android.my.MyIncomeActivity;
import com.belnofen.cism.android.my.MyInfoActivity;
import com.belnofen.cism.android.my.SaleStasticActivity;
import com.belnofen.cism.android.view.InComeRecordViewHolder;
import com.peltaria.basecompat.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The Mine tab: my center, my info and log out, my income, income records, sales statistics. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** A fresh install: the guide, the login, then the Mine tab showing the salesman. */
    static AppHost login(String phone, String password, String name) {
        AppHost host = new AppHost().login(phone, password);
        host.click("我的").waitForText(name);
        return host;
    }

    /**
     * Expects the host to be on the login screen of a running app, as logOutAndRestart leaves it,
     * and ends on the Mine tab showing the given name.
     */
    static AppHost signIn(AppHost host, String phone, String password, String name) {
        host.type("phone_number_edit", phone).type("password_edit", password).clickId("click_button");
        host.waitFor(MainActivity.class);
        host.click("我的").waitForText(name);
        return host;
    }

    /** My info → 退出登录 → 确定: the app exits with the session cleared; the next start asks for login. */
    static void logOutAndRestart(AppHost host, String name) {
        host.click(name).waitFor(MyInfoActivity.class);
        host.click("退出登录").click("确定").pump(1500);
        // No activity remains once the app has exited.
        assertNull(host.top());
        assertFalse(LoginUtil.isLogin());
        // A restart of the same host must land on the login screen, since the session was cleared.
        host.launch().waitFor(LoginActivity.class);
    }

    @Test
    public void myCenterShowsTheSalesmanAndItsLinksOpenIncomeAndOrders() {
        AppHost host = login("13800000001", "123456", "张三");
        assertEquals("示例保险代理有限公司", host.text("sale_company_text"));
        assertEquals("4.5分", host.text("score_text"));
        // Today's order count must be a plain run of digits.
        assertTrue(host.text("order_today_text").matches("\\d+"));
        host.click("账户余额").waitFor(MyIncomeActivity.class);
        host.back();
        host.click("今日订单").waitFor(MainActivity.class);
        // The today's-orders link returns to the main screen with the orders tab selected.
        TabHost tabs = (TabHost) host.top().findViewById(android.R.id.tabhost);
        assertEquals("订单", tabs.getCurrentTabTag());
    }

    @Test
    public void myInfoIsMaskedAndAfterLogOutTheNextSalesmanSeesOwnCard() {
        AppHost host = login("13800000001", "123456", "张三");
        host.click("张三").waitFor(MyInfoActivity.class);
        // The phone keeps its first three and last four digits; the ID number on the next line
        // keeps its first four and last three.
        host.waitForText("138****0001");
        assertEquals("3301***********234", host.text("id_text"));
        host.back();
        logOutAndRestart(host, "张三");
        // The log-out toast is still the latest one after the restart.
        assertEquals("成功退出", host.toast());

        signIn(host, "13900000002", "654321", "李明");
        host.click("我的收入").waitFor(MyIncomeActivity.class);
        // The second salesman's card ends in 5678, not the first salesman's 1234.
        host.waitForText("6222********5678");
    }

    @Test
    public void myIncomeShowsTheAmountsAndCardAndOpensAllIncomeAndCashRecords() {
        AppHost host = login("13800000001", "123456", "张三");
        host.click("我的收入").waitFor(MyIncomeActivity.class);
        host.waitForText("6222********1234");
        assertEquals("示例银行", host.text("bank_name"));
        String total = host.text("line2_text");
        // Both amounts drop their leading currency sign before parsing.
        double cashable = Double.parseDouble(host.text("can_get_cash_text").substring(1));
        double frozen = Double.parseDouble(host.text("no_cash_text").substring(1));
        assertTrue(cashable > 0 && frozen >= 0);

        host.click("收入流水").waitFor(HeadListActivity.class);
        host.waitForText("总收入");
        // The total read on the income screen must appear again on the income list.
        host.waitForText(total);
        host.waitForText("订单收入");
        // The quote reward row must also show the order number it belongs to.
        assertNotNull(host.row("报价收入", "6001")); // the quote reward names its order
        host.back();
        host.click("提现记录").waitFor(HeadListActivity.class);
        assertEquals("提现记录", host.text("line1_text"));
    }

    @Test
    public void statisticsFromTodaysIncomeAndItsRowsOpenTheIncomeListOfTheirWindow() {
        AppHost host = login("13800000001", "123456", "张三");
        // Read on my center before opening statistics; the statistics screen must show the same
        // income and order count.
        String income = host.text("income_today_text");
        String orders = host.text("order_today_text");
        host.click("今日收入").waitFor(SaleStasticActivity.class);
        host.waitForText(income);
        assertEquals(orders, host.text("order_today_text"));
        // The three arrays run in parallel: index i ties a row's label to its amount view and to
        // the heading of the list it opens, e.g. index 1 is the 7-day row.
        String[] rows = {"今日", "7日内", "30日内", "累计"};
        String[] ids = {"income_today_text", "income_7day_text", "income_30day_text", "income_total_text"};
        String[] heads = {"今日收入", "7日内收入", "30日内流水", "总收入"};
        for (int i = 0; i < rows.length; i++) {
            String amount = host.text(ids[i]);
            host.click(rows[i]).waitFor(HeadListActivity.class);
            host.waitForText(heads[i]);
            host.waitForText(amount);
            // Going back must return to statistics, so the next row can be clicked.
            host.back();
            host.waitFor(SaleStasticActivity.class);
        }
    }

    @Test
    public void incomeRowShowsATimeJustAfterMidnightAsHourZero() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.income_item, null);
        IncomeRecord record = new IncomeRecord();
        Calendar at = Calendar.getInstance();
        // Seconds are left at the current time; only month, day, hour and minute are shown.
        at.set(2024, Calendar.MARCH, 5, 0, 15);
        record.payTime = at.getTime();
        record.amount = 12.5;
        new InComeRecordViewHolder(row).setData(record);
        // Shown as month-day and a 24-hour time, so 00:15 stays hour 00.
        assertEquals("03-05 00:15", ((TextView) row.findViewById(R.id.date_text)).getText().toString());
    }
}
