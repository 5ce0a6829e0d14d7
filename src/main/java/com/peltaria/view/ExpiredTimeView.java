/*
 * TextView that counts down to an absolute deadline: while attached it reposts refreshRunnable
 * every second, which compares expiredTime with the current clock and writes either the time left
 * or expiredText. getBetweenTime splits milliseconds into days, hours, minutes and seconds and
 * renders them in one of two styles chosen by showType. When formatString is set, it wraps the
 * result as HTML.
 */
package com.peltaria.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 剩余时间View
 *
 */
public class ExpiredTimeView extends TextView {
    /** 过期时间 */
    private long expiredTime;

    private String formatString;

    /**
     * Shown once the deadline has passed, and also when less than one second remains.
     */
    private String expiredText = "已经过期";

    private ShowType showType = ShowType.Defalut;

    public ExpiredTimeView(Context context) {
        this(context, null);
    }

    public ExpiredTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpiredTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * Epoch milliseconds, compared with System.currentTimeMillis; zero or negative leaves the text
     * untouched. A new value appears on the next one-second refresh.
     */
    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    private void refreshText() {
        if (expiredTime > 0) {
            long now = System.currentTimeMillis();
            long diff = expiredTime - now;

            if (diff <= 0) {
                setText(expiredText);
            } else {
                String time = getBetweenTime(diff);

                // formatString receives the time as its single format argument, and the result is
                // parsed as HTML, so it may carry markup.
                if (!TextUtils.isEmpty(formatString)) {
                    setText(Html.fromHtml(String.format(formatString, time)));
                } else {
                    setText(getBetweenTime(diff));
                }
            }
        }
    }

    public String getFormatString() {
        return formatString;
    }

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting starts the loop on the UI thread; the runnable then reschedules itself until
        // detach removes it.
        post(refreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeCallbacks(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshText();
            postDelayed(this, 1000);
        }
    };

    /**
     * Worked example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving 1天1小时1分1秒 in the
     * default style; any remainder under 1000 ms is dropped by integer division.
     */
    public String getBetweenTime(long diff) {
        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;

        StringBuffer sb = new StringBuffer();
        // Leading zero units are skipped, but once any unit is written every smaller one follows,
        // so 3605000 ms becomes 1小时0分5秒.
        if (showType == ShowType.Defalut) {
            if (day > 0) {
                sb.append(day + "天");
            }
            if (sb.length() > 0) {
                sb.append(hour + "小时");
            } else if (hour > 0) {
                sb.append(hour + "小时");
            }
            if (sb.length() > 0) {
                sb.append(minute + "分");
            } else if (minute > 0) {
                sb.append(minute + "分");
            }
            if (sb.length() > 0) {
                sb.append(second + "秒");
            } else if (second > 0) {
                sb.append(second + "秒");
            }
        } else {
            // Clock style with two-digit hours, minutes and seconds, so 3725000 ms gives 01:02:05;
            // whole days are not shown, because hour holds only the remainder after days.
            if (hour > 0) {
                if (hour < 10) {
                    sb.append("0" + hour + ":");
                } else {
                    sb.append(hour + ":");
                }
            } else {
                sb.append("00" + ":");
            }

            if (minute > 0) {
                if (minute < 10) {
                    sb.append("0" + minute + ":");
                } else {
                    sb.append(minute + ":");
                }
            } else {
                sb.append("00" + ":");
            }

            if (second > 0) {
                if (second < 10) {
                    sb.append("0" + second);
                } else {
                    sb.append(second);
                }
            } else {
                sb.append("00");
            }
        }

        // Only the default style can produce an empty string, when diff is under one second, and
        // then expiredText is returned.
        return sb.toString().length() > 0 ? sb.toString() : expiredText;
    }

    public enum ShowType {
        Defalut,
        COMMO,
    }
}
