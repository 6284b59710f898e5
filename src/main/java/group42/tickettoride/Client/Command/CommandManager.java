/*
 * Maps a CommandData sent by the server to an executable ICommand for the client. createCommand
 * switches on the data's type tag, downcasts the data to the matching payload class, copies its
 * fields into a new command and returns the command without running it. Each command class extends
 * its own payload class, so the built command carries the same fields and adds execute, which
 * hands them to the client facade. The tag and the runtime class must agree. A type whose data is
 * some other class throws ClassCastException, and a type with no case here throws
 * InvalidTypeException.
 */
package group42.tickettoride.Client.Command;

import group42.tickettoride.Client.Command.gameplay.ClaimRouteClientCommand;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteClientCommandData;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteOpponentCommand;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawDestinationCardsCommand;
import group42.tickettoride.Client.Command.gameplay.DrawDestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardCommand;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardOpponentCommand;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.EndCurrentTurnCommand;
import group42.tickettoride.Client.Command.gameplay.GameReadyCommand;
import group42.tickettoride.Client.Command.gameplay.GetEndGameCommand;
import group42.tickettoride.Client.Command.gameplay.GetEndGameCommandData;
import group42.tickettoride.Client.Command.gameplay.InitializeGameCommand;
import group42.tickettoride.Client.Command.gameplay.InitializeGameCommandData;
import group42.tickettoride.Client.Command.gameplay.Send3DestinationCardsCommand;
import group42.tickettoride.Client.Command.gameplay.Send3DestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.SendMessageCommand;
import group42.tickettoride.Client.Command.gameplay.SendMessageCommandData;
import group42.tickettoride.Client.Command.gameplay.UpdateOpponentCommand;
import group42.tickettoride.Client.Command.gameplay.UpdateOpponentCommandData;
import group42.tickettoride.Client.Command.lobby.AddGameCommand;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommand;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommandData;
import group42.tickettoride.Client.Command.lobby.JoinGameCommand;
import group42.tickettoride.Client.Command.lobby.JoinGameCommandData;
import group42.tickettoride.Client.Command.lobby.LeaveGameCommand;
import group42.tickettoride.Client.Command.lobby.LeaveGameCommandData;
import group42.tickettoride.Client.Command.lobby.LoginClientUserCommandData;
import group42.tickettoride.Client.Command.lobby.LoginUserCommand;
import group42.tickettoride.Client.Command.lobby.StartGameCommand;
import group42.tickettoride.Client.Command.lobby.StartGameCommandData;
import group42.tickettoride.shared.command.CommandData;
import group42.tickettoride.shared.command.ICommand;
import group42.tickettoride.shared.command.ICommandManager;
import group42.tickettoride.shared.command.InvalidTypeException;

/**
 * The client's command manager: turns each client-bound CommandData from the server into the
 * command that applies it to the local model.
 */
public class CommandManager implements ICommandManager {

