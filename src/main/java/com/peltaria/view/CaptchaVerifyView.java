/*
 * Phone-number SMS verification widget: it inflates a layout with a phone field, a send button and
 * a code field, asks an ICaptcha to send a code, and later submits the phone and code through
 * verify. While attached to a window it watches phone edits to enable the send button, registers
 * an SMS broadcast receiver and subscribes to the event bus so a CaptchaMessage can fill the code
 * field. After a successful send, a java.util.Timer ticks every second and posts countdownRunnable
 * to the UI thread, which counts the shared countdown field down and then re-enables sending.
 * Detaching undoes all of this.
 */
package com.peltaria.view;

import android.content.Context;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belnofen.ci.dataobject.enums.BizType;
import com.umeng.analytics.MobclickAgent;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.captcha.ICaptcha;
import com.peltaria.captcha.ICaptchaCallback;
import com.peltaria.captcha.impl.CaptchImpl;
import com.peltaria.login.R;
import com.peltaria.module.CaptchaMessage;
import com.peltaria.reciver.SMSBroadcastReceiver;
import com.peltaria.basecompat.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码View
 *
 */
public class CaptchaVerifyView extends FrameLayout implements View.OnClickListener {
    /**
     * Sends codes and checks them; the constructor creates it as CaptchImpl, so it is non-null for
     * every call from onClick and verify.
     */
    private ICaptcha captcha;

    private EditText phoneEdit;

    private Button messageButton;

    private EditText captchaEdit;

    /**
     * Passed to sendCaptcha and logged with the LOGIN_GENCODE analytics event; stays LOGIN unless
     * setBizType changes it before the button is pressed.
     */
    private BizType bizType = BizType.LOGIN;

    /**
     * Seconds left before another code may be requested; shown on the button, decremented by
     * countdownRunnable and set back to 60 by resetCountdown.
     */
    private int countdown = 60;

    private SMSBroadcastReceiver smsReceiver;

    /**
     * Non-null only while a countdown runs; resetCountdown nulls it after cancelling.
     */
    private Timer timer;

    public CaptchaVerifyView(Context context) {
        this(context, null);
    }

    public CaptchaVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children to this frame, so initViews can find them with
        // findViewById right after.
        LayoutInflater.from(context).inflate(R.layout.captcha_view, this, true);
        initViews();
        captcha = new CaptchImpl();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
        messageButton = (Button) findViewById(R.id.get_message_button);
        captchaEdit = (EditText) findViewById(R.id.captcha_edit);
        smsReceiver = new SMSBroadcastReceiver();

        // The send button starts disabled until the phone watcher sees at least 10 characters.
        messageButton.setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        messageButton.setOnClickListener(this);
        // setOnClickListener makes the view clickable again, so the disabled state has to be
        // reapplied after it.
        messageButton.setClickable(false);
        phoneEdit.addTextChangedListener(phoneTextWatcher);

        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // With the highest priority, this receiver is among the first to get the SMS broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        getContext().registerReceiver(smsReceiver, filter);

        BusProvider.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Undoes the registrations made in onAttachedToWindow; unregistering a receiver that is
        // not registered throws, so attach and detach must stay paired.
        getContext().unregisterReceiver(smsReceiver);
        BusProvider.getEventBus().unregister(this);

