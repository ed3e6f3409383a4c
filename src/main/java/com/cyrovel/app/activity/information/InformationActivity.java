/*
 * Top-level information menu: a list of items from a string array resource, where each row opens
 * another screen. Positions 0 to 3 start the company, policies, partnership and contact-us
 * screens. Positions 4 and 5 open the help and FAQ asset pages through HtmlActivity with a title
 * and URL, and 6 opens the About screen, while other positions do nothing. The row order of the
 * array resource must match these cases.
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

/* Information Activity which show the information items, such as
 * company, about app, contact us.
 * 
 */
public class InformationActivity extends BaseActivity
{
	private ListView mListView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.information);

        setTitle(R.string.information_page_title);
        
        // Uses the same layout and list id as the company and policies screens.
        mListView = (ListView) findViewById(R.id.information_list);

        // Display the information item
        ArrayAdapter<String> adapterListName = new ArrayAdapter<String>(this, R.layout.customer_service_item, getResources().getStringArray(R.array.information_list));
        mListView.setAdapter(adapterListName);
        
        // Set the click handler for the item.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Each case creates its own Intent, and only the HtmlActivity cases add extras,
				// because that screen reads both the page name and the URL from them.
				switch (position) {
				case 0: 
					intent = new Intent(InformationActivity.this, CompanyActivity.class);
				    startActivity(intent);
				    break;
				case 1: 
					intent = new Intent(InformationActivity.this, PoliciesActivity.class);
				    startActivity(intent);
					break;
				case 2:
					intent = new Intent(InformationActivity.this, PartnershipActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(InformationActivity.this, ContactUsActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(InformationActivity.this, HtmlActivity.class);
					intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.help_page_title));
					intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_HELP);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(InformationActivity.this, HtmlActivity.class);
					intent.putExtra(HtmlActivity.INTENT_KEY_PAGE_NAME, getString(R.string.faq_page_title));
					intent.putExtra(HtmlActivity.INTENT_KEY_URL, HtmlActivity.URL_FAQ);
					startActivity(intent);
					break;
				case 6:
					// AboutActivity reads nothing from its Intent, so no extras are attached.
					intent = new Intent(InformationActivity.this, AboutActivity.class);
					startActivity(intent);
					break;	
				default:
					break;
				}
			}
        	
        });
    }
    
   
}
