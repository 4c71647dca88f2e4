/*
 * Robolectric tests for the background side: the notification service and its buttons, automatic
 * saving of clipboard changes, the save-from-notification service and the boot receiver. The
 * static helpers here are shared with the screen tests. run drives a started service through its
 * lifecycle, setting writes the shared preferences the app reads, and notificationView inflates
 * the posted notification so its views can be clicked.
 */
package com.talnovia.copypaste;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    /** Runs the service that an intent names, as Android does when it is started. */
    static void run(Intent intent) throws Exception {
        // The service class is taken from the intent's component, so the same helper runs
        // whichever service a screen started.
        Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // create followed by startCommand with flags 0 and start id 1 matches the calls Android
        // makes for a first start.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /**
     * Writes to the settings file the app reads. commit, unlike apply, writes at once, so the very
     * next call sees the value.
     */
    static void setting(String key, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    static void assertStarts(Class<?> component, Intent intent) {
        // Only the target class name is compared, not extras or flags.
        assertEquals(component.getName(), intent.getComponent().getClassName());
    }

    /** The ongoing notification with id 1, as its layout shows it. */
    static View notificationView() {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The ongoing flag is tested as one bit of flags, so other flags may be set as well.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews are inflated into a throwaway parent so their views can be found and
        // their click intents fired.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private List<CustomListItem> saved() {
        return new DBHelper(app).getAllTexts();
    }

    @Test
    public void notificationOpensAppSavesAndListsAndHidesSaveInAutoMode() throws Exception {
        run(new Intent(app, NotificationController.class));
        View noti = notificationView();
        // With auto unset, the save button is shown.
        assertEquals(View.VISIBLE, noti.findViewById(R.id.noticopi).getVisibility());
        noti.findViewById(R.id.image1).performClick();
        assertStarts(MainActivity.class, shadowOf(app).getNextStartedActivity());
        noti.findViewById(R.id.image2).performClick();
        assertStarts(BackGroundAddService.class, shadowOf(app).getNextStartedService());
        noti.findViewById(R.id.image3).performClick();
        assertStarts(TransparentActivity.class, shadowOf(app).getNextStartedActivity());

        // Running the service again after auto is turned on rebuilds the notification, now without
        // the save button.
        setting("auto", true);
        run(new Intent(app, NotificationController.class));
        assertEquals(View.GONE, notificationView().findViewById(R.id.noticopi).getVisibility());
    }

    @Test
    public void autoSaveKeepsEachOutsideCopyWithItsDate() throws Exception {
        setting("auto", true);
        run(new Intent(app, NotificationController.class));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));
        List<CustomListItem> saved = saved();
        assertEquals(1, saved.size());
        assertEquals("hello", saved.get(0).getContent());
        assertNotNull(saved.get(0).getDate());
        // The saved text is also shown as a toast.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoSaveStartsWhenTurnedOnWhileTheServiceRuns() {
        setting("auto", false);
        ServiceController<NotificationController> service = Robolectric.buildService(NotificationController.class).create().startCommand(0, 1);
        setting("auto", true);
        // The second start on the same instance, with start id 2, must notice the changed setting
        // and begin listening.
        service.startCommand(0, 2);
        clipboard.setText("hello");
        assertEquals(1, saved().size());
    }

    @Test
    public void autoSaveSkipsInAppCopiesClipsWithoutTextAndAutoOff() throws Exception {
        setting("auto", true);
        run(new Intent(app, NotificationController.class));
        // Clips marked as in-app copies are skipped. The flag is reset at once so that later steps
        // are not marked.
        Utils.inAppCopy = true;
        clipboard.setText("copied in the app");
        Utils.inAppCopy = false;
        // A cleared clip has no text and must not be saved either.
        clipboard.clearPrimaryClip();
        setting("auto", false);
        clipboard.setText("copied with auto off");
        assertTrue(saved().isEmpty());
    }

    @Test
    public void saveFromNotificationStoresANewTextOnce() throws Exception {
        clipboard.setText("abc");
        run(new Intent(app, BackGroundAddService.class));
        assertEquals(app.getString(R.string.you_copied) + "abc", ShadowToast.getTextOfLatestToast());
        // A second save of the same clipboard text only shows a toast saying it was copied
        // already.
        run(new Intent(app, BackGroundAddService.class));
        assertEquals(app.getString(R.string.you_copied_already) + "abc", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().size());
    }

    @Test
    public void saveFromNotificationWithEmptyClipboardSavesNothing() throws Exception {
        run(new Intent(app, BackGroundAddService.class));
        assertEquals(app.getString(R.string.empty_clipboard), ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void bootStartsNotificationOnlyWhenOnstartIsOn() {
        // With onstart unset, no service starts. Idling the looper lets the broadcast reach its
        // receiver before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        setting("onstart", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertStarts(NotificationController.class, shadowOf(app).getNextStartedService());
    }
}
