package group42.tickettoride.Client.Models;

/**
 * Allows GUI to be sent message that the game they are trying to join doesn't have the player they are trying to join as
 */
@SuppressWarnings("serial")
public class PlayerNotFoundException extends Exception {}
