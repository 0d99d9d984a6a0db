/*
 * Vendor screen that only inflates the activity_tender_details layout when created; it holds no
 * state and handles no input.
 */
package com.renratra.lmv.activities.vendor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.lmv.R;

public class TenderDetailsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_details);
    }
}
