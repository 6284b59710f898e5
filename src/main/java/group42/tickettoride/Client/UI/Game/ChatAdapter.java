/*
 * Shows chat messages in a RecyclerView, one row per message, with the sender's username and a
 * colon beside the message text; the adapter keeps the very list it was given, so rows follow that
 * list's contents whenever the view binds them.
 */
package group42.tickettoride.Client.UI.Game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import group42.tickettoride.R;
import group42.tickettoride.shared.model.ChatMessage;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    private List<ChatMessage> messages;

    public class ChatHolder extends RecyclerView.ViewHolder {
        private TextView messageContentsTextView;
        private TextView usernameTextView;
        private ChatMessage mMessage;

        public ChatHolder(View itemView) {
            super(itemView);

            // Both ids must exist in the row layout, or findViewById returns null and bindMessage
            // fails on setText.
            messageContentsTextView = (TextView) itemView.findViewById(R.id.message_contents_text_view);
            usernameTextView = (TextView) itemView.findViewById(R.id.message_username_text_view);
        }

        public void bindMessage(ChatMessage message) {
            mMessage = message;
            // Example: a message from player1 saying hi shows "player1: " in one view and "hi" in
            // the other.
            usernameTextView.setText(mMessage.getSenderUsername() + ": ");
            messageContentsTextView.setText(mMessage.getContents());
        }
    }

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = layoutInflater.inflate(R.layout.list_item_chat_message, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1.
        ChatMessage message = messages.get(position);
        holder.bindMessage(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
