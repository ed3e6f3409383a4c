package com.cyrovel.app.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.AppFeedbackActivity;

/* The contact us page, which leads to the app's own way of reaching the shop:
 * the feedback form.
 */
public class ContactUsActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

        setTitle(getString(R.string.contact_us_page_title));

        // Email us opens the feedback form.
        findViewById(R.id.contact_us_email_us).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(ContactUsActivity.this, AppFeedbackActivity.class));
            }
        });
    }

}
