/*
 * Serves as the app's home screen. Creating it starts the notification service, and each of its
 * two buttons opens another screen: the settings or the usage guide.
 */
package com.talnovia.copypaste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gc.materialdesign.views.ButtonRectangle;

public class MainActivity extends Activity {

    private ButtonRectangle btnSettings,btnHowToUse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opening the app puts up the notification.
        startService(new Intent(MainActivity.this, NotificationController.class));
        // Both lookups cast to ButtonRectangle, so the settings and howtouse views in the layout
        // must be of that type or the cast fails as the screen is created.
        btnSettings=(ButtonRectangle)findViewById(R.id.settings);
        btnHowToUse=(ButtonRectangle)findViewById(R.id.howtouse);
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
        btnHowToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HowToUseActivity.class));
            }
        });
    }
}
