/*
 * Starts the NotificationController service whenever this receiver gets a broadcast, but only if
 * Utils.launchOnStart returns true; the intent's action is not checked.
 */
package com.talnovia.copypaste;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Intent serviceIntent = new Intent(context, NotificationController.class);
            if(Utils.launchOnStart(context)) {
                context.startService(serviceIntent);
            }
        }

}
