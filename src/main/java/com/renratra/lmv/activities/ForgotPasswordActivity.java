/*
 * Sets activity_forgot_password as its content when created and defines no fields, handlers or
 * other state of its own.
 */
package com.renratra.lmv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.lmv.R;

/**
 * Forgot-password screen whose entire content is defined by the activity_forgot_password layout.
 */
public class ForgotPasswordActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
