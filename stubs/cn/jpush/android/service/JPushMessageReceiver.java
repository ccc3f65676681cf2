package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush SDK's message receiver: the push service is not rebuilt, so it does
 * nothing with what it receives.
 */
public class JPushMessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
            {
            }
    }
