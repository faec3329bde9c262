/*
 * Shows a registration form with the phone number filled in from the "phone" intent extra and made
 * non-editable. A ClickDispatcher with code 11 handles the submit button. The views and the string
 * fields are public, so code outside this class can reach them; this class assigns only phone.
 */
package com.selbeto.mahalaxmidesign.activity;

import app.listeners.ClickDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.selbeto.mahalaxmidesign.R;

import app.ui.LoadingActivity;

public class RegistrationActivity extends LoadingActivity {

    public EditText nameField, phoneField, emailField, addressField, cityField;
    public Button submitButton;
    public String pincode;

    public String phone, name, email, address, city;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
        }

        nameField = findViewById(R.id.nameField);
        phoneField = findViewById(R.id.phoneField);
        emailField = findViewById(R.id.emailField);
        addressField = findViewById(R.id.addressField);
        cityField = findViewById(R.id.cityField);

        // If the extra is missing, phone is null and TextView shows empty text.
        phoneField.setText(phone);
        // TYPE_NULL stops keyboard input, so the number passed in stays as given.
        phoneField.setInputType(InputType.TYPE_NULL);

        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ClickDispatcher(11, this));

    }

}
