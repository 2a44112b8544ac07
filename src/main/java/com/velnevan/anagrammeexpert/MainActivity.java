package com.velnevan.anagrammeexpert;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    private WebView webView;
    private static final String CURRENT_URL = "current_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient());          // links load inside the app instead of the browser
        String currentLocale = Locale.getDefault().getLanguage();
        if (!Objects.equals(currentLocale, "en") && !Objects.equals(currentLocale, "es") && !Objects.equals(currentLocale, "de"))
            currentLocale = "www";                               // unsupported languages use the www host
        String homeURL = "https://" + currentLocale + ".puzzle-site.example";
        // On a configuration change this reloads the page saved in onSaveInstanceState instead of
        // the home page, so the user stays where they were.
        String baseURL = (savedInstanceState != null ? savedInstanceState.getString(CURRENT_URL) : homeURL);
        webView.loadUrl(baseURL);
    }

    // keep the current URL across configuration changes
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_URL, webView.getUrl());
    }

    @Override
    public void onBackPressed() {
        // go back in page history if any, otherwise quit
        WebBackForwardList history = webView.copyBackForwardList();
        // Index 0 is the first page loaded, so only an index above 0 has an earlier page to return
        // to.
        if (history.getCurrentIndex() > 0)
            webView.goBack();
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.app_name);
            // Non-cancelable, so the back key and outside taps cannot dismiss it; only Yes or No
            // closes it.
            alertDialogBuilder
                .setMessage(R.string.quit_text)
                .setCancelable(false)
                .setPositiveButton(R.string.oui,(dialog,id) -> {
                        // if this button is clicked, close current activity
                        MainActivity.this.finish();
                })
        .setNegativeButton(R.string.non,(dialog,id) -> {
                // if this button is clicked, just close the dialog box and do nothing
                dialog.cancel();
        });

            // create alert dialog and show it
            alertDialogBuilder.create().show();
        }
    }
}
