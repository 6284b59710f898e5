package group42.tickettoride.shared.model;

import java.io.Serializable;

/**
 * Defines the interface for a generic card.
 * @pre none
 */
public class Card implements Serializable{
}
