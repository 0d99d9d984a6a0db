/*
 * Vendor screen that only inflates the activity_counter_offer layout when created; it holds no
 * state and handles no input.
 */
package com.renratra.lmv.activities.vendor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.lmv.R;

public class CounterOfferActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_offer);
    }
}
