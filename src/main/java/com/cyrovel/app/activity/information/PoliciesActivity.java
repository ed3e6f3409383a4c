/*
 * Lists policy items from a string array resource and opens each one as a local HTML page. A row
 * click creates one Intent for HtmlActivity before the switch, then adds a page title and asset
 * URL by position: 0 for terms and conditions, 1 for privacy, and 2 for the return policy. Any
 * other position leaves the Intent unused, so the array order must match these cases.
 */
package com.cyrovel.app.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

/**
 * Show the different product policy.
 */
public class PoliciesActivity extends BaseActivity
{
    private ListView mListView;
    
 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.information);

        setTitle(R.string.policies_page_title);
        
        // Shares the information layout and list id with the company and information screens.
        mListView = (ListView) findViewById(R.id.information_list);
        
        // Show the different policy information
        ArrayAdapter<String> adapterListName = new ArrayAdapter<String>(this,
                R.layout.customer_service_item, getResources().getStringArray(
                        R.array.policies_list));
        mListView.setAdapter(adapterListName);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The Intent is built for every position, but startActivity runs only in a matched
                // case, so an unmatched row starts nothing.
                intent = new Intent(PoliciesActivity.this, HtmlActivity.class);
                switch (position) {
                case 0:
                    intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.term_conditions_page_title));
                    intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_TERMS_CODITIONS);
                    startActivity(intent);
                    break;
                case 1:
                    intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.privacy_policy_page_title));
                    intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_PRIVACY_POLICY);
                    startActivity(intent);
                    break;
                case 2:
                    intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.return_policy_page_title));
                    intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_RETURN_POLICY);
                    startActivity(intent);
                    break;

                default:
                    break;
                }
            }

        });
    }

}
