/*
 * Shows a bundled HTML page inside a WebView, with the "title" extra as header text. The back
 * button simply finishes the screen. The page loaded is fixed, so every caller gets the same
 * content and only the header differs.
 */
package com.example.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the privacy policy / user agreement page from the app's assets.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_web);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.webview)).loadUrl("file:///android_asset/terms.html");
    }
}
