/*
 * Shows one web page in a WebView, taking the URL and page title from the launching intent.
 * JavaScript is enabled and loading starts right away. A connectivity check only warns with a
 * snackbar and does not stop the load. When a page finishes, a WebViewClient sets pageLoaded,
 * which swaps the toolbar icon to a refresh image and turns its action from closing into
 * reloading. Back finishes the activity with a slide animation.
 */
package com.melvanor.newsecurecall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import unnamed.ConnectivityChecker;
import unnamed.LocaleHelper;
import unnamed.SnackbarHelper;

public class WebviewActivity extends BasicActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView  retryCancelIcon;
    public AppCompatTextView titleText;
    String url="";
    String title="";
    boolean pageLoaded=false;
    AppBarLayout appBar;
    /**
     * Extra keys the caller must use for the URL and title; when an extra is missing,
     * getStringExtra leaves the matching field null.
     */
    public static String EXTRA_URL="url";
    public static String EXTRA_TITLE="TITLE";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyDeviceLanguage(newBase));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        appBar=findViewById(R.id.appbar);
        progressBar=findViewById(R.id.web_pb);
        titleText=findViewById(R.id.page_title);
        retryCancelIcon=findViewById(R.id.retry_cancel);

        if( getIntent()!=null){
            url=getIntent().getStringExtra(EXTRA_URL);
            title=getIntent().getStringExtra(EXTRA_TITLE);

        }
        webView=findViewById(R.id.webview);

        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(url);

        // reload once the page has loaded, otherwise close
        retryCancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageLoaded) {
                    webView.loadUrl(url);
                    // The progress bar reappears for the reload, and onPageFinished hides it
                    // again.
                    progressBar.setVisibility(View.VISIBLE);
                }else{
                    finish();
                }
            }
        });

        // The title is only shown once a page finishes loading; until then the title view keeps
        // its layout text.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {

                // pageLoaded is never reset, so after the first finished load the icon always
                // reloads instead of closing.
                pageLoaded=true;
                progressBar.setVisibility(View.GONE);
                titleText.setText(title);
                retryCancelIcon.setImageResource(R.drawable.refresh);

                    }


                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    }



        });

        checkConnectivity();

    }









    public void checkConnectivity(){
        //check connectivity
        ConnectivityChecker checker=new ConnectivityChecker(WebviewActivity.this);
        if(!checker.isConnected()) {
            SnackbarHelper.showErrorSnackbar(WebviewActivity.this, getString(R.string.internet_cnx_error));
        }
    }


    @Override
    public void onBackPressed() {
        // Back always closes this screen with the slide transition instead of stepping back
        // through the WebView's page history.
        WebviewActivity.this.finish();
        WebviewActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }




}
