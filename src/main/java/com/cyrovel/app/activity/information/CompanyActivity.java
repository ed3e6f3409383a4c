/*
 * Lists company information items from a string array resource and opens each one as a local HTML
 * page. Clicking a row builds an Intent for HtmlActivity that carries a page title and an asset
 * URL under HtmlActivity's keys. Positions 0 and 1 map to the about-us page and the URL_calif
 * page, and any other position does nothing. The order of entries in the array resource must
 * therefore match the case numbers.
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
 * The company page to display the company information.
 */
public class CompanyActivity extends BaseActivity
{
    private ListView mListView;
    
 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.information);
        
        setTitle(R.string.company_page_title);
        
        // R.layout.information is shared with the other list screens, so the list is found by the
        // same id in each.
        mListView = (ListView) findViewById(R.id.information_list);

        // Display the different information items
        ArrayAdapter<String> adapterListName = new ArrayAdapter<String>(this,
                R.layout.customer_service_item, getResources().getStringArray(
                        R.array.infomation_company_array));
        mListView.setAdapter(adapterListName);

        // Set the handler if any item is clicked
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                intent = new Intent(CompanyActivity.this, HtmlActivity.class);
                // position is the row index in the adapter, which follows the order of the string
                // array, so an added array entry needs a matching case here or its click is
                // ignored.
                switch (position) {
                case 0:
                    intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.company_about_us_page_title));
                    intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_ABOUT_US);
                    startActivity(intent);
                    break;
                case 1:
                    intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.company_alif_page_title));
                    intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_calif);
                    startActivity(intent);
                    break;
                default:
                    break;
                }
            }

        });
    }

}
