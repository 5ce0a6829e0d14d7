/*
 * Each test logs in through a fresh AppHost and waits for the first inquiry's plate, so the Grab
 * list has loaded before anything is checked. It then covers one part of the tab: paging and
 * pull-to-refresh of the inquiry list, grabbing with the choice of companies and its effect on the
 * Offer tab and the detail, and the brand icon's preview popup. Rows are found by host.row with
 * texts they must all contain, and assertNull proves that a row is absent.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.belnofen.cism.android.grab.GrabActivity;
import com.belnofen.cism.android.grab.GrabDetailActivity;
import com.peltaria.image.ImagePopUpWindow;
import com.peltaria.image.OSSImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Grab tab: the list of inquiries, their detail, grabbing, and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class GrabTest {

    private AppHost login() {
        AppHost host = new AppHost().login("13800000001", "123456");
        host.waitForText("浙·A10001");
        return host;
    }

    @Test
    public void grabListShowsTheCitysInquiriesLoadsTheNextPageOnScrollAndRefreshesOnPull() {
        AppHost host = login();
        assertNotNull(host.row("浙·A10002", "豪华型方案"));
        RecyclerView list = (RecyclerView) host.top().findViewById(android.R.id.list);
        // The first page holds ten inquiries.
        assertEquals(10, list.getAdapter().getItemCount());
        // scrolled to its end, the list loads the next page
        for (int i = 0; i < 4; i++) {
            // Four upward drags of 300 bring the list to its end, which triggers the next page.
            host.drag(list, -300);
        }
        host.pump(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        assertNotNull(host.row("浙·A10005", "热门型方案"));
        assertNull(host.row("沪·A20001"));

        list.scrollToPosition(0);
        // Scrolled back to the top first, so that the downward drag of 400 reads as a pull to
        // refresh rather than a scroll.
        host.pump(200).drag(list, 400).pump(1500);
        // pulled down, the list starts again from its first page
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void grabbingTicksCompaniesGivesOneOfferItemEachAndDisablesTheDetailsGrabButton() {
        AppHost host = login();
        host.tap(host.row("浙·A10001").findViewById(R.id.button_click));
        host.waitFor(GrabActivity.class);
        host.click("确认抢单");
        // Confirming with no company ticked is refused and the screen stays open.
        assertEquals("至少要选择一个保险公司", host.toast());
        host.click("示例保险A").click("示例保险B").click("确认抢单");
        host.waitFor(MainActivity.class);
        host.waitForText("报价中");
        assertEquals("抢单成功", host.toast());
        host.pump(1000);
        // Each ticked company gives exactly one offer row in progress, and the unticked company C
        // gives none.
        assertNotNull(host.row("浙·A10001", "示例保险A", "立即报价"));
        assertNotNull(host.row("浙·A10001", "示例保险B", "立即报价"));
        assertNull(host.row("浙·A10001", "示例保险C"));

        host.click("抢单").pump(1500);
        host.tap(host.row("浙·A10001"));
        host.waitFor(GrabDetailActivity.class);
        host.waitForText("交强险");
        // Once grabbed, the detail's grab button no longer takes clicks.
        assertFalse(host.view("grab_button").isClickable());
    }

    @Test
    public void tappingABrandIconOpensItsPreview() {
        AppHost host = login();
        // The pump gives the icon time to load its bitmap before the check.
        OSSImageView icon = (OSSImageView) host.pump(1000).row("浙·A10002").findViewById(R.id.car_icon);
        assertNotNull(icon.mBitmap); // 丰田: a brand named in Chinese loads too
        host.tap(icon);
        // The preview is whichever popup was shown last, and back must dismiss it.
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview instanceof ImagePopUpWindow && preview.isShowing());
        host.back();
        assertFalse(preview.isShowing());
    }
}
