/*
 * Turns a JSON object carrying a "type" string into the matching CommandData subclass so Gson can
 * rebuild server-bound and client-bound commands from the wire. The single deserialize method
 * reads "type", switches on it, pulls that command's fields out of the object by exact key name,
 * rebuilds any nested model objects (routes, train cards, destination cards, players, sessions,
 * chat messages) by hand, and passes them to the subclass constructor. Each name in the
 * CommandData.Type enum has a case here, and an unknown name yields null rather than an exception.
 * No state is kept between calls.
 */
package group42.tickettoride.shared.command;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import group42.tickettoride.Client.Command.gameplay.ClaimRouteClientCommandData;
import group42.tickettoride.Client.Command.gameplay.ClaimRouteOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.DrawTrainCardOpponentCommandData;
import group42.tickettoride.Client.Command.gameplay.EndCurrentTurnCommandData;
import group42.tickettoride.Client.Command.gameplay.GameReadyCommandData;
import group42.tickettoride.Client.Command.gameplay.GetEndGameCommandData;
import group42.tickettoride.Client.Command.gameplay.InitializeGameCommandData;
import group42.tickettoride.Client.Command.gameplay.Send3DestinationCardsCommandData;
import group42.tickettoride.Client.Command.gameplay.UpdateHistoryCommandData;
import group42.tickettoride.Client.Command.gameplay.UpdateOpponentCommandData;
import group42.tickettoride.Client.Command.lobby.AddGameCommandData;
import group42.tickettoride.Client.Command.lobby.AddOpponentPlayerToGameCommandData;
import group42.tickettoride.Client.Command.lobby.LoginClientUserCommandData;
import group42.tickettoride.Client.Models.ClientGame;
import group42.tickettoride.Client.Models.ClientPlayer;
import group42.tickettoride.Client.Models.OpponentPlayer;
import group42.tickettoride.Client.Models.Player;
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
import group42.tickettoride.shared.model.ChatMessage;
import group42.tickettoride.shared.model.DestinationCard;
import group42.tickettoride.shared.model.EndGamePlayer;
import group42.tickettoride.shared.model.Route;
import group42.tickettoride.shared.model.Session;
import group42.tickettoride.shared.model.TrainCard;
import group42.tickettoride.shared.model.TrainCardDeck;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements Gson's JsonDeserializer for the abstract CommandData, which Gson cannot build by
 * reflection alone because the concrete class depends on the "type" field.
 */
