/*
 * Extends Volley's ImageLoader so callers get a loader already wired to the application's request
 * queue and to a fresh DefaultImageCache, plus a way to empty that cache. Every overridden method
 * passes its arguments unchanged to ImageLoader, so lookups, request creation, batching and the
 * delivery of success or error behave as in Volley. The one added behaviour is destroy, which
 * reaches the cache held inside the superclass and clears it. This class keeps no reference of its
 * own to the cache, so that path is the only way to empty it.
 */
package com.peltaria.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.cache.DefaultImageCache;

import java.lang.reflect.Field;

/**
 * Description:默认的图片加载
 */
public class DefaultImageLoader extends ImageLoader {

    /**
     * Every instance uses the application's one Volley request queue, so no instance leaves
     * dispatcher threads behind, and its own DefaultImageCache, so instances share no cache.
     */
    public DefaultImageLoader() {
        super(Globals.getVolleyRequestQueue(), new DefaultImageCache());
    }

    /**
     * This override and each one below only call the same ImageLoader method with the same
     * arguments, so cache-key and scaling rules are Volley's own.
     */
    @Override
    public boolean isCached(String requestUrl, int maxWidth, int maxHeight) {
        return super.isCached(requestUrl, maxWidth, maxHeight);
    }

    @Override
    public boolean isCached(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return super.isCached(requestUrl, maxWidth, maxHeight, scaleType);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener listener) {
        return super.get(requestUrl, listener);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        return super.get(requestUrl, imageListener, maxWidth, maxHeight);
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return super.get(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
    }

    /**
     * Builds the Bitmap request Volley queues on a cache miss; cacheKey links the response back to
     * waiting listeners through onGetImageSuccess or onGetImageError.
     */
    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {
        return super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
    }

    @Override
    public void setBatchedResponseDelay(int newBatchedResponseDelayMs) {
        super.setBatchedResponseDelay(newBatchedResponseDelayMs);
    }

    @Override
    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        super.onGetImageSuccess(cacheKey, response);
    }

    @Override
    protected void onGetImageError(String cacheKey, VolleyError error) {
        super.onGetImageError(cacheKey, error);
    }

    public void destroy() {
        try {
            // Reads ImageLoader's private cache field by name through reflection. Lookup and access
            // failures are only printed, so destroy never throws either exception.
            Field field = ImageLoader.class.getDeclaredField("mCache");
            field.setAccessible(true);
            // The cast holds because the only constructor passes a DefaultImageCache, which the
            // superclass stores in that field.
            DefaultImageCache cache = (DefaultImageCache) field.get(this);
            cache.cleanCache();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
