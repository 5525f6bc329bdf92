/*
 * Opens a page in an embedded WebView. The launching intent supplies the heading text under
 * KEY_TITLE and the address under KEY_URL; both are read in onCreate and are not validated.
 */
package com.meldazo.asmagravidanza.activities.system;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;

/**
 * Shows a web page inside the app, under the title passed with it.
 */
public class MyInternalWebView extends MyBaseActivity {

    /**
     * Callers must put their extras under these exact keys; if the title extra is absent, the
     * title view shows no text.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_internal_web_view);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.web_title);
        title.setText(getIntent().getStringExtra(KEY_TITLE));

        // Links followed from the page stay in this view.
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
