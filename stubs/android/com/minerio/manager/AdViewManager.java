/*
 * Stand-in for the ad-mediation SDK's com.minerio.manager.AdViewManager (the ad service is not
 * rebuilt): the base of AdViewVideoManager. It keeps, per key (posId + suffix), the listener, the
 * requesting context, the position's configuration (AdRation) and the adapter, and runs the
 * request on a scheduler. With no ad network the configuration lists no rations, so a request
 * ends in the listener's failure callback on the main thread.
 */
package com.minerio.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minerio.InitConfiguration;
import com.minerio.adapters.AdViewAdapter;
import com.minerio.util.Tools;
import com.minerio.util.obj.AdRation;
import com.minerio.util.obj.Ration;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class AdViewManager {

	protected Context applicationContext;
	protected Handler handler;

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AdViewManager");
			t.setDaemon(true);
			return t;
		}
	});
	private final Map<String, Object> adListeners = new ConcurrentHashMap<String, Object>();
	private final Map<String, Context> adContexts = new ConcurrentHashMap<String, Context>();
	private final Map<String, AdRation> adRations = new ConcurrentHashMap<String, AdRation>();
	private final Map<String, AdViewAdapter> adAdapters = new ConcurrentHashMap<String, AdViewAdapter>();

	public AdViewManager(Context context) {
		applicationContext = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	/** Each position's configuration is fetched when it is requested (InitRunnable). */
	public void init(InitConfiguration configuration, String[] adPosIDs, String suffix) {
	}

	public void setAdListener(String posId, String suffix, Object listener) {
		adListeners.put(posId + suffix, listener);
	}

	public ScheduledExecutorService getScheduler() {
		return scheduler;
	}

	public AdRation getAdRation(String key) {
		return adRations.get(key);
	}

	/** The next rollover ration, or null when none is left. */
	public Ration getRollover(Iterator<Ration> rollovers) {
		return rollovers.hasNext() ? rollovers.next() : null;
	}

	public Ration getAcitveRation(String key) {
		return adRations.get(key).getActiveRation();
	}

	/** The key already holds the suffix. */
	public Object getAdInteface(String key, String suffix) {
		return adListeners.get(key);
	}

	public Context getAdRationContext(String key) {
		return adContexts.get(key);
	}

	public AdViewAdapter getAdAdapter(String key) {
		return adAdapters.get(key);
	}

	public void storeAdapter(String key, AdViewAdapter adapter) {
		adAdapters.put(key, adapter);
	}

	protected abstract void rotateAd(String key);

	protected abstract void rotateThreadedPri(String key, int seconds);

	protected abstract void rotatePriAd(String key);

	protected abstract void rotateThreadedDelayed(String key);

	protected abstract void handle(String key);

	/** Fetches a position's configuration, then makes its first ration active and handles it. */
	public static class InitRunnable implements Runnable {

		private final Context context;
		private final AdViewManager manager;
		private final String key;

		public InitRunnable(Context context, AdViewManager manager, String posId, String suffix) {
			this.context = context;
			this.manager = manager;
			this.key = posId + suffix;
		}

		@Override
		public void run() {
			manager.adContexts.put(key, context);
			// No ad network answers, so the position's configuration lists no rations.
			manager.adRations.put(key, new AdRation(Collections.<Ration>emptyList()));
			manager.rotateAd(key);
		}
	}

	public static class HandleAdRunnable implements Runnable {

		private final AdViewManager manager;
		private final String key;

		public HandleAdRunnable(AdViewManager manager, String key) {
			this.manager = manager;
			this.key = key;
		}

		@Override
		public void run() {
			manager.handle(key);
		}
	}

	public static class RotatePriAdRunnable implements Runnable {

		private final AdViewManager manager;
		private final String key;

		public RotatePriAdRunnable(AdViewManager manager, String key) {
			this.manager = manager;
			this.key = key;
		}

		@Override
		public void run() {
			manager.rotatePriAd(key);
		}
	}

	/** The adapter's way back to the manager; a request is only logged, as no ad network counts it. */
	public class InnerManagerInterface {

		public void onRequest(Context context, AdViewManager manager, Ration ration, String key) {
			Tools.logInfo("request " + key + " from " + ration.name);
		}
	}
}
