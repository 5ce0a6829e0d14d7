/*
 * Home screen with four tabs (grab, offer, order, mine) hosted in a FragmentTabHost, under a
 * custom action bar that shows a title and the user's city. onCreate builds tab i from icon i,
 * title i and fragment i, so the three arrays must keep the same length and order, and each tab's
 * tag is its title string. The launch intent picks the first tab through EXTRA_PAGE_INT. Later
 * intents reaching onNewIntent switch tabs and, when EXTRA_REFRESH_BOOLEAN is true, refresh the
 * shown fragment if it is a ListDataFragment. Moving to the last tab swaps the title text and
 * hides the city.
 */
package com.belnofen.cism.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belnofen.cism.android.base.ListDataFragment;
import com.belnofen.cism.android.fragment.GrabFragment;
import com.belnofen.cism.android.fragment.MyFragment;
import com.belnofen.cism.android.fragment.OfferFragment;
import com.belnofen.cism.android.fragment.OrderFragment;
import com.belnofen.cism.android.login.UserUtil;
import com.umeng.message.PushAgent;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.DebugLog;

public class MainActivity extends BaseActivity implements FragmentTabHost.OnTabChangeListener {
    public static final String ACTION = "android.intent.action.HOME_PAGE";

    /**
     * Tab index read by getTabIndexFromIntent, where a missing extra means 0, the grab tab.
     */
    public static final String EXTRA_PAGE_INT = "page_index";
    public static final String EXTRA_REFRESH_BOOLEAN = "force_refresh";

    private FragmentTabHost tabHost;
    private View actionBarView;

    private static final int[] tabIcons = {
            R.drawable.tb_grab_selector,
            R.drawable.tb_offer_selector,
            R.drawable.tb_order_selector,
            R.drawable.tb_my_selector,
    };
    /**
     * The resolved title strings double as tab tags; onTabChanged compares against tabTitles[3] to
     * spot the mine tab.
     */
    private static final int[] tabTitles = {
            R.string.tab_grab,
            R.string.tab_offer,
            R.string.tab_order,
            R.string.tab_mine
    };
    private final Class[] tabFragments = {
            GrabFragment.class,
            OfferFragment.class,
            OrderFragment.class,
            MyFragment.class,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionBarView is built here first because onStart, onTabChanged and the title and city
        // setters all look views up inside it.
        setupActionBar();
        setContentView(R.layout.activity_main);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabIcons.length; i++) {
            // The tag is the localized title, which onTabChanged and the findFragmentByTag lookup
            // in refreshCurrentTab both depend on.
            TabHost.TabSpec spec = tabHost.newTabSpec(getString(tabTitles[i]))
                    .setIndicator(createTabView(i));
            tabHost.addTab(spec, tabFragments[i], null);
        }

        // For example, a launch intent carrying page_index 2 opens the order tab directly.
        int index = getTabIndexFromIntent(getIntent());
        tabHost.setCurrentTab(index);
        // The listener is attached after the first setCurrentTab, so the initial tab never calls
        // onTabChanged and the title keeps whatever main_action_bar shows until the user switches.
        tabHost.setOnTabChangedListener(this);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        mPushAgent.enable();


    }

    /**
     * Replaces the default title with the inflated custom view; the notify icon gets an empty
     * click handler and stays invisible.
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        actionBarView  = LayoutInflater.from(this).inflate(R.layout.main_action_bar, null);

        ImageView notifyView = (ImageView) actionBarView.findViewById(R.id.notify_icon);
        notifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        notifyView.setVisibility(View.INVISIBLE);
        getSupportActionBar().setCustomView(actionBarView);
    }

    /**
     * Inflates one indicator and fills the framework icon and title ids from the arrays at the
     * given index.
     */
    private View createTabView(int index){
        View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        ImageView icon = (ImageView)tabView.findViewById(android.R.id.icon);
        icon.setImageResource(tabIcons[index]);
        TextView title = (TextView)tabView.findViewById(android.R.id.title);
        title.setText(tabTitles[index]);
        return tabView;
    }

    private void setCityText(String city){
        TextView cityText = (TextView)actionBarView.findViewById(R.id.city_text);
        cityText.setText(city);
    }



    /**
     * The city is reapplied on every start, so a value changed elsewhere shows on return; an empty
     * city leaves the earlier text in place.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String city = UserUtil.getCity();
        if(!TextUtils.isEmpty(city)) {
            setCityText(city);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        DebugLog.d(tabId);
        // tabId is the tag, i.e. the title string; only the fourth tab gets the personal-center
        // title and a hidden city.
        if(TextUtils.equals(tabId,getString(tabTitles[3]))){
            setTitleBarText(getString(R.string.my_center));
            setCityTextVisible(false);
        }else{
            setTitleBarText(getString(R.string.title_bar_name));
            setCityTextVisible(true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the city view's space in the action bar layout.
     */
    private void setCityTextVisible(boolean isVisible){
        if(actionBarView.findViewById(R.id.notify_icon)!=null){

        }
        View cityView = actionBarView.findViewById(R.id.city_text);
        if(cityView!=null){
            cityView.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
        }
    }

    /**
     * Tab selection must come first, because refreshCurrentTab finds its fragment by the current
     * tab's tag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTabFromIntent(intent);
        refreshCurrentTab(intent);
    }

    private void selectTabFromIntent(Intent intent){
        int index = getTabIndexFromIntent(intent);

        // setCurrentTab is skipped when that tab is already showing.
        if(tabHost.getCurrentTab()!=index){

            tabHost.setCurrentTab(index);

        }
    }

    /**
     * A null intent falls back to the activity's own intent; a missing extra or a null fallback
     * both give 0.
     */
    private int getTabIndexFromIntent(Intent intent){
        if(intent == null){
            intent = getIntent();
        }
        int index = 0;
        if(intent != null){
            index = intent.getIntExtra(EXTRA_PAGE_INT,0);
        }
        return index;
    }

    private void setTitleBarText(String text){
        TextView textView = (TextView)actionBarView.findViewById(R.id.title_bar);
        textView.setText(text);
    }

    /**
     * Refresh is requested only when the extra is present and true; a missing extra means no
     * refresh.
     */
    private boolean shouldForceRefresh(Intent intent){
        if(intent==null){
            intent = getIntent();
        }
        if(intent.hasExtra(EXTRA_REFRESH_BOOLEAN)){
            return intent.getBooleanExtra(EXTRA_REFRESH_BOOLEAN,false);
        }

        return false;
    }

    /**
     * Only a ListDataFragment on the current tab gets refresh(); any other fragment type ignores
     * the flag.
     */
    private void refreshCurrentTab(Intent intent){
        if(shouldForceRefresh(intent)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            if(fragment!=null && fragment instanceof ListDataFragment){
                ((ListDataFragment)fragment).refresh();
            }
        }
    }
}
