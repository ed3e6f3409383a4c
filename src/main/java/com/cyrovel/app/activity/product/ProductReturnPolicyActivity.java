/*
 * Shows a supplied web page full screen, titled as the return policy or as the manufacturer page
 * by an intent flag that defaults to return policy. When the URL extra is non-empty, onCreate
 * configures a zoomable WebView that opens zoomed out to the page width, reports load progress to
 * the window progress bar, and loads the URL. A load error hides the WebView behind an error
 * layout; while mVisible is set, that layout also gets the error text and a retry button that
 * reloads the failing URL. onStart and onStop keep mVisible in step with whether the screen is
 * started.
 */
package com.cyrovel.app.activity.product;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Window;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.util.StringUtil;

/**
 * 
 * @description 商品详情-退货政策和供应商网页全屏浏览页面
 *
 */
public class ProductReturnPolicyActivity extends BaseActivity {

	// 退货政策Url
	public static final String PARAM_URL = "param_return_policy_url";
	// 是否展示退货政策和供应商页面
	public static final String PARAM_IS_RETURN_POLICY = "param_is_return_policy";
	private View mErrorLayout;
	private boolean mVisible = true;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_overview);
		boolean isReturnPolicy = getIntent().getBooleanExtra(PARAM_IS_RETURN_POLICY, true);
		if (isReturnPolicy) {
			setTitle(getString(R.string.product_return_policy));
		} else {
			setTitle(getString(R.string.product_manufacturer));
		}
		String url = getIntent().getStringExtra(PARAM_URL);
		mErrorLayout = findViewById(R.id.error_view);
		if (!StringUtil.isEmpty(url)) {
			WebView webView = (WebView) findViewById(R.id.product_overview_webview);
			WebSettings settings = webView.getSettings();
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(false);
			// Scale 1 together with overview mode and a wide viewport makes the page open zoomed
			// out to fit the screen width.
			webView.setInitialScale(1);
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			// 设置是否支持缩放  
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			// setDisplayZoomControls exists only from API level 11, so older devices skip it.
			if (Build.VERSION.SDK_INT > 10) {
				settings.setDisplayZoomControls(true);
			}
			
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// newProgress runs 0 to 100 while the window progress bar runs 0 to 10000, so
					// 45 becomes 4500 and 100 marks the bar complete.
					ProductReturnPolicyActivity.this.setSupportProgress(newProgress * 100);
					super.onProgressChanged(view, newProgress);
				}
			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
				
				@Override
				public void onReceivedError(final WebView view,
						int errorCode, String description,final String failingUrl) {
					view.setVisibility(View.GONE);
					mErrorLayout.setVisibility(View.VISIBLE);
					Button retryButton = (Button) mErrorLayout.findViewById(R.id.retry);
					// mVisible is cleared in onStop and set again in onStart. Errors while the page
					// is stopped only swap in the error layout, with no message text and no retry
					// listener.
					if (mVisible) {
						TextView errorTextView = (TextView) mErrorLayout.findViewById(R.id.error_textview);
						errorTextView.setText(description);
						
						retryButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								view.setVisibility(View.VISIBLE);
								mErrorLayout.setVisibility(View.GONE);
								view.loadUrl(failingUrl);
							}
						});
						super.onReceivedError(view, errorCode, description, failingUrl);
					}
					
				}
			});
			webView.loadUrl(url);
		}
		

	}

	@Override
	protected void onStart() {
		super.onStart();
		mVisible = true;
	}

	@Override
	protected void onStop() {
		mVisible = false;
		super.onStop();
	}

}
