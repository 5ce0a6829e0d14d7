/*
 * Hosts one list fragment, chosen by the title passed in the intent. The title is shown in the
 * action bar. If it equals TITLE_CASH_RECORD, a CashRecordFragment is created; any other title
 * gets an InComeRecordFragment whose statistics type comes from toStatisticsType. The fragment
 * receives its settings as arguments and replaces the container view in a single committed
 * transaction.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belnofen.ci.dataobject.enums.StatisticsType;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.BaseActivity;

public class HeadListActivity extends BaseActivity {

    public static final String EXTRA_TITLE_STRING = "extra_title";

    public static final String ACTION = "android.intent.action.HEAD_LIST";
    public static final String TITLE_30_DAY = "30日内流水";
    public static final String TITLE_TODAY = "今日收入";
    public static final String TITLE_7_DAY = "7日内收入";
    public static final String TITLE_ALL = "收入流水";
    public static final String TITLE_CASH_RECORD = "提现记录";

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        title = getTitleFromIntent();
        setActionBarTitle(title);
        showFragment(title);
    }

    private String getTitleFromIntent() {
        // The intent must carry extras. A missing title falls back to the cash_record string
        // resource, which selects CashRecordFragment only if that resource equals
        // TITLE_CASH_RECORD.
        return getIntent().getExtras().getString(EXTRA_TITLE_STRING, getString(R.string.cash_record));
    }

    private void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /***
     * 根据不同标题创建不同fragment
     */
    private Fragment createFragment(String title) {
        Bundle bundle = new Bundle();
        HeadListFragment headListFragment;
        if (TextUtils.equals(title, TITLE_CASH_RECORD)) {
            headListFragment = new CashRecordFragment();
            // CashRecordFragment gets the title under EXTRA_TITLE_STRING, and formatTitle returns
            // it unchanged.
            bundle.putString(EXTRA_TITLE_STRING, formatTitle(title));
        } else {
            headListFragment = new InComeRecordFragment();
            // The enum is stored by its constant name, which
            // InComeRecordFragment.parseStatisticsType matches back, so TITLE_7_DAY becomes
            // "LAST7".
            bundle.putString(InComeRecordFragment.EXTRE_TYPE_STRING, toStatisticsType(title).name());
            bundle.putString(InComeRecordFragment.EXTRE_TITLE_STRING, formatTitle(title));
        }
        headListFragment.setArguments(bundle);
        return headListFragment;
    }

    /**
     * Only TITLE_ALL is renamed for the list header; every other title passes through as it is.
     */
    private String formatTitle(String title) {
        if (TextUtils.equals(title, TITLE_ALL)) {
            return "总收入";
        } else {
            return title;
        }
    }

    /***
     * 显示fragment
     */
    private void showFragment(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = createFragment(title);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /***
     * 将标题转为统计类型
     */
    private StatisticsType toStatisticsType(String title) {
        if (TextUtils.equals(TITLE_ALL, title)) {
            return StatisticsType.ALL;
        } else if (TextUtils.equals(TITLE_7_DAY, title)) {
            return StatisticsType.LAST7;
        } else if (TextUtils.equals(TITLE_TODAY, title)) {
            return StatisticsType.TODAY;
        } else if (TextUtils.equals(TITLE_30_DAY, title)) {
            return StatisticsType.LAST30;
        }
        // A title that matches none of the four constants falls back to TODAY, not ALL.
        return StatisticsType.TODAY;
    }
}
