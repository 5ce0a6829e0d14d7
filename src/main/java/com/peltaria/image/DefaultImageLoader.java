package com.peltaria.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.cache.DefaultImageCache;

/**
 * Description:默认的图片加载
 */
public class DefaultImageLoader extends ImageLoader {

    /**
     * Each instance builds its own Volley request queue on the application context and its own
     * DefaultImageCache, so instances share no queue or cache.
     */
    public DefaultImageLoader() {
        super(Volley.newRequestQueue(Globals.getApplication()), new DefaultImageCache());
    }

    /**
     * The overrides below only forward to Volley's ImageLoader, so this loader behaves exactly
     * like the base class apart from its queue and cache.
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
            // Reads the cache field by name through reflection. Lookup and access failures are
            // only printed, so destroy never throws either exception.
            DefaultImageCache cache = (DefaultImageCache) this.getClass().getDeclaredField("mCache").get(this);
            cache.cleanCache();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
