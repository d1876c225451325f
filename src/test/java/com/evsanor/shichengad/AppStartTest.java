/*
 * Checks the cold-start path from the launcher to the main screen: the bottom bar holds five
 * buttons, and tapping the selected forum tab again keeps its fragment.
 */
package com.evsanor.shichengad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.SplashActivity;
import com.evsanor.shichengad.ui.fragment.nav.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainWithItsFiveButtons() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            assertTrue(runner.launch() instanceof SplashActivity);
            MainActivity main = runner.followTo(MainActivity.class, 10000);
            // The children of fl_nav are the bar's five buttons.
            assertEquals(5, ((android.view.ViewGroup) main.findViewById(R.id.fl_nav)).getChildCount());
            assertTrue(main.findViewById(R.id.nav_item_forum).isSelected());
            // Lets the queued fragment commit land before the second tap.
            runner.idle();
            main.findViewById(R.id.nav_item_forum).performClick(); // tapped again: the home page stays
            runner.idle();
            // A reselect makes no transaction, so the container still holds the forum tab's
            // IndexFragment.
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof IndexFragment);
        }
    }
}
