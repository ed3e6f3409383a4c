/*
 * Shows the page named by the URL_KEY extra in a zoomable, JavaScript-enabled WebView, with load
 * progress in the window progress bar and the page title as the activity title. Links matching the
 * store's product or campaign URL forms open the native product or campaign screen instead of
 * loading. Back steps through web history before leaving.
 */
package com.cyrovel.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.Window;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeWebViewActivity extends BaseActivity {
	private WebView mWebView;
	public static final String URL_KEY = "banner url key";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the content view exists, hence before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_container);
		mWebView = (WebView) findViewById(R.id.home_promotions_webview);
		if (getIntent() != null) {
			String url = getIntent().getStringExtra(URL_KEY);
			setContent(mWebView, url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first walks the WebView history; only when there is none does the activity handle
		// the key normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setContent(WebView webView, String url) {
		WebSettings webSettings = webView.getSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		// Scale 1 together with overview mode and a wide viewport starts the page zoomed out to
		// fit the screen width.
		webView.setInitialScale(1);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// JavaScript
		webSettings.setJavaScriptEnabled(true);

		// setDisplayZoomControls exists only from API 11, so older devices skip it.
		if (Build.VERSION.SDK_INT > 10) {
			webSettings.setDisplayZoomControls(true);
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// WebView reports 0 to 100 while the window progress bar runs to 10000, so 50
				// becomes 5000.
				setSupportProgress(newProgress * 100);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (!StringUtil.isEmpty(title)) {
					setTitle(title);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				boolean result = true;
				Pattern pattern;
				Matcher matcher;
				// matches() requires the whole URL to fit, and group 1 is the item number, so a
				// path of Product/AB-12.3?x=1 yields AB-12.3. Both patterns have two groups, so
				// the groupCount test passes whenever matches does.
				pattern = Pattern
						.compile(
								"http://www\\.dealstore\\.example/Product/([\\w\\.\\-]+)([\\&\\w\\?\\.\\=\\-]*)",
								Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(url);
				if (matcher.matches() && matcher.groupCount() > 1) {
					String itemId = matcher.group(1);
					Intent intent = new Intent(HomeWebViewActivity.this,
							ProductActivity.class);
					intent.putExtra(
							ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING,
							itemId);
					startActivity(intent);
				} else {
					pattern = Pattern
							.compile(
									"http://www\\.dealstore\\.example/campaign/([\\d]+)([\\&\\w\\?\\.\\=\\-]*)",
									Pattern.CASE_INSENSITIVE);
					matcher = pattern.matcher(url);
					if (matcher.matches() && matcher.groupCount() > 1) {
						// A digit run too long for an int makes parseInt throw; the exception is
						// swallowed and the link is still consumed without opening anything.
						try {
							int campaignId = Integer
									.parseInt(matcher.group(1));
							Intent intent = new Intent(HomeWebViewActivity.this,
									CampaignActivity.class);
							intent.putExtra(CampaignActivity.CAMPAIGN_ID_KEY,
									campaignId);
							startActivity(intent);
						} catch (Exception e) {
						}

					} else {
						// Any other link gets the base class's result.
						result = super.shouldOverrideUrlLoading(webview, url);
					}
				}
				return result;
			}
		});
		webView.loadUrl(url);
	}
}
