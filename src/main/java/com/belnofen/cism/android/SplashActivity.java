/*
 * Full-screen guide pager with four images and a matching row of dot indicators, marked as shown
 * as soon as it is created. onCreate builds one ImageView and one dot per image, and the adapter
 * serves those fixed views. onPageSelected moves the enabled dot and swaps the finish button for
 * the enter button on the last page. finish(View) closes the guide and goes on to the home screen
 * or to login, unless IS_FROM_SETTING is set, in which case it only clears that flag.
 */
package com.belnofen.cism.android;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String ACTION = "android.intent.action.SPLASH_ACTION";

    private static final int[] splashImages = {
            R.drawable.splash1,
            R.drawable.splash2,
            R.drawable.splash3,
            R.drawable.splash4,
    };

    /**
     * Static, so it outlives this activity; when true, finish(View) skips all navigation and
     * resets it to false.
     */
    public static boolean IS_FROM_SETTING = false;

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Holds only the most recently created dot; dots are otherwise reached through pointsLayout by
     * index.
     */
    private View pointView;
    @ViewInject(R.id.points)
    private LinearLayout pointsLayout;
    @ViewInject(R.id.finishbtn)
    private Button finishButton;
    @ViewInject(R.id.lijibtn)
    private ImageView enterButton;
    private List<ImageView> pageViews = new ArrayList<ImageView>();
    /**
     * Index of the page whose dot is enabled; it starts at 0 to match the first dot that onCreate
     * enables.
     */
    private int currentPosition = 0;
    LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        // Injection must follow setContentView and precede the loop, which uses the injected
        // pointsLayout and finishButton.
        ViewUtils.inject(this);
        // Recorded when the guide opens, not when it is completed, so leaving early still counts
        // as shown.
        AppUtil.setGuidePageShown();

        for (int i = 0; i < splashImages.length; i++) {
            ImageView pageView = new ImageView(this);
            pageView.setLayoutParams(pageLayoutParams);
            pageView.setImageResource(splashImages[i]);
            pageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            pageViews.add(pageView);
            pointView = new View(this);
            // 15 by 15 with a 10 left margin, in raw pixels, since LayoutParams sizes are pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 10;
            pointView.setBackgroundResource(R.drawable.splashpoint_selector);
            pointView.setLayoutParams(layoutParams);
            // Page 0 starts with its dot enabled and the finish button visible.
            if (i == 0) {
                finishButton.setVisibility(View.VISIBLE);
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }
            pointsLayout.addView(pointView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * Either choice ends with finish(), so the guide never stays on the back stack after this
     * call.
     */
    public void finish(View v) {
        if (IS_FROM_SETTING) {
            IS_FROM_SETTING = false;
        } else {
            if(LoginUtil.isLogin()){
                JumpHelper.gotoMain(JumpHelper.Home.Grab,this);
            }else {
                LoginUtil.login();
            }
        }
        finish();
    }


    /**
     * Serves the prebuilt views directly: instantiateItem adds a view and returns it as its own
     * key, which is why isViewFromObject compares by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> pages;

        public ImagePagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Views are removed by position and never recreated, so the same instance is added
            // again when the page returns.
            container.removeView(pages.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Dot children line up with pages because onCreate added one dot per image, in order.
        pointsLayout.getChildAt(position).setEnabled(true);
        pointsLayout.getChildAt(currentPosition).setEnabled(false);

        currentPosition = position;


        // With four images, position 3 shows the enter button and hides finish; position 2, for
        // example, keeps finish visible.
        if (position != pageViews.size() - 1) {
            finishButton.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.GONE);
        } else {
            finishButton.setVisibility(View.GONE);
            enterButton.setVisibility(View.VISIBLE);
        }
    }
}
