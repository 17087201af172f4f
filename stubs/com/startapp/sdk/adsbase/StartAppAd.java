// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): every ad loads at once and
// is watched to its end; listeners are told on the main thread after the call returns.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public enum AdMode { REWARDED_VIDEO }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Ad ad = new Ad();
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    /** Shows an interstitial, which nobody listens to. */
    public static void showAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        mainThread.post(() -> listener.onReceiveAd(ad));
    }

    public void showAd() {
        if (videoListener != null) {
            mainThread.post(videoListener::onVideoCompleted);
        }
    }

    public void showAd(AdDisplayListener listener) {
        mainThread.post(() -> {
            listener.adDisplayed(ad);
            listener.adHidden(ad);
        });
    }

    public void close() {
    }
}
