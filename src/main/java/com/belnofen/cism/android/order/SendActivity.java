/*
 * Lets the user choose between express sending and self delivery, pick one express company and
 * enter a tracking number, and then posts the result. Two check boxes are kept opposite by their
 * change listeners, and the express box also shows or hides the express inputs. The company list
 * is parsed from an embedded table into ExpressCompany entries shared with ExpressAdapter, and
 * onItemChecked with clearOtherSelections keeps at most one entry selected. On submit,
 * validateInput gates request, whose parameters come from the getters at the end.
 */
package com.belnofen.cism.android.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.dataobject.enums.SendType;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.EventType;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Records how an order was sent: by express, with a company and tracking number, or delivered in
 * person. Posts to com.belnofen.cism.order.send.
 */
public class SendActivity extends BaseDataActivity implements ExpressAdapter.OnItemCheckedListener {

    public static final String ACTION = "android.intent.action.ORDER_SEND";
    @ViewInject(R.id.express_checkbox)
    private CheckBox expressCheckBox;
    @ViewInject(R.id.send_myself)
    private CheckBox sendMyselfCheckBox;   
    
    @ViewInject(R.id.express_list)
    private ListView expressList;
    
    @ViewInject(R.id.express_number_edit)
    private EditText expressNumberEdit;
    @ViewInject(R.id.express_container)
    private LinearLayout expressContainer;
    private ExpressAdapter  adapter;
    private ArrayList<ExpressCompany> companies = new ArrayList<>();
    private ExpressCompany selectedCompany;

    /**
     * Called on both check and uncheck; a company stays selected only while its row is checked.
     */
    @Override
    public void onItemChecked(ExpressCompany company,int position) {
        this.selectedCompany = company.isSelected ? company : null;
        // Unchecking the selected row sets selectedCompany to null, so the clearing step then
        // unselects every entry.
        clearOtherSelections();   

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_send);
        ViewUtils.inject(this);
        // Tapping either row container clicks its check box, so a tap on the option that is
        // already checked unchecks it, and the listeners switch to the other option.
        findViewById(R.id.send_express_container).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                expressCheckBox.performClick();
            }
        });
        
        findViewById(R.id.send_myself_container).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                sendMyselfCheckBox.performClick();
            }
        });
        
        
        expressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE hides the container but keeps its space in the layout.
                expressContainer.setVisibility(isChecked ?View.VISIBLE: View.INVISIBLE);
                // Each listener sets the other box to the opposite state. The chain stops because
                // a check box reports only real changes: checking express unchecks self delivery,
                // whose listener then sets express to true, which it already is.
                sendMyselfCheckBox.setChecked(!isChecked);
            }
        });
        
        sendMyselfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expressContainer.setVisibility( !isChecked?View.VISIBLE: View.INVISIBLE);
                expressCheckBox.setChecked(!isChecked);
            }
        });
        expressCheckBox.setChecked(true);
        // Entries are separated by newlines, and each is a display name and an id joined by a tab.
        String names = "顺丰速运\tshunfeng\n申通快递\tshentong\n圆通速递\tyuantong\n中通快递\tzhongtong\n百世汇通\thuitongkuaidi\n韵达快递\tyunda\n宅急送\tzhaijisong\nEMS\tems\n全峰快递\tquanfengkuaidi\n天天快递\ttiantian\n如风达\trufengda";
        String[] namesArray = names.split("\\n");
        for (String name : namesArray) {
            String[] company = name.split("\\t");
            // A line that does not split into exactly two fields is skipped.
            if (company.length == 2) {
                ExpressCompany item = new ExpressCompany();
                item.isSelected = false;
                item.name = company[0];
                item.id = company[1];
                companies.add(item);
            }
        }
        // The adapter shares this list, so clearOtherSelections edits what the rows show.
        adapter = new ExpressAdapter(companies);
        adapter.setOnItemCheckedListener(this);
        expressList.setAdapter(adapter);
    }
    
    /**
     * Compares by reference, so only the exact selected entry keeps its flag. The redraw rebinds
     * each row's box from isSelected before attaching the listener, which keeps it from calling
     * onItemChecked again.
     */
    private void clearOtherSelections(){
        for (ExpressCompany item : companies) {
            if (item != selectedCompany) {
                item.isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_button:
                if(validateInput()){
                    request();
                }
                
                break;

            default:
                break;
        }
    }

    private boolean validateInput() {
        boolean flag = true;
        // Checks apply only in express mode: first the tracking number, then a company, with one
        // toast per failure. Self delivery always passes.
        if (!sendMyselfCheckBox.isChecked()) {
            if (TextUtils.isEmpty(getExpressNumber())) {
                ToastUtils.showShort("快递单号为必填项目");
                flag = false;
            } else {
                if (TextUtils.isEmpty(getExpressCompanyName())) {
                    ToastUtils.showShort("请选择一个快递公司");
                    flag = false;
                }

            } 
        } 
        
        return flag;
    }

    @Override
    public boolean needRequestWhenLoad() {
        // The request is sent only from onClick, after validation.
        return false;
    }

    @Override
    public void setData(Response data) {
        ToastUtils.showShort("发货成功");
        // Posts EventType.ORDER on the bus before closing.
        BusProvider.getEventBus().post(EventType.ORDER);
        finish();

    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.order.send";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();        
        // The company fields are null when no row is selected, and the number is sent as typed
        // even in self-delivery mode.
        map.put("id", getId());
        map.put("expressCompanyId", getExpressCompanyId());
        map.put("expressCompanyName", getExpressCompanyName());
        map.put("expressNumber", getExpressNumber());
        map.put("type", getSendType());
        return map;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }
    public String getExpressCompanyId(){
        return selectedCompany != null ? selectedCompany.id : null;
    }
    
    public String getExpressCompanyName(){
        return selectedCompany != null ? selectedCompany.name : null;
    }
    
    public String getExpressNumber(){
        return expressNumberEdit.getText().toString();
    }
    
    public SendType getSendType(){
        // Self delivery when that box is checked and express otherwise, the same mode test that
        // validateInput uses.
        return sendMyselfCheckBox.isChecked() ? SendType.SELF : SendType.EXPRESS;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's reference to this activity.
        adapter.setOnItemCheckedListener(null);
    }
}
