/*
 * Reads bookingId and bookingRefId from the launching intent once in onCreate and keeps them in
 * fields. The message uses the ref id, and both extras are handed on unchanged when the user opens
 * the details. Either button closes this screen.
 */
package com.renratra.lmv.activities.customer.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;

/**
 * Confirmation screen after a booking: shows the booking's ref id inside an HTML message, and can
 * open the booking's details with the same two extras it was given.
 */
public class BookingConfirmedActivity extends BaseAppCompatActivity {
    private Intent intent;
    /**
     * Holds 0 when the extra is absent, and is passed to the details screen as it stands.
     */
    private long bookingId;
    private String bookingRefId;
    private TextView message_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmed);
        intent = getIntent();
        // Callers put the id as a long or a Long; getLongExtra reads both.
        bookingId = intent.getLongExtra("bookingId", 0);
        bookingRefId = intent.getStringExtra("bookingRefId");
        message_txt = findViewById(R.id.message_txt);
        // The ref id sits between bold tags inside the HTML string, so after parsing it shows in
        // bold within the sentence.
        message_txt.setText(Html.fromHtml("Your booking <b>#" + bookingRefId + "</b> has been confirmed. You can follow it under Orders."));
    }

    /**
     * Opens the booking's details in place of this screen.
     */
    public void viewBookingClicked(View view) {
        Intent details = new Intent(this, BookingDetailsActivity.class);
        details.putExtra("bookingId", bookingId);
        details.putExtra("bookingRefId", bookingRefId);
        startActivity(details);
        // Finishing after starting the details screen means back from there skips this
        // confirmation.
        finish();
    }

    /**
     * Only closes this screen, returning to whatever launched it.
     */
    public void homeClicked(View view) {
        finish();
    }
}
