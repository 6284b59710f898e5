/*
 * Turns a list of client games into RecyclerView rows showing id, name and player count, and
 * reports row taps through an OnItemClickListener. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it from the game at that position. The adapter reads the caller's list
 * through the same reference, so the caller changes that list and then calls the adapter's notify
 * methods.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.R;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameHolder> {


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A holder looks up its three text views once and is reused for different games as the list
     * scrolls. bindGame overwrites all three each time, so no text from an earlier game remains.
     */
    public class GameHolder extends RecyclerView.ViewHolder {
        private TextView mGameIdTextView;
        private TextView mGameNameTextView;
        private TextView mGamePlayerTextView;

        private ClientGame mGame;

        public GameHolder (View itemView){
            super(itemView);

            mGameIdTextView = (TextView) itemView.findViewById(R.id.list_item_game_id_text_view);
            mGameNameTextView = (TextView) itemView.findViewById(R.id.list_item_game_name_text_view);
            mGamePlayerTextView = (TextView) itemView.findViewById(R.id.list_item_game_players_text_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // its change is not yet laid out, so such taps are dropped instead of
                        // passed on as an invalid index.
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }

        public void bindGame (ClientGame game){
            mGame = game;
            mGameIdTextView.setText(Integer.toString(mGame.getGameId()));
            mGameNameTextView.setText(mGame.getGameName());
            // Occupancy is shown as current over maximum, for example 3/5 for three players in a
            // five-player game.
            mGamePlayerTextView.setText(mGame.getCurrentPlayerCount() + "/" + mGame.getMaxPlayerCount());
        }
    }

    private List<ClientGame> mGames;
    /**
     * The holders read this field at tap time instead of copying it, so a listener set after rows
     * exist still takes effect; null means taps are ignored.
     */
    private OnItemClickListener listener;

    public GameAdapter(List<ClientGame> games) {
        mGames = games;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.list_item_game, parent, false);

        return new GameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        ClientGame game = mGames.get(position);
        holder.bindGame(game);

    }


    @Override
    public int getItemCount() {
        return mGames.size();
    }

    public  void setOnItemClickListener (OnItemClickListener listener) {
        this.listener = listener;
    }
}
