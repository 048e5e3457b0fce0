/*
 * Counts down from a given duration in one-second ticks and splits each remaining time into hours,
 * minutes and seconds, which it hands to a subclass through updateTimerView; TimeHolder.toString
 * pads each part to two digits with a shared DecimalFormat.
 */
package com.qualadex.android;

import android.os.CountDownTimer;

import java.text.DecimalFormat;

public abstract class TrialCountDownTimer extends CountDownTimer {

    private final static DecimalFormat mDecimalFormat = new DecimalFormat("00");

    public static DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }


    public TrialCountDownTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }


    public abstract void updateTimerView(TimeHolder timeHolder);


    public static class TimeHolder {
        public long hours;
        public long minutes;
        public long seconds;

        public String getHoursAsString() {
            return Long.toString(hours);
        }

        public String getMinutesAsString() {
            return Long.toString(minutes);
        }

        public String getSecondsAsString() {
            return Long.toString(seconds);
        }

        @Override
        public String toString() {
            return TrialCountDownTimer.getDecimalFormat().format(hours) + ":" + TrialCountDownTimer.getDecimalFormat().format(minutes) + ":" + TrialCountDownTimer.getDecimalFormat().format(seconds);
        }
    }


    @Override
    public void onTick(long millisUntilFinished) { // Called every second until finished (Override)
        TimeHolder timeHolder = new TimeHolder();

        // Hours are not wrapped, so they can exceed 99; e.g. 3,723,500 ms gives 1 h, 62 % 60 = 2
        // min and 3723 % 60 = 3 s, shown as "01:02:03".
        timeHolder.hours = millisUntilFinished / (1000 * 60 * 60);
        timeHolder.minutes = millisUntilFinished / (1000 * 60) % 60;
        timeHolder.seconds = millisUntilFinished / 1000 % 60;

        updateTimerView(timeHolder);
    }

}
