/*
 * Static helpers that the eTN tests build on, all of them run on Robolectric's main looper. They
 * cover waiting until the progress dialog closes, depth-first searches of a view tree by type or
 * by exact text, tapping a view with the looper drained afterwards, and setting field text
 * directly. Several helpers idle the looper before they read views, so that posted layouts,
 * responses and dialog changes have run first.
 */
package com.renratra.lmv.etn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the sign-up and eTN booking tests share: picking from the search dialog and filling fields.
 */
public abstract class EtnTest extends AppTest {

    /** Waits until no progress dialog shows: the screen's calls have been answered. */
    static void waitForProgress() {
        waitUntil(() -> {
            // Each poll runs 50 ms of queued main-looper work, so that answers and dialog
            // dismissals are processed before the dialogs are checked.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The list of shown dialogs can still hold dialogs that were dismissed, which is why
            // each one is checked with isShowing and only a SweetAlertDialog of progress type
            // blocks.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getAlertType() == SweetAlertDialog.PROGRESS_TYPE)
                    return false;
            return true;
        });
    }

    /** Taps the row of the shown search dialog whose title contains the text. */
    static void pickInSearchDialog(String text) {
        // Uses the most recently shown dialog and taps in the first ListView found in its window.
        // If the dialog holds no list, first returns null.
        shadowOf(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).clickFirstItemContainingText(text);
    }

    /** The first view of the type in the tree under root, or null. */
    static <T extends View> T first(View root, Class<T> type) {
        // The search is a depth-first pre-order walk: the root itself is checked first, then each
        // child subtree in index order, so the outermost, earliest match wins.
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The laid-out row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Idling first lets the RecyclerView lay out its rows. Only laid-out children are
        // searched, so a row that is off screen is reported as missing.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text))
                return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** True when a TextView under root shows the text. */
    static boolean shows(View root, String text) {
        // The whole text must match exactly, so "3250.0 THB" does not match a view that shows only
        // "3250.0".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per loop). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper after the click lets the next click through and runs anything the
        // click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
