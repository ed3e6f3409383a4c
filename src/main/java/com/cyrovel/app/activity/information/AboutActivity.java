package com.cyrovel.app.activity.information;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;

import java.util.Calendar;

/**
 * Show the About page.
 */
public class AboutActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_about_app);

        // Display the version information in different style
        TextView titleTextView = (TextView)findViewById(R.id.about_app_title);
        String nameString = getString(R.string.about_app_name);
        String versionStringPre = " " + getString(R.string.about_app_version_pre) + " " + getString(R.string.app_version) + "\r\n"; 
    
        String copyRightString = String.format(getString(R.string.about_app_copy_right), Calendar.getInstance().get(Calendar.YEAR));
        
        titleTextView.setText(getFormattedString(nameString, versionStringPre, copyRightString, Math.round(titleTextView.getTextSize())));        
    }
    
    private SpannableStringBuilder getFormattedString(String nameString, String versionStringPre, String copyRightString, int textSize)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(nameString);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(versionStringPre);
        // Each span is set right after its append, so the range from length minus piece length to
        // length covers exactly the piece just added; for example, a 6-char name followed by a
        // 10-char version part gives the range 6 to 16.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_golden)), ssb.length() - versionStringPre.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    
        ssb.append(copyRightString);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_dark_gray)), ssb.length() - copyRightString.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(textSize - 3), ssb.length() - copyRightString.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        return ssb;
    }


}
