// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): a loaded ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
