/*
 * Shows a confirmation message for a submitted quote request, built around the "refId" extra, and
 * closes when home is tapped.
 */
package com.renratra.lmv.activities.customer.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;

public class QuoteSubmitActivity extends BaseAppCompatActivity {
    private Intent intent;
    private String refId;
    private String refIdHtml;
    private TextView message_txt;
    private String messageHtml;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_submit);
        intent = getIntent();
        refId = intent.getStringExtra("refId");
        // String concatenation turns a missing extra into the text "null" inside the bold
        // reference line.
        refIdHtml = "<b>Request ID is #" + refId + "</b>";
        message_txt = findViewById(R.id.message_txt);
        messageHtml = "A representative will contact you within 24 Hours to address your query. Your quote " + refIdHtml + " We have sent a copy of your quote request to the email address provided. If your request is urgent, please contact us or call us at\n+91 5555501234 or +91 5555505678 from 8.30 AM to 5.30 PM  on Monday to Friday. If your request is sent after said business hours, it will be attended to the next working day.";
        // Html.fromHtml renders the bold tag and folds the embedded newline into a space, so the
        // message shows as one paragraph.
        message_txt.setText(Html.fromHtml(messageHtml));

    }

    /**
     * finish closes this screen and returns to the activity below it.
     */
    public void homeClicked(View view) {
        finish();
    }
}
