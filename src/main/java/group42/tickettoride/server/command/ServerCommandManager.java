/*
 * Turns incoming CommandData into an executable server command. createCommand switches on the
 * data's type, casts the data to the class that type pairs with, and copies its fields into the
 * matching command's constructor. ServerCommunicator then executes the returned command and routes
 * its Result. A type with no case throws InvalidTypeException, which the caller reports to the
 * client as bad command data.
 */
package group42.tickettoride.server.command;

import group42.tickettoride.server.command.gameplay.ClaimRouteCommand;
import group42.tickettoride.server.command.gameplay.ClaimRouteCommandData;
import group42.tickettoride.server.command.gameplay.DrawDestinationCardsCommand;
import group42.tickettoride.server.command.gameplay.DrawDestinationCardsCommandData;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommand;
import group42.tickettoride.server.command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.server.command.gameplay.GetDestinationCardsCommandClient;
import group42.tickettoride.server.command.gameplay.GetDestinationCardsCommandClientData;
import group42.tickettoride.server.command.gameplay.GetEndGameCommandClientData;
import group42.tickettoride.server.command.gameplay.GetEndGameDataCommandClient;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommand;
import group42.tickettoride.server.command.gameplay.ReadyToInitializeCommandData;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommand;
import group42.tickettoride.server.command.gameplay.ReadyToPlayCommandData;
import group42.tickettoride.server.command.gameplay.SendMessageCommand;
import group42.tickettoride.server.command.gameplay.SendMessageCommandData;
import group42.tickettoride.server.command.lobby.CreateGameCommand;
import group42.tickettoride.server.command.lobby.CreateGameCommandData;
import group42.tickettoride.server.command.lobby.GetGameCommand;
import group42.tickettoride.server.command.lobby.GetGameCommandData;
import group42.tickettoride.server.command.lobby.GetGamesCommand;
import group42.tickettoride.server.command.lobby.JoinGameCommand;
import group42.tickettoride.server.command.lobby.JoinGameCommandData;
import group42.tickettoride.server.command.lobby.LeaveGameCommand;
import group42.tickettoride.server.command.lobby.LeaveGameCommandData;
import group42.tickettoride.server.command.lobby.LoginUserCommand;
import group42.tickettoride.server.command.lobby.LoginUserCommandData;
import group42.tickettoride.server.command.lobby.RegisterUserCommand;
import group42.tickettoride.server.command.lobby.RegisterUserCommandData;
import group42.tickettoride.server.command.lobby.StartGameCommand;
import group42.tickettoride.server.command.lobby.StartGameCommandData;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.command.ICommandManager;
import group42.tickettoride.shared.command.InvalidTypeException;

/**
 * Holds no state, so one instance is shared by every client thread.
 */
public class ServerCommandManager implements ICommandManager {

