/*
 * Seven no-argument callbacks, one for each lifecycle stage, none returning a value.
 */
package com.belnofen.ci.android.viewcontroller;

/**
 * 由Activity/Fragment转发的生命周期
 */
public interface ILifeCycle {
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onRestart();

    void onStop();

    void onDestroy();
}