    /**
     * Builds the command but does not execute it; the caller decides when execute runs. A null
     * commandData throws NullPointerException at the switch, before any case runs.
     */
    @Override
    public ICommand createCommand(CommandData commandData) throws InvalidTypeException {
        // Every case that breaks assigns this, so the return always yields a non-null command; the
        // default throws instead.
        ICommand command;

        // Only client-bound tags have cases. For example, LOGIN_USER, which LoginUserCommandData
        // carries, falls through to the default.
        switch (commandData.getType()) {
            // lobby
            case ADD_GAME:
                // The cast relies on ADD_GAME always arriving as AddGameCommandData. A mismatched
                // pair throws ClassCastException here rather than InvalidTypeException.
                command = new AddGameCommand(((AddGameCommandData) commandData).getGame());
                break;
            case ADD_PLAYER_TO_GAME:
                command = new AddOpponentPlayerToGameCommand(((AddOpponentPlayerToGameCommandData) commandData).getOpponentPlayer());
                break;
            case JOIN_GAME_CLIENT:
                command = new JoinGameCommand(((JoinGameCommandData) commandData).getClientPlayer());
                break;
            case LEAVE_GAME_CLIENT:
                // This is the client-package LeaveGameCommandData imported above, not the
                // server-package class of the same name that carries LEAVE_GAME.
                LeaveGameCommandData leaveGameData = (LeaveGameCommandData) commandData;
                command = new LeaveGameCommand(leaveGameData.getPlayerId(), leaveGameData.getGameId());
                break;
            case LOGIN_USER_CLIENT:
                LoginClientUserCommandData loginData = (LoginClientUserCommandData) commandData;
                command = new LoginUserCommand(loginData.getUsername(), loginData.getUserId(), loginData.getSession());
                break;
            case START_GAME_CLIENT:
                command = new StartGameCommand(((StartGameCommandData) commandData).getStartGameId());
                break;
            // gameplay
            case CLAIM_ROUTE_CLIENT:
                // The client's own claim carries the train cards it spent. The opponent case below
                // carries a player id and the route instead.
                ClaimRouteClientCommandData claimRouteData = (ClaimRouteClientCommandData) commandData;
                command = new ClaimRouteClientCommand(claimRouteData.getRoute(), claimRouteData.getTrainCards());
                break;
            case CLAIM_ROUTE_OPPONENT:
                ClaimRouteOpponentCommandData claimRouteOpponentData = (ClaimRouteOpponentCommandData) commandData;
                command = new ClaimRouteOpponentCommand(claimRouteOpponentData.getPlayerId(), claimRouteOpponentData.getRoute());
                break;
            case DRAW_DESTINATION_CARDS_CLIENT:
                command = new DrawDestinationCardsCommand(((DrawDestinationCardsCommandData) commandData).getDestinationCards());
                break;
            case DRAW_TRAIN_CARD_CLIENT:
                // Both draw cases pass only a deck index. The client and opponent commands differ
                // only in which facade method their execute calls.
                command = new DrawTrainCardCommand(((DrawTrainCardCommandData) commandData).getIndex());
                break;
            case DRAW_TRAIN_CARD_OPPONENT:
                command = new DrawTrainCardOpponentCommand(((DrawTrainCardOpponentCommandData) commandData).getIndex());
                break;
            // END_TURN and GAME_READY carry no fields, so their data is never cast, and any
            // CommandData with these tags is accepted.
            case END_TURN:
                command = new EndCurrentTurnCommand();
                break;
            case GAME_READY:
                command = new GameReadyCommand();
                break;
            // The tag and the class names do not match here: GET_DESTINATION_CARDS_CLIENT builds
            // Send3DestinationCardsCommand, while DRAW_DESTINATION_CARDS_CLIENT builds
            // DrawDestinationCardsCommand. Match new cases by tag.
            case GET_DESTINATION_CARDS_CLIENT:
                command = new Send3DestinationCardsCommand(((Send3DestinationCardsCommandData) commandData).getDestinationCards());
                break;
            case GET_END_GAME_DATA_CLIENT:
                command = new GetEndGameCommand(((GetEndGameCommandData) commandData).getPlayers());
                break;
            // The four values go in the order the InitializeGameCommand constructor declares them:
            // hand, offered destination cards, deck, then turn order.
            case INITIALIZE_CLIENT_GAME:
                InitializeGameCommandData initializeData = (InitializeGameCommandData) commandData;
                command = new InitializeGameCommand(initializeData.getTrainCards(), initializeData.getDestinationCards(), initializeData.getDeck(), initializeData.getTurnOrder());
                break;
            case SEND_MESSAGE_CLIENT:
                command = new SendMessageCommand(((SendMessageCommandData) commandData).getMessage());
                break;
            case UPDATE_OPPONENT:
                UpdateOpponentCommandData updateOpponentData = (UpdateOpponentCommandData) commandData;
                command = new UpdateOpponentCommand(updateOpponentData.getPlayerId(), updateOpponentData.getNumTrainCards(), updateOpponentData.getNumDestinationCards(), updateOpponentData.hasLongestRoute());
                break;
            // Any tag without a case ends here instead of returning null, including every
            // server-bound tag such as READY_TO_INITIALIZE.
            default:
                throw new InvalidTypeException();
        }
        return command;
    }
}
