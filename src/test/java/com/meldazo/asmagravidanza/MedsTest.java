/*
 * Opens the medication guide from the patient's menu, checks each listed medicine's label and icon
 * colour in list order, then opens one medicine and checks its title and detail text. iconColour
 * is package-visible, so other tests can reuse it.
 */
package com.meldazo.asmagravidanza;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.activities.m_meds.MyMedsDetailsActivity;
import com.meldazo.asmagravidanza.activities.m_meds.MyMedsMainActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 7: the medication guide. */
public class MedsTest extends AppTest {

    /**
     * Reads the centre pixel of the row icon as its colour. The cast requires the icon's drawable
     * to be a BitmapDrawable.
     */
    static int iconColour(android.view.View row) {
        Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.my_row_icon)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void listsTheEnabledMedsByNameWithTheirColourAndOpensOne() throws Exception {
        MyMainActivity menu = patientInMenu();
        click(menu, R.id.main_button_meds);
        MyMedsMainActivity meds = next(menu, MyMedsMainActivity.class);
        ListView list = meds.findViewById(R.id.my_list_table_container);
        String[] names = {"Budesonide", "Farmaco sconsigliato", "Montelukast", "Salbutamolo"};
        int[] colours = {0xFF388E3C, 0xFFD32F2F, 0xFFF57C00, 0xFF388E3C};
        // The names are checked in alphabetical order. Checking the count first ensures that no
        // other entries, such as disabled medicines, slip into the list.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.my_row_label)).getText().toString());
            assertEquals(colours[i], iconColour(row));
        }

        // Position 2 in that sorted list is Montelukast.
        list.getAdapter().getView(2, null, list).performClick();
        MyMedsDetailsActivity details = next(meds, MyMedsDetailsActivity.class);
        assertEquals("Montelukast", ((TextView) details.findViewById(R.id.meds_title_label)).getText().toString());
        assertEquals("Da valutare con il medico prima dell'uso.", ((TextView) details.findViewById(R.id.meds_details_label)).getText().toString());
    }
}
