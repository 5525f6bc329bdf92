/*
 * Opens the pollen calendar from the patient's menu and checks that the internal web view shows
 * the calendar's title and loads its page, read back through the WebView shadow.
 */
package com.meldazo.asmagravidanza;

import android.webkit.WebView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.activities.system.MyInternalWebView;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the pollen calendar. */
public class MenuTest extends AppTest {

    @Test
    public void calendarOpensItsPageUnderItsTitle() throws Exception {
        MyMainActivity menu = patientInMenu();
        click(menu, R.id.main_button_calendar);
        MyInternalWebView page = next(menu, MyInternalWebView.class);
        assertEquals("Calendario Pollinico", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals("http://www.ilpolline.it", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
