/*
 * Loads the privacy policy URL into a WebView with JavaScript enabled. A progress dialog covers
 * the load and is closed when a page finishes. Links with schemes other than http or https go to
 * other apps, load errors show their description as a toast, and back simply finishes the
 * activity.
 */
package com.midavo.player.xnx.video.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.midavo.player.xnx.video.R;

import unnamed.AppLinks;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);

        // The dialog is created before the client is set, because the client's callbacks use it.
        loadingDialog = new ProgressDialog(PrivacyPolicyActivity.this);

        webView = (WebView) findViewById(R.id.htmlTextWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // http and https links load inside the WebView; any other scheme is handed to
                // another app through ACTION_VIEW, and dropped when no app takes it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                else {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects, so the dialog
                // is dismissed only while it is showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(PrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Shown before loadUrl so the dialog covers the whole first load.
        loadingDialog.show();

        webView.loadUrl(AppLinks.privacyPolicyUrl);

    }

    @Override
    public void onBackPressed() {
        // Finishes at once, so back never steps through the WebView's page history.
        finish();
    }
}