    /**
     * In each case the type tag must match the data's runtime class; if it does not, the cast
     * throws ClassCastException, which this method does not catch.
     */
    @Override
    public ICommand createCommand(CommandData commandData) throws InvalidTypeException {
        ICommand command;

        // commandData must be non-null, and ServerCommunicator checks for that before calling this
        // method.
        switch(commandData.getType()) {
            // command from client
            case CLAIM_ROUTE:
                ClaimRouteCommandData claimRouteData = (ClaimRouteCommandData) commandData;
                // The claim carries the game, the player, the route and the train cards spent on
                // it.
                command = new ClaimRouteCommand(claimRouteData.getGameId(), claimRouteData.getPlayerId(), claimRouteData.getRoute(),claimRouteData.getTrainCards());
                break;
            case CREATE_GAME:
                CreateGameCommandData createGameData = (CreateGameCommandData) commandData;
                // The creator's id and color travel with the create request, and after success
                // ServerCommunicator joins the creator to the new game through the JOIN_GAME
                // branch.
                command = new CreateGameCommand(createGameData.getGameName(), createGameData.getMaxPlayers(), createGameData.getCreatorUserId(), createGameData.getCreatorColor());
                break;
            case DRAW_DESTINATION_CARDS:
                DrawDestinationCardsCommandData drawDestinationData = (DrawDestinationCardsCommandData) commandData;
                // The player's drawn destination cards are passed to the command along with the
                // game and player ids.
                command = new DrawDestinationCardsCommand(drawDestinationData.getGameId(), drawDestinationData.getPlayerId(), drawDestinationData.getDrawnCards());
                break;
            case DRAW_TRAIN_CARD:
                DrawTrainCardCommandData drawTrainData = (DrawTrainCardCommandData) commandData;
                // getIndex is passed through unchanged, and the command alone decides which card
                // it selects.
                command = new DrawTrainCardCommand(drawTrainData.getGameId(), drawTrainData.getPlayerId(), drawTrainData.getIndex());
                break;
            case GET_DESTINATION_CARDS:
                GetDestinationCardsCommandClientData destCardData = (GetDestinationCardsCommandClientData) commandData;
                command = new GetDestinationCardsCommandClient(destCardData.getGameId(), destCardData.getPlayerId());
                break;
            case GET_GAME:
                GetGameCommandData getGameData = (GetGameCommandData) commandData;
                command = new GetGameCommand(getGameData.getGameId());
                break;
            case GET_GAMES:
                // GET_GAMES carries no fields, so the data is never cast. ServerCommunicator
                // answers it from getLobbyGames rather than from this command's result.
                command = new GetGamesCommand();
                break;
            case JOIN_GAME:
                JoinGameCommandData joinGameData = (JoinGameCommandData) commandData;
                // isCreator is forwarded along with the user, game and color, and the creator's
                // own join comes through here after CREATE_GAME.
                command = new JoinGameCommand(joinGameData.getUserId(), joinGameData.getGameId(), joinGameData.getColor(), joinGameData.isCreator());
                break;
            case LEAVE_GAME:
                // LEAVE_GAME, GET_GAME, READY_TO_INITIALIZE, GET_DESTINATION_CARDS and
                // GET_END_GAME_DATA_SERVER have no branch in processResult, so their results go
                // only to the sender.
                LeaveGameCommandData leaveGameCommandData = (LeaveGameCommandData) commandData;
                command = new LeaveGameCommand(leaveGameCommandData.getPlayerId(), leaveGameCommandData.getGameId());
                break;
            case LOGIN_USER:
                LoginUserCommandData loginData = (LoginUserCommandData) commandData;
                // Login and register take only a username and password. On success their results
                // must hold LoginClientUserCommandData, because ServerCommunicator casts them to
                // that type.
                command = new LoginUserCommand(loginData.getUsername(), loginData.getPassword());
                break;
            case READY_TO_INITIALIZE:
                ReadyToInitializeCommandData readyToInitializeData = (ReadyToInitializeCommandData) commandData;
                command = new ReadyToInitializeCommand(readyToInitializeData.getGameId(), readyToInitializeData.getPlayerId());
                break;
            case READY_TO_PLAY:
                ReadyToPlayCommandData readyToPlayData = (ReadyToPlayCommandData) commandData;
                // The player's starting destination cards are forwarded, and after success
                // opponents are sent updated card counts and the game may become ready.
                command = new ReadyToPlayCommand(readyToPlayData.getGameId(), readyToPlayData.getPlayerId(), readyToPlayData.getStartingDestinationCards());
                break;
            case REGISTER_USER:
                RegisterUserCommandData registerData = (RegisterUserCommandData) commandData;
                command = new RegisterUserCommand(registerData.getUsername(), registerData.getPassword());
                break;
            case SEND_MESSAGE:
                SendMessageCommandData sendMessageData = (SendMessageCommandData) commandData;
                // The message text, game id and player id are passed, and on success
                // ServerCommunicator relays the result to the other players in that game.
                command = new SendMessageCommand(sendMessageData.getMessage(), sendMessageData.getGameId(), sendMessageData.getPlayerId());
                break;
            case START_GAME:
                StartGameCommandData startGameData = (StartGameCommandData) commandData;
                // Only the game id is needed. After success, ServerCommunicator moves every player
                // in that game from the lobby list to the game's list.
                command = new StartGameCommand(startGameData.getGameId());
                break;
            case GET_END_GAME_DATA_SERVER:
                GetEndGameCommandClientData getEndGame = (GetEndGameCommandClientData) commandData;
                // This type is built from GetEndGameCommandClientData and runs
                // GetEndGameDataCommandClient, using only the game id.
                command = new GetEndGameDataCommandClient(getEndGame.getGameId());
                break;
            default:
                // Any other type ends here, including END_TURN and GAME_READY, which
                // ServerCommunicator creates itself and never builds through this method.
                throw new InvalidTypeException();
        }
        return command;
    }
}
