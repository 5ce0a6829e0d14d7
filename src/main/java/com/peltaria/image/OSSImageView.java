/*
 * ImageView that accepts either an http URL or a storage path, shows a placeholder while loading
 * and, on tap, opens the image full-screen in ImagePopUpWindow. setImageUrl is the central entry:
 * http URLs go to BitmapUtils for display, while other strings go through loadOssPath, which maps
 * them with OSSFileUtil.getResourceUrl and feeds the result back into setImageUrl. The last bitmap
 * set is kept in mBitmap and reused as the placeholder when no default resource id is set.
 * onDetachedFromWindow cancels any Volley request held in imageContainer and clears the image.
 */
package com.peltaria.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lidroid.xutils.BitmapUtils;
import com.peltaria.basecompat.util.OSSFileUtil;

/**
 * Description:OSS框
 */
public class OSSImageView extends ImageView {

    private int defaultImageResId;
    private int errorImageResId;

    /**
     * Built only outside the layout editor, so it stays null in a preview.
     */
    public BitmapUtils mBitmapUtils;

    /**
     * FileOSS文件路径
     */
    public String mFilepath;

    /**
     * 图片地址
     */
    private String imageUrl;

    private ImageLoader.ImageContainer imageContainer;

    private OnBitmapDownloadListener bitmapDownloadListener;

    /**
     * 是否需要点击
     */
    public boolean withClick = true;

    /**
     * Updated by every setImageBitmap call, null included, and used by showDefaultImage as the
     * fallback placeholder.
     */
    public Bitmap mBitmap;

    private Context context;

    public OnBitmapDownloadListener getOnBitmapDownloadListener() {
        return bitmapDownloadListener;
    }

    public void setOnBitmapDownloadListener(OnBitmapDownloadListener bitmapDownloadListener) {
        this.bitmapDownloadListener = bitmapDownloadListener;
    }

    public interface OnBitmapDownloadListener {
        void onFinish(Bitmap image);
    }

    public OSSImageView(Context context) {
        this(context, null);
    }

    public OSSImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Skipped in the layout editor, where the view is only drawn as a preview.
        if (!isInEditMode()) {
            mBitmapUtils = new BitmapUtils(context);
        }
    }

    public String getOSSFilepath() {
        return mFilepath;
    }

    public void setOSSFilepath(String filepath) {
        this.mFilepath = filepath;
        loadOssPath(mFilepath);
    }

    private void loadOssPath(String OSSPath) {
        setImageUrl(OSSFileUtil.getResourceUrl(OSSPath), null);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(final String url, ImageLoader imageLoader) {
        if (TextUtils.isEmpty(url)) {
            showDefaultImage();
        } else {
            // Shown before loading, so a bitmap the loader sets at once is not covered by it.
            showDefaultImage();
            if (url.startsWith("http")) {
                imageUrl = url;
                mBitmapUtils.display(this, imageUrl);
            } else {
                // A non-http string is stored as the path and resolved through OSSFileUtil, and
                // the resolved URL re-enters this method; the listener set after that call returns
                // uses the original string, so a tap passes the unresolved path to the popup.
                mFilepath = url;
                loadOssPath(mFilepath);
            }

            // When withClick is false no listener is set here, so any listener from an earlier
            // call stays in place.
            if (!TextUtils.isEmpty(url) && withClick) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePopUpWindow window = new ImagePopUpWindow(context, url);
                        // Colour 0 is fully transparent, so only the popup's own layout is visible
                        // around the image.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.show(v);
                    }

                });
            }
        }
    }

    public String getImageURL() {
        return imageUrl;
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * defaultImageResId takes precedence over mBitmap; with neither set, the view keeps whatever
     * it already shows.
     */
    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else if (mBitmap != null) {
            setImageBitmap(mBitmap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after each state change, such as a press, so state-dependent drawables update at
        // once.
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }
}
