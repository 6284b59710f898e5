/*
 * Activity showing final scores for up to five players in fixed rows, with a button back to the
 * lobby. One static presenter serves every instance: onCreate binds the row views, disables the
 * button, points the presenter at this activity and calls initialize, and onDestroy clears the
 * presenter's view. When the presenter hands over the players, setPlayers fills the rows on the UI
 * thread, marks the top total, and only then enables the lobby button.
 */
package group42.tickettoride.Client.UI.Game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import group42.tickettoride.Client.Communication.ConnectionReceiver;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.Player;
import group42.tickettoride.Client.Models.PlayerNotFoundException;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.R;
import group42.tickettoride.shared.model.EndGamePlayer;

import java.util.List;
import java.util.Locale;

public class EndGameView extends AppCompatActivity implements IEndGameView {
    private static EndGameView instance;
    /**
     * A static presenter is created once per process and shared by every instance of this
     * activity. It keeps observing the model; each onCreate points it at the newest view, and
     * onDestroy lets go of it.
     */
    private static final EndGamePresenter EGP = new EndGamePresenter();
    private ConnectionReceiver connectionReceiver;

    private TextView playerNameOne;
    private TextView playerNameTwo;
    private TextView playerNameThree;
    private TextView playerNameFour;
    private TextView playerNameFive;
    private TextView winnerOne;
    private TextView winnerTwo;
    private TextView winnerThree;
    private TextView winnerFour;
    private TextView winnerFive;
    private TextView routesOne;
    private TextView routesTwo;
    private TextView routesThree;
    private TextView routesFour;
    private TextView routesFive;
    private TextView destinationOne;
    private TextView destinationTwo;
    private TextView destinationThree;
    private TextView destinationFour;
    private TextView destinationFive;
    private TextView longestOne;
    private TextView longestTwo;
    private TextView longestThree;
    private TextView longestFour;
    private TextView longestFive;
    private TextView totalOne;
    private TextView totalTwo;
    private TextView totalThree;
    private TextView totalFour;
    private TextView totalFive;
    private Button toLobby;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_over);
        playerNameOne = (TextView) findViewById(R.id.name_1);
        winnerOne = (TextView) findViewById(R.id.winner_1);
        routesOne = (TextView) findViewById(R.id.route_points_1);
        destinationOne = (TextView) findViewById(R.id.destination_balance_1);
        longestOne = (TextView) findViewById(R.id.longest_points_1);
        totalOne = (TextView) findViewById(R.id.total_points_1);
        playerNameTwo = (TextView) findViewById(R.id.name_2);
        winnerTwo = (TextView) findViewById(R.id.winner_2);
        routesTwo = (TextView) findViewById(R.id.route_points_2);
        destinationTwo = (TextView) findViewById(R.id.destination_balance_2);
        longestTwo = (TextView) findViewById(R.id.longest_points_2);
        totalTwo = (TextView) findViewById(R.id.total_points_2);
        playerNameThree = (TextView) findViewById(R.id.name_3);
        winnerThree = (TextView) findViewById(R.id.winner_3);
        routesThree = (TextView) findViewById(R.id.route_points_3);
        destinationThree = (TextView) findViewById(R.id.destination_balance_3);
        longestThree = (TextView) findViewById(R.id.longest_points_3);
        totalThree = (TextView) findViewById(R.id.total_points_3);
        playerNameFour = (TextView) findViewById(R.id.name_4);
        winnerFour = (TextView) findViewById(R.id.winner_4);
        routesFour = (TextView) findViewById(R.id.route_points_4);
        destinationFour = (TextView) findViewById(R.id.destination_balance_4);
        longestFour = (TextView) findViewById(R.id.longest_points_4);
        totalFour = (TextView) findViewById(R.id.total_points_4);
        playerNameFive = (TextView) findViewById(R.id.name_5);
        winnerFive = (TextView) findViewById(R.id.winner_5);
        routesFive = (TextView) findViewById(R.id.route_points_5);
        destinationFive = (TextView) findViewById(R.id.destination_balance_5);
        longestFive = (TextView) findViewById(R.id.longest_points_5);
        totalFive = (TextView) findViewById(R.id.total_points_5);
        toLobby = (Button) findViewById(R.id.button_goto_lobby);

        // The button stays disabled until setPlayers has filled the rows.
        toLobby.setEnabled(false);
        toLobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving goes through the presenter so it also stops pushing results to this
                // screen.
                EGP.handleLeavingToGameLobby();
            }
        });

        // setView must come before initialize, because initialize calls back into the view.
        EGP.setView(this);
        EGP.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the shared presenter lets go of this screen
        EGP.setView(null);
    }

    @Override
    public void switchToGameLobbyActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing lobby activity in the task to the front and
        // closes the activities above it, instead of stacking a new lobby.
        Intent i = new Intent(this, GameLobbyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void initializeEndGame() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Fills one row per player: name, winner (the highest total), route points, destination
     * balance, longest-route points and total; then lets the player go back to the lobby.
     */
    @Override
    public void setPlayers(final List<EndGamePlayer> players) {
        // Row n of this table shows the player at list position n.
        final TextView[][] rows = {
                {playerNameOne, winnerOne, routesOne, destinationOne, longestOne, totalOne},
                {playerNameTwo, winnerTwo, routesTwo, destinationTwo, longestTwo, totalTwo},
                {playerNameThree, winnerThree, routesThree, destinationThree, longestThree, totalThree},
                {playerNameFour, winnerFour, routesFour, destinationFour, longestFour, totalFour},
                {playerNameFive, winnerFive, routesFive, destinationFive, longestFive, totalFive}};
        // Android views may only be changed on the UI thread, and runOnUiThread makes that hold
        // from whichever thread calls this.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The maximum is taken over the whole list, including players past the fifth, and
                // every player matching it is marked, so ties give several winners; e.g. totals
                // 50, 62, 62 mark rows two and three.
                int highestTotal = Integer.MIN_VALUE;
                for (EndGamePlayer player : players) {
                    highestTotal = Math.max(highestTotal, totalPoints(player));
                }
                // Stops at the shorter of the player list and the five rows; rows past the player
                // count keep whatever they already showed.
                for (int n = 0; n < players.size() && n < rows.length; n++) {
                    EndGamePlayer player = players.get(n);
                    rows[n][0].setText(playerName(player.getId()));
                    rows[n][1].setText(totalPoints(player) == highestTotal ? "Winner" : "");
                    // Locale.US keeps plain digits in every score column whatever the device
                    // locale.
                    rows[n][2].setText(String.format(Locale.US, "%d", player.getPoints()));
                    rows[n][3].setText(String.format(Locale.US, "%d", player.getDestinationCardpoints()));
                    rows[n][4].setText(String.format(Locale.US, "%d", longestRoutePoints(player)));
                    rows[n][5].setText(String.format(Locale.US, "%d", totalPoints(player)));
                }
                toLobby.setEnabled(true);
            }
        });
    }

    /**
     * A player flagged with the longest route gets 10 points; everyone else gets 0.
     */
    private static int longestRoutePoints(EndGamePlayer player) {
        return player.isHasLongestRoute() ? 10 : 0;
    }

    private static int totalPoints(EndGamePlayer player) {
        // Example: 40 route points, 12 destination points and the longest route give 40 + 12 + 10
        // = 62.
        return player.getPoints() + player.getDestinationCardpoints() + longestRoutePoints(player);
    }

    /**
     * Opponents are named from their own record; any other player found in the game is taken to be
     * this client's user, and an id not in the game is shown as the number itself.
     */
    private static String playerName(int playerId) {
        try {
            Player player = ClientModelRoot.instance().getClientGame().getPlayer(playerId);
            if (player instanceof OpponentPlayer) {
                return ((OpponentPlayer) player).getUserName();
            }
            return ClientModelRoot.instance().getClientUser().getUserName();
        } catch (PlayerNotFoundException e) {
            return Integer.toString(playerId);
        }
    }

}
