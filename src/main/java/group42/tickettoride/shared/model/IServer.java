/*
 * Operations a client can ask of the server, each answering with a Result. They cover login and
 * registration, creating, listing, joining, leaving and starting games, and in-game moves such as
 * claiming routes, drawing train and destination cards, chat and end-game data.
 */
package group42.tickettoride.shared.model;

import group42.tickettoride.server.Communication.Result;

import java.util.List;

public interface IServer {
    public Result createGame(String cookie, int color, int maxPlayers, int minPlayers);
    public Result getGame(int gameId);
    public Result getGames();
    public Result joinGame(int gameId, int playerId, int color, boolean isObserver);
    public Result leaveGame(int gameId, int playerId);
    public Result loginUser(String username, String password);
    public Result registerUser(String username, String password);
    public Result startGame(int gameId);
    public Result claimRoute(int gameId, int playerId, Route route, List<TrainCard> cards);
    public Result drawTrainCard(int gameId, int playerId, int index);
    public Result initializePlayer(int gameID, int playerID);
    public Result readyToPlay(int gameId, int playerId, List<Integer> keptCardIds);
    public Result sendChatMessage(String contents, int gameId, int playerId);
    public Result get3DestinationCards(int gameId, int playerId);
    /**
     * The argument order differs from the other game calls: the card list comes first, then gameID
     * and then playerID.
     */
    public Result drawDestinationCards(List<Integer> notKept, int gameID, int playerID);
    public Result initializeEndGame(int playerID);
}
