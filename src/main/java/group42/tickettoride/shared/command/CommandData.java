package group42.tickettoride.shared.command;

/**
 * Holds information about an API call. This is the CommandData needed to make a given
 * call.
 */
public abstract class CommandData {
    /**
     * Set once at construction and never changed. CommandDataDeserializer picks the concrete
     * subclass by matching this constant's name, so the name must match the subclass that carries
     * it.
     */
    private final Type type;

    /**
     * Enumerates the Type of Command to be execute by the CommandManager
     */
    public enum Type {CREATE_GAME,
                      GET_GAME,
                      GET_GAMES,
                      JOIN_GAME,
                      JOIN_GAME_CLIENT,
                      LOGIN_USER,
                      LOGIN_USER_CLIENT,
                      REGISTER_USER,
                      START_GAME,
                      START_GAME_CLIENT,
                      ADD_GAME, ADD_PLAYER_TO_GAME,
                      LEAVE_GAME,
                      LEAVE_GAME_CLIENT,
                      READY_TO_INITIALIZE,
                      READY_TO_PLAY,
                      CLAIM_ROUTE,
                      CLAIM_ROUTE_CLIENT,
                      CLAIM_ROUTE_OPPONENT,
                      DRAW_TRAIN_CARD,
                      DRAW_TRAIN_CARD_CLIENT,
                      DRAW_DESTINATION_CARDS,
                      DRAW_DESTINATION_CARDS_CLIENT,
                      GET_DESTINATION_CARDS,
                      GET_DESTINATION_CARDS_CLIENT,
                      INITIALIZE_CLIENT_GAME,
                      GAME_READY,
                      UPDATE_OPPONENT,
                      UPDATE_HISTORY,
                      SEND_MESSAGE,
                      SEND_MESSAGE_CLIENT,
                      END_TURN,
                      DRAW_TRAIN_CARD_OPPONENT,
                      GET_END_GAME_DATA_CLIENT,
                      GET_END_GAME_DATA_SERVER
    }

    /**
     * Creates a new CommandData, based on the passed in inType
     * @param inType The CommandData type to be performed
     */
    public CommandData(Type inType) { this.type = inType; }

    /**
     * Gets the Type of command to be executed, so the CommandFactory can generate the proper Command
     * @return The Type of command
     */
    public Type getType() { return this.type; }
}
