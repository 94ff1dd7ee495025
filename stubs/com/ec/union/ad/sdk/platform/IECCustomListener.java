/* Stand-in for the ad SDK's custom-data listener. */
package com.ec.union.ad.sdk.platform;

public interface IECCustomListener {
    void onSuccess(String result);

    void onFail(String errMsg);
}
