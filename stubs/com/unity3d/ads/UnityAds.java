// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): after initialize every
// placement is ready, and each ad shown is watched to its end. The listener of the latest
// initialize hears of it on the main thread after show returns.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState { SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        // Unlike the real SDK, onUnityAdsReady is never called here.
        listener = unityAdsListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shownTo.onUnityAdsStart(placementId);
            shownTo.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
