/*
 * Checks two small common pieces under Robolectric: the first-launch flag kept by PrefManager, and
 * the view that Permission_Fragment inflates once it is attached to an activity.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/** The first-launch flag and the permission page. */
@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {
    @Test
    public void firstLaunchFlagHoldsUntilCleared() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh app storage, so a flag nobody has touched reads true.
        assertTrue(new PrefManager(app).isFirstTimeLaunch());
        new PrefManager(app).setFirstTimeLaunch(false);
        // A new PrefManager instance still sees false, so the flag lives in shared storage and not
        // in the object.
        assertFalse(new PrefManager(app).isFirstTimeLaunch());
    }

    @Test
    public void permissionPageInflatesInItsHost() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Permission_Fragment page = new Permission_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment's root view is itself the TextView, so getView() is cast directly.
        assertEquals(host.getString(R.string.permission_text), ((TextView) page.getView()).getText().toString());
    }
}
