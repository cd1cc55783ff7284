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

        /**
         * On a load error, the page is replaced by a local message page built from check_network.
         */
        public void onReceivedError(WebView wv, int i, String s, String s1)
        {
            wv.loadData((new StringBuilder()).append("<string><![CDATA[<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'></head><body style='text-align:center;color:gray;font-family: times, times new roman, serif;'><br/><br/><br/><br/>").append(activity.getString(R.string.check_network)).append("<br/><br/><br/><br/></body></html></string>").toString(), "text/html; charset=utf-8", null);
            super.onReceivedError(wv, i, s, s1);
        }

        final Dashboard activity;
    }
