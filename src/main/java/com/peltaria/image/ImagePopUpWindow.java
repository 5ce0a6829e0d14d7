/*
 * Full-screen popup that shows one image, loaded from an http URL through a new DefaultImageLoader
 * or from a path given to OSSImageView.setOSSFilepath. The constructor builds the whole view, and
 * show then centres it over the given parent. Tapping the image or pressing back dismisses it.
 */
package com.peltaria.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yhbx.basecompat.R;

/**
 * Description:大图框,图片浏览
 */
public class ImagePopUpWindow extends PopupWindow {

    private Context context;
    private View contentView;

    public ImagePopUpWindow(Context context, String ossPath) {
        super(context);
        this.context = context;
        initViews(ossPath);
    }

    /**
     * 初始化View
     */
    private void initViews(String ossPath) {
        contentView = LayoutInflater.from(context).inflate(R.layout.image_viewer, null);
        this.setTouchable(true);
        // Focus lets the content view receive the back key handled by the listener below.
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        OSSImageView ossImageView = (OSSImageView) contentView.findViewById(R.id.oss_image_view);
        // Strings starting with http are used as ready URLs; anything else, including null or
        // empty, goes to setOSSFilepath, which maps it through OSSFileUtil.
        if (!TextUtils.isEmpty(ossPath) && ossPath.startsWith("http")) {
            ossImageView.setImageUrl(ossPath, new DefaultImageLoader());
        } else {
            ossImageView.setOSSFilepath(ossPath);
        }
        contentView.findViewById(R.id.oss_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Returns true only for back, consuming that key; every other key passes through.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * 显示照片窗口
     */
    public void show(View parent) {
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
