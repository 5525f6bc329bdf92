/*
 * Base activity that the app's screens extend: it keeps the activity as a context, applies a
 * stored title to the support action bar on every resume, and offers helpers to append a separator
 * view and to show or dismiss a progress dialog. setTitle only stores the text, which reaches the
 * action bar at the next onResume.
 */
package com.meldazo.asmagravidanza.activities.system;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meldazo.asmagravidanza.R;

public class MyBaseActivity extends AppCompatActivity {

    /**
     * Starts empty, so a subclass that never calls setTitle gets an empty action bar title on
     * resume.
     */
    protected String title = "";
    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //set the default title
        setActionBarTitle(title);

    }


    /**
     * Skipped when the theme provides no support action bar, since getSupportActionBar then
     * returns null.
     */
    protected void setActionBarTitle(String _title){
        if (getSupportActionBar() != null){
            //set the default title
            getSupportActionBar().setTitle(_title);
        }
    }

    /**
     * A String parameter makes this overload win over Activity's CharSequence version for string
     * arguments.
     */
    protected void setTitle(String _title){
        title = _title;
    }

    protected void addSectionSeparator(LinearLayout v) {

        // Inflated with no parent, so the layout's root parameters are ignored and addView applies
        // default ones.
        View separator = LayoutInflater.from(this).inflate(R.layout.my_table_section_separator, null);
        v.addView(separator);
    }

    protected void showProgDialog(String message) {
        // A new dialog is built only when none is visible, so a call while one is showing keeps
        // the first message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    protected void dismissProgDialog() {
        // Any exception from dismissing is swallowed, so callers need no error handling.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
