package com.ec.union.ad.sdk.platform;

/** Stand-in for the ad SDK's plug-in init listener. */
public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
