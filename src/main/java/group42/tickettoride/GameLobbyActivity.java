/*
 * Shows the lobby screen: it inflates the lobby layout without a title bar and places a single
 * GameTabsFragment in the fragment container.
 */
package group42.tickettoride;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import group42.tickettoride.Client.UI.Lobby.GameTabsFragment;

/**
 * The lobby activity: hosts the tabs of open games.
 */
public class GameLobbyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to be called before content is added, so this runs
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_lobby);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation, for example on rotation, the fragment manager restores the old
        // fragment itself. Adding a new one only when the container is empty prevents a second
        // GameTabsFragment from stacking on top.
        if (fm.findFragmentById(R.id.lobby_fragment_container) == null) {
            fm.beginTransaction()
                    .add(R.id.lobby_fragment_container, new GameTabsFragment())
                    .commit();
        }
    }
}
