// Stand-in for xUtils' BitmapUtils: loads http images off the main thread through Volley and shows them on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    private static RequestQueue queue;
    private static Context queueContext;
    // The last url asked for each view, so a late answer for an older url is not shown.
    private static final Map<View, String> pending = new WeakHashMap<>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    // One queue per application, shared by every BitmapUtils.
    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null || queueContext != context) {
            queue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return queue;
    }

    // An ImageView gets the bitmap as its image, any other view as its background.
    public <T extends View> void display(final T container, final String uri) {
        pending.put(container, uri);
        getQueue(context).add(new ImageRequest(uri, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (!uri.equals(pending.get(container))) {
                    return;
                }
                pending.remove(container);
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageBitmap(bitmap);
                } else {
                    container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (uri.equals(pending.get(container))) {
                    pending.remove(container);
                }
            }
        }));
    }
}
