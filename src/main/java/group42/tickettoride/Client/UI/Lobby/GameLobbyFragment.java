/*
 * Hosts the lobby screen: a nested list of open games, a button that opens the create-game dialog,
 * and a waiting dialog for a game the user is in. The presenter arrives through the arguments
 * Bundle and receives user actions, while it calls back through IGameLobbyFragment to show the
 * waiting dialog, errors or the game screen. A new game's data travels from CreateGameFragment
 * into onActivityResult and on to presenter.handleCreateGame. The instance is retained across
 * activity recreation, so its presenter, game data and dialog flag outlive a rebuilt view.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.UI.Game.GameView;
import group42.tickettoride.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameLobbyFragment extends Fragment implements IGameLobbyFragment, Serializable {
    private static final String ARG_PRESENTER = "presenter";

    private static final String DIALOG_CREATE_GAME = "DialogCreateGame";
    private static final String DIALOG_GAME_WAITING = "DialogGameWaiting";
    /**
     * Request code given to the create-game dialog; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_GAME = 0;

    private transient Button mCreateGameButton;

    private IGameLobbyPresenter presenter;
    private GameData gameData;
    private transient GameWaitingFragment gameWaitingDialog;
    /**
     * Set when the waiting dialog is shown; the presenter reads it to choose between opening a new
     * dialog and updating the open one.
     */
    private boolean gameWaitingDialogShowing;

    /**
     * The presenter is handed over as a Serializable argument that onCreateView reads back, so it
     * must be Serializable.
     */
    public static GameLobbyFragment newInstance (IGameLobbyPresenter presenter) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRESENTER, presenter);

        GameLobbyFragment fragment = new GameLobbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GameLobbyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_gamelobby, container, false);

        presenter = (IGameLobbyPresenter) getArguments().getSerializable(ARG_PRESENTER);

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // A new list is made only when the container is empty. The presenter gets it before the
        // commit so model updates can reach it even though the commit runs asynchronously.
        if (fragment == null) {
            LobbyGameListFragment lobbyGameListFragment = LobbyGameListFragment.newInstance(presenter);
            ((GameLobbyPresenter) presenter).setLobbyGameListFragment(lobbyGameListFragment);

            fm.beginTransaction()
                    .add(R.id.fragment_container, lobbyGameListFragment)
                    .commit();
        } else {
            // a view made again keeps its list, and the presenter is pointed at it
            ((GameLobbyPresenter) presenter).setLobbyGameListFragment((LobbyGameListFragment) fragment);
        }

        mCreateGameButton = (Button)v.findViewById(R.id.creategamebtn);
        mCreateGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FragmentManager manager = getFragmentManager();
                CreateGameFragment dialog = new CreateGameFragment();
                // Targeting this fragment with REQUEST_GAME is what lets
                // CreateGameFragment.sendResult deliver the new game's data to onActivityResult
                // below.
                dialog.setTargetFragment(GameLobbyFragment.this, REQUEST_GAME);
                dialog.show(manager, DIALOG_CREATE_GAME);
            }
        });




        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The GameData is also kept in gameData for getGameData.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_GAME) {
            gameData = (GameData) data
                    .getSerializableExtra(CreateGameFragment.EXTRA_GAME);

            presenter.handleCreateGame(gameData);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retaining keeps this instance when the activity is recreated, so onCreateView runs again
        // on the same object with its fields intact.
        setRetainInstance(true);
    }

    public GameData getGameData() {
        return gameData;
    }

    @Override
    public boolean isGameWaitingDialogShowing() {
        return gameWaitingDialogShowing;
    }

    public void setGameWaitingDialogShowing(boolean gameWaitingDialogShowing) {
        this.gameWaitingDialogShowing = gameWaitingDialogShowing;
    }

    @Override
    public void showGameWaitingDialog(ClientGame game, ArrayList<String> playerNames, boolean enableStartButton) {
        FragmentManager manager = getFragmentManager();
        // Each call builds a new dialog, replaces the stored reference and marks it showing.
        gameWaitingDialog = GameWaitingFragment.newInstance(game, this, presenter, playerNames);
        gameWaitingDialog.setEnableStartGameButton(enableStartButton);

        gameWaitingDialog.show(manager, DIALOG_GAME_WAITING);

        gameWaitingDialogShowing = true;
    }

    @Override
    public void updateGameWaitingDialog(List<String> playerNames, boolean enableStartButton) {
        // Relies on showGameWaitingDialog having run on this instance, since gameWaitingDialog is
        // assigned only there.
        gameWaitingDialog.updateDialog(playerNames, enableStartButton);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startGameActivity() {
        Intent i = new Intent(getContext(), GameView.class);
        startActivity(i);
    }
}
