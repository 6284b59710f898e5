/*
 * Lobby actions the screen requests, each by game id; Serializable so it can travel in fragment
 * argument bundles, and it receives errors.
 */
package group42.tickettoride.Client.UI.Lobby;

import group42.tickettoride.Client.Communication.ErrorHandler;

import java.io.Serializable;

public interface IGameLobbyPresenter extends ErrorHandler, Serializable {
    void getLobbyGames();
    void handleCreateGame(GameData gameData);
    void handleCancelGame(int gameID);
    void handleLeaveGame(int gameID);
    void handleJoinGame(int gameID, int color);
    void startGame(int gameID);
}
