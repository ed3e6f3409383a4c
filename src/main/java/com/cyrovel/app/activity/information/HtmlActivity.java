/*
 * Shows one HTML page from the app's assets in a WebView, with the title and URL passed in by the
 * calling screen. Other screens start it with an Intent holding INTENT_KEY_PAGE_NAME and
 * INTENT_KEY_URL, using the URL constants declared here. onCreate configures single-column layout
 * and zoom controls, then reads both extras, sets the title, and loads the URL.
 */
package com.cyrovel.app.activity.information;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

/** 
 * In this page, display different HTML page. 
 * 
 */
public class HtmlActivity extends BaseActivity
{

    // URL of different page
    public static final String URL_ABOUT_US                = "file:///android_asset/aboutus.html";
    public static final String URL_calif                    = "file:///android_asset/calif.html";
    
    public static final String URL_TERMS_CODITIONS         = "file:///android_asset/terms_conditions.html";
    public static final String URL_PRIVACY_POLICY          = "file:///android_asset/privacy_policy.html";
    public static final String URL_RETURN_POLICY           = "file:///android_asset/return_policy.html";

    public static final String URL_BECOME_AN_AFFILIATE     = "file:///android_asset/become_an_affiliate.html";
    public static final String URL_SELL_TO_US              = "file:///android_asset/sell_to_us.html";
    
    public static final String URL_HELP                    = "file:///android_asset/how-to-use.html";
    public static final String URL_FAQ                     = "file:///android_asset/faq.html";
    
    // Constant for displaying the page
    public static final String INTENT_KEY_PAGE_NAME = "INTENT_KEY_PAGE_NAME";
    /**
     * Callers must put both extras, since onCreate reads them directly from the Intent's extras
     * bundle.
     */
    public static final String INTENT_KEY_URL = "INTENT_KEY_URL";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_overview);

        // Find the WebView of the layout and load the page at the provided URL in it.
        WebView webView = (WebView) findViewById(R.id.product_overview_webview);
        
        webView.requestLayout();
        WebSettings webSettings = webView.getSettings();
        
        // SINGLE_COLUMN asks the WebView to lay content out in one column that fits the view's
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Built-in zoom enables pinch zooming, and the on-screen controls are turned on separately
        // below.
        webSettings.setBuiltInZoomControls(true);
        
        // SDK_INT greater than 10 means API level 11 and up, the levels at which
        // setDisplayZoomControls exists.
        if (Build.VERSION.SDK_INT > 10)
	    	// The api below 11 do not contain this method
	    	webSettings.setDisplayZoomControls(true);
    
	    // Get the information to display.
        String pageName = getIntent().getExtras().getString(INTENT_KEY_PAGE_NAME);
        String url = getIntent().getExtras().getString(INTENT_KEY_URL);
       
        // The title comes from the extra, so each caller decides the visible page name
        // independently of the file being loaded.
        setTitle(pageName);
	    webView.loadUrl(url); 
 
    }
    
 
}
