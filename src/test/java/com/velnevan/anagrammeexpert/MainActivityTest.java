/*
 * Runs MainActivity under Robolectric and checks three things. It checks which site the WebView
 * opens for a given locale qualifier, that the current page survives recreation, and how the back
 * key behaves. Back steps through WebView history, and on the first page it opens a
 * quit-confirmation dialog. The back() and text() helpers open and read that dialog.
 */
package com.velnevan.anagrammeexpert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "https://en.puzzle-site.example";
    /**
     * setup() drives the activity to resumed, so the WebView has already loaded its start page.
     * JUnit builds a new test instance per method, so every test gets its own activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private WebView webView() {
        // Goes through controller.get() instead of the cached field, so after recreate() it
        // reaches the new activity's view.
        return controller.get().findViewById(R.id.webview);
    }

    @Test @Config(qualifiers = "es")
    public void opensHomePage() {
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView()).getWebViewClient());
        assertEquals("https://es.puzzle-site.example", webView().getUrl());
    }

    @Test @Config(qualifiers = "fr")
    public void opensWwwForOtherLanguages() {
        assertEquals("https://www.puzzle-site.example", webView().getUrl());
    }

    @Test
    public void keepsPageAcrossRecreate() {
        // The shadow's getUrl reports the latest pushed history entry.
        shadowOf(webView()).pushEntryToHistory(HOME + "/2");
        controller.recreate();
        assertEquals(HOME + "/2", webView().getUrl());
    }

    @Test
    public void backReturnsToEarlierPage() {
        shadowOf(webView()).pushEntryToHistory(HOME);
        shadowOf(webView()).pushEntryToHistory(HOME + "/2");
        back();
        assertEquals(HOME, webView().getUrl());
    }

    @Test
    public void backOnFirstPageConfirmsQuitting() {
        shadowOf(webView()).pushEntryToHistory(HOME);
        AlertDialog dialog = back();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Anagramme Expert", text(dialog, R.id.alertTitle));
        assertEquals("Voulez-vous quitter ?", text(dialog, android.R.id.message));
        assertEquals("Non", text(dialog, android.R.id.button2));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so the click's effects show before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // Negative dismissed the first dialog, so a second back press shows a fresh one.
        back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private AlertDialog back() {
        activity.onBackPressed();
        // The cast expects the activity to show the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
