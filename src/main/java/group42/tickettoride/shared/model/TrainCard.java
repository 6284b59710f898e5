/*
 * Train card with one of eight colors or LOCOMOTIVE. getTrainColorByColor turns an int color value
 * into that enum.
 */
package group42.tickettoride.shared.model;

/**
 * Train car card
 * @pre none
 */
public class TrainCard extends Card {

    public enum TRAINCOLOR {
        PINK,
        WHITE,
        BLUE,
        YELLOW,
        ORANGE,
        BLACK,
        RED,
        GREEN,
        LOCOMOTIVE
    }

    private TRAINCOLOR color;

    public TrainCard(TRAINCOLOR color){
        this.color = color;
    }
    public TRAINCOLOR getColor(){
        return color;
    }

    /**
     * Case labels are Android Color constants inherited through TicketToRideColor, plus its own
     * PINK and ORANGE.
     */
    public static TRAINCOLOR getTrainColorByColor(int color) {
        TRAINCOLOR value = null;

        switch (color) {
            case TicketToRideColor.BLACK:
                value = TRAINCOLOR.BLACK;
                break;
            case TicketToRideColor.BLUE:
                value = TRAINCOLOR.BLUE;
                break;
            case TicketToRideColor.RED:
                value = TRAINCOLOR.RED;
                break;
            case TicketToRideColor.GREEN:
                value = TRAINCOLOR.GREEN;
                break;
            case TicketToRideColor.YELLOW:
                value = TRAINCOLOR.YELLOW;
                break;
            case TicketToRideColor.ORANGE:
                value = TRAINCOLOR.ORANGE;
                break;
            case TicketToRideColor.WHITE:
                value = TRAINCOLOR.WHITE;
                break;
            case TicketToRideColor.PINK:
                value = TRAINCOLOR.PINK;
                break;
            // Any unmatched int, such as Color.GRAY or a custom value, maps to LOCOMOTIVE rather
            // than null.
            default:
                value = TRAINCOLOR.LOCOMOTIVE;
                break;
        }

        return value;
    }
}
