/*
 * Runs video ads through one shared manager that keys its listeners, active rations and adapters
 * by the position ID plus "_video". requestAd registers the listener and queues an InitRunnable on
 * the scheduler. The rotation methods pick a rollover ration, make it the active one and post a
 * HandleAdRunnable to the handler. handle then builds an adapter for the active ration, stores it
 * and starts its request, or tells the listener the ad failed. playVideo and destoryVideoView
 * reach the stored adapter by the same key, so they do nothing until handle has stored one.
 */
package com.minerio.manager;

import android.content.Context;

import com.minerio.InitConfiguration;
import com.minerio.adapters.AdViewAdapter;
import com.minerio.interfaces.AdViewVideoListener;
import com.minerio.util.Tools;
import com.minerio.util.obj.AdRation;
import com.minerio.util.obj.Ration;

import java.util.concurrent.TimeUnit;

/**
 * 广告视频业务管理类
 */
public class AdViewVideoManager extends AdViewManager {

    private static AdViewVideoManager mInstance;

    private AdViewVideoManager(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use. Only the first caller's context goes to the constructor,
     * and later contexts are ignored.
     */
    public static AdViewVideoManager getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new AdViewVideoManager(context);
        }
        return mInstance;

    }

    public void init(InitConfiguration configuration, String[] adPosIDs) {
        // This "_video" suffix must match the one used by requestAd, handle, playVideo and
        // destoryVideoView, since they all look up state by it.
        super.init(configuration, adPosIDs, "_video");
    }

    /**
     * 在平台上获取视频广告配置表
     * 
     * @param context
     *            the current activity
     * @param posId
     *            广告位ID
     * @param requestAdViewVideoListener
     *            视频广告事件回调
     */
    public void requestAd(Context context, String posId, AdViewVideoListener requestAdViewVideoListener) {
        setAdListener(posId, "_video", requestAdViewVideoListener);
        // The listener is registered before the InitRunnable is queued, so it is already in place
        // for whatever that runnable starts.
        getScheduler().execute(new InitRunnable(context, this, posId, "_video"));
    }

    @Override
    protected void rotateAd(String rationKey) {
        Tools.logInfo("Rotating Ad");
        AdRation adRation = getAdRation(rationKey);
        // Makes a rollover ration the active one, then posts a fresh handling pass to the handler;
        // rotatePriAd repeats these same steps.
        Ration acitveRation = getRollover(adRation.getRollovers());
         getAdRation(rationKey).setActiveRation(acitveRation);
        handler.post(new HandleAdRunnable(this, rationKey));
    }

    @Override
    protected void rotateThreadedPri(String rationKey, int seconds) {
        // Runs the rollover after the given number of seconds on the scheduler rather than at
        // once.
        getScheduler().schedule(new RotatePriAdRunnable(this, rationKey), seconds, TimeUnit.SECONDS);
    }

    @Override
    protected void rotatePriAd(String rationKey) {
        Tools.logInfo("Rotating Pri Ad");
        Ration acitveRation = getRollover(getAdRation(rationKey).getRollovers());
        getAdRation(rationKey).setActiveRation(acitveRation);
        handler.post(new HandleAdRunnable(this, rationKey));
    }

    @Override
    @Deprecated
    protected void rotateThreadedDelayed(String rationKey) {
    }

    /**
     * 播放视频
     * 
     * @param context
     *            the current activity
     * @param posId
     *            广告位ID
     */
    public void playVideo(Context context, String posId) {
        String adapterKey = posId + "_video";
        // Finds the adapter that handle stored when its rationKey was posId plus "_video". If none
        // exists yet, only a log line results and the listener is not told.
        AdViewAdapter videoAdAdapter = getAdAdapter(adapterKey);
        if (videoAdAdapter != null) {
            videoAdAdapter.showInstl(context);
        } else {
            Tools.logInfo("video adapter is null ,show ad failed");
            return;
        }

    }

    /**
     * 关闭视频
     * 
     * @param posId
     *            广告位ID
     */
    public void destoryVideoView(String posId) {
        String adapterKey = posId + "_video";
        AdViewAdapter videoAdAdapter = getAdAdapter(adapterKey);
        if (videoAdAdapter != null) {
            videoAdAdapter.clean();
        }
    }

    @Override
    protected void handle(String rationKey) {

        try {
            Ration activeRation = getAcitveRation(rationKey);
            AdViewVideoListener adViewAdInterface = (AdViewVideoListener) getAdInteface(rationKey, "_video");

            if (activeRation == null) {
                Tools.logDebug("nextRation is null!");
                if (adViewAdInterface != null) {
                    // The listener gets the key with every "_video" removed, which for a key built
                    // as posId plus "_video" is the posId given to requestAd.
                    adViewAdInterface.onAdFailed(rationKey.replace("_video", ""));
                }
                return;
            }

            // With no network, the listener gets the same failure call as for a missing ration,
            // and no adapter is created.
            if (!Tools.isConnectInternet(applicationContext)) {
                Tools.logInfo("network is unavailable");
                if (adViewAdInterface != null) {
                    adViewAdInterface.onAdFailed(rationKey.replace("_video", ""));
                }
                return;
            }

            String logMsg = String.format("Showing ad:\nname: %s", activeRation.name);
            Tools.logDebug(logMsg);

            AdViewAdapter adViewAdapter = AdViewAdapter.handleAd(getAdRationContext(rationKey), this, activeRation);

            if (adViewAdapter != null) {
                InnerManagerInterface innerManagerInterface = new InnerManagerInterface();
                // The callback is set before the adapter is stored and its request started, so
                // anything the request reports goes back through InnerManagerInterface.
                adViewAdapter.setAdapterCallback(innerManagerInterface);
                storeAdapter(rationKey, adViewAdapter);
                innerManagerInterface.onRequest(applicationContext, this, activeRation, rationKey);
            }

        } catch (Throwable t) {
            Tools.logWarn("Caught an exception in adapter:", t);
            // Any throwable from the lookups or the adapter moves on to a rollover ration and
            // posts handling again instead of reporting failure.
            rotatePriAd(rationKey);
        }
    }
}
