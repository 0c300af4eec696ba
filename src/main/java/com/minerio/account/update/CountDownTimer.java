/*
 * Counts down on the main looper with one Runnable that reschedules itself. start records an end
 * time on the elapsedRealtime clock and posts tick. Each tick computes the time left from that end
 * point, then either calls onFinish or calls onTick and posts itself again.
 */
package com.minerio.account.update;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：start()之后每隔countDownInterval毫秒在主线程调用onTick(剩余毫秒)，到时调用onFinish()
 * （找回密码界面获取验证码后的90秒重发计时）
 */
public abstract class CountDownTimer {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	// 开始计时，重复调用则重新计时
	public CountDownTimer start() {
		mHandler.removeCallbacks(tick);
		// elapsedRealtime keeps running during deep sleep and does not move when the wall clock is
		// changed.
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.post(tick);
		return this;
	}

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
			if (left <= 0) {
				onFinish();
			} else {
				onTick(left);
				// Waiting min(interval, left) makes the final wait end at the stop time; for
				// example, 90000 ms at 1000 ms gives ticks at about 90000 down to 1000 left, then
				// onFinish.
				mHandler.postDelayed(this, Math.min(mCountdownInterval, left));
			}
		}
	};
}
