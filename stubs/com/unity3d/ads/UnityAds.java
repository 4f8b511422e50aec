// Stand-in for Unity Ads (an ad service, not rebuilt here): it keeps each listener it is given;
// after initialize it reports ready, on the main looper, the placement last asked about with
// isReady; show on a ready placement reports start, then finish COMPLETED, else a show error.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> ready = new HashSet<>();
    private static String asked;

    public static boolean isReady(String placementId) {
        asked = placementId;
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        listeners.add(listener);
        final String placementId = asked;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready.add(placementId);
                for (IUnityAdsListener each : new ArrayList<>(listeners)) {
                    each.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        List<IUnityAdsListener> each = new ArrayList<>(listeners);
        if (!ready.contains(placementId)) {
            for (IUnityAdsListener listener : each) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            }
            return;
        }
        for (IUnityAdsListener listener : each) {
            listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : each) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
