/*
 * Robolectric tests for the saved-texts dialog that TransparentActivity shows. Its rows come from
 * DBHelper: a tap copies and closes, a long press toggles the lock, a swipe deletes an unlocked
 * row, and delete-all keeps the locked ones. Helpers seed the database, open the activity and
 * replay touch sequences through the list. They idle the main looper so that delayed work such as
 * long-press timers and animations runs.
 */
package com.talnovia.copypaste;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedTextsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DBHelper db = new DBHelper(app);
    private TransparentActivity activity;
    private Dialog dialog;
    private ListView list;

    /**
     * Items are always inserted unlocked and toggled once when a locked one is wanted. The date
     * passed is null, yet the first test expects a non-empty date on screen. ScreensTest uses this
     * helper too.
     */
    static void save(DBHelper db, String text, boolean locked) {
        CustomListItem item = new CustomListItem(text, null, 0);
        db.insertText(item);
        if (locked) {
            db.toggleItemLocked(item);
        }
    }

    /** Opens the saved texts, as the notification's image3 does. */
    private void open() {
        activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.listCopiedTexts);
        // Idling runs posted work, so the list has laid out its rows before row() reads them.
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private boolean lockShown(int position) {
        return row(position).findViewById(R.id.iconLocked).getVisibility() == View.VISIBLE;
    }

    /** A finger on a row: held for holdMillis, moved sideways by dx, then lifted. */
    private void touch(int position, float dx, long holdMillis) {
        View row = row(position);
        // The press lands a quarter of the way into the row, at its vertical middle, in list
        // coordinates, because the events go straight to the list.
        float x = row.getWidth() / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 1000 ms lets the long-press timer fire before the finger moves; a hold of 0
        // makes a plain tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(0, holdMillis + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, holdMillis + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // A full second covers the slide-out animation, so its end action has removed the row
        // before the asserts run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The list and the database hold just this text. */
    private void assertOnlyLeft(String text) {
        assertEquals(1, list.getCount());
        List<CustomListItem> left = db.getAllTexts();
        assertEquals(1, left.size());
        assertEquals(text, left.get(0).getContent());
    }

    private void swipe(int position) {
        // 0.6 of the width passes the half-width rule, so the swipe dismisses without relying on
        // fling speed.
        touch(position, row(position).getWidth() * 0.6f, 0);
    }

    @Test
    public void dialogListsTextsTapCopiesOneBackAndCloseCloses() {
        save(db, "a", false);
        save(db, "b", true);
        open();
        assertEquals(2, list.getCount());
        assertEquals("b", ((TextView) row(1).findViewById(R.id.textViewContent)).getText().toString());
        assertFalse(((TextView) row(1).findViewById(R.id.textViewDate)).getText().toString().isEmpty());
        assertFalse(lockShown(0));
        assertTrue(lockShown(1));

        touch(0, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a", clipboard.getText().toString());
        assertEquals(app.getString(R.string.you_can_paste) + "a", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        open();
        dialog.findViewById(R.id.button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressTogglesLockAndItsIcon() {
        save(db, "a", false);
        open();
        touch(0, 0, 1000);
        assertEquals(1, db.getAllTexts().get(0).getLocked());
        assertTrue(lockShown(0));
        touch(0, 0, 1000);
        assertEquals(0, db.getAllTexts().get(0).getLocked());
        assertFalse(lockShown(0));
    }

    @Test
    public void swipeDeletesAnUnlockedText() {
        save(db, "a", false);
        save(db, "b", false);
        open();
        swipe(0);
        assertOnlyLeft("b");
    }

    @Test
    public void lockedRowsAndScrollingListsCannotBeSwiped() {
        save(db, "a", true);
        save(db, "b", false);
        open();
        // Row 0 is locked, so this swipe must not delete it. The dialog is then reopened with a
        // fresh list.
        swipe(0);
        open();
        // The test expects a touch-scroll state on the list's scroll listener to pause swiping, so
        // the unlocked row 1 survives as well.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        swipe(1);
        assertEquals(2, db.getAllTexts().size());
    }

    @Test
    public void deleteAllKeepsLockedTexts() {
        save(db, "a", false);
        save(db, "b", true);
        open();
        // Unlike the reset in settings, delete-all must leave the locked row in place.
        dialog.findViewById(R.id.buttonDeleteAll).performClick();
        assertOnlyLeft("b");
    }
}
