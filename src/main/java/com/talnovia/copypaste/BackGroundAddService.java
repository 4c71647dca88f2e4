/*
 * Saves the current clipboard text each time this service is started, and pops up a warning saying
 * whether that text was already saved. onCreate runs first and fetches the clipboard manager and a
 * DBHelper. onStartCommand then reads the clipboard text, scans every saved item for an equal
 * content, shows the matching message and inserts the text. The service asks not to be restarted
 * if killed, and its other lifecycle methods do nothing.
 */
package com.talnovia.copypaste;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

public class BackGroundAddService extends Service
{

   private static final String TAG = null;
private DBHelper dbHelper;
private ClipboardManager clipboard;

    @Override
    public IBinder onBind(Intent intent)
    {



        return null;
    }

    @Override
    public void onStart(Intent intent, int startId)
    {


    }

    public IBinder onUnBind(Intent intent)
    {


        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched here because onCreate runs before any onStartCommand, which reads this field on
        // every start.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        dbHelper=new DBHelper(this);
    }

    public void onStop()
    {

    }

    public void onPause()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onLowMemory()
    {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // getText is null when the clipboard holds no text; then only the warning is shown and
        // nothing is written.
        if(clipboard.getText()==null)
        {
            Utils.bigWarning(this,getResources().getString(R.string.empty_clipboard),true);
        }

        else
        {

            // Look for the clipboard text among the saved items
            boolean copiedAlready = false;
            // Linear scan over all rows; String.equals makes the match exact and case-sensitive.
            for (CustomListItem saved : dbHelper.getAllTexts()) {
                if (clipboard.getText().toString().equals(saved.getContent())) {
                    copiedAlready = true;
                    break;
                }
            }

            if (copiedAlready) {
                Utils.bigWarning(this, getResources().getString(R.string.you_copied_already) + clipboard.getText().toString(), true);
            } else {
                Utils.bigWarning(this, getResources().getString(R.string.you_copied) + clipboard.getText().toString(), true);
            }

            CustomListItem item=new CustomListItem();
            item.setContent(clipboard.getText().toString());
            // Runs for repeats too, but text is the table's primary key, so an already saved text
            // adds no second row.
            dbHelper.insertText(item);

        }
        // The system will not restart this service after killing it.
        return START_NOT_STICKY;
    }

}
