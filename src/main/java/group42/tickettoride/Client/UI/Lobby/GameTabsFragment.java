/*
 * Hosts two tabs, the game lobby and a list of current games, and owns the single presenter that
 * the lobby views share. The presenter is made on the first view build and kept, because this
 * fragment is retained. Each selection of the lobby tab builds a new GameLobbyFragment and points
 * the presenter at it. While the fragment is started, a receiver for "ACTION_RESULT" broadcasts
 * feeds results to that presenter.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import group42.tickettoride.Client.Communication.ResultReceiver;
import group42.tickettoride.R;

public class GameTabsFragment extends Fragment implements TabHost.OnTabChangeListener {
    private static final String TAG = "FragmentGameTabs";
    public static final String TAB_GAMELOBBY = "gamelobby";
    public static final String TAB_CURRENTGAMES = "currentgames";

    private IGameLobbyPresenter presenter;

    private View mRoot;
    private TabHost mTabHost;
    private int mCurrentTab;
    private ResultReceiver resultReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first onCreateView builds the presenter, which registers itself as a model observer;
        // a retained fragment's new view keeps it.
        if (presenter == null) presenter = new GameLobbyPresenter ();

        mRoot = inflater.inflate(R.layout.fragment_gamepanel, null);
        mTabHost = (TabHost)mRoot.findViewById(android.R.id.tabhost);
        setupTabs();

        return mRoot;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setRetainInstance(true);

        mTabHost.setOnTabChangedListener(this);
        // The listener is attached before the saved tab index is restored, so a restored tab other
        // than the first fires onTabChanged and loads its content. The lobby tab's fragment is
        // then rebuilt and handed to the presenter in every case.
        mTabHost.setCurrentTab(mCurrentTab);
        updateTab(TAB_GAMELOBBY, R.id.gameLobbyTab);
    }

    @Override
    public void onStart () {
        super.onStart();

        // Registering in onStart and unregistering in onStop pairs each registration with one
        // removal. A new receiver is built each time around the same presenter.
        IntentFilter filter = new IntentFilter("ACTION_RESULT");
        resultReceiver = new ResultReceiver(presenter);
        getActivity().registerReceiver(resultReceiver, filter);

    }

    @Override
    public void onStop () {
        super.onStop();

        getActivity().unregisterReceiver(resultReceiver);
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d(TAG, "onTabChanged(): tabId=" + tabId);

        if (TAB_GAMELOBBY.equals(tabId)) {
            updateTab(tabId, R.id.gameLobbyTab);
            // mCurrentTab records the chosen tab's index so it can be restored after the view is
            // rebuilt; tab ids other than the two tags are ignored.
            mCurrentTab = 0;
            return;
        }
        if (TAB_CURRENTGAMES.equals(tabId)) {
            updateTab(tabId, R.id.currentGamesTab);
            mCurrentTab = 1;
            return;
        }
    }

    private void setupTabs() {
        mTabHost.setup();

        mTabHost.addTab(newTab(TAB_GAMELOBBY, R.string.tab_gamelobby, R.id.gameLobbyTab));
        mTabHost.addTab(newTab(TAB_CURRENTGAMES, R.string.tab_currentgames, R.id.currentGamesTab));
        // Index 1 is the current-games tab, added second; its indicator is disabled, so tapping it
        // does not switch tabs.
        mTabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
    }

    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
        Log.d(TAG, "buildTab(): tag=" + tag);

        // The indicator takes its layout parameters from the tab widget but is not attached to it,
        // leaving attachment to the TabHost.
        View indicator = LayoutInflater.from(getActivity())
                                       .inflate(R.layout.tab,
                                                (ViewGroup)mRoot.findViewById(android.R.id.tabs),
                                                false);
        ((TextView)indicator.findViewById(R.id.text)).setText(labelId);

        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    private void updateTab(String tabId, int placeholder) {
        FragmentManager fm = getFragmentManager();

        // Choosing the lobby registers a new GameLobbyFragment with the presenter. Any other tab
        // clears that reference, so the presenter stops sending dialogs and errors to a lobby that
        // is no longer shown, and places a new CurrentGamesListFragment in the tab's container.
        if (tabId.equals(TAB_GAMELOBBY)) {
            GameLobbyFragment gameLobbyFragment = GameLobbyFragment.newInstance(presenter);
            ((GameLobbyPresenter) presenter).setGameLobbyFragment(gameLobbyFragment);
            fm.beginTransaction()
                    .replace(placeholder, gameLobbyFragment, tabId)
                    .commit();
        } else {
            ((GameLobbyPresenter) presenter).setGameLobbyFragment(null);
            fm.beginTransaction()
                    .replace(placeholder, new CurrentGamesListFragment(), tabId)
                    .commit();
        }

    }
}
