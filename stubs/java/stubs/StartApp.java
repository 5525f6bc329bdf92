/*
 * STAND-IN host: starts the app as its launcher does, under Robolectric, with the Backendless
 * stand-in up and the SDK pointed at it, and prints what the screens show. Run it with the
 * README's start command. Not part of the app.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.backendless.Backendless;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyMainInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendlessStandIn server = new BackendlessStandIn();
        Backendless.setUrl(server.url());
        try {
            Activity intro = Robolectric.buildActivity(MyMainInitActivity.class).setup().get();
            print(intro);
            intro.findViewById(R.id.my_button_enter).performClick();
            // Under Robolectric the click does not open the next screen; the started intent is
            // only recorded, so its target is printed and the run ends there.
            Intent next = shadowOf(intro).getNextStartedActivity();
            System.out.println("[enter] opens " + next.getComponent().getShortClassName());
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
