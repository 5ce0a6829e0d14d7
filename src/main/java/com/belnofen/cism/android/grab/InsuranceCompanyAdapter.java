/*
 * List adapter that shows each company's name with a checkbox and records the checked companies in
 * its own list, in the order they were checked. Tapping a row clicks its checkbox. The checkbox's
 * change listener adds or removes the company, which keeps the boxes and the list in step. getView
 * restores each box from that list. getCheckedCompanys and getCheckedCompanyIds expose the
 * selection to the caller.
 */
package com.belnofen.cism.android.grab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.cism.android.R;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCompanyAdapter extends BaseAdapter {
    private List<InsuranceCompanyDO> companies = new ArrayList<>();
    /**
     * Holds the checked companies: addChecked skips duplicates by id, and removeChecked removes by
     * equals().
     */
    private ArrayList<InsuranceCompanyDO> checkedCompanies = new ArrayList<>();

    public InsuranceCompanyAdapter(List<InsuranceCompanyDO> companies) {
        // Stores the list it is given, replacing the empty default.
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public InsuranceCompanyDO getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.in_company_item, null);
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.selected_check_box);
        final InsuranceCompanyDO item = getItem(position);
        // The state is restored before the change listener is attached, so this call does not
        // trigger addChecked or removeChecked.
        checkBox.setChecked(checkedCompanies.contains(item));
        titleView.setText(item.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row toggles the checkbox, which fires its change listener.
                checkBox.performClick();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addChecked(item);
                } else {
                    removeChecked(item);
                }
            }
        });
        view.setTag(item);
        return view;
    }

    public List<InsuranceCompanyDO> getCheckedCompanys() {
        // Returns the adapter's own list, so changes the caller makes to it alter the selection.
        return checkedCompanies;
    }

    /**
     * Ids follow check order, e.g. checking ids 7 then 3 gives [7, 3]. An empty selection gives a
     * zero-length array.
     */
    public long[] getCheckedCompanyIds() {
        long[] insuranceCompanyIds = new long[checkedCompanies.size()];
        int i = 0;
        for (InsuranceCompanyDO companyDO : checkedCompanies) {
            insuranceCompanyIds[i] = companyDO.id;
            i++;
        }
        return insuranceCompanyIds;
    }

    /**
     * A company whose id is already in the list is not added again, even if it is a different
     * object.
     */
    private void addChecked(InsuranceCompanyDO company) {
        for (InsuranceCompanyDO insuranceCompanyDO : checkedCompanies) {
            if (insuranceCompanyDO.id == company.id) {
                return;//已存在返回
            }
        }
        checkedCompanies.add(company);
    }

    private void removeChecked(InsuranceCompanyDO company) {
        // trimToSize shrinks the backing array to the new size after each removal.
        checkedCompanies.remove(company);
        checkedCompanies.trimToSize();
    }
}
