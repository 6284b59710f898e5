/*
 * Shows a dialog in which the user names a game, picks its player limit and a color, and hands the
 * choices to the fragment set as this dialog's target. A press of the create button reads the
 * three widgets into a GameData, and sendResult delivers it through the target's onActivityResult
 * under EXTRA_GAME. The target must be set before the dialog is shown, or the result is dropped.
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
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import group42.tickettoride.R;
import group42.tickettoride.server.model.Game;

public class CreateGameFragment extends DialogFragment {
    /**
     * Key under which sendResult stores the GameData in the result Intent; the receiving fragment
     * reads it back with getSerializableExtra under this same key.
     */
    public static final String EXTRA_GAME = "group42.tickettoride.Client.UI.Lobby.GameData";

    private EditText gameNameEditText;
    private NumberPicker numberPicker;
    private Spinner colorSelector;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity())
                                .inflate(R.layout.dialog_create_game, null);

        gameNameEditText = (EditText) v.findViewById(R.id.game_name_edit_text);

        numberPicker = (NumberPicker) v.findViewById(R.id.max_players_number_picker);

        colorSelector = (Spinner) v.findViewById(R.id.color_selection_spinner);

        // The player limit is held to 2 through 5, and with wrapping off the wheel stops at either
        // end instead of cycling from 5 back to 2.
        numberPicker.setMinValue(2);
        numberPicker.setMaxValue(5);
        numberPicker.setWrapSelectorWheel(false);

        // The chosen entry's text is later passed to Color.parseColor by the presenter, so each
        // entry must be a form that method accepts, or it throws IllegalArgumentException.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Game.getColorsAsString());
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        colorSelector.setAdapter(adapter);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(R.string.create_game_title)
                .setPositiveButton(R.string.create_button_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The widgets are read only at the moment of the click; an empty
                                // name is passed on as an empty string.
                                String gameName = gameNameEditText.getText().toString();
                                int maxPlayers = numberPicker.getValue();
                                String color = colorSelector.getSelectedItem().toString();
                                GameData gameData = new GameData(gameName, maxPlayers, color);
                                sendResult(Activity.RESULT_OK, gameData);
                            }
                        })
                .setNegativeButton(R.string.cancel_button_text, null)
                .create();
    }


    /**
     * Without a target fragment the result has nowhere to go and is discarded. Otherwise the
     * target's onActivityResult is called directly with the target's own request code, so the
     * target can tell this result apart from others.
     */
    private void sendResult(int resultCode, GameData gameData) {
        if (getTargetFragment() == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(EXTRA_GAME, gameData);

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
