/*
 * Logs in as the first salesman, reads the cashable balance on the income screen, then walks the
 * withdrawal screen through its refusals: a three-digit code, an amount above the balance, and a
 * wrong four-digit code. The real code is read from the stub backend's log by loggedCode, and it
 * is also delivered to the app as an SMS_RECEIVED broadcast built by sms, which must fill the code
 * field by itself. The withdrawal of 10 is then checked on the result screen, in the reduced
 * balance and in the new cash record.
 */
package com.belnofen.cism.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belnofen.cism.android.my.CashActivity;
import com.belnofen.cism.android.my.CashDetailActivity;
import com.belnofen.cism.android.my.CashResultActivity;
import com.belnofen.cism.android.my.HeadListActivity;
import com.belnofen.cism.android.my.MyIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.BackendServer;

/** Cash withdrawal with an SMS code, then the balance and the cash records. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

    @Test
    public void withdrawalRefusesBadInputTakesTheSmsCodeAndTheBalanceAndRecordsFollow() throws Exception {
        AppHost host = MineTest.login("13800000001", "123456", "张三");
        host.click("我的收入").waitFor(MyIncomeActivity.class);
        host.waitForText("6222********1234");
        // Later amounts derive from this value: before + 1 must exceed the balance, and after
        // withdrawing 10 the income screen must show before - 10, e.g. 100.00 becomes "￥90.00".
        double before = cashable(host);
        host.clickId("button_cash").waitFor(CashActivity.class);
        host.pump(400);
        EditText phone = host.view("phone_number_edit");
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());

        host.clickId("get_message_button").pump(1500);
        assertEquals("验证码已发送", host.toast());
        // After the 1500 ms pump the countdown must read a two-digit number starting with 5, so it
        // counts down from at most 59 seconds.
        assertTrue(host.text("get_message_button").matches("5\\d秒后重新获取"));
        // Read only after the send request, because loggedCode takes the newest matching log
        // entry.
        String code = loggedCode();

        // "123" has three digits, so the length check refuses before the balance is looked at; the
        // next line gives the right code so the balance check is reached.
        host.type("cash_edit_text", String.valueOf(before + 1)).type("captcha_edit", "123").clickId("button_click");
        assertEquals("验证码为4位，请输入正确验证码", host.toast());
        host.type("captcha_edit", code).clickId("button_click");
        assertEquals("余额不足", host.toast());
        // Picks a four-digit code that cannot equal the real one: 2222 if the real code is 1111,
        // otherwise 1111.
        host.type("cash_edit_text", "10").type("captcha_edit", code.equals("1111") ? "2222" : "1111");
        host.clickId("button_click").pump(1500);
        assertTrue(host.toast().startsWith("验证码错误"));
        host.top(CashActivity.class);

        // Emptied first so that the check after the broadcast proves the SMS filled the field, not
        // the earlier typing.
        host.type("captcha_edit", "");
        RuntimeEnvironment.getApplication().sendBroadcast(sms("10690000", "您的提现验证码是" + code + "，10分钟内有效。"));
        host.pump(300);
        assertEquals(code, host.text("captcha_edit"));
        host.clickId("button_click").waitFor(CashResultActivity.class);
        assertEquals("10.00", host.text("total_cash_text"));
        assertEquals("示例银行", host.text("bank_name"));
        assertEquals("1234", host.text("bank_number_tail_text"));

        host.click("完成").waitFor(MyIncomeActivity.class);
        // The same two-decimal format with the currency sign that the income screen uses.
        host.waitForText(String.format("￥%.2f", before - 10));
        host.click("提现记录").waitFor(HeadListActivity.class);
        host.click("￥10.00").waitFor(CashDetailActivity.class);
        assertEquals("10.00", host.text("line2_text"));
        assertEquals("张三", host.text("name_text"));
        assertEquals("提现至示例银行尾号1234", host.text("comment_text"));
        assertFalse(host.text("date_text").isEmpty());
    }

    private static double cashable(AppHost host) {
        // Drops the leading currency sign, so "￥123.45" parses as 123.45.
        return Double.parseDouble(host.text("can_get_cash_text").substring(1));
    }

    private static String loggedCode() {
        // Only the GET_CASH code sent to this phone matches, and the group captures exactly four
        // digits.
        Pattern sent = Pattern.compile("SMS to 13800000001 \\[GET_CASH\\]: code (\\d{4})");
        List<String> log = BackendServer.log();
        // Walks backwards so the most recent code wins when several were sent; an AssertionError
        // is thrown if none is found.
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = sent.matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no GET_CASH code in the server log");
    }

    /** An SMS_RECEIVED broadcast carrying one 3gpp SMS-DELIVER PDU (UCS-2 text). */
    private static Intent sms(String from, String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // The address length is counted in digits, not bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd digit count is padded with the F filler nibble, and each pair is written with its
        // digits swapped, e.g. "10690000" gives the bytes 0x01, 0x96, 0x00, 0x00.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0); // PID
        pdu.write(0x08); // UCS-2
        // Seven fixed bytes fill the service-centre timestamp field.
        pdu.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        // The length byte is the byte count of the UTF-16 text, two bytes per character; write
        // keeps only its low eight bits, so the body must stay within 127 characters.
        byte[] text = body.getBytes("UTF-16BE");
        pdu.write(text.length);
        pdu.write(text);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The PDUs go as an Object array of byte arrays, with the format naming how they are to be
        // parsed.
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
