/*
 * Lets the user change two stored settings, "onstart" and "auto", and wipe all saved texts.
 * onCreate points the shared static Utils preferences and editor at the "settings" file, then sets
 * each checkbox from Utils.launchOnStart and Utils.autoMode. Save writes both booleans, commits
 * them and starts NotificationController again so it applies the new "auto" value. Reset counts
 * the saved rows and, if there are any, asks for confirmation before clearing the table.
 */
package com.talnovia.copypaste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;

public class SettingsActivity extends Activity {


    private CheckBox cbOnstart,cbAuto;
    private ButtonFlat btnReset;
    private ButtonRectangle btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        cbOnstart=(CheckBox)findViewById(R.id.cbonstart);
        cbAuto=(CheckBox)findViewById(R.id.cbauto);
        btnSave=(ButtonRectangle)findViewById(R.id.save);
        btnReset=(ButtonFlat)findViewById(R.id.resetdata);
        // Static fields shared with NotificationController, which opens the same "settings" file;
        // setting them here makes sure the editor exists before save uses it.
        Utils.mSharedPrefs=getSharedPreferences("settings",MODE_PRIVATE);
        Utils.mPrefsEditor=Utils.mSharedPrefs.edit();

        // Each checkbox starts from the stored value, so saving without changes writes the same
        // values back.
        if(Utils.launchOnStart(this))
        {
            cbOnstart.setChecked(true);

        }
        else
        {
            cbOnstart.setChecked(false);

        }
        if(Utils.autoMode(this))
        {
            cbAuto.setChecked(true);
        }
        else
        {
            cbAuto.setChecked(false);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both keys are written on every save, changed or not.
                if(cbOnstart.isChecked())
                {
                    Utils.mPrefsEditor.putBoolean("onstart",true);

                }
                else
                {
                    Utils.mPrefsEditor.putBoolean("onstart", false);

                }
                if(cbAuto.isChecked())
                {
                    Utils.mPrefsEditor.putBoolean("auto",true);
                }
                else
                {
                    Utils.mPrefsEditor.putBoolean("auto", false);
                }
                // commit writes synchronously, so the new "auto" value is on disk before the
                // service below reads it.
                Utils.mPrefsEditor.commit();
                // Restarting the service re-runs onStartCommand. That re-reads "auto", registers
                // the clipboard listener when it is on and reissues the notification.
                startService(new Intent(SettingsActivity.this, NotificationController.class));
                Toast.makeText(SettingsActivity.this,"Saved!",Toast.LENGTH_SHORT).show();

            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the static helper on each tap; the OK listener later clears through
                // whatever Utils.dbHelper holds at that time.
                Utils.dbHelper=new DBHelper(SettingsActivity.this);
                // Loads every row just to count them; with zero rows only a toast is shown and no
                // dialog opens.
                if(Utils.dbHelper.getAllTexts().size()==0)
                {
                    Toast.makeText(SettingsActivity.this,"Clipboard is already empty!",Toast.LENGTH_SHORT).show();
                }
                else
                {
                final SimpleDialog mDialog = new SimpleDialog(SettingsActivity.this);
                mDialog.title("Clear all data?")
                            .positiveAction("OK")
                            .positiveActionClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // clear removes every row, locked ones too, unlike
                                    // removeAllNonLocked.
                                    Utils.dbHelper.clear();
                                    mDialog.dismiss();

                                    Toast.makeText(SettingsActivity.this,"Clipboard cleared!",Toast.LENGTH_SHORT).show();

                                }
                            })
                            .negativeAction("CANCEL")
                            .negativeActionClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            })
                            .cancelable(true)
                            .show();
                    }

            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same exit animation as the help screen, applied after the activity finishes.
        overridePendingTransition(R.anim.bottom_to_top_inverse, R.anim.top_to_bottom);
    }
}
