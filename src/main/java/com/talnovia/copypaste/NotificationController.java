package com.talnovia.copypaste;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

public class NotificationController extends Service {
    private ClipboardManager clipboard;

    public NotificationController() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Shares the static preference objects through Utils. Other classes read
        // Utils.mSharedPrefs, so it must be set before the listener can fire.
        Utils.mSharedPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        Utils.mPrefsEditor = Utils.mSharedPrefs.edit();
        // The listener is registered here when "auto" is on or unset, and again by each start
        // command that finds "auto" on. It re-checks the preference on every clip change, with a
        // default of false.
        if (Utils.mSharedPrefs.getBoolean("auto", true)) {
            clipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.noticon)
                        .setContentTitle("My notification")
                        .setContentText("Hello World!");
        // Custom notification layout. image1 opens MainActivity, image2 starts
        // BackGroundAddService, and image3 opens TransparentActivity. Each uses request code 0,
        // but they target different components.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti);

        // Create an Intent for the main activity
        Intent home = new Intent(this, MainActivity.class);
        // Create the PendingIntent
        PendingIntent pHome = PendingIntent.getActivity( this, 0, home, 0);
        // and set it as the image1 onClick listener
        contentView.setOnClickPendingIntent(R.id.image1, pHome);


        // Create an Intent for the background add service
        Intent backgroundAdd = new Intent(this, BackGroundAddService.class);
        // Create the PendingIntent
        PendingIntent pBackgroundAdd= PendingIntent.getService( this, 0, backgroundAdd, 0);
        // and set it as the image2 onClick listener
        contentView.setOnClickPendingIntent(R.id.image2, pBackgroundAdd);

        // The noticopi view is hidden while auto mode is on, and shown otherwise. A missing key
        // counts as off.
        if(Utils.mSharedPrefs.getBoolean("auto", false))
        {
            contentView.setViewVisibility(R.id.noticopi, View.GONE);
            clipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);
            clipboard.addPrimaryClipChangedListener(mPrimaryChangeListener);
        }
        else
        {
            contentView.setViewVisibility(R.id.noticopi, View.VISIBLE);
        }

        // Create an Intent for the transparent activity
        Intent text_getter= new Intent(this, TransparentActivity.class);
        // Create the PendingIntent
        PendingIntent pTextGetter= PendingIntent.getActivity( this, 0, text_getter, 0);
        // and set it as the image3 onClick listener
        contentView.setOnClickPendingIntent(R.id.image3, pTextGetter);


        mBuilder.setContent(contentView);
        // Ongoing, so the user cannot swipe the notification away.
        mBuilder.setOngoing(true);

        // The fixed id means each start command replaces the same notification instead of adding
        // another.
        int mNotificationId = 1;
// Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

// Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(mPrimaryChangeListener);
        super.onDestroy();
    }

    ClipboardManager.OnPrimaryClipChangedListener mPrimaryChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {

        @Override
        public void onPrimaryClipChanged() {

            if (Utils.mSharedPrefs.getBoolean("auto", false)) {
                // Copies made while Utils.inAppCopy is true are skipped. A clip without text is
                // ignored.
                if (Utils.inAppCopy == false && clipboard.getText() != null) {
                    Utils.dbHelper = new DBHelper(NotificationController.this);
                    CustomListItem item = new CustomListItem();
                    item.setContent(clipboard.getText().toString());
                    // A duplicate text is rejected by the primary key, but the toast below still
                    // shows.
                    Utils.dbHelper.insertText(item);
                    Toast.makeText(NotificationController.this, clipboard.getText().toString(), Toast.LENGTH_SHORT).show();


                }
            }
        }
    };
}
