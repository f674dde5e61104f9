/**
 * A point in Cartesian coordinates.
 */
public class CartPoint
{

// X, Y coordinates.
	private double x;

	private double y;

/**
 * Make a point at the given coordinates.
 *
 * @param	x	x coordinate
 * @param	y	y coordinate
 */
	public CartPoint(double x, double y)
	{

		// No setter follows, so a point keeps these coordinates for its whole life.
		this.x = x;
		this.y = y;

	}

/**
 * Tell the point's x coordinate.
 *
 * @return	x coordinate
 */
	public double getX()
	{

		return x;

	}

/**
 * Tell the point's y coordinate.
 *
 * @return	y coordinate
 */
	public double getY()
	{

		return y;

	}

}
