/*
 * Reacts to push broadcasts by their action string; of the handled actions, only an opened
 * notification leads to anything visible, launching SplashActivity with the notification's extras.
 */
package app.image.editor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.image.editor.SplashActivity;

/**
 *  自定义接收器
 */

public class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
            {
                // Any Exception inside, such as a null extras bundle reaching getString in the
                // registration branch, is caught and dropped so the receiver returns normally.
                try
                    {
                        Bundle bundle = intent.getExtras();
                        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
                            {
                                bundle.getString("cn.jpush.android.REGISTRATION_ID");
                            }
                        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
                            {
                            }
                        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
                            {
                            }
                        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
                            {
                                //打开自定义的Activity
                                Intent i = new Intent(context, SplashActivity.class);
                                i.putExtras(bundle);
                                // NEW_TASK is needed because a receiver's context is not an
                                // Activity; CLEAR_TOP removes the activities above an existing
                                // SplashActivity in that task instead of stacking a new one over
                                // them.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(i);
                            }
                    }
                catch (Exception e)
                    {

                    }

            }


    }
