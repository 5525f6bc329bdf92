/*
 * Intro screen that stores itself as the app-wide context in MySystem.context, titles itself with
 * the app name, and opens the login screen when the enter button is tapped. Other screens in this
 * package build intents and start activities from MySystem.context.
 */
package com.meldazo.asmagravidanza.activities.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.login.MyLoginActivity;
import com.meldazo.asmagravidanza.mysystem.MySystem;

public class MyMainInitActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_main_intro);

        MySystem.context = this;

        // Stored by the base class and shown on the action bar at the next onResume.
        setTitle(getString(R.string.app_name));


        Button enterButton = (Button)findViewById(R.id.my_button_enter);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MySystem.context, MyLoginActivity.class);
                startActivity(intent);
            }
        });


    }
}
