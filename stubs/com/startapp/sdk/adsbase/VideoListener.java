// Stand-in for the StartApp ad SDK: told when a rewarded video has been watched to its end.
package com.startapp.sdk.adsbase;

public interface VideoListener {

    void onVideoCompleted();
}
