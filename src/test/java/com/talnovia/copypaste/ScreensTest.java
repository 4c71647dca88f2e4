/*
 * Robolectric tests for the three screens: the launcher entry point and its buttons, the settings
 * form with its save and reset actions, and the usage guide's collapsible sections. Started
 * activities and services are read back from the shadows in start order and checked by class name
 * with ServicesTest's helpers.
 */
package com.talnovia.copypaste;

import static com.talnovia.copypaste.ServicesTest.assertStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The README's start: the launcher's intent opens the app. */
    @Test
    public void launcherStartsMainActivity() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken by name from the manifest's launch intent, so the test
        // follows whatever activity the manifest names and then checks that it is MainActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(main instanceof MainActivity);
        // Running the service that MainActivity started is what posts the notification that
        // notificationView then checks.
        ServicesTest.run(shadowOf(main).getNextStartedService());
        ServicesTest.notificationView();
        main.findViewById(R.id.settings).performClick();
        assertStarts(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.howtouse).performClick();
        assertStarts(HowToUseActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsShowAndSaveBothChoicesThenRestartNotification() {
        // onstart is stored before the activity is built, so the checkboxes load the saved values.
        // auto is left unset and shows unchecked.
        ServicesTest.setting("onstart", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox onstart = settings.findViewById(R.id.cbonstart);
        CheckBox auto = settings.findViewById(R.id.cbauto);
        assertTrue(onstart.isChecked());
        assertFalse(auto.isChecked());
        onstart.performClick();
        auto.performClick();
        settings.findViewById(R.id.save).performClick();
        SharedPreferences prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The defaults are the opposite of the expected values, so a missing key also fails the
        // assertion.
        assertFalse(prefs.getBoolean("onstart", true));
        assertTrue(prefs.getBoolean("auto", false));
        // Saving also starts the notification service again.
        assertStarts(NotificationController.class, shadowOf(settings).getNextStartedService());
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.top_to_bottom, shadowOf(settings).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void resetAsksThenClearsEveryTextLockedToo() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View reset = settings.findViewById(R.id.resetdata);
        // With nothing stored, reset only shows a toast and asks nothing.
        reset.performClick();
        assertEquals("Clipboard is already empty!", ShadowToast.getTextOfLatestToast());

        // A DBHelper on the same application context reads and writes the data the activity uses.
        DBHelper db = new DBHelper(app);
        SavedTextsTest.save(db, "a", false);
        SavedTextsTest.save(db, "b", true);
        reset.performClick();
        // The negative action keeps both texts. The positive one clears the locked text too,
        // unlike delete-all in the dialog.
        ShadowDialog.getLatestDialog().findViewById(Dialog.ACTION_NEGATIVE).performClick();
        assertEquals(2, db.getAllTexts().size());
        reset.performClick();
        ShadowDialog.getLatestDialog().findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertTrue(db.getAllTexts().isEmpty());
        assertEquals("Clipboard cleared!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToUseTitlesShowAndHideTheirTexts() {
        HowToUseActivity howTo = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        Resources res = howTo.getResources();
        // Each section's views and strings follow one naming pattern, so a section is checked by
        // building its resource names from its key.
        for (String section : new String[]{"add", "get", "auto", "onstart", "lock"}) {
            TextView title = howTo.findViewById(res.getIdentifier("howtouse_title_" + section, "id", app.getPackageName()));
            View content = howTo.findViewById(res.getIdentifier("howtouse_content_" + section, "id", app.getPackageName()));
            String title1 = res.getString(res.getIdentifier("howtouse_" + section + "_title1", "string", app.getPackageName()));
            String title2 = res.getString(res.getIdentifier("howtouse_" + section + "_title2", "string", app.getPackageName()));
            assertEquals(View.GONE, content.getVisibility());
            assertEquals(title1, title.getText().toString());
            // Each click flips the content between GONE and VISIBLE and the title between title1
            // and title2, so two clicks return to the starting state.
            title.performClick();
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(title2, title.getText().toString());
            title.performClick();
            assertEquals(View.GONE, content.getVisibility());
            assertEquals(title1, title.getText().toString());
        }
        howTo.onBackPressed();
        assertTrue(howTo.isFinishing());
        assertEquals(R.anim.top_to_bottom, shadowOf(howTo).getPendingTransitionExitAnimationResourceId());
    }
}
