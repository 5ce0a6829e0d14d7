package com.belnofen.cism.android.base;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltaria.basecompat.util.Globals;

/**
 * Keeps the row's root view so hide and show toggle the whole item; GONE also frees its space.
 * getResources() uses the application's resources.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    public String TAG = getClass().getName();
    private View itemRootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.itemRootView = itemView;
    }

    public void hide() {
        if (itemRootView != null) {
            itemRootView.setVisibility(View.GONE);
        }


    }

    public void show() {
        if (itemRootView != null) {
            itemRootView.setVisibility(View.VISIBLE);
        }

    }

    public Resources getResources() {
        return Globals.getApplication().getResources();
    }

    public abstract void setData(Object data);
}
