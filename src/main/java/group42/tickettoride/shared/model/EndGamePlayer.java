/*
 * Value object carrying one player's final results: id, color int, longest-route flag, total
 * points and destination-card points. All are set once in the constructor and only read afterward.
 */
package group42.tickettoride.shared.model;

public class EndGamePlayer
{
    //User data
    private final int id;
    private final int color;
    
    //End game data
    private boolean hasLongestRoute;
    private int points;
    private int destinationCardpoints;
    
    public EndGamePlayer(int id, int color, boolean hasLongestRoute, int points, int destinationCardpoints)
    {
        this.id = id;
        this.color = color;
        this.hasLongestRoute = hasLongestRoute;
        this.points = points;
        this.destinationCardpoints = destinationCardpoints;
    }

    public int getId()
    {
        return id;
    }

    public int getColor()
    {
        return color;
    }

    public boolean isHasLongestRoute()
    {
        return hasLongestRoute;
    }

    public int getPoints()
    {
        return points;
    }

    public int getDestinationCardpoints()
    {
        return destinationCardpoints;
    }
}
