/*
 * Speaks text aloud through the platform TextToSpeech engine, using one lazily created instance
 * that getInstance hands to every caller. init builds the engine once; the engine later calls
 * onInit, which switches the language to Chinese only when setup succeeded. playText calls init
 * itself, so callers need no separate setup step. As a navigation listener, only
 * onGetNavigationText does any work, passing each prompt to playText, and every other navigation
 * callback is empty.
 */
package com.minerio;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * 语音播报（单例）：用系统TextToSpeech朗读文字；作为导航监听器时朗读导航提示
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

	/**
	 * Created by the first getInstance call; nothing here clears it.
	 */
	private static TTSController ttsManager;
	private Context mContext;
	private TextToSpeech mTts;

	private TTSController(Context context) {
		// Keeping the application context rather than the caller's lets the singleton outlive the
		// activity that first asked for it.
		mContext = context.getApplicationContext();
	}

	public static TTSController getInstance(Context context) {
		// Only the first call's context is used; later calls ignore their argument.
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	// 建立语音引擎，引擎就绪后在onInit里设为中文
	public void init() {
		if (mTts == null) {
			mTts = new TextToSpeech(mContext, this);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			mTts.setLanguage(Locale.CHINA);
		}
	}

	// 朗读文字，打断正在读的内容
	public void playText(String playText) {
		init();
		// QUEUE_FLUSH drops whatever is still being read, so a newer navigation prompt replaces an
		// older one instead of waiting behind it.
		mTts.speak(playText, TextToSpeech.QUEUE_FLUSH, null, null);
	}

	// 开始播报：确保引擎已建立
	public void startSpeaking() {
		init();
	}

	// 停止正在朗读的内容
	public void stopSpeaking() {
		// The null check lets stopSpeaking run before init without failing.
		if (mTts != null) {
			mTts.stop();
		}
	}

	//---------------- 导航监听：只朗读导航提示文字 ----------------
	@Override
	public void onGetNavigationText(int type, String text) {
		playText(text);
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}
}
