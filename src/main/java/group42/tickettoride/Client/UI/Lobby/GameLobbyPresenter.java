/*
 * Connects the lobby UI to the client model and the server. User actions become ServerProxy calls,
 * and each model change arrives in update, which refreshes the game list and the waiting dialog.
 * Both fragments are attached through setters and may be null, in which case the steps that need
 * them are skipped. Once the user's game reaches STARTED, update opens the game screen and the
 * presenter stops observing the model.
 */
package group42.tickettoride.Client.UI.Lobby;

import android.graphics.Color;

import group42.tickettoride.Client.Communication.ServerProxy;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.Client.Models.GameNotFoundException;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Presenter for the game lobby, which observes the client model
 */
public class GameLobbyPresenter implements IGameLobbyPresenter, Observer {
    private transient IGameLobbyFragment gameLobbyFragment;
    private transient ILobbyGameListFragment lobbyGameListFragment;
    private transient ServerProxy serverProxy;

    public GameLobbyPresenter () {
        serverProxy = new ServerProxy();
        ClientModelRoot.instance().addObserver(this);
    }

    @Override
    public void getLobbyGames() {
        serverProxy.getGames();
    }

    @Override
    public void handleCreateGame(GameData gameData) {
        // The creator is the current client user. The color text becomes an int through
        // Color.parseColor, which throws IllegalArgumentException for text it does not recognize.
        serverProxy.createGame(gameData.getGameName(), gameData.getMaxPlayers(),
                ClientModelRoot.instance().getClientUser().getUserId(),
                Color.parseColor(gameData.getCreatorColor()));
    }

    @Override
    public void handleCancelGame(int gameId) {
    }

    @Override
    public void handleLeaveGame(int gameId) {
        try {
            // The client's own player id in that game tells the server which player leaves. A game
            // missing from the lobby shows an error instead, or nothing when no lobby fragment is
            // attached.
            ClientGame game = ClientModelRoot.instance().getLobby().getGame(gameId);
            int playerId = game.getClientPlayer().getPlayerId();

            serverProxy.leaveGame(playerId, gameId);

        } catch (GameNotFoundException e) {
            e.printStackTrace();
            if (gameLobbyFragment != null) {
                gameLobbyFragment.showErrorMessage("The game you are trying to leave doesn't exist.");
            }
        }
    }

    @Override
    public void handleError(String message) {
        if (gameLobbyFragment != null) {
            gameLobbyFragment.showErrorMessage(message);
        }
    }

    @Override
    public void handleJoinGame(int gameId, int color) {
        serverProxy.joinGame(ClientModelRoot.instance().getClientUser().getUserId(), gameId, color, false);
    }

    @Override
    public void startGame(int gameId) {
        serverProxy.startGame(gameId);
    }


    @Override
    public void update(Observable o, Object arg) {
        // Result of an updated model
        Set<ClientGame> games = ClientModelRoot.instance().getLobby().getGamesSet();
        // Only games still in CREATED state are listed, sorted by ClientGame's natural order and
        // passed with their index. For example, lobby games in states CREATED, STARTED, CREATED
        // yield two entries at positions 0 and 1. An empty lobby or a missing list fragment skips
        // this step.
        if (games.size() > 0 && lobbyGameListFragment != null) {
            List<ClientGame> createdGames = new ArrayList<>();
            for (ClientGame game : games) {
                if (game.getGameState() == ClientGame.STATE.CREATED)
                    createdGames.add(game);
            }
            Collections.sort(createdGames);
            for(int n = 0 ; n < createdGames.size(); n++) {
                lobbyGameListFragment.updateGamesList(createdGames.get(n), n);
            }
        }

        // A session game id of -1 means the user is in no game, so neither the waiting dialog nor
        // the start check runs.
        int gameId = ClientModelRoot.instance().getClientUser().getSession().getGameId();
        if ((gameLobbyFragment != null) && gameId != -1) {
            ClientGame clientGame = null;
            try {
                clientGame = ClientModelRoot.instance().getLobby().getGame(gameId);
            } catch (GameNotFoundException e) {
                e.printStackTrace();
            }

            if (clientGame != null) {
                // Each entry is a name, four spaces and a color name, with the client's own player
                // first and opponents after it; a user named host playing red reads "host    Red".
                ArrayList<String> playerNames = new ArrayList<>();
                User clientUser = ClientModelRoot.instance().getClientUser();

                // Get strings for the player name + color
                playerNames.add(clientUser.getUserName() + "    "
                        + convertColorToString(clientGame.getClientPlayer().getColor()));
                for (OpponentPlayer opponentPlayer : clientGame.getOpponentPlayers()) {
                    playerNames.add(opponentPlayer.getUserName() + "    "
                            + convertColorToString(opponentPlayer.getColor()));
                }

                // The flag keeps repeated model updates from stacking new dialogs, and
                // readyToStart decides whether the start button is enabled.
                if (!gameLobbyFragment.isGameWaitingDialogShowing()) {
                    gameLobbyFragment.showGameWaitingDialog(clientGame, playerNames, clientGame.readyToStart());
                } else {
                    gameLobbyFragment.updateGameWaitingDialog(playerNames, clientGame.readyToStart());
                }
            }
        }

        // Start the actual game
        if (gameId != -1) {
            // After the game activity starts, the presenter removes itself from the model's
            // observers, so later model changes no longer reach the lobby screens.
            try {
                ClientGame clientGame = ClientModelRoot.instance().getLobby().getGame(gameId);
                if (clientGame.getGameState() == ClientGame.STATE.STARTED) {
                    // change activity to game activity
                    gameLobbyFragment.startGameActivity();
                    ClientModelRoot.instance().deleteObserver(this);
                }
            } catch (GameNotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Maps the five Color constants handled here to names. Any other value returns null, which the
     * concatenation in update prints as the text null.
     */
    private String convertColorToString (int color) {
        String value = null;
        switch (color) {
            case Color.RED:
                value = "Red";
                break;
            case Color.BLUE:
                value = "Blue";
                break;
            case Color.BLACK:
                value = "Black";
                break;
            case Color.GREEN:
                value = "Green";
                break;
            case Color.YELLOW:
                value = "Yellow";
        }
        return value;
    }


    /**
     * GameTabsFragment passes null here when the current-games tab is chosen, so update and the
     * error handlers then skip the lobby fragment.
     */
    public void setGameLobbyFragment(GameLobbyFragment gameLobbyFragment) {
        this.gameLobbyFragment = gameLobbyFragment;
    }

    public void setLobbyGameListFragment(LobbyGameListFragment lobbyGameListFragment) {
        this.lobbyGameListFragment = lobbyGameListFragment;
    }
}
