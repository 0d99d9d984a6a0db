/*
 * Shows the signed-in driver's profile read from the stored session, and opens the password change
 * screen. onCreate sets the layout, looks up the text views, then fills them from Helper's user
 * session. With no session, the views keep whatever text the layout gives them.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;

public class ProfileActivity extends BaseAppCompatActivity {

    private TextView name,city,vehcile,licence,contact,experience,age;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must follow setContentView, since findViewById only finds views in the inflated layout.
        initView();
        Helper helper=new Helper(this);
        User driver=helper.getUserSession();
        if (driver!=null){
            name.setText(driver.getName());
            city.setText(driver.getCity());
            vehcile.setText(driver.getVehicle());
            licence.setText(driver.getDriving_licence_num());
            contact.setText(driver.getContact_num());
            experience.setText(driver.getDriving_since());
            age.setText(driver.getAge());

        }
    }

    private void initView() {
        name=findViewById(R.id.name);
        city=findViewById(R.id.city);
        vehcile=findViewById(R.id.vehcile);
        licence=findViewById(R.id.licence);
        contact=findViewById(R.id.contact);
        experience=findViewById(R.id.experience);
        age=findViewById(R.id.age);
    }

    /**
     * The View parameter gives it the shape of a layout click handler; the view itself is not
     * used.
     */
    public void changePassword(View view) {
        startActivity(new Intent(ProfileActivity.this,ChangePasswordActivity.class));
    }
}
