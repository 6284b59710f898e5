package group42.tickettoride.Client.Communication;

import group42.tickettoride.Client.Models.ClientModelRoot;
import group42.tickettoride.server.Communication.Result;
import group42.tickettoride.server.command.gameplay.ClaimRouteCommandData;
import group42.tickettoride.server.command.gameplay.DrawDestinationCardsCommandData;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.server.command.gameplay.GetDestinationCardsCommandClientData;
import group42.tickettoride.server.command.gameplay.GetEndGameCommandClientData;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommandData;
import group42.tickettoride.server.command.gameplay.SendMessageCommandData;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.command.lobby.GetGameCommandData;
import group42.tickettoride.server.command.lobby.GetGamesCommandData;
import group42.tickettoride.server.command.lobby.JoinGameCommandData;
import group42.tickettoride.server.command.lobby.LeaveGameCommandData;
import group42.tickettoride.server.command.lobby.LoginUserCommandData;
import group42.tickettoride.server.command.lobby.RegisterUserCommandData;
import group42.tickettoride.server.command.lobby.StartGameCommandData;
import group42.tickettoride.shared.model.IServer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.Session;
import group42.tickettoride.shared.model.TrainCard;

import java.util.List;

public class ServerProxy implements IServer {

    @Override
    public Result createGame(String gameName, int maxPlayers, int creatorUserId, int creatorColor) {
        CreateGameCommandData cd = new CreateGameCommandData(gameName, maxPlayers, creatorUserId, creatorColor);
        // Lobby calls read the session from the client user directly, so a user must already be
        // set; this is the same lookup packageRequest performs.
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd, session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result getGame(int gameId) {
        // The game comes back later through the communicator, not through the null return value.
        GetGameCommandData cd = new GetGameCommandData(gameId);
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd, session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result getGames() {
        GetGamesCommandData cd = new GetGamesCommandData();
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd, session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result joinGame(int userId, int gameId, int color, boolean isCreator) {
        // Arguments go into the data in the same order: user, game, colour, creator flag.
        JoinGameCommandData cd = new JoinGameCommandData(userId, gameId, color, isCreator);
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd, session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result leaveGame(int playerId, int gameId) {
        LeaveGameCommandData cd = new LeaveGameCommandData(playerId, gameId);
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd, session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result loginUser(String username, String password) {
        // Login and registration are the only calls here sent without a session, and the only ones
        // that do not read the client user, so they work before anyone is logged in.
        LoginUserCommandData cd = new LoginUserCommandData(username, password);
        Request request = new Request(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result registerUser(String username, String password) {
        RegisterUserCommandData cd = new RegisterUserCommandData(username, password);
        Request request = new Request(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result startGame(int gameId) {
        StartGameCommandData cd = new StartGameCommandData(gameId);
        Session session = ClientModelRoot.instance().getClientUser().getSession();
        Request request = new Request(cd ,session);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result claimRoute(int gameId, int playerId, Route r, List<TrainCard> cards) {
        ClaimRouteCommandData cd = new ClaimRouteCommandData(gameId, playerId, r, cards);
        // Gameplay calls build their request through packageRequest, which attaches the current
        // user's session the same way the lobby calls do by hand.
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result drawTrainCard(int gameId, int playerId, int index) {
        DrawTrainCardCommandData cd = new DrawTrainCardCommandData(gameId, playerId, index);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result initializePlayer(int gameId, int playerId) {
        ReadyToInitializeCommandData cd = new ReadyToInitializeCommandData(gameId, playerId);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result readyToPlay(int gameId, int playerId, List<Integer> claimedCardsIndices) {
        ReadyToPlayCommandData cd = new ReadyToPlayCommandData(gameId, playerId, claimedCardsIndices);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result sendChatMessage(String message, int gameId, int playerId) {
        // The message comes first here, while the command data keeps the same order as this
        // method's parameters.
        SendMessageCommandData cd = new SendMessageCommandData(message, gameId, playerId);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result get3DestinationCards(int gameId, int playerId) {
        GetDestinationCardsCommandClientData cd = new GetDestinationCardsCommandClientData(gameId, playerId);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result drawDestinationCards(List<Integer> claimedCardsIndices, int gameId, int playerId) {
        // The parameters put the card indices first, but the command data takes game id, player
        // id, then indices, so the order is changed here.
        DrawDestinationCardsCommandData cd = new DrawDestinationCardsCommandData(gameId, playerId, claimedCardsIndices);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request);
        return null;
    }

    @Override
    public Result initializeEndGame(int gameId) {
        // Only the game id is sent; unlike the other gameplay calls, no player id is included.
        GetEndGameCommandClientData cd = new GetEndGameCommandClientData(gameId);
        Request request = Request.packageRequest(cd);

        ClientCommunicator.sendRequest(request); // Send to server side
        return null;
    }
}