        // Stops any running countdown so no timer keeps posting to a detached view.
        resetCountdown();
        phoneEdit.removeTextChangedListener(phoneTextWatcher);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.get_message_button) {
            final String phone = phoneEdit.getText().toString();

            // Only numbers accepted by StringUtils.isPersonalMoblieNO go on; the button shows the
            // full countdown value at once, before the send result arrives.
            if (StringUtils.isPersonalMoblieNO(phone)) {
                // 倒计时
                messageButton.setText(String.format(getContext().getString(R.string.wait_resent), countdown));

                Map<String, String> map = new HashMap<>();
                map.put("bizType", bizType.name());
                MobclickAgent.onEvent(getContext(), "LOGIN_GENCODE", map);

                // On success a new timer gives its first tick one second later; on failure any
                // server message is toasted and resetCountdown restores the button.
                captcha.sendCaptcha(phone, bizType, new ICaptchaCallback() {
                    @Override
                    public void callBack(boolean isSuccess, String errorMessage, Object reponse) {
                        if (isSuccess) {
                            ToastUtils.showShort(R.string.sms_sent);

                            // 初始化计时器
                            if (timer != null) {
                                // Cancelling the earlier timer keeps two timers from posting ticks
                                // and running the countdown twice as fast.
                                timer.cancel();
                            }

                            timer = new Timer();
                            timer.schedule(new CountdownTask(), 1000, 1000);

                            // view is the clicked send button, captured as final for this
                            // callback.
                            view.setClickable(false);
                            captchaEdit.requestFocus();
                        } else {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtils.showLong(errorMessage);
                            }

                            resetCountdown();
                        }
                    }
                });
            } else {
                ToastUtils.showShort(R.string.error_phone_number);
            }
        }
    }

    /**
     * 注销手机监听事件
     */
    public void cleanTextWatcher() {
        if (phoneEdit != null) {
            phoneEdit.removeTextChangedListener(phoneTextWatcher);
        }
    }

    /**
     * Receives CaptchaMessage events from the bus this view subscribes to while attached, and puts
     * the code into the code field.
     */
    public void onEventMainThread(CaptchaMessage message) {
        captchaEdit.setText(message.captcha);
    }

    /**
     * Returns the widget to its idle state: 60 seconds, timer cancelled, queued ticks dropped and
     * the send button enabled with its original text.
     */
    private void resetCountdown() {
        countdown = 60;

        if (timer != null) {
            timer.cancel();
            timer = null;
            // Removing queued posts stops a tick already handed to the UI thread from decrementing
            // the freshly reset count.
            removeCallbacks(countdownRunnable);
        }

        messageButton.setClickable(true);
        messageButton.setText(getContext().getString(R.string.get_message));
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: the first tick, one second after the send, shows 59; the sixtieth shows 0;
            // the sixty-first calls resetCountdown.
            if (countdown > 0) {
                countdown--;
                messageButton.setText(String.format(getContext().getString(R.string.wait_resent), countdown));
            } else {
                resetCountdown();
            }
        }
    };

    /**
     * Runs on the Timer's background thread, so it only posts countdownRunnable to this view's UI
     * thread instead of touching widgets itself.
     */
    class CountdownTask extends TimerTask {
        private CountdownTask() {
        }

        @Override
        public void run() {
            CaptchaVerifyView.this.post(countdownRunnable);
        }
    }

    public BizType getBizType() {
        return bizType;
    }

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    /**
     * 验证手机号和验证码
     * @param listener
     */
    public void verify(final OnVerifyListener listener) {
        final String phone = phoneEdit.getText().toString();
        final String capthcaCode = captchaEdit.getText().toString();

        // Both fields are checked before any request; when both are invalid, two toasts are shown
        // one after the other.
        if (StringUtils.isPersonalMoblieNO(phone) && !TextUtils.isEmpty(capthcaCode)) {
            captcha.commitCaptch(phone, capthcaCode, new ICaptchaCallback() {
                @Override
                public void callBack(boolean isSuccess, String errorMessage, Object reponse) {
                    // The result goes to the listener unchanged; with a null listener the outcome
                    // is dropped.
                    if (listener != null) {
                        listener.verify(isSuccess, errorMessage, reponse);
                    }
                }
            });
        } else {
            if (!StringUtils.isPersonalMoblieNO(phone)) {
                ToastUtils.showShort(R.string.error_phone_number);
            }

            if (TextUtils.isEmpty(capthcaCode)) {
                ToastUtils.showShort(R.string.empty_captcha);
            }
        }
    }

    /**
     * Receives the result of commitCaptch as it is: success flag, error message and response
     * object.
     */
    public interface OnVerifyListener {
        public void verify(boolean isSuccess, String message, Object reponse);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = s.toString();
            if (!TextUtils.isEmpty(phone)) {
                // Only the length is checked, at least 10 characters; an empty field leaves the
                // button in whatever state it had.
                if (phone.length() >= 10) {
                    messageButton.setClickable(true);
                    messageButton.setTextColor(getResources().getColor(R.color.click_able_color));
                    messageButton.setBackgroundResource(R.drawable.captcha_able_bg);
                } else {
                    messageButton.setClickable(false);
                    messageButton.setTextColor(getResources().getColor(R.color.captcha_disable_color));
                    messageButton.setBackgroundResource(R.drawable.captcha_disable_bg);
                }
            }
        }
    };
}
