/*
 * Receives a broadcast carrying token extras and result fields and stores openId and accessToken
 * on the SdkDirector from getInstance. When fromType is 1001, it passes status and cnmessage to
 * mShareBack. Otherwise, it passes accessToken, openId and refreshToken to mBack.
 */
package com.android.sdklibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.sdklibrary.admin.SdkDirector;
import com.android.sdklibrary.admin.SdkImplBuilder;

public class ReceiveCNBrocastReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String accessToken = intent.getStringExtra("accessToken");
        String openId = intent.getStringExtra("openId");
        //刷新token key
        String refreshToken = intent.getStringExtra("refreshToken");

        String status = intent.getStringExtra("status");
        String cnmessage = intent.getStringExtra("cnmessage");
        // A missing fromType reads as 0, which takes the mBack branch.
        int fromType = intent.getIntExtra("fromType",0);

        SdkDirector sdkDirector = SdkDirector.getInstance(context, new SdkImplBuilder());
        sdkDirector.setOpenId(openId);
        // Both values are stored before branching, even for share results; a missing extra is
        // stored as null.
        sdkDirector.setAccessToken(accessToken);

        // A null callback is only logged, so that result is dropped.
        if (1001 == fromType) {
            if (sdkDirector.mShareBack == null) {
                Log.e("cnsdk", "mShareBack------null");
            } else {
                sdkDirector.mShareBack.myShareBack(status,cnmessage);
            }
        } else {
            if (sdkDirector.mBack == null) {
                Log.e("cnsdk", "mBack------null");
            } else {
                sdkDirector.mBack.myBack(accessToken, openId, refreshToken);
            }
        }
    }


}
