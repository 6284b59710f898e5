/*
 * Shows the open lobby games in a RecyclerView and lets the player join one. onCreateView takes
 * the presenter from the arguments, sets up an empty list and asks the presenter for the lobby
 * games. Those games arrive one at a time through updateGamesList. Tapping a row stores the game
 * and opens JoinGameFragment with this fragment as its target. The chosen color comes back through
 * onActivityResult, which joins the stored game.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LobbyGameListFragment extends Fragment implements Serializable, ILobbyGameListFragment {

    private static final String ARG_PRESENTER = "presenter";
    /**
     * Request code given to the join dialog and checked again when its result comes back.
     */
    private static final int REQUEST_GAME = 0;
    private static final String DIALOG_JOIN_GAME = "DialogJoinGame";
    private static final String DIALOG_GAME_WAITING = "DialogGameWaiting";

    private IGameLobbyPresenter presenter;
    private RecyclerView mGameListRecyclerView;
    private GameAdapter mAdapter;
    private List<ClientGame> games;
    /**
     * Set on every tap and read in onActivityResult, because the dialog's result carries only the
     * color, not the game.
     */
    private ClientGame clickedGame;


    public LobbyGameListFragment() {}

    public static LobbyGameListFragment newInstance(IGameLobbyPresenter presenter) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRESENTER, presenter);
        LobbyGameListFragment fragment = new LobbyGameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobby_game_list, container, false);
        presenter = (IGameLobbyPresenter) getArguments().getSerializable(ARG_PRESENTER);

        mGameListRecyclerView = (RecyclerView) view.findViewById(R.id.lobby_game_list_recycler_view);
        mGameListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter shares this list, so every change to games must be followed by the matching
        // notify call on mAdapter.
        games = new ArrayList<>();

        mAdapter = new GameAdapter(games);
        mGameListRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickedGame = games.get(position);
                FragmentManager manager = getFragmentManager();
                JoinGameFragment dialog = new JoinGameFragment();
                dialog.setTargetFragment(LobbyGameListFragment.this, REQUEST_GAME);
                dialog.show(manager, DIALOG_JOIN_GAME);

            }
        });

        // Get the list of lobby games
        presenter.getLobbyGames();

        return view;
    }

    @Override
    public void updateGamesList(final ClientGame game, final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list may have changed since the presenter counted the index, so it is found
                // again here: started games leave, a new open game goes to its sorted place.
                for (int n = games.size() - 1; n >= 0; n--) {
                    // Walking from the end keeps the indices of entries not yet checked valid
                    // after each removal.
                    if (games.get(n).getGameState() != ClientGame.STATE.CREATED) {
                        games.remove(n);
                        mAdapter.notifyItemRemoved(n);
                    }
                }
                // contains and indexOf rely on ClientGame's equals. A game already listed keeps
                // its place and is only redrawn. A game that is not listed and is no longer in the
                // CREATED state is ignored.
                if (games.contains(game)) {
                    mAdapter.notifyItemChanged(games.indexOf(game));
                } else if (game.getGameState() == ClientGame.STATE.CREATED) {
                    // Linear search for the first entry that is not less than the new game by
                    // compareTo, which keeps the list sorted. With games A and C and a new game B
                    // where A < B < C, the loop stops at 1 and B goes between them. A game that
                    // compares equal to an entry goes before that entry.
                    int position = 0;
                    while (position < games.size() && games.get(position).compareTo(game) < 0) {
                        position++;
                    }
                    games.add(position, game);
                    mAdapter.notifyItemInserted(position);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unset results are ignored; only RESULT_OK from the join dialog goes on to
        // join.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GAME) {
            int gameID = clickedGame.getGameId();
            String color = (String) data.getSerializableExtra(JoinGameFragment.EXTRA_GAME);
            // Color.parseColor accepts color names such as red and #RRGGBB strings, and throws
            // IllegalArgumentException for anything else. The spinner's names must therefore be
            // ones it knows once lowercased. The resulting ARGB int is sent as the player's color.
            presenter.handleJoinGame(gameID, Color.parseColor(color.toLowerCase()));
        }
    }


}
