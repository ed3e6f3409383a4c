/*
 * Partnership screen with two fixed buttons in its layout, each opening a local HTML page through
 * HtmlActivity. Each click listener builds an Intent with a page title from string resources and
 * one of HtmlActivity's URL constants under the shared keys, so the target page needs no other
 * setup. Unlike the list screens, the buttons are found by id, so no array order is involved.
 */
package com.cyrovel.app.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

/* The parternership page which display the parternership items, such as 
 * become an affiliate and sell to us etc.
 */
public class PartnershipActivity extends BaseActivity
{
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partenership);

        setTitle(getString(R.string.partnership_page_title));
        
        // Set the on click handler for the become an affiliate button.
        findViewById(R.id.become_an_affiliate).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(PartnershipActivity.this,
                                HtmlActivity.class);

                        // HtmlActivity shows this extra as its screen title.
                        intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME,
                                getString(R.string.become_an_affiliate_page_title));
                        // The affiliate page URL goes under INTENT_KEY_URL and is loaded into
                        // HtmlActivity's WebView.
                        intent.putExtra(HtmlActivity.INTENT_KEY_URL,
                                HtmlActivity.URL_BECOME_AN_AFFILIATE);
                        startActivity(intent);

                    }

                });
        
        // Sell to us
        findViewById(R.id.sell_to_us).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(PartnershipActivity.this,
                        HtmlActivity.class);

                intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME,
                        getString(R.string.sell_to_us_page_title));
                intent.putExtra(HtmlActivity.INTENT_KEY_URL,
                        HtmlActivity.URL_SELL_TO_US);
                startActivity(intent);
            }
        });

    }

}
