/*
 * Backs a RecyclerView with a mutable list of mixed item objects, choosing each row's layout from
 * the item's runtime class and binding it through one shared view-holder class. getItemViewType
 * maps an item's class to a view type, onCreateViewHolder turns that type into a layout and builds
 * the holder by reflection, and onBindViewHolder hands the item to the holder. The two lookup
 * tables are static and shared by every adapter instance. The add, remove and clear methods change
 * the list and then always call notifyDataSetChanged.
 */
package com.belnofen.cism.android.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.OfferItemDO;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.module.IncomeRecord;
import com.belnofen.cism.android.module.NewOfferItemDO;
import com.peltaria.basecompat.util.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Every view type is served by this one holder class; the adapter builds it reflectively, so
     * it needs a public constructor taking a single View.
     */
    private Class<? extends BaseViewHolder> holderClass;
    private static Map<Integer, Integer> layoutResIdByType = new HashMap<>();
    private static Map<Class, Integer> viewTypeByClass = new HashMap<>();
    /**
     * Raw list that may hold objects of several classes; add and addAll swap in a fresh ArrayList
     * when ArrayUtil.isArrayEmpty reports it empty, so later additions no longer go into the list
     * the caller passed in.
     */
    private List items;

    // view type -> item layout, and item data class -> view type
    static {
        layoutResIdByType.put(1, R.layout.grab_item_new);
        layoutResIdByType.put(2, R.layout.new_offer_ing_item);
        layoutResIdByType.put(3, R.layout.new_offer_finish_item);
        layoutResIdByType.put(4, R.layout.order_item);
        layoutResIdByType.put(5, R.layout.insurance_company_item);
        layoutResIdByType.put(6, R.layout.my_cash_item);
        layoutResIdByType.put(7, R.layout.income_item);
        layoutResIdByType.put(8, R.layout.express_company_item);
        viewTypeByClass.put(InquiryVO.class, 1);
        viewTypeByClass.put(NewOfferItemDO.class, 2);
        viewTypeByClass.put(SmOfferVO.class, 3);
        viewTypeByClass.put(OrderDO.class, 4);
        viewTypeByClass.put(OfferItemDO.class, 5);
        viewTypeByClass.put(SalesAccountJournalDO.class, 6);
        viewTypeByClass.put(IncomeRecord.class, 7);
        viewTypeByClass.put(String.class, 8);
    }

    public RecyclerViewAdapter(List items, Class<? extends BaseViewHolder> holderClass){
        this.items = items;
        this.holderClass = holderClass;
    }

    public void addAll(List datas){
        if (ArrayUtil.isArrayEmpty(items)) {
            items = new ArrayList();
        }
        if (!ArrayUtil.isArrayEmpty(datas) ) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void add(Object data){
        if (ArrayUtil.isArrayEmpty(items)) {
            items = new ArrayList();
        }
        if (data != null) {
            items.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops only the first element equal to data by equals.
     */
    public void remove(Object data){
        if (! ArrayUtil.isArrayEmpty(items)) {
            items.remove(data);
        }
        notifyDataSetChanged();
    }

    public void clear(){
        if (! ArrayUtil.isArrayEmpty(items)) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = getLayoutResIdByItemType(viewType);
        // A result of 0 means the view type has no layout, for example type 0 from an item class
        // with no mapped ancestor, so the row gets a bare, empty View.
        View view = (layoutResId == 0 ? new View(parent.getContext()) : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        BaseViewHolder holder = null;
        try {
            // getConstructor finds only public constructors; if none takes a View, or construction
            // throws, the exception is printed and holder stays null.
            Constructor<? extends BaseViewHolder> constructor = holderClass.getConstructor(View.class);
            holder = constructor.newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Holders are marked not recyclable, so RecyclerView does not reuse them for other
        // positions.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder != null) {
            Object obj = items.get(position);
            if (obj != null) {
                holder.setData(obj);
            }
        }
        DebugLog.e("holder:" + holder);
    }

    @Override
    public int getItemViewType(int position) {
        if (!ArrayUtil.isArrayEmpty(items)) {
            // For example, an InquiryVO item gives type 1, and onCreateViewHolder then inflates
            // grab_item_new for it.
            return getItemViewTypeByClass(items.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return (!ArrayUtil.isArrayEmpty(items) ? items.size() : 0);
    }

    public int getLayoutResIdByItemType(int viewType) {
        Integer resId = layoutResIdByType.get(viewType);
        return resId != null ? resId : 0;
    }

    public int getItemViewTypeByClass(Object obj) {
        // Lookup is by the runtime class, then by its superclasses, so a subclass of a mapped item
        // class takes that class's type; a class with no mapped ancestor gives 0.
        Class objClass = obj != null ? obj.getClass() : null;
        while (objClass != null && !viewTypeByClass.containsKey(objClass)) {
            objClass = objClass.getSuperclass();
        }
        return objClass != null ? viewTypeByClass.get(objClass) : 0;
    }

    /**
     * Removes only the first item whose public id field equals itemId.
     */
    public void remove(long itemId) {
        if (!ArrayUtil.isArrayEmpty(items)) {
            for (Object obj : items) {
                Long id = getID(obj);
                if (id != null && id.longValue() == itemId) {
                    items.remove(obj);
                    // Leaving the for-each loop right after the removal is required, because
                    // advancing the iterator after changing the list would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            if (items instanceof ArrayList) {
                ((ArrayList) items).trimToSize();
            }
        }
        notifyDataSetChanged();
    }

    public Long getID(Object obj) {
        if (obj != null) {
            Class<?> objClass = obj.getClass();
            try {
                // getField sees only public fields, inherited ones included; an item with no
                // public id makes the method return null, so remove(long) skips that item.
                Field idField = objClass.getField("id");
                if (idField != null) {
                    //设置该属性可访问
                    idField.setAccessible(true);
                    Object value = idField.get(obj);
                    if (value != null) {
                        // Field.get boxes a primitive long, so the field may be declared as long
                        // or Long; a null value falls through to return null.
                        return (Long)value;
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
