/*
 * Adds pink and orange to Android's Color constants so color switches can match them too.
 */
package group42.tickettoride.shared.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class TicketToRideColor extends Color
{
    @ColorInt
    public static final int PINK = 0xFF49AA;
    
    @ColorInt
    public static final int ORANGE = 0xED8637;
}
