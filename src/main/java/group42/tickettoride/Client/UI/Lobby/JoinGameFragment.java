/*
 * Asks the player to pick a color before joining a game and hands the choice back to the fragment
 * that opened it. The spinner lists the colors from Game.getColorsAsString. Pressing join reads
 * the selected text, and sendResult delivers it to the target fragment's onActivityResult with the
 * request code given in setTargetFragment. Cancel only dismisses the dialog, so nothing is sent.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import group42.tickettoride.R;
import group42.tickettoride.server.model.Game;

public class JoinGameFragment extends DialogFragment {
    /**
     * Intent extra key under which the chosen color's text is returned; the receiving fragment
     * reads the extra with this same constant.
     */
    public static final String EXTRA_GAME =
            "group42.tickettoride.Client.UI.Lobby.GameData";

    private TextView pickColorTextView;
    private Spinner colorSelector;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_join_game, null);

        pickColorTextView = (TextView) v.findViewById(R.id.color_text_view);
        colorSelector = (Spinner) v.findViewById(R.id.pick_color_spinner);

        pickColorTextView.setText("Pick Your Color");
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, Game.getColorsAsString());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSelector.setAdapter(adapter);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(R.string.join_game_title)
                .setPositiveButton(R.string.join_button_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The color travels as the spinner item's text; the receiver turns
                                // that text into a color value.
                                String color = colorSelector.getSelectedItem().toString();
                                sendResult(Activity.RESULT_OK, color);
                            }
                        })
                .setNegativeButton(R.string.cancel_button_text, null)
                .create();
    }

    private void sendResult(int resultCode, String color) {
        // With no target fragment there is nobody to receive the result, so the choice is dropped.
        if (getTargetFragment() == null) {
            return;
        }
        Intent i = new Intent();
        i.putExtra(EXTRA_GAME, color);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
    }
}
