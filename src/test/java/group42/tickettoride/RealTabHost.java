package group42.tickettoride;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric. The default shadow keeps tabs in a list of its
 * own and finds the TabWidget only through the activity, so a TabHost set up in a fragment's
 * onCreateView, as the lobby's is, has no tab views.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets a tab keep the indicator and content it is given. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
