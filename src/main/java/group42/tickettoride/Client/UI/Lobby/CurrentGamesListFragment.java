/*
 * Shows a vertical list of client games in a RecyclerView. The list is owned by this fragment and
 * shared by reference with a GameAdapter. updateGamesList appends a game at most once and tells
 * the adapter which row was inserted.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.R;

import java.util.ArrayList;
import java.util.List;

public class CurrentGamesListFragment extends Fragment {
    private static final String DIALOG_GAME_WAITING = "DialogGameWaiting";

    private RecyclerView mGameListRecyclerView;
    private GameAdapter mAdapter;
    List<ClientGame> games;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_current_game_list, container, false);
        mGameListRecyclerView = (RecyclerView)view.findViewById(R.id.current_game_list_recycler_view);
        mGameListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A fresh empty list is made each time the view is built. The adapter keeps this same
        // reference, so later additions appear once the adapter is notified.
        games = new ArrayList<>();
        mAdapter = new GameAdapter(games);
        mGameListRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClientGame game = games.get(position);
            }
        });

        return view;
    }

    /**
     * Duplicates are found through ClientGame.equals via contains, and are skipped. A new game
     * goes at the end, so its row index is the size before the add; with 3 games present, the new
     * one lands at position 3.
     */
    private void updateGamesList(ClientGame game) {
        if (games.contains(game)) {
            return;
        }
        int position = games.size();
        games.add(game);

        mAdapter.notifyItemInserted(position);

    }
}
