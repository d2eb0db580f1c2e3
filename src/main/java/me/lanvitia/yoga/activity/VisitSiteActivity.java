/*
 * Shows a fixed web page in a WebView under the toolbar. onCreate binds the view, and
 * configWebView applies its settings before init loads the page, so the first load already uses
 * them.
 */
package me.lanvitia.yoga.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.lanvitia.yoga.R;

public class VisitSiteActivity extends ToolbarActivity {
    @Bind(R.id.about)
    WebView about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_site);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_about);
        configWebView();
        init();
    }

    private void configWebView() {
        WebSettings settings = about.getSettings();
        settings.setJavaScriptEnabled(true);
        // The cached copy is used whenever one exists, even if it is stale, and the network only
        // when none exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Pinch zoom works through the built-in controls while their on-screen buttons stay
        // hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // The page is laid out at its own viewport width and then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    private void init() {
        about.loadUrl("http://www.practice-studio.example/");
    }
}
