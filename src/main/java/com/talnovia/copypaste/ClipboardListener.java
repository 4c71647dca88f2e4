/*
 * Clipboard change listener whose constructor and onPrimaryClipChanged callback both do nothing.
 */
package com.talnovia.copypaste;

import android.content.ClipboardManager;

public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {



 

    public ClipboardListener(){}


    @Override
    public void onPrimaryClipChanged() {






        }



}
