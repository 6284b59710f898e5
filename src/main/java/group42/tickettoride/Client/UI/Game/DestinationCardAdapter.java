/*
 * Lists destination cards in a RecyclerView, one row per card, with the card's toString text as
 * its name and its point value as a number. The adapter keeps the list it was given rather than
 * copying it, so rows show that list's contents at the time the view binds them.
 */
package group42.tickettoride.Client.UI.Game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import group42.tickettoride.R;
import group42.tickettoride.shared.model.DestinationCard;

import java.util.List;
import java.util.Locale;

public class DestinationCardAdapter extends RecyclerView.Adapter<DestinationCardAdapter.DestinationCardHolder> {
    private List<DestinationCard> destinationCards;

    public class DestinationCardHolder extends RecyclerView.ViewHolder {
        private TextView routeNameTextView;
        private TextView routeValueTextView;
        private DestinationCard mDestinationCard;

        public DestinationCardHolder(View itemView) {
            super(itemView);

            // Both ids must exist in the row layout, or findViewById returns null and binding
            // fails.
            routeNameTextView = (TextView) itemView.findViewById(R.id.destination_card_route_name);
            routeValueTextView = (TextView) itemView.findViewById(R.id.destination_card_route_value);
        }

        public void bindDestinationCard(DestinationCard card) {
            mDestinationCard = card;
            routeNameTextView.setText(mDestinationCard.toString());
            // Locale.US keeps plain digits whatever the device locale; e.g. a card worth 12 shows
            // "12".
            routeValueTextView.setText(String.format(Locale.US, "%d", mDestinationCard.getPointValue()));
        }
    }

    public DestinationCardAdapter(List<DestinationCard> cards) {
        destinationCards = cards;
    }

    @Override
    public DestinationCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = layoutInflater.inflate(R.layout.list_item_destination_card, parent, false);
        return new DestinationCardHolder(view);
    }

    @Override
    public void onBindViewHolder(DestinationCardHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, indexing the shared list directly.
        DestinationCard card = destinationCards.get(position);
        holder.bindDestinationCard(card);
    }

    @Override
    public int getItemCount() {
        return destinationCards.size();
    }
}