public class CommandDataDeserializer implements JsonDeserializer<CommandData>
{
    /**
     * Gson uses this method to convert a JsonElement to an object of type CommandData
     * We define how it should deserialize for our purpose converting Json objects that
     * represent Command Data of various types into actual CommandData to be executed.
     * @param jsonElement The JsonElement to be deserialized
     * @param type The type of the Json Element
     * @param context The context of deserialization
     * @return A CommandData object whosed Json representation matches the passed in JsonElement,
     * or null if the "type" field is not known
     * @throws JsonParseException Thrown if the JsonElement is malformed
     * @see CommandData for various CommandData types
     */
    @Override
    public CommandData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {

        // The element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for arrays or primitives, so a malformed payload fails here before any dispatch.
        JsonObject object = jsonElement.getAsJsonObject();
        // Dispatch uses the JSON "type" string, not the reflected Type parameter, which is never
        // read. If the key is absent, get returns null and getAsString throws a
        // NullPointerException.
        String type2 = object.get("type").getAsString();
        // A String switch compares with equals, so names are case-sensitive and must match the
        // enum constant names exactly, e.g. "CLAIM_ROUTE" and not "claim_route". Braced case
        // blocks scope their locals, which lets names like gameId and playerId be reused across
        // cases.
        switch (type2) {
            // The game is nested under "game", and its creator is nested again under
            // "gameCreator", so this case walks two levels of objects.
            case "ADD_GAME":
            {
                JsonObject game = object.get("game").getAsJsonObject();
                String gameName = game.get("gameName").getAsString();
                // The game's own id is read separately from the creator's gameId on the next
                // object; the two are kept in distinct variables and neither is checked against
                // the other.
                int gameIdClientGame = game.get("gameId").getAsInt();
                int inMaxPlayers = game.get("maxPlayerCount").getAsInt();

                JsonObject playerJSON = game.get("gameCreator").getAsJsonObject();

                int color = playerJSON.get("color").getAsInt();
                int gameId = playerJSON.get("gameId").getAsInt();
                int playerId = playerJSON.get("playerId").getAsInt();

                // Player takes (gameId, color, playerId), an order that differs from the order the
                // fields are read above.
                Player player = new Player(gameId, color, playerId);

                // The second constructor argument is passed as null; only the creator, name, id
                // and max player count come from the JSON.
                ClientGame cg = new ClientGame(player,
                        null,
                        gameName,
                        gameIdClientGame,
                        inMaxPlayers);

                return new AddGameCommandData(cg);
            }
            // Unlike ADD_GAME, the player object sits directly under "opponentPlayer" and also
            // carries a "userName" string.
            case "ADD_PLAYER_TO_GAME":
            {
                JsonObject playerJSON = object.getAsJsonObject("opponentPlayer");
                int color = playerJSON.get("color").getAsInt();
                int gameId = playerJSON.get("gameId").getAsInt();
                int playerId = playerJSON.get("playerId").getAsInt();
                String userName = playerJSON.get("userName").getAsString();
                // OpponentPlayer takes the username first, then color, gameId and playerId.
                return new AddOpponentPlayerToGameCommandData(new OpponentPlayer(userName, color, gameId, playerId));
            }
            // Server-bound route claim: identifies the game and player, then rebuilds the route
            // and the train cards spent on it.
            case "CLAIM_ROUTE":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                JsonObject routeObject = object.getAsJsonObject("route");
                // Enum valueOf throws IllegalArgumentException when the string is not an exact
                // constant name, so an unknown city or color aborts the whole deserialization.
                DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(routeObject.get("cityA").getAsString());
                DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(routeObject.get("cityB").getAsString());
                Route.ROUTECOLOR routeColor = Route.ROUTECOLOR.valueOf(routeObject.get("color").getAsString());
                int length = routeObject.get("length").getAsInt();
                // Route takes length before color, unlike the read order, so reordering these
                // locals must keep the constructor order (cityA, cityB, length, color).
                Route route = new Route(cityA, cityB, length, routeColor);
                JsonArray trainCardsArray = object.getAsJsonArray("trainCards");
                List<TrainCard> trainCards = new ArrayList<>();
                for (JsonElement element : trainCardsArray) {
                    // The cast assumes each array entry is an object; a bare string or number here
                    // throws ClassCastException. Only the "color" field of each card is used.
                    JsonObject trainCard = (JsonObject) element;
                    TrainCard.TRAINCOLOR trainColor = TrainCard.TRAINCOLOR.valueOf(trainCard.
                            get("color").
                            getAsString());
                    trainCards.add(new TrainCard(trainColor));
                }
                return new ClaimRouteCommandData(gameId, playerId, route, trainCards);
            }
            // Client-bound form of a route claim: same route and card parsing as CLAIM_ROUTE, but
            // without game or player ids.
            case "CLAIM_ROUTE_CLIENT":
            {
                JsonObject routeObject = object.getAsJsonObject("route");
                DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(routeObject.get("cityA").getAsString());
                DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(routeObject.get("cityB").getAsString());
                Route.ROUTECOLOR routeColor = Route.ROUTECOLOR.valueOf(routeObject.get("color").getAsString());
                int length = routeObject.get("length").getAsInt();
                Route route = new Route(cityA, cityB, length, routeColor);
                JsonArray trainCardsArray = object.getAsJsonArray("trainCards");
                List<TrainCard> trainCards = new ArrayList<>();
                for (JsonElement element : trainCardsArray) {
                    JsonObject trainCard = (JsonObject) element;
                    TrainCard.TRAINCOLOR trainColor = TrainCard.TRAINCOLOR.valueOf(trainCard.get("color").getAsString());
                    trainCards.add(new TrainCard(trainColor));
                }
                return new ClaimRouteClientCommandData(route, trainCards);
            }
            // Opponent form carries the claiming player's id and the route but no train cards, so
            // only the route fields are read.
            case "CLAIM_ROUTE_OPPONENT":
            {
                int playerId = object.get("playerId").getAsInt();
                JsonObject routeObject = object.getAsJsonObject("route");
                DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(routeObject.get("cityA").getAsString());
                DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(routeObject.get("cityB").getAsString());
                Route.ROUTECOLOR routeColor = Route.ROUTECOLOR.valueOf(routeObject.get("color").getAsString());
                int length = routeObject.get("length").getAsInt();
                Route route = new Route(cityA, cityB, length, routeColor);
                return new ClaimRouteOpponentCommandData(playerId, route);
            }
            // Creator color is read as an integer here, while route and train card colors
            // elsewhere are enum names.
            case "CREATE_GAME":
            {
                String gameName = object.get("gameName").getAsString();
                int maxPlayers = object.get("maxPlayers").getAsInt();
                int creatorUserId = object.get("creatorUserId").getAsInt();
                int creatorColor = object.get("creatorColor").getAsInt();
                return new CreateGameCommandData(gameName,maxPlayers,creatorUserId,creatorColor);
            }
            // The array holds plain integers, read from "claimedCardsIndices"; an empty array
            // yields an empty list and is not rejected here.
            case "DRAW_DESTINATION_CARDS":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                JsonArray destCardsArray = object.getAsJsonArray("claimedCardsIndices");
                List<Integer> claimedCardsIndices = new ArrayList<>();
                for (JsonElement element : destCardsArray) {
                    claimedCardsIndices.add(element.getAsInt());
                }
                return new DrawDestinationCardsCommandData(gameId, playerId, claimedCardsIndices);
            }
            // Each destination card is rebuilt from two city names and an integer point value; the
            // same loop shape appears in GET_DESTINATION_CARDS_CLIENT and INITIALIZE_CLIENT_GAME.
            case "DRAW_DESTINATION_CARDS_CLIENT":
            {
                JsonArray drawnCardsArray = object.getAsJsonArray("destinationCards");
                List<DestinationCard> drawnCards = new ArrayList<>();
                for (JsonElement element : drawnCardsArray) {
                    JsonObject destCard = (JsonObject) element;
                    DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(destCard.get("cityA").getAsString());
                    DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(destCard.get("cityB").getAsString());
                    int pointValue = destCard.get("pointValue").getAsInt();
                    drawnCards.add(new DestinationCard(cityA, cityB, pointValue));
                }
                // Fully qualified because the imported DrawDestinationCardsCommandData is the
                // server-package class of the same simple name; the client one takes the drawn
                // cards instead of indices.
                return new group42.tickettoride.Client.Command.gameplay.DrawDestinationCardsCommandData(drawnCards);
            }
            // Server-bound train card draw carries the game, player and a single integer index; no
            // range check on the index happens here.
            case "DRAW_TRAIN_CARD": {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                int index = object.get("index").getAsInt();
                return new DrawTrainCardCommandData(gameId, playerId, index);
            }
            // Client-package DrawTrainCardCommandData is spelled out in full because the server
            // class with the same name is imported.
            case "DRAW_TRAIN_CARD_CLIENT": {
                int index = object.get("index").getAsInt();
                return new group42.tickettoride.Client.Command.gameplay.DrawTrainCardCommandData(index);
            }
            // Only the index is sent for an opponent's draw; no player id is read in this case.
            case "DRAW_TRAIN_CARD_OPPONENT": {
                int index = object.get("index").getAsInt();
                return new DrawTrainCardOpponentCommandData(index);
            }
            // END_TURN, GAME_READY, GET_GAMES and UPDATE_HISTORY carry no fields, so any other
            // keys in the object are ignored.
            case "END_TURN" :
                return new EndCurrentTurnCommandData();
            case "GAME_READY":
                return new GameReadyCommandData();
            // Despite the "Client" in its class name, this is the data built for the
            // GET_DESTINATION_CARDS type, which carries game and player ids.
            case "GET_DESTINATION_CARDS":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                return new GetDestinationCardsCommandClientData(gameId, playerId);
            }
            // The client reply carries a list of destination cards that is handed to
            // Send3DestinationCardsCommandData; the list length is whatever the array holds and is
            // not checked.
            case "GET_DESTINATION_CARDS_CLIENT":
            {
                JsonArray destCardsArray = object.getAsJsonArray("destinationCards");
                List<DestinationCard> destCards = new ArrayList<>();
                for (JsonElement element : destCardsArray) {
                    JsonObject destCard = (JsonObject) element;
                    DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(destCard.get("cityA").getAsString());
                    DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(destCard.get("cityB").getAsString());
                    int pointValue = destCard.get("pointValue").getAsInt();
                    destCards.add(new DestinationCard(cityA, cityB, pointValue));
                }
                return new Send3DestinationCardsCommandData(destCards);
            }
            case "GET_END_GAME_DATA_CLIENT": {
                // e.g."players":[{"id":1,"color":1,"hasLongestRoute":false,"points":21,"destinationCardpoints":21}

                JsonArray playersArray = object.getAsJsonArray("players");

                // Declared as ArrayList rather than List, matching what GetEndGameCommandData is
                // constructed with.
                ArrayList<EndGamePlayer> players = new ArrayList<>();

                for(JsonElement ele : playersArray){
                    JsonObject playerObject = ele.getAsJsonObject();
                    // Each entry's keys must match exactly, including "destinationCardpoints" with
                    // a lower-case p; a missing key gives a NullPointerException at getAs.
                    int id = playerObject.get("id").getAsInt();
                    int color = playerObject.get("color").getAsInt();
                    boolean hasLongestRoute = playerObject.get("hasLongestRoute").getAsBoolean();
                    int points = playerObject.get("points").getAsInt();
                    int destinationPoints = playerObject.get("destinationCardpoints").getAsInt();

                    // EndGamePlayer takes id, color, longest-route flag, points, then destination
                    // points; for the example above that is (1, 1, false, 21, 21).
                    EndGamePlayer egp = new EndGamePlayer(id,color,hasLongestRoute,points,destinationPoints);
                    players.add(egp);
                }

                return new GetEndGameCommandData(players);
            }
            // Server-bound end-game request needs only the game id, read from "gameId".
            case "GET_END_GAME_DATA_SERVER" :
            {
                // The variable is named gameID but is read from the lower-case key "gameId".
                int gameID = object.get("gameId").getAsInt();
                return new GetEndGameCommandClientData(gameID);
            }
            case "GET_GAME":
            {
                int gameId = object.get("gameId").getAsInt();
                return new GetGameCommandData(gameId);
            }
            case "GET_GAMES":
                return new GetGamesCommandData();
            // Rebuilds the client's starting state from four top-level parts: the player's hand of
            // train cards, offered destination cards, the shared deck and the turn order.
            case "INITIALIZE_CLIENT_GAME":
            {
                // TrainCards
                JsonArray trainCardsArray = object.getAsJsonArray("trainCards");
                List<TrainCard> trainCards = new ArrayList<>();
                for (JsonElement element : trainCardsArray) {
                    JsonObject trainCard = (JsonObject) element;
                    TrainCard.TRAINCOLOR trainColor = TrainCard.TRAINCOLOR.valueOf(trainCard.
                            get("color").
                            getAsString());
                    trainCards.add(new TrainCard(trainColor));
                }
                // DestinationCards
                JsonArray destCardsArray = object.getAsJsonArray("destinationCards");
                List<DestinationCard> destCards = new ArrayList<>();
                for (JsonElement element : destCardsArray) {
                    JsonObject destCard = (JsonObject) element;
                    DestinationCard.CITY cityA = DestinationCard.CITY.valueOf(destCard.get("cityA").getAsString());
                    DestinationCard.CITY cityB = DestinationCard.CITY.valueOf(destCard.get("cityB").getAsString());
                    int pointValue = destCard.get("pointValue").getAsInt();
                    destCards.add(new DestinationCard(cityA, cityB, pointValue));
                }
                // Deck
                JsonObject deckObject = object.getAsJsonObject("deck");
                // Only the deck's "availableCards" array is read; any other fields in the "deck"
                // object are not passed to TrainCardDeck.
                JsonArray availCardsArray = deckObject.getAsJsonArray("availableCards");
                List<TrainCard> availableCards = new ArrayList<>();
                for (JsonElement element : availCardsArray) {
                    JsonObject trainCardObject = (JsonObject) element;
                    TrainCard.TRAINCOLOR trainColor = TrainCard.TRAINCOLOR.valueOf(trainCardObject.
                            get("color").
                            getAsString());
                    availableCards.add(new TrainCard(trainColor));
                }
                TrainCardDeck deck = new TrainCardDeck(availableCards);
                // TurnOrder
                JsonArray turnOrderArray = object.getAsJsonArray("turnOrder");
                List<Integer> turnOrder = new ArrayList<>();
                for (JsonElement element : turnOrderArray) {
                    turnOrder.add(element.getAsInt());
                }
                return new InitializeGameCommandData(trainCards, destCards, deck, turnOrder);
            }
            // JoinGameCommandData is built from flat fields, including a boolean "isCreator" read
            // with getAsBoolean.
            case "JOIN_GAME":
            {
                int userId = object.get("userId").getAsInt();
                int gameId = object.get("gameId").getAsInt();
                int color = object.get("color").getAsInt();
                boolean isCreator = object.get("isCreator").getAsBoolean();
                return new JoinGameCommandData(userId, gameId, color, isCreator);
            }
            // The client reply nests the joining player under "player" and wraps it in a
            // ClientPlayer built from userId, gameId, color and playerId.
            case "JOIN_GAME_CLIENT":
            {
                JsonObject playerJSON = object.getAsJsonObject("player");
                int userId = playerJSON.get("userId").getAsInt();
                int gameId = playerJSON.get("gameId").getAsInt();
                int color = playerJSON.get("color").getAsInt();
                int playerId = playerJSON.get("playerId").getAsInt();
                // Fully qualified to select the client lobby class over the imported server
                // JoinGameCommandData.
                return new group42.tickettoride.Client.Command.lobby.JoinGameCommandData(new ClientPlayer(
                        userId,
                        gameId,
                        color,
                        playerId
                ));
            }
            // Fields are read gameId first, but LeaveGameCommandData takes playerId first, so the
            // argument order must be kept as written when editing.
            case "LEAVE_GAME":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                return new LeaveGameCommandData(playerId, gameId);
            }
            // Same field layout and argument order (playerId, gameId) as LEAVE_GAME, but building
            // the client lobby class.
            case "LEAVE_GAME_CLIENT":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                return new group42.tickettoride.Client.Command.lobby.LeaveGameCommandData(playerId, gameId);
            }
            // The username and password strings are passed as read; no validation happens here.
            case "LOGIN_USER":
            {
                String username = object.get("username").getAsString();
                String password = object.get("password").getAsString();
                return new LoginUserCommandData(username, password);
            }
            // The session is nested under "session" and read twice, once for the token and once
            // for the game id.
            case "LOGIN_USER_CLIENT":
            {
                int userID = object.get("userId").getAsInt();
                String username = object.get("username").getAsString();
                // UUID.fromString throws IllegalArgumentException if the token is not in standard
                // UUID text form, so a malformed token stops the login reply from being built.
                String uuid = object.getAsJsonObject("session").get("authToken").getAsString();
                int gameId = object.getAsJsonObject("session").get("gameId").getAsInt();
                // Session is built from the parsed UUID and the session's game id.
                Session session = new Session(UUID.fromString(uuid), gameId);
                return new LoginClientUserCommandData(username, userID, session);
            }
            // Carries only the game and player ids, read from "gameId" and "playerId".
            case "READY_TO_INITIALIZE":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                return new ReadyToInitializeCommandData(gameId, playerId);
            }
            // "startingDestinationCards" holds integer indices, not card objects, and is read into
            // a list named claimedCardsIndices.
            case "READY_TO_PLAY":
            {
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                JsonArray destCardsArray = object.getAsJsonArray("startingDestinationCards");
                List<Integer> claimedCardsIndices = new ArrayList<>();
                for (JsonElement element : destCardsArray) {
                    claimedCardsIndices.add(element.getAsInt());
                }
                return new ReadyToPlayCommandData(gameId, playerId, claimedCardsIndices);
            }
            // Reads the same two keys as LOGIN_USER but yields a RegisterUserCommandData.
            case "REGISTER_USER":
            {
                String username = object.get("username").getAsString();
                String password = object.get("password").getAsString();
                return new RegisterUserCommandData(username, password);
            }
            // Server-bound chat holds the message as a plain string next to the game and player
            // ids.
            case "SEND_MESSAGE":
            {
                String message = object.get("message").getAsString();
                int gameId = object.get("gameId").getAsInt();
                int playerId = object.get("playerId").getAsInt();
                return new SendMessageCommandData(message, gameId, playerId);
            }
            // Client-bound chat nests a full message object under the same "message" key, so the
            // key's JSON shape depends on the type.
            case "SEND_MESSAGE_CLIENT":
            {
                JsonObject chatMessage = object.getAsJsonObject("message");
                String contents = chatMessage.get("contents").getAsString();
                String senderUsername = chatMessage.get("senderUsername").getAsString();
                // The timestamp is kept as a string and not parsed.
                String timeStamp = chatMessage.get("timeStamp").getAsString();
                return new group42.tickettoride.Client.Command.gameplay.SendMessageCommandData(new ChatMessage(
                        contents,
                        senderUsername,
                        timeStamp
                ));
            }
            // Both START_GAME variants read only "gameId"; the client one is fully qualified to
            // avoid the imported server class.
            case "START_GAME":
            {
                int gameId = object.get("gameId").getAsInt();
                return new StartGameCommandData(gameId);
            }
            case "START_GAME_CLIENT":
            {
                int gameId = object.get("gameId").getAsInt();
                return new group42.tickettoride.Client.Command.lobby.StartGameCommandData(gameId);
            }
            case "UPDATE_HISTORY":
                return new UpdateHistoryCommandData();
            // Carries counts and a longest-route flag for one opponent, identified by "playerId".
            case "UPDATE_OPPONENT":
            {
                int playerId = object.get("playerId").getAsInt();
                int numTrainCards = object.get("numTrainCards").getAsInt();
                int numDestinationCards = object.get("numDestinationCards").getAsInt();
                boolean hasLongestRoute = object.get("hasLongestRoute").getAsBoolean();
                return new UpdateOpponentCommandData(playerId, numTrainCards, numDestinationCards, hasLongestRoute);
            }
            // An unmatched "type" string returns null instead of throwing, so callers must check
            // for null before calling getType or running the command.
            default:
                return null;
        }
    }
}
