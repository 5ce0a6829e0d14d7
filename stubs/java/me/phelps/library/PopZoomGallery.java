// Stand-in for the PopZoomGallery library: a full-screen pager of OSS images; tapping closes it.
package me.phelps.library;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.peltaria.image.OSSImageView;

import java.util.List;

public class PopZoomGallery {

    public static void startGallery(View anchor, final List<String> images) {
        final PopupWindow window = new PopupWindow(anchor.getContext());
        final View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
        ViewPager pager = new ViewPager(anchor.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                OSSImageView image = new OSSImageView(container.getContext());
                // Its own tap would open a second viewer; here a tap closes the gallery.
                image.withClick = false;
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOSSFilepath(images.get(position));
                image.setOnClickListener(close);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        window.setContentView(pager);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        window.setFocusable(true);
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
