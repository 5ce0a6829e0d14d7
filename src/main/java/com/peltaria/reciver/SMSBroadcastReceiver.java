/*
 * Reads the SMS parts from the broadcast, joins their bodies, takes the first run of exactly four
 * digits and posts it, with the sender's address, as a CaptchaMessage on the shared event bus.
 * Nothing is posted when there are no parts or no such run.
 */
package com.peltaria.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.module.CaptchaMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出其中的4位验证码，通过BusProvider发出CaptchaMessage
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * The lookarounds reject four digits that are part of a longer number: "12345" does not match,
     * but "code 4821." gives 4821.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        // 长短信分为多段，拼接后再取验证码
        StringBuilder body = new StringBuilder();
        String phoneNum = null;
        for (SmsMessage message : messages) {
            if (message != null) {
                body.append(message.getMessageBody());
                // The address comes from the last non-null part.
                phoneNum = message.getOriginatingAddress();
            }
        }
        Matcher matcher = CODE.matcher(body);
        // Only the first match is used when a message holds several four-digit runs.
        if (matcher.find()) {
            CaptchaMessage captchaMessage = new CaptchaMessage(matcher.group());
            captchaMessage.phoneNum = phoneNum;
            BusProvider.getEventBus().post(captchaMessage);
        }
    }
}
