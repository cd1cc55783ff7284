/*
 * On a load error, replaces the page in the Dashboard's WebView with a centred grey notice built
 * from the check_network string, then runs the default WebViewClient handling.
 */
package com.syrelin.xplayer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrelin.vplayer.R;

class WebErrorClient extends WebViewClient {
        WebErrorClient(Dashboard activity)
        {
            super();
            this.activity = activity;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // A null encoding makes loadData treat the markup as plain text, not base64.
            view.loadData("<string><![CDATA[<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'></head><body style='text-align:center;color:gray;font-family: times, times new roman, serif;'><br/><br/><br/><br/>" + activity.getString(R.string.check_network) + "<br/><br/><br/><br/></body></html></string>", "text/html; charset=utf-8", null);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        final Dashboard activity;
    }
