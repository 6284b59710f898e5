package group42.tickettoride.shared.model;

/**
 * Route on the board
 * @pre none
 */
public class Route {
	
	public enum ROUTECOLOR {
		PINK,
		WHITE,
		BLUE,
		YELLOW,
		ORANGE,
		BLACK,
		RED,
		GREEN,
		GRAY
	}

	private DestinationCard.CITY cityA;

	private DestinationCard.CITY cityB;

	private int length;

	private ROUTECOLOR color;
	
	private boolean calculatedInLongestRoute;

	public Route(DestinationCard.CITY cityA, DestinationCard.CITY cityB, int length, ROUTECOLOR color) {
		this.cityA = cityA;
		this.cityB = cityB;
		this.length = length;
		this.color = color;
		calculatedInLongestRoute = false;
	}

	public DestinationCard.CITY getCityA() {
		return cityA;
	}

	public DestinationCard.CITY getCityB() {
		return cityB;
	}

	public int getLength() {
		return length;
	}

	public ROUTECOLOR getColor() { return color; }

	/**
	 * Maps length to score: 1→1, 2→2, 3→4, 4→7, 5→10, 6→15. Any other length scores 0.
	 */
	public int getPoints() {
		int result = 0;
		switch (this.length) {
			case 1:
				result = 1;
				break;
			case 2:
				result = 2;
				break;
			case 3:
				result = 4;
				break;
			case 4:
				result = 7;
				break;
			case 5:
				result = 10;
				break;
			case 6:
				result = 15;
				break;
		}
		return result;
	}

	/**
	 * Returns the lowercase resource id of the route's first segment.
	 *
	 * @pre none
	 */
	@Override
	public String toString() {
		// For example, a gray LOS_ANGELES–SAN_FRANCISCO route gives
		// "los_angeles_san_francisco_gray_1".
		return cityA.toString().toLowerCase() + "_" + cityB.toString().toLowerCase() + "_" +
				this.color.toString().toLowerCase() + "_1";
	}

	public String getResourceId(int number) {
		return cityA.toString().toLowerCase() + "_" + cityB.toString().toLowerCase() + "_" +
				this.color.toString().toLowerCase() + "_" + number;
	}

	/**
	 * Same id with the cities swapped, for lookups keyed in the opposite city order.
	 */
	public String getResourceIdReversed(int number) {
		return cityB.toString().toLowerCase() + "_" + cityA.toString().toLowerCase() + "_" +
				this.color.toString().toLowerCase() + "_" + number;
	}

	/**
	 * Returns the name of the route.
	 *
	 * @pre none.
	 */
	public String getDisplayName() {
		return cityA.toString() + " - " + cityB.toString();
	}
	
	/**
	 * Returns true if otherRoute connects the same two cities.
	 * 
	 * @pre none.
	 * @post None.
	 */
	@Override
	public boolean equals(Object otherRoute) {
		if (otherRoute == null)
			return false;
		if (!(otherRoute instanceof Route))
			return false;
		Route other = (Route)otherRoute;
		if (cityA == other.cityA && cityB == other.cityB)
			return true;
		if (cityA == other.cityB && cityB == other.cityA)
			return true;
		return false;
	}
	
	public boolean deepEquals(Route r) {
		// A null argument returns false from equals before getColor is reached.
		return equals(r) && this.color == r.getColor();
	}
	
	/** Returns true if this route connects city. */
	public boolean hasCity(DestinationCard.CITY city) {
		if (city == cityA || city == cityB)
			return true;
		return false;
	}
	
	/** 
	 * Given a CITY that this route connects, return the other CITY that this
	 * route connects.
	 */
	public DestinationCard.CITY getOtherCity(DestinationCard.CITY firstCity)
	{
		if (cityA == firstCity)
			return cityB;
		return cityA;
	}

	/**
	 * A plain flag. Nothing in this class clears it, so any caller that sets it must reset it.
	 */
	public void setCalculated(boolean calculation){
		calculatedInLongestRoute = calculation;
	}

	public boolean getCalculatedStatus(){return calculatedInLongestRoute;}

}
