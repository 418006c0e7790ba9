/*
 * Loads the config's game url into a WebView with JavaScript enabled. The plain WebViewClient
 * keeps link navigation inside the view instead of handing it to another app.
 */
package com.gardera.v.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.covetous.locate.november.R;

import sdk.core.app.data.manager.AppConfigManager;

/**
 * The game mode screen: a WebView on the config's game url.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        WebView webView = findViewById(R.id.game_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The url is read from the stored config once, when the activity is created.
        webView.loadUrl(AppConfigManager.getInstance().getAppConfig().getGame_url());
    }
}
