/* Stand-in for the ad SDK's plug-in init listener. */
package com.ec.union.ad.sdk.platform;

public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
