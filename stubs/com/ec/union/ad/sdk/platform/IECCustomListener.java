package com.ec.union.ad.sdk.platform;

/** Stand-in for the ad SDK's custom-data listener. */
public interface IECCustomListener {
    void onSuccess(String result);

    void onFail(String errMsg);
}
