/*
 * Ticket card naming two cities and a point value. Its claimed flag starts false, and gotClaimed
 * can set it but nothing here clears it.
 */
package group42.tickettoride.shared.model;

/**
 * Destination card connecting two cities.
 * @pre none
 */
public class DestinationCard extends Card{

    /**
     * The same city enum gives the endpoints of Route, so routes and tickets name cities with
     * shared constants.
     */
    public enum CITY {
        VANCOUVER,
        SEATTLE,
        PORTLAND,
        SAN_FRANCISCO,
        LOS_ANGELES,
        LAS_VEGAS,
        PHOENIX,
        SALT_LAKE,
        HELENA,
        CALGARY,
        WINNIPEG,
        SANTA_FE,
        DENVER,
        EL_PASO,
        HOUSTON,
        DALLAS,
        OKLAHOMA_CITY,
        KANSAS_CITY,
        OMAHA,
        DULUTH,
        SAULT_ST_MARIE,
        CHICAGO,
        ST_LOUIS,
        LITTLE_ROCK,
        NEW_ORLEANS,
        ATLANTA,
        NASHVILLE,
        PITTSBURGH,
        TORONTO,
        MONTREAL,
        BOSTON,
        NEW_YORK,
        WASHINGTON,
        RALEIGH,
        CHARLESTON,
        MIAMI
    }

    private CITY cityA;

    private CITY cityB;

    private int pointValue;

    private boolean claimed;

    public DestinationCard(CITY cityA, CITY cityB, int pointValue){
        this.cityA = cityA;
        this.cityB = cityB;
        this.pointValue = pointValue;
        this.claimed = false;
    }

    public CITY getCityA(){
        return cityA;
    }
    public CITY getCityB(){
        return cityB;
    }
    public int getPointValue() {return pointValue;}
    public void gotClaimed(){this.claimed =true;}
    public boolean isClaimed() {return claimed;}

    /**
     * Builds a label such as "DENVER - EL_PASO" from the enum names; the point value and claimed
     * flag are left out.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(cityA);
        result.append(" - ");
        result.append(cityB);

        return result.toString();
    }
}
