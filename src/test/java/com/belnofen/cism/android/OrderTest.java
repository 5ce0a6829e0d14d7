/*
 * Robolectric tests drive the app through AppHost: each logs in as a seeded salesman, opens the
 * Order tab and reads or acts on orders served by the stub backend. orders() logs in and lets the
 * first sub-tab settle, badge() reads a count badge, and detail() opens an order's detail screen
 * and reads the OrderDO that activity holds. The two S2 tests change server state. Their badge
 * checks are relative to a count read before acting, so they do not depend on how many S2 orders
 * already wait.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.enums.SendType;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.order.InsuranceOrderInfoActivity;
import com.belnofen.cism.android.order.OrderDetailActivity;
import com.belnofen.cism.android.order.SendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Order tab: its sub-tabs and badges, the order detail, entering the policy, sending the documents. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** S1's orders are only read here; S2's 6101 (PAY) and 6102 (POLICY) are the ones acted on. */
    private static AppHost orders(String phone, String password) {
        AppHost host = new AppHost().login(phone, password);
        // The first sub-tab's page must have come: one still on its way would land in the next sub-tab.
        host.click("订单").pump(1500);
        return host;
    }

    private static int badge(AppHost host, String idName) {
        // A badge that is not shown counts as zero. A shown badge's text must parse as an int, or
        // the NumberFormatException fails the test.
        return host.view(idName).isShown() ? Integer.parseInt(host.text(idName)) : 0;
    }

    /** The order the detail screen got from the server. */
    private static OrderDO detail(AppHost host, String id, String status) {
        // Tapping the row's order-number text opens the detail. Waiting for the status text makes
        // sure the server's answer has been bound before the field is read.
        host.click("订单号：" + id).waitFor(OrderDetailActivity.class);
        host.waitForText(status);
        // The activity's private "order" field is read reflectively. The generic return is
        // inferred as OrderDO, so a field of another type fails with ClassCastException.
        return ReflectionHelpers.getField(host.top(), "order");
    }

    @Test
    public void anOrderRowHiddenByAnotherBindShowsItsOrderWhenBoundAgain() {
        AppHost host = orders("13800000001", "123456");
        View row = host.waitForText("订单号：6001");
        // Climbs from the text view to the RecyclerView's direct child, which is the item view the
        // holder owns.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        BaseViewHolder holder = (BaseViewHolder) ((RecyclerView) row.getParent()).getChildViewHolder(row);
        OrderDO order = ReflectionHelpers.getField(holder, "order");
        // Binds a non-order value first, as another bind of the recycled holder might. Rebinding
        // the real order must make the row visible again.
        holder.setData("");
        holder.setData(order);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void subTabsListTheirOrdersWithBadgesAndTheButtonOfTheStatus() {
        AppHost host = orders("13800000001", "123456");
        host.waitForText("订单号：6001");
        // S1 has exactly one order waiting for its policy in the first sub-tab.
        assertEquals(1, badge(host, "wait_policy_count"));
        host.click("录入保单").waitFor(InsuranceOrderInfoActivity.class);
        host.back().waitFor(MainActivity.class);
        host.click("待寄送").waitForText("订单号：6002");
        // Each sub-tab lists only its own status: the waiting-for-policy order 6001 is gone here.
        assertNull(host.findText("订单号：6001"));
        assertEquals(1, badge(host, "wait_send_count"));
        host.click("寄送单证").waitFor(SendActivity.class);
        host.back().waitFor(MainActivity.class);
        host.click("已寄送").waitForText("订单号：6003");
        // Sent orders offer no send button.
        assertNull(host.findText("寄送单证"));
        host.click("已完成").waitForText("订单号：6005");
        assertNotNull(host.findText("订单号：6004"));
        assertNull(host.findText("订单号：6003"));
        // The id the detail screen loaded must match the row that was tapped.
        assertEquals(6005L, (long) detail(host, "6005", "已完成").id);
        assertFalse(host.view("click_button").isShown());
    }

    @Test
    public void detailShowsTheOrderAndOffersItsNextStep() {
        AppHost host = orders("13800000001", "123456");
        host.waitForText("订单号：6001");
        detail(host, "6001", "待出单");
        for (String text : new String[] {"客户已付款，请尽快出单", "收件人：李四", "13900000001", "收件地址：浙江省杭州市西湖区",
                "杭州", "浙A10001", "示例保险B", "支付宝", "合计：￥4626.50", "交强险", "￥807.50", "车辆损失险", "￥2125.00"}) {
            host.waitForText(text);
        }
        // Gives the image requests time to finish before the drawables are checked.
        host.pump(1500);
        assertNotNull(((ImageView) host.view("id_front_image")).getDrawable());
        assertNotNull(((ImageView) host.view("driver_front_image")).getDrawable());
        // Opening the detail again loads its images without starting more request threads.
        int dispatchers = volleyDispatchers();
        host.back().waitFor(MainActivity.class);
        detail(host, "6001", "待出单");
        host.pump(1500);
        assertEquals(dispatchers, volleyDispatchers());
        host.click("录入保单").waitFor(InsuranceOrderInfoActivity.class);
        // The entry screen's title is the order's plate with a middle dot inserted after the
        // province character.
        assertEquals("浙·A10001", host.top().getTitle().toString());
        host.back().waitFor(MainActivity.class);
        host.click("已寄送").waitForText("订单号：6003");
        detail(host, "6003", "已寄送");
        host.pump(1100); // the countdown shows its time on its next one-second tick
        // The pattern allows only one digit of days, and any number of digits for hours, minutes
        // and seconds.
        assertTrue(host.text("line2").matches("已寄送，\\d天\\d+小时\\d+分\\d+秒后自动确认收货"));
        assertFalse(host.view("click_button").isShown());
    }

    @Test
    public void anEnteredPolicyMovesTheOrderToWaitingToSendWithThePickedDates() {
        AppHost host = orders("13900000002", "654321");
        // Visiting the waiting-to-send tab first records its badge as the baseline for the +1
        // check after the policy is entered.
        host.click("待寄送").pump(1500);
        int waitingToSend = badge(host, "wait_send_count");
        host.click("待出单").waitForText("订单号：6101");
        assertEquals(1, badge(host, "wait_policy_count"));
        host.click("录入保单").waitFor(InsuranceOrderInfoActivity.class);
        host.click("出单");
        assertEquals("请选择交强险起保日期", host.toast());
        // Confirming the compulsory-insurance picker without changing it accepts its default date.
        // That is enough to move validation on to the commercial date.
        host.clickId("qtime").click("确定");
        host.click("出单");
        assertEquals("请选择商业险起保日期", host.toast());
        host.clickId("stime");
        // The picker dialog is not addressed by id, so its DatePicker is found by walking the
        // latest dialog's view tree.
        DatePicker picker = datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks January 15 of next year; month 0 is January.
        picker.updateDate(picker.getYear() + 1, 0, 15);
        host.click("确定");
        // Both fields keep the chosen time as epoch millis in their tags. These values are
        // compared with what the server stored, read back from the detail below.
        long compulsory = (Long) host.view("qtime").getTag();
        long business = (Long) host.view("stime").getTag();
        // The chosen date shows as yyyy/MM/dd, e.g. next year + "/01/15".
        assertNotNull(host.findText(picker.getYear() + "/01/15"));
        host.click("出单").waitFor(MainActivity.class);
        assertEquals("出单成功", host.toast());
        // 6101 was S2's only order waiting for a policy, so that list is now empty and its badge
        // is hidden.
        host.waitForText("暂无数据");
        assertEquals(0, badge(host, "wait_policy_count"));
        host.click("待寄送").waitForText("订单号：6101");
        assertEquals(waitingToSend + 1, badge(host, "wait_send_count"));
        // On a waiting-to-send order the detail shows the "寄送单证" button, which serves as the text
        // to wait for.
        OrderDO order = detail(host, "6101", "寄送单证");
        assertEquals(compulsory, order.compulsoryValidTime.getTime());
        assertEquals(business, order.businessValidTime.getTime());
    }

    @Test
    public void sentDocumentsMoveTheOrderToSentAndAnUntickedCompanyIsNotSent() {
        AppHost host = orders("13900000002", "654321");
        host.click("待寄送").waitForText("订单号：6102");
        int waitingToSend = badge(host, "wait_send_count");
        detail(host, "6102", "寄送单证");
        host.clickId("click_button").waitFor(SendActivity.class);
        // Sending with an empty express number is refused before any company check.
        host.clickId("click_button");
        assertEquals("快递单号为必填项目", host.toast());
        host.type("express_number_edit", "ZT2024001");
        // Tapping the same company twice ticks and then unticks it, leaving none chosen.
        host.click("圆通速递").click("圆通速递").clickId("click_button");
        assertEquals("请选择一个快递公司", host.toast());
        host.click("申通快递").clickId("click_button").waitFor(MainActivity.class);
        assertEquals("发货成功", host.toast());
        // Lets the waiting-to-send list reload after the activity returns.
        host.pump(1500);
        assertNull(host.findText("订单号：6102"));
        assertEquals(waitingToSend - 1, badge(host, "wait_send_count"));
        host.click("已寄送").waitForText("订单号：6102");
        OrderDO order = detail(host, "6102", "已寄送");
        assertEquals(SendType.EXPRESS, order.sendType);
        assertEquals("shentong", order.expressCompanyId);
        assertEquals("申通快递", order.expressCompanyName);
        assertEquals("ZT2024001", order.expressNumber);
    }

    private static int volleyDispatchers() {
        int count = 0;
        // getAllStackTraces() returns every live thread as a key. Only Volley's dispatcher threads
        // are counted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher && thread.isAlive() ? 1 : 0;
        }
        return count;
    }

    /**
     * Depth-first search that returns the first DatePicker in pre-order, or null if there is none.
     * For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
