/*
 * Robolectric tests that call the base library's DefaultImageLoader, DefaultImageCache,
 * ProgressDialogUtil and Nav directly, each after launching the app through AppHost. The loader
 * test polls pumped time until an image arrives. The cache test waits in real time for eviction.
 */
package com.peltaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.belnofen.cism.android.AppHost;
import com.peltaria.basecompat.util.OSSFileUtil;
import com.peltaria.basecompat.util.ProgressDialogUtil;
import com.peltaria.image.DefaultImageLoader;
import com.peltaria.image.cache.DefaultImageCache;
import com.peltaria.login.ProtocolActivity;
import com.peltaria.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The base library's image loader and cache, progress dialog and navigator, as the app's classes call them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseLibraryTest {

    /**
     * A 1000x1000 ARGB_8888 bitmap holds 1000*1000*4 = 4,000,000 bytes of pixels.
     */
    private static Bitmap big() {
        return Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aDestroyedLoaderReleasesTheImagesItLoaded() {
        AppHost host = new AppHost().launch();
        final Bitmap[] got = new Bitmap[1];
        DefaultImageLoader loader = new DefaultImageLoader();
        // The image URL comes from OSSFileUtil for a resource path and is loaded asynchronously.
        loader.get(OSSFileUtil.getResourceUrl("logo/company1.png"), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                got[0] = response.getBitmap();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Polls for up to 100 x 100 ms = 10 s of pumped time.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            host.pump(100);
        }
        assertNotNull(got[0]);
        loader.destroy();
        // Destroying the loader must recycle the bitmap it delivered.
        assertTrue(got[0].isRecycled());
    }

    @Test
    public void theCacheFindsAnEvictedImageOnDiskKeepsOneItServesAndTellsQueriesApart() throws Exception {
        new AppHost().launch();
        DefaultImageCache cache = new DefaultImageCache();
        Bitmap first = big();
        cache.putBitmap("http://127.0.0.1/first.png", first);
        cache.putBitmap("http://127.0.0.1/second.png", big());
        // A second large bitmap evicts the first from memory. The loop waits up to 50 x 100 ms for
        // the recycle, yet the key must still resolve, from disk.
        for (int i = 0; i < 50 && !first.isRecycled(); i++) {
            Thread.sleep(100);
        }
        assertNotNull(cache.getBitmap("http://127.0.0.1/first.png"));

        Bitmap served = big();
        cache.putBitmap("http://127.0.0.1/served.png", served);
        assertEquals(served, cache.getBitmap("http://127.0.0.1/served.png"));
        // A bitmap just returned by getBitmap must not be recycled a second later.
        Thread.sleep(1000);
        assertFalse(served.isRecycled());

        cache.putBitmap("http://127.0.0.1/a1?v=1", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Keys that differ in their path but share a query string must not match.
        assertNull(cache.getBitmap("http://127.0.0.1/a2?v=1"));
    }

    @Test
    public void aSecondProgressDialogReplacesTheFirstAndHideClosesIt() {
        Activity activity = new AppHost().launch().top();
        ProgressDialogUtil.show(activity, "提示", "加载中");
        ProgressDialogUtil.show(activity, "提示", "加载中");
        // One hide must close every dialog shown so far, so the second show replaced the first
        // rather than stacking on it.
        ProgressDialogUtil.hide();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aRequestCodeSetBeforeNavigatingStartsForThatResult() {
        Activity activity = new AppHost().launch().top();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = activity.getPackageName();
        info.activityInfo.name = ProtocolActivity.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("peltaria://protocol")), info);
        Nav nav = Nav.from(activity);
        // The request code set before to() must be the one the started activity gets.
        nav.forResult(7);
        assertTrue(nav.to("peltaria://protocol"));
        assertEquals(7, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
    }
}
