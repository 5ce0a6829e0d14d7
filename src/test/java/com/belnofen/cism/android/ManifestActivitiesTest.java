/*
 * Logs in, fetches one sample of each data object the screens read through the app's API, and
 * packs them all into one Bundle of extras. It then starts every activity in the package's
 * manifest, by the action of its default-category filter when it has one, otherwise by class name.
 * A lifecycle callback records resumed activities, and each launch must resume its target first.
 * Between launches the activities above MainActivity are finished, so each start begins from the
 * same stack.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.ci.vo.SmOfferVO;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Every activity of the manifest opens, by its action, with the extras its screen needs. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {
    private AppHost host;

    /**
     * Posts the request with login required and pumps the looper in 20 ms steps until the callback
     * stores a result; list data gives its first element. The response data must be non-null,
     * otherwise the loop keeps waiting, and a list must not be empty.
     */
    private Object first(Api api, Class<?> type) {
        // A one-element array so the anonymous callback can hand its result back.
        final Object[] got = new Object[1];
        api.needLogin(true).post(type, new ApiCallBack() {
            @Override
            public void onResult(boolean ok, Response response) {
                Object data = response.data;
                got[0] = data instanceof List ? ((List<?>) data).get(0) : data;
            }
        });
        while (got[0] == null) {
            host.pump(20);
        }
        return got[0];
    }

    @Test
    public void eachActivityOpensToItsResume() throws Exception {
        host = new AppHost().login("13800000001", "123456");

        InquiryVO inquiry = (InquiryVO) first(ApiImpl.create("com.belnofen.cism.inquiry.grabList"), InquiryVO.class);
        SmOfferVO offer = (SmOfferVO) first(ApiImpl.create("com.belnofen.cism.offer.detail").add("id", 4003), SmOfferVO.class);
        OrderDO order = (OrderDO) first(ApiImpl.create("com.belnofen.cism.order.detail").add("id", 6001), OrderDO.class);
        Serializable journal = (Serializable) first(ApiImpl.create("com.belnofen.cism.salesman.incomeStatistics")
                .add("type", "ALL").add("pageNo", 1).add("pageSize", 10), SalesAccountJournalDO.class);
        // Every screen gets the same bundle; each reads the keys it needs.
        Bundle extras = new Bundle();
        extras.putSerializable("grab", inquiry);
        // The order's id also travels alone as a long under "id".
        extras.putLong("id", order.id);
        extras.putSerializable("SmOfferVO", offer);
        extras.putSerializable("InsuranceComponyDO", InsuranceCompanyConfig.getInstance().getCompanyById(1));
        extras.putDouble("price", 1234.5);
        extras.putSerializable("intent_key_order", order);
        extras.putString("extra_bank_name", "示例银行");
        extras.putString("extra_bank_number", "6222000011112222");
        extras.putDouble("extra_cash_money", 100);
        extras.putString("extra_title", "收入流水");
        extras.putSerializable("extra_sale_item", journal);

        final List<Activity> resumed = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // Only the resume callback records anything; the other callbacks are required by the
        // interface and left empty.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Starts as an explicit intent to the class named in the manifest.
            Intent intent = new Intent().setClassName(app, info.name);
            // A filter in the default category replaces it with an implicit intent on the filter's
            // first action, so the manifest's filter is what resolves it; when several such
            // filters exist, the last one wins.
            for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForActivity(intent.getComponent())) {
                if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                    intent = new Intent(filter.getAction(0));
                }
            }
            intent.putExtras(extras);
            if ("com.belnofen.cism.android.grab.GrabDetailActivity".equals(info.name)) {
                // This screen reads "grab" as a string, so the serialized inquiry from the bundle
                // is overwritten with its string form.
                intent.putExtra("grab", StringUtils.objToString(inquiry));
            }
            // Cleared so that only this launch's resumes are counted.
            resumed.clear();
            host.start(intent);
            // The message adds host.describe so a failure shows what was on screen.
            assertTrue(info.name + " on " + host.describe(), !resumed.isEmpty() && resumed.get(0).getClass().getName().equals(info.name));
            // Finishes the top activity one at a time, pumping so each finish takes effect before
            // the next check.
            while (!(host.top() instanceof MainActivity)) {
                host.top().finish();
                host.pump(50);
            }
        }
    }
}
