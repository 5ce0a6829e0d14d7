/*
 * Tests the Offer tab against the stub backend's state, which later tests rely on after earlier
 * ones change it. NAME_ASCENDING runs the methods in the order deleting, finishedRows,
 * offerDetail, offerTab, priceRows, pricing, so the deletions come first and the two pricings of
 * 5003/5004 come last, as the class comment requires. offerTab logs in and waits for an unpriced
 * row; price fills the pricing screen's first two plan rows and the discount. Some tests reach
 * into view holders, the adapter and the plan view directly, to check rebinding, the finished
 * subclass and plans with no chosen amounts.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.android.insuarnce.InsuranceFactory;
import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.dataobject.enums.OfferVoStatus;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.module.SmOfferVOFinishDO;
import com.belnofen.cism.android.offer.OfferDetailActivity;
import com.belnofen.cism.android.offer.OfferPriceActivity;
import com.belnofen.cism.android.offer.OfferResultActivity;
import com.belnofen.cism.android.order.OrderDetailActivity;
import com.belnofen.cism.android.view.RecyclerViewAdapter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Offer tab: the lists, the detail, pricing and deleting. S1's unpriced items 5003/5004 (浙A10003,
 * companies A/B) are priced last, after the deletion (5012 company D, 5005 company C) and the views.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OfferTest {

    private AppHost offerTab() {
        AppHost host = new AppHost().login("13800000001", "123456");
        host.click("报价");
        // The in-progress list shows this action on unpriced rows, so waiting for it means the
        // list has loaded.
        host.waitForText("立即报价");
        return host;
    }

    @Test
    public void deletingAnOfferFromItsRowOrItsDetailDropsItFromTheList() {
        AppHost host = offerTab();
        // Uses the row's action text on an offer the customer has already insured, which asks for
        // deletion.
        host.tap(host.row("示例保险D", "客户已投保").findViewById(R.id.offer_now_text));
        host.click("确认删除此条报价?");
        host.click("确定").pump(1000);
        assertEquals("删除成功", host.toast());
        // No row for company D remains after the deletion.
        assertNull(host.row("示例保险D"));

        host.tap(host.row("浙·A10004", "示例保险C", "过期未报价"));
        host.waitFor(OfferDetailActivity.class);
        // Deleting from the detail returns to the main screen; the same inquiry's company A row
        // must stay.
        host.click("删除").click("确定");
        host.waitFor(MainActivity.class);
        assertEquals("删除成功", host.toast());
        assertNull(host.row("示例保险C"));
        assertNotNull(host.row("浙·A10003", "示例保险A"));
    }

    @Test
    public void offerDetailShowsTheItemOrTheInquiryWithCarPhotosPlanAndTheOrderOfADeal() {
        AppHost host = offerTab();
        host.tap(host.row("浙·A10003", "示例保险A"));
        host.waitFor(OfferDetailActivity.class);
        host.waitForText("浙A10003");
        assertEquals("示例保险A", host.text("insurance_company_name"));
        // An item with no price yet shows no lowest price.
        assertEquals("暂时没有报价", host.text("lowest_text"));
        assertEquals("立即报价", host.text("button_click"));
        // The front photo opens a gallery popup, which back dismisses.
        host.clickId("front_image");
        PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gallery.isShowing());
        host.back();
        assertEquals(View.VISIBLE, host.view("carinsurance_detail").getVisibility());
        // open_list hides the plan detail that starts visible.
        host.clickId("open_list");
        assertEquals(View.GONE, host.view("carinsurance_detail").getVisibility());
        host.back().waitFor(MainActivity.class);

        host.click("已结束");
        // A deal row's detail offers a link to its order.
        host.tap(host.row("与我成交"));
        host.waitFor(OfferDetailActivity.class);
        host.click("查看订单");
        host.waitFor(OrderDetailActivity.class);
    }

    @Test
    public void offerTabShowsItemsInProgressAndFinishedInquiriesWithStateAndDealPrice() {
        AppHost host = offerTab();
        assertNotNull(host.row("浙·A10003", "示例保险A", "立即报价"));
        host.click("已结束");
        host.waitForText("已报价");
        // No finished row carries the price-now action.
        assertNull(host.row("立即报价"));
        assertNotNull(host.row("浙·A10005", "已报价"));
        assertNotNull(host.row("与我成交"));
        assertNotNull(host.row("与他人成交"));
        host.click("报价中");
        host.waitForText("立即报价");
    }

    @Test
    public void finishedRowsShowTheDealPriceWhenBoundAgainAndTakeTheFinishedSubclass() {
        AppHost host = offerTab();
        host.click("已结束");
        host.waitForText("已报价");
        RecyclerView list = (RecyclerView) host.top().findViewById(android.R.id.list);
        View row = host.row("与他人成交");
        BaseViewHolder holder = (BaseViewHolder) list.getChildViewHolder(row);
        // Reads the holder's private offerVo field, the item it last bound.
        SmOfferVO trade = ReflectionHelpers.getField(holder, "offerVo");
        // A JSON round trip copies the base SmOfferVO into the finished subclass, so changes to
        // priced leave trade untouched.
        SmOfferVOFinishDO priced = JSON.parseObject(JSON.toJSONString(trade), SmOfferVOFinishDO.class);
        priced.status = OfferVoStatus.PRICE;
        priced.inquiryDO.carNumber = "浙A19999";
        // Binding the priced copy and then the original again must bring back the visible deal
        // price.
        holder.setData(priced);
        holder.setData(trade);
        assertEquals(View.VISIBLE, row.findViewById(R.id.deal_price).getVisibility());

        ((RecyclerViewAdapter) list.getAdapter()).add(priced);
        host.pump(500);
        // The stored plate "浙A19999" is shown with a middle dot after the province character.
        assertNotNull(host.row("浙·A19999", "已报价"));
    }

    /**
     * Needs the plan list laid out with at least two rows; the discount applies to the first row's
     * price only.
     */
    private void price(AppHost host, String jqx, String ccs, String discount) {
        host.waitFor(OfferPriceActivity.class);
        RecyclerView plans = host.view("insurance_list");
        ((EditText) plans.getChildAt(0).findViewById(R.id.price_edit)).setText(jqx);
        ((EditText) plans.getChildAt(1).findViewById(R.id.price_edit)).setText(ccs);
        host.type("jqx_disscount", discount);
    }

    @Test
    public void pricingAnOfferSendsTheDiscountedTotalShowsItAndMovesTheInquiryToFinished() {
        AppHost host = offerTab();
        host.tap(host.row("浙·A10003", "示例保险A").findViewById(R.id.offer_now_text));
        host.waitFor(OfferPriceActivity.class);
        host.click("确认报价");
        assertEquals("还有未填价格的保险条目", host.toast());
        price(host, "950", "300", "9");
        // The discount 9 applies only to the first price: 950 × 0.9 = 855, plus 300 gives 1155.00,
        // saving 95.00.
        assertEquals("1155.00", host.text("sale_price"));
        assertEquals("为客户节省￥95.00", host.text("save_text"));
        host.clickId("time_container").click("确定");
        // Confirming the time picker without a change gives 6 hours.
        assertEquals("6小时", host.text("time_text"));
        host.click("确认报价").click("确定");
        host.waitFor(OfferResultActivity.class);
        assertEquals("您的报价：￥1155.00", host.text("offer_price_text"));
        host.click("完成").waitFor(MainActivity.class);
        host.waitForText("示例保险B");
        // A priced item leaves the in-progress list and shows in the finished list.
        assertNull(host.row("浙·A10003", "示例保险A"));
        host.click("已结束");
        host.tap(host.row("浙·A10003", "已报价"));
        host.waitFor(OfferDetailActivity.class);
        host.waitForText("1155.00");
        host.back().waitFor(MainActivity.class);

        host.click("报价中");
        host.tap(host.row("浙·A10003", "示例保险B"));
        host.waitFor(OfferDetailActivity.class);
        host.waitForText("浙A10003");
        host.click("立即报价");
        price(host, "1000", "300", "8");
        host.click("确认报价").click("确定");
        host.waitFor(OfferResultActivity.class);
        // With discount 8: 1000 × 0.8 = 800, plus 300 gives 1100.00.
        assertEquals("您的报价：￥1100.00", host.text("offer_price_text"));
        host.click("继续抢单").waitFor(MainActivity.class);
        // Continuing to grab returns to the first tab.
        assertEquals(0, ((TabHost) host.top().findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void priceRowsTakeALoneDotAndBindAgainWithOneWatcherAndPlansWithoutAChoiceShow() {
        AppHost host = offerTab();
        host.tap(host.row("浙·A10003", "示例保险A").findViewById(R.id.offer_now_text));
        host.waitFor(OfferPriceActivity.class);
        RecyclerView plans = host.view("insurance_list");
        // Forces every row to bind again, after which each price field must hold just one text
        // watcher.
        plans.getAdapter().notifyDataSetChanged();
        host.pump(200);
        EditText jqx = (EditText) plans.getChildAt(0).findViewById(R.id.price_edit);
        assertEquals(1, shadowOf(jqx).getWatchers().size());
        // a price begun with its decimal point
        jqx.setText(".");
        // A lone dot is accepted, and ".5" with no discount gives a total of 0.50.
        jqx.setText(".5");
        assertEquals("0.50", host.text("sale_price"));
        // An empty plan array gives an empty list from both factory methods.
        assertTrue(InsuranceFactory.getInstance().getCarInsuranceWrapperByPlanDetail("[]").isEmpty());
        assertTrue(InsuranceFactory.getInstance().getCarInsuranceWrapperByPlanDetailWithOutBJMP("[]").isEmpty());
        host.back().waitFor(MainActivity.class);

        host.tap(host.row("浙·A10003", "示例保险A"));
        host.waitFor(OfferDetailActivity.class);
        host.waitForText("浙A10003");
        // a plan whose amounts the customer left unchosen
        CarInsuranceDetailView detail = host.view("carinsurance_detail");
        detail.setInsurancePlanDetail("[{\"code\":\"szx\",\"items\":[{\"code\":\"szx_10\"},{\"code\":\"szx_20\"}],\"selected\":true}]");
        host.pump(200);
        // A selected plan whose amount items have no choice still shows its insurance name.
        assertNotNull(host.findText("第三者责任险"));
    }
}
