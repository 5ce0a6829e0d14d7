/*
 * Shows a date row for each part of an order's plan, lets the user pick a date per row, and posts
 * the chosen dates. onCreate reads the order from the intent, and renderView may then hide the q
 * or s row depending on the plan. onPickDate points the shared dateTextView at the tapped field
 * and opens a picker whose listener stores the pick in that field. onPolice checks that every
 * visible row has a date before calling request, and getParam sends each field's tag, not its
 * text.
 */
package com.belnofen.cism.android.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.insuarnce.InsuranceFactory;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.android.utils.DateUtils;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.EventType;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects validity dates for the compulsory and commercial parts of an order, then posts them to
 * com.belnofen.cism.order.policy.
 */
public class InsuranceOrderInfoActivity extends BaseDataActivity {

    public static final String ACTION           = "android.intent.action.INSURANCE_ORDER_INFO";
    public static final String INTENT_KEY_ORDER = "intent_key_order";
    TextView    dateTextView;

    @ViewInject(R.id.qtime)
    private TextView qtimeText;
    @ViewInject(R.id.stime)
    private TextView stimeText;
    @ViewInject(R.id.qline)
    private View qline;
    @ViewInject(R.id.sline)
    private View sline;
    
    @ViewInject(R.id.qlayout)
    private View qlayout;
    @ViewInject(R.id.slayout)
    private View slayout;
    
    private SlideDateTimePicker picker;
    OrderDO     order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_order_info);

        // The order extra must be present, because its carNumber and planDetail are read straight
        // away.
        order = (OrderDO) getIntent().getSerializableExtra(INTENT_KEY_ORDER);
        setTitle(CharUtil.toCarNumber(order.carNumber));
        // Injection has to come before renderView, which toggles the injected rows.
        ViewUtils.inject(this);
        renderView();
    }
    
    public void renderView(){
        // Branches on the wrapper count and on whether planDetail contains "ccs" or "jqx". For
        // example, two wrappers with only "ccs" present match neither branch, so both rows stay; a
        // count of zero, or of three or more, also leaves both rows shown.
        List<CarInsuranceDOWrapper> wrappers = InsuranceFactory.getInstance().getCarInsuranceWrapperByPlanDetailWithOutBJMP(order.planDetail);
        if(wrappers.size()<3){
            if(wrappers.size() == 2){
                if(order.planDetail.indexOf("ccs")>=0 && order.planDetail.indexOf("jqx")>=0){
                    //没有商业险
                    sline.setVisibility(View.GONE);
                    slayout.setVisibility(View.GONE);
                }else if(order.planDetail.indexOf("ccs")==-1 && order.planDetail.indexOf("jqx")==-1){
                    //只有商业险
                    qline.setVisibility(View.GONE);
                    qlayout.setVisibility(View.GONE);
                }
            }else if(wrappers.size() == 1){
                // With one wrapper, either "ccs" or "jqx" hides the s row, and with neither the q
                // row is hidden.
                if(order.planDetail.indexOf("ccs")>=0 || order.planDetail.indexOf("jqx")>=0){
                    //没有商业险
                    sline.setVisibility(View.GONE);
                    slayout.setVisibility(View.GONE);
                }else{
                    //只有商业险
                    qline.setVisibility(View.GONE);
                    qlayout.setVisibility(View.GONE);
                }
            }
        }
    }
    
    public void onPickDate(View v){
        // The cast requires the tapped view to be a TextView. Because the target is a single
        // field, a pick lands in whichever field was tapped last.
        dateTextView = (TextView) v;
        showPicker(dateListener);
    }
    
    private SlideDateTimeListener dateListener = new SlideDateTimeListener() {
        
        @Override
        public void onDateTimeSet(Date date) {
            // The tag holds the epoch milliseconds that getParam sends; the text is only the
            // yyyy/MM/dd display.
            dateTextView.setTag(date.getTime());
            dateTextView.setText(DateUtils.forStr(date, "yyyy/MM/dd"));
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    private void showPicker(SlideDateTimeListener listener) {
        if (picker != null) {
            picker = null;
        }
        // A new picker opens on every call and starts at the current time.
        picker = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener).setInitialDate(getNow()).build();
        picker.show();

    }
   public void onPolice(View view){
       String qtime = qtimeText.getText().toString();
       String stime = stimeText.getText().toString();
       // isShown is false for a hidden row, so a plan without that part skips its check; for
       // example, with only the s row shown, only the s date is required.
       if (TextUtils.isEmpty(qtime) && qlayout.isShown()) {
           ToastUtils.showShort(R.string.input_jqx_date_hint);
       } else if (TextUtils.isEmpty(stime) && slayout.isShown()) {
           ToastUtils.showShort(R.string.input_biz_date_hint);

       } else {
           request();
       }
   }
    private Date getNow() {
        return Calendar.getInstance().getTime();
    }

    @Override
    public boolean needRequestWhenLoad() {
        // The request is sent from onPolice rather than on load.
        return false;
    }

    @Override
    public void setData(Response data) {
        ToastUtils.showShort("出单成功");
        // Posts EventType.ORDER on the shared bus before closing, so subscribers learn of the
        // change.
        BusProvider.getEventBus().post(EventType.ORDER);
        finish();
    }

    @Override
    public void onFail(Response response) {
        super.onFail(response);

    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.order.policy";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", getId());
        // A hidden or unpicked row has no tag, so its value here is null.
        map.put("compulsoryValidTime", qtimeText.getTag());
        map.put("businessValidTime", stimeText.getTag());
        return map;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picker = null;
    }

}
