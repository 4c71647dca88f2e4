/*
 * Broadcast receiver whose onReceive ignores its context and intent and does nothing.
 */
package com.talnovia.copypaste;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Copier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i)
    {





    }


}
