package group42.tickettoride.Client.Models;

/**
 * Allows GUI to be sent message that the game they are trying to join is already full
 */
@SuppressWarnings("serial")
public class AlreadyFullGameException extends Exception {}
