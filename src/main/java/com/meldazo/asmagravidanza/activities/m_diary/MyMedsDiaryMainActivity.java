/*
 * Shows the user's medication diary as a stack of up to four sections, one per fixed diary slot,
 * and offers an emergency-medication action. onCreate inflates the layout and wires the header
 * buttons through initViews, and onResume calls refresh, which clears the table container and
 * rebuilds the sections from MyDataManager's current diary list. getMedRow looks up each slot's
 * entry by its internal ID. Tapping a row opens MyMedsDiaryEditorActivity with that ID unless
 * MyUserData.IS_DOCTOR is set. The emergency button branches on the same flag: doctors go straight
 * to a doctor-side screen, and other users first confirm a medication name in a dialog.
 */
package com.meldazo.asmagravidanza.activities.m_diary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorEmergencyMedActivity;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.mygui.MyTableRowDiary;
import com.meldazo.asmagravidanza.mygui.MyTableSection;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.List;

public class MyMedsDiaryMainActivity extends MyBaseActivity {

    /**
     * Container that refresh empties and refills. It is assigned in initViews, so initViews must
     * run before the first refresh; onCreate ensures this because onResume always follows it.
     */
    private LinearLayout tableView = null;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_diary_main);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume makes changes saved in the editor or emergency screens show
        // up when the user returns here.
        this.refresh();
    }

    public void initViews() {
        this.tableView = (LinearLayout) findViewById(R.id.my_table_container);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyMedsDiaryMainActivity.this.finish();
            }
        });

        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });

        Button emergency = (Button) findViewById(R.id.my_diary_emergency_button);
        emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickedEmergencyButton();
            }
        });
    }

    /**
     * Rebuilds the whole table, and without removeAllViews each resume would append another copy
     * of every section. A slot with no stored diary entry gets no section and no separator. For
     * example, with only MED_DIARY_01 and MED_DIARY_03 stored, the container holds: separator,
     * section 1, separator, section 3, separator, then the four trailing separators.
     */
    private void refresh() {
        this.tableView.removeAllViews();

        addSectionSeparator(this.tableView);

        ///////////////////////////////////////////////////
        // DIARY_01
        ///////////////////////////////////////////////////
        MyTableSection section_01 = new MyTableSection(mContext);
        section_01.setHeader("FARMACO 1");
        final MyTableRowDiary d01 = getMedRow("MED_DIARY_01");
        if (d01 != null) {
            section_01.addRow(d01);
            tableView.addView(section_01.getMainContainer());
            addSectionSeparator(this.tableView);

            // Doctors see the row but tapping it does nothing. Other users open the editor with
            // the slot's internal ID under "KEY_INTERNAL_ID", the same string used for the lookup
            // above.
            d01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyUserData.IS_DOCTOR) {
                        Intent intent = new Intent(mContext, MyMedsDiaryEditorActivity.class);
                        intent.putExtra("KEY_INTERNAL_ID", "MED_DIARY_01");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        ///////////////////////////////////////////////////
        // DIARY_02
        ///////////////////////////////////////////////////
        MyTableSection section_02 = new MyTableSection(mContext);
        section_02.setHeader("FARMACO 2");
        final MyTableRowDiary d02 = getMedRow("MED_DIARY_02");
        if (d02 != null) {
            section_02.addRow(d02);
            tableView.addView(section_02.getMainContainer());
            addSectionSeparator(this.tableView);

            d02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyUserData.IS_DOCTOR) {
                        Intent intent = new Intent(mContext, MyMedsDiaryEditorActivity.class);
                        intent.putExtra("KEY_INTERNAL_ID", "MED_DIARY_02");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        ///////////////////////////////////////////////////
        // DIARY_03
        ///////////////////////////////////////////////////
        MyTableSection section_03 = new MyTableSection(mContext);
        section_03.setHeader("FARMACO 3");
        final MyTableRowDiary d03 = getMedRow("MED_DIARY_03");
        if (d03 != null) {
            section_03.addRow(d03);
            tableView.addView(section_03.getMainContainer());
            addSectionSeparator(this.tableView);

            d03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyUserData.IS_DOCTOR) {
                        Intent intent = new Intent(mContext, MyMedsDiaryEditorActivity.class);
                        intent.putExtra("KEY_INTERNAL_ID", "MED_DIARY_03");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        ///////////////////////////////////////////////////
        // DIARY_04
        ///////////////////////////////////////////////////
        MyTableSection section_04 = new MyTableSection(mContext);
        section_04.setHeader("FARMACO 4");
        final MyTableRowDiary d04 = getMedRow("MED_DIARY_04");
        if (d04 != null) {
            section_04.addRow(d04);
            tableView.addView(section_04.getMainContainer());
            addSectionSeparator(this.tableView);

            d04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyUserData.IS_DOCTOR) {
                        Intent intent = new Intent(mContext, MyMedsDiaryEditorActivity.class);
                        intent.putExtra("KEY_INTERNAL_ID", "MED_DIARY_04");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        // These four separators are added after the slot sections no matter how many slots
        // produced a section.
        addSectionSeparator(this.tableView);
        addSectionSeparator(this.tableView);
        addSectionSeparator(this.tableView);
        addSectionSeparator(this.tableView);
    }

    /**
     * Scans the full diary list on each call and takes the first entry whose internal ID equals
     * the argument, so refresh reads the list once per slot. Returns null when nothing matches,
     * which refresh uses to skip that slot; otherwise it returns a new row bound to the found
     * entry.
     */
    private MyTableRowDiary getMedRow(String internalID) {
        MyMedsDiary med = null;
        List<MyMedsDiary> allDiary = MyDataManager.getInstance().allMedsDiary();
        for (int i = 0; i < allDiary.size(); i++) {
            MyMedsDiary m = allDiary.get(i);
            if (m.getInternalID().equals(internalID)) {
                med = m;
                break;
            }
        }

        MyTableRowDiary rowD = null;
        if (med == null) {
            rowD = null;
        } else {
            rowD = new MyTableRowDiary(mContext);
            rowD.setDiary(med);
        }
        return rowD;
    }

    /**
     * Doctors are sent directly to MyDoctorEmergencyMedActivity, which is started through
     * MySystem.context. Everyone else gets a dialog whose text field starts out holding the stored
     * emergency medication name.
     */
    private void ClickedEmergencyButton() {
        if (MyUserData.IS_DOCTOR) {
            Intent intent = new Intent(MySystem.context, MyDoctorEmergencyMedActivity.class);
            MySystem.context.startActivity(intent);

        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
            alert.setTitle("Farmaco d'emergenza");
            alert.setMessage("Inserire nome del farmaco d'emergenza");
            // Set an EditText view to get user input
            final EditText _input = new EditText(mContext);
            alert.setView(_input);
            _input.setText(MyUserData.getEmergencyMed());
            // Continua saves whatever the field holds, even an empty string, so the name is stored
            // before MyMedsDiaryEmergencyActivity starts.
            alert.setPositiveButton("Continua", new DialogInterface.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(DialogInterface dialog, int whichButton) {
                    String _name = _input.getText().toString();
                    MyUserData.saveEmergencyMed(_name);
                    Intent intent = new Intent(mContext, MyMedsDiaryEmergencyActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // Cancella leaves the stored name unchanged, and the dialog closes through the
            // builder's default button handling.
            alert.setNegativeButton("Cancella", new DialogInterface.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                }
            });
            alert.show();
        }
    }
}
