/*
 * Shows a dialog that cannot be cancelled, listing the players who have joined a game, with
 * buttons to start or leave it. newInstance packs the game, the lobby fragment, the presenter and
 * the name list into the arguments bundle. onCreateDialog reads them back to build the views and
 * to wire both buttons to the presenter. The owner calls setEnableStartGameButton before the
 * dialog shows, and onStart applies that flag once the buttons exist. Later, updateDialog may be
 * called from any thread; it moves to the UI thread to put in a new name list and set the start
 * button.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that displays while waiting for other players to join. The player can start the game
 * or leave it.
 */
public class GameWaitingFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreateDialog, which
     * reads them back, so both sides must use the same constants.
     */
    private static final String ARG_GAME = "game";
    private static final String ARG_GAME_LOBBY_FRAGMENT = "gameLobbyFragment";
    private static final String ARG_PRESENTER = "presenter";
    private static final String ARG_PLAYER_NAMES = "playerNames";

    private TextView currentPlayersTextView;
    private TextView currentGameTextView;
    private ListView currentPlayersListView;
    private ListView currentPlayersListColors;
    private ArrayAdapter<String> playerNamesAdapter;
    /**
     * Set in onCreateDialog; while it is still null the views do not exist yet, and updateDialog
     * drops any update.
     */
    private List<String> playerNames;
    private List<String> playerColors;
    /**
     * Held here because the dialog's buttons do not exist until it is shown; onStart copies this
     * value to the start button.
     */
    private boolean enableStartGameButton;


    public static GameWaitingFragment newInstance(ClientGame game,
                                                  GameLobbyFragment gameLobbyFragment,
                                                  IGameLobbyPresenter presenter,
                                                  ArrayList<String> playerNames) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GAME, game);
        args.putSerializable(ARG_GAME_LOBBY_FRAGMENT, gameLobbyFragment);
        args.putSerializable(ARG_PRESENTER, presenter);
        args.putStringArrayList(ARG_PLAYER_NAMES, playerNames);
        GameWaitingFragment fragment = new GameWaitingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setEnableStartGameButton(boolean enableStartGameButton) {
        this.enableStartGameButton = enableStartGameButton;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ClientGame game = (ClientGame) getArguments().getSerializable(ARG_GAME);
        final GameLobbyFragment gameLobbyFragment =
                (GameLobbyFragment) getArguments().getSerializable(ARG_GAME_LOBBY_FRAGMENT);
        final IGameLobbyPresenter presenter =
                (IGameLobbyPresenter) getArguments().getSerializable(ARG_PRESENTER);
        playerNames = getArguments().getStringArrayList(ARG_PLAYER_NAMES);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_game_waiting, null);

        currentPlayersTextView = (TextView) v.findViewById(R.id.current_players_text_view);
        currentGameTextView = (TextView) v.findViewById(R.id.current_game_text_view);

        currentPlayersListView = (ListView) v.findViewById(R.id.current_players_list_view);
        currentPlayersListColors = (ListView) v.findViewById(R.id.current_players_list_colors);

        currentGameTextView.setText(game.getGameName());

        // The adapter is backed by the list taken from the bundle, so the names shown are the ones
        // passed to newInstance until updateDialog swaps in another adapter.
        playerNamesAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1,
                android.R.id.text1, playerNames);
        currentPlayersListView.setAdapter(playerNamesAdapter);

        // Back presses and outside touches cannot close the dialog, so the only ways out are the
        // two buttons. Each button clears the lobby fragment's showing flag before it calls the
        // presenter with the game id.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(R.string.game_waiting_title)
                .setPositiveButton(R.string.start_game_button_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                gameLobbyFragment.setGameWaitingDialogShowing(false);
                                presenter.startGame(game.getGameId());
                            }
                        })
                .setNegativeButton(R.string.leave_game_button_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gameLobbyFragment.setGameWaitingDialogShowing(false);
                                presenter.handleLeaveGame(game.getGameId());
                            }
                        }
                )
                .create();

    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog creates its buttons when the dialog is first shown, which has happened by
        // the fragment's onStart; getDialog is null when the fragment is not shown as a dialog,
        // and then nothing is applied.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button startGameButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            startGameButton.setEnabled(enableStartGameButton);
        }
    }

    /**
     *
     * @param updatedPlayerNames Updated list of player names
     */
    public void updateDialog(final List<String> updatedPlayerNames,
                             final boolean enableStartButton) {

        // Views may only be touched on the UI thread, and callers of updateDialog may be on a
        // background thread, so the work is posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before onCreateDialog runs, the list view and the dialog do not exist, so the
                // update is dropped instead of touching null views.
                if (playerNames == null) { return; }
                // Update names list
                playerNamesAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1, updatedPlayerNames);
                // A fresh adapter replaces the old one rather than changing it, so from now on the
                // list shown is the caller's list.
                currentPlayersListView.setAdapter(playerNamesAdapter);
                // Enable/disable start game button
                AlertDialog dialog = (AlertDialog) getDialog();
                if (dialog != null) {
                    Button startGameButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
                    // Changes the live button only; onStart keeps reading the
                    // enableStartGameButton field, which this does not touch.
                    startGameButton.setEnabled(enableStartButton);
                }
            }
        });

    }

}
