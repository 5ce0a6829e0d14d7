/*
 * Robolectric tests covering four areas. A push sent through PushAgent shows in the app while it
 * is in front, and becomes notification 1 once it is in the background. Long-pressing back opens
 * the environment switch, which stores the pick in ConfigUtil. The base library's SMS login reads
 * its code from the stub BackendServer's log. The image picker hands back the path of a picked or
 * photographed image.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.belnofen.cism.android.login.LoginActivity;
import com.belnofen.cism.android.more.MoreActivity;
import com.belnofen.cism.android.my.MyInfoActivity;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.image.ImageSelectActivity;
import com.peltaria.image.TestActivity;
import com.peltaria.login.ProtocolActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.BackendServer;

/** Push messages, the environment switch, and the base library's login and image screens. */
@RunWith(RobolectricTestRunner.class)
public class PushEnvBaseTest {

    private static AppHost loggedIn() {
        return new AppHost().login("13800000001", "123456");
    }

    @Test
    public void aPushShowsASnackbarInFrontAndBehindANotificationThatOpensMain() throws Exception {
        AppHost host = loggedIn();
        host.click("我的").click("更多").waitFor(MoreActivity.class);
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Delivery must be reported. The message then shows inside the current screen with a "前往"
        // action.
        assertTrue(push.deliverCustomMessage("新的询价到了"));
        host.waitForText("新的询价到了");
        host.waitForText("前往");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message received in front posts no notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        host.home();
        assertTrue(push.deliverCustomMessage("又一条询价"));
        host.pump(200);
        // The background message is posted under notification id 1, with the fixed ticker text and
        // with sound and vibration defaults.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("有一条新消息", n.tickerText);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
        // Firing the notification's PendingIntent must bring MainActivity to the top.
        n.contentIntent.send();
        host.pump(200);
        host.top(MainActivity.class);
    }

    @Test
    public void theEnvSwitchStoresThePickAndABareOkKeepsTheCurrentOne() {
        AppHost host = new AppHost().launch();
        host.waitFor(SplashActivity.class);
        host.longPress(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // On a first start, the dialog checks list item 0.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        host.click("预发环境 (Pre)").click("Ok");
        // The pick is stored under "current_en" as "Pre". Switching also sets the app's locale to
        // French and closes the app, so no activity is on top.
        assertEquals("Pre", ConfigUtil.get("current_en", null));
        assertEquals("fr", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertNull(host.top());

        host.launch().waitFor(LoginActivity.class);
        host.longPress(KeyEvent.KEYCODE_BACK);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stored pick is checked at index 1 when the dialog reopens.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Pressing Ok without picking keeps "Pre".
        host.click("Ok");
        assertEquals("Pre", ConfigUtil.get("current_en", null));
    }

    @Test
    public void theSmsCodeLoginStoresASessionTheAppsCallsAccept() {
        AppHost host = new AppHost().launch();
        host.click("跳过").waitFor(LoginActivity.class);
        // Opens the base library's own LoginActivity, a different class from the app's
        // LoginActivity of the same simple name.
        host.start(new Intent(RuntimeEnvironment.getApplication(), com.peltaria.login.LoginActivity.class));
        host.clickId("tip1").waitFor(ProtocolActivity.class);
        WebView page = host.view("webview");
        // The protocol link loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/protocol.html", shadowOf(page).getLastLoadedUrl());
        host.back().waitFor(com.peltaria.login.LoginActivity.class);

        host.type("phone_number_edit", "1390000").type("captcha_edit", "1234").clickId("login");
        assertEquals("请输入正确的手机号码", host.toast());
        // A 7-digit phone is refused with a toast before any progress dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        host.type("phone_number_edit", "13900000002").clickId("get_message_button");
        host.pump(1000);
        assertEquals("验证码已发送", host.toast());
        String sms = "";
        // Keeps the last "SMS to" line in the server log, so the newest code wins.
        for (String line : BackendServer.log()) {
            sms = line.startsWith("SMS to") ? line : sms;
        }
        assertTrue(sms, sms.startsWith("SMS to 13900000002 [LOGIN]: code "));
        // The code is the last four characters of the log line.
        host.type("captcha_edit", sms.substring(sms.length() - 4)).clickId("login");
        host.waitFor(LoginActivity.class);
        assertTrue(LoginUtil.isLogin());

        // The MyInfo screen loads S2's name, showing that the app's own requests accept the
        // session stored by the library's login.
        host.start(new Intent(MyInfoActivity.ACTION));
        host.waitForText("李明");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePickerReturnsThePathOfThePickedOrTakenImage() throws Exception {
        AppHost host = new AppHost().launch();
        host.click("跳过").waitFor(LoginActivity.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        // A JPEG in the cache dir stands in for the gallery's file. The gallery's reply is
        // simulated by answer() with its URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        host.click("选取图片").waitFor(ImageSelectActivity.class);
        ImageSelectActivity picker = host.top(ImageSelectActivity.class);
        host.click("从相册选择").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.waitFor(TestActivity.class);
        String path = shadowOf(picker).getResultIntent().getStringExtra(ImageSelectActivity.STRING_RESULT_PATH);
        // The picker writes its own copy, whose name ends in "_pick_photo.jpg", and that copy must
        // not be empty.
        assertTrue(path, path.endsWith("_pick_photo.jpg") && new File(path).length() > 0);

        // A panorama: its height ratio to 320 rounds to 0.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(2400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.click("选取图片").waitFor(ImageSelectActivity.class);
        picker = host.top(ImageSelectActivity.class);
        host.click("从相册选择").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.waitFor(TestActivity.class);
        path = shadowOf(picker).getResultIntent().getStringExtra(ImageSelectActivity.STRING_RESULT_PATH);
        // Only a non-empty result is required for this shape.
        assertTrue(path, new File(path).length() > 0);

        host.click("选取图片").waitFor(ImageSelectActivity.class);
        picker = host.top(ImageSelectActivity.class);
        host.click("拍照");
        // Taking a photo sends an intent whose EXTRA_OUTPUT names the file the camera should
        // write. The test writes a 1920x1080 JPEG there itself before answering RESULT_OK.
        Uri output = host.request().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.answer(Activity.RESULT_OK, null).waitFor(TestActivity.class);
        assertEquals(output.getPath(), shadowOf(picker).getResultIntent().getStringExtra(ImageSelectActivity.STRING_RESULT_PATH));
        assertTrue(BitmapFactory.decodeFile(output.getPath()).getWidth() < 1920);
    }
}
