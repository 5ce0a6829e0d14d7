/*
 * Sends ApiImpl requests through the app's HTTP stack to the local BackendServer and checks what
 * reaches the callback: typed list pages and single objects, business errors, an expired session
 * that logs the user out and opens LoginActivity, and a call that needs login but has no session.
 * The post helper stores the callback's flag, response and call count in fields, then calls
 * host.pump(20) until a response arrives or 10 seconds pass. Every test must set host, through
 * logIn or launch, before calling post.
 */
package com.peltaria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.ci.vo.SmSalesmanVO;
import com.belnofen.cism.android.AppHost;
import com.belnofen.cism.android.login.LoginActivity;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.basecompat.util.ReflectUtils;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.BackendServer;

/** ApiImpl -> Http -> Volley -> the stand-in server, as the app's screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ApiImplTest {
    /**
     * Set by logIn or by launch; post pumps it while it waits.
     */
    private AppHost host;
    private boolean success;
    /**
     * Counts every callback in the test, so a second report for one call would show here.
     */
    private int results;

    private void logIn() {
        host = new AppHost().login("13800000001", "123456");
    }

    private Response post(Api api, Class<?> type) {
        // The anonymous callback can only capture effectively final locals, so it writes the
        // response into this one-slot array.
        final Response[] got = new Response[1];
        api.post(type, new ApiCallBack() {
            @Override
            public void onResult(boolean ok, Response response) {
                success = ok;
                got[0] = response;
                results++;
            }
        });
        // After the 10-second deadline post returns null, and the test then fails at the first use
        // of the response.
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            host.pump(20);
        }
        return got[0];
    }

    @Test
    public void aListArrivesAsObjectsOfTheClassWithItsPagesAndAnObjectAsTheClass() {
        logIn();
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.inquiry.grabList";
        request.NEED_LOGIN = true;
        // pageSize 2 asks for at most two rows. With totalCount 5, rows has 2 entries and
        // totalPage is (5 + 1) / 2 = 3.
        Response list = post(ApiImpl.create(request).add("pageNo", 1).add("pageSize", 2), InquiryVO.class);
        assertTrue(success);
        List<?> rows = (List<?>) list.data;
        assertEquals(Math.min(2, list.totalCount), rows.size());
        assertTrue(rows.get(0) instanceof InquiryVO);
        assertEquals(1, list.pageNo);
        assertEquals((list.totalCount + 1) / 2, list.totalPage);

        // This reuses the session from logIn, so a single-object reply must also arrive typed as
        // SmSalesmanVO.
        Response me = post(ApiImpl.create("com.belnofen.cism.salesman.myInfo").needLogin(true), SmSalesmanVO.class);
        assertTrue(success);
        assertEquals("张三", ((SmSalesmanVO) me.data).name);
    }

    @Test
    public void aBusinessErrorReachesTheCallerAndAnExpiredSessionOpensLogin() {
        logIn();
        // The test relies on no inquiry having id 999999, so the server answers PARAM_ERROR.
        Response error = post(ApiImpl.create("com.belnofen.cism.offer.detail").needLogin(true).add("id", 999999), Object.class);
        assertFalse(success);
        assertEquals("PARAM_ERROR", error.errorCode);
        assertEquals("询价不存在", error.errorMessage);

        // The server no longer knows the stored session, as after it expired.
        ConfigUtil.save("key_session", "expired");
        Response timeout = post(ApiImpl.create("com.belnofen.cism.salesman.myInfo").needLogin(true), SmSalesmanVO.class);
        assertFalse(success);
        assertEquals("SESSION_TIMEOUT", timeout.errorCode);
        // A SESSION_TIMEOUT reply must also clear the stored login state and bring up the login
        // screen.
        assertFalse(LoginUtil.isLogin());
        host.waitFor(LoginActivity.class);
    }

    @Test
    public void withoutASessionACallNeedingLoginReportsOnceAndSendsNothing() {
        host = new AppHost().launch();
        // Reaches the login screen without logging in, so no session is stored.
        host.click("跳过").waitFor(LoginActivity.class);
        // Only the server log lines written after this point are checked below.
        int served = BackendServer.log().size();
        Api api = ApiImpl.create("com.belnofen.cism.salesman.myInfo").needLogin(true);
        // Reads the private field by reflection to confirm that needLogin(true) set it.
        assertEquals(true, ReflectUtils.getValueByName("loginRequired", api));
        Response response = post(api, SmSalesmanVO.class);
        // The extra 1500 ms gives a second callback or a late request time to show up in results
        // or the log.
        host.pump(1500);
        assertFalse(success);
        assertEquals("还没有登录，请登录", response.errorMessage);
        assertEquals(1, results);
        assertFalse(BackendServer.log().subList(served, BackendServer.log().size()).toString().contains("myInfo"));
    }

    @Test
    public void anErrorReplyKeepsItsCodeAndMessageWhateverItsData() {
        // The data field is null, an empty array and a string in turn, and none of them may affect
        // errorCode or errorMessage.
        for (String data : new String[] {"null", "[]", "\"x\""}) {
            Response error = StringUtils.parseResponse("{\"success\":false,\"errorCode\":\"PARAM_ERROR\","
                    + "\"errorMessage\":\"询价不存在\",\"data\":" + data + "}", Object.class);
            assertFalse(error.success);
            assertEquals("PARAM_ERROR", error.errorCode);
            assertEquals("询价不存在", error.errorMessage);
        }
    }
}
