package group42.tickettoride.Client.Models;

/**
 * Allows GUI to be sent message that the game they are trying to join does not exist
 */
@SuppressWarnings("serial")
public class GameNotFoundException extends Exception {
}
