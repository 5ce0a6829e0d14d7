/*
 * Fragment base that stores its host activity, shows and dismisses a single progress dialog and
 * reports page start and end to analytics. Page tracking happens only when pageName is set; there
 * is no title fallback. The dialog is dismissed when the view is destroyed.
 */
package com.peltaria.basecompat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.peltaria.view.CustomProgress;

/**
 * 描 述: BaseFragment
 */
public class BaseFragment extends Fragment{
    public String TAG = getClass().getSimpleName();
    public Activity mActivity;
    private Dialog progressDialog;

    private String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set only here, so showDialog called before onActivityCreated passes a null activity.
        mActivity = getActivity();
    }

    public void showDialog() {
        dismiss();
        progressDialog = CustomProgress.show(mActivity);
    }

    public void showDialog(String title, String message) {
        dismiss();
        progressDialog = ProgressDialog.show(mActivity, title, message);
        progressDialog.setCancelable(true);
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed with the view so a shown dialog does not outlive the fragment's UI.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
