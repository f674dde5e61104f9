import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Line2D;

/**
 * Objects of this type turtle around a grid.
 */
public class Turtle
{

// Columns, rows on island.  Filled in when we enter the island.
	private int islandWidth;

	/**
	 * Both bounds stay 0 until putOnIsland is called.
	 */
	private int islandHeight;

// The island on which this turtle is turtling.
	private Island island;

// The line we use to draw our trail.  (We reuse the object to save overhead.)
	private Line2D line = new Line2D.Double();

// X, Y position.
	private double atX = 0.0;

	private double atY = 0.0;

// Direction (in degrees) in which this turtle is pointing.
	private double direction = 0.0;

// True if this turtle is leaving a trail.
	private boolean leaveTrail = false;

// Color to make trail.
	private Paint trailColor = Color.black;

// True if we should talk constantly.
	private boolean talkative = false;

/**
 * Turtle points east.
 */
	public void faceEast()
	{

		// Direction 0 points along positive x; since screen y grows downward, 90 is south and 270
		// is north.
		direction = 0.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Turtle points north.
 */
	public void faceNorth()
	{

		direction = 270.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Turtle points south.
 */
	public void faceSouth()
	{

		direction = 90.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Turtle points west.
 */
	public void faceWest()
	{

		direction = 180.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Tell the current direction, in degrees, of the turtle's travel.
 *
 * @return	direction, in degrees, in which the turtle is facing
 */
	protected double getDirection()
	{

		return direction;

	}

/**
 * Tell the current X position of the turtle on the island.
 *
 * @return	turtle's x position on the island
 */
	protected double getPositionX()
	{

		return atX;

	}

/**
 * Tell the current Y position of the turtle on the island.
 *
 * @return	turtle's y position on the island
 */
	protected double getPositionY()
	{

		return atY;

	}

/**
 * Test harness.
 *
 * @param	arg	command line arguments
 */
	public static void main(String[] arg)
	{

		Turtle turtle = new Turtle();
		// The turtle is placed on the island before any move, since a move with the pen down needs
		// the island.
		new Island(200, 200).addTurtle(turtle);

		CartPoint start = new CartPoint(50.0, 50.0);

		turtle.penUp();
		turtle.moveTo(start);
		turtle.penDown();

		turtle.moveTo(150.0, 50.0);

		turtle.turnRight();
		turtle.move(50.0);
		turtle.turnRight(45.0);
		turtle.move(50.0);
		turtle.turnLeft();
		turtle.move(50.0);
		turtle.turnLeft(45.0);
		turtle.move(25.0);

	}

/**
 * Turtle moves forward a certain distance.
 *
 * @param	dist	distance to travel
 */
	public void move(double dist)
	{

// Find the current direction in radians.
		double dir = direction * Math.PI / 180.0;

// Station point for new location.
		double newX, newY; 

// We calculate just the increment to the current station.
		newX = atX + dist * Math.cos(dir);
		// With screen y growing downward, a positive sine moves south; for example direction 90
		// and dist 50 add 50 to y.
		newY = atY + dist * Math.sin(dir);

// Move there.
		moveTo(newX, newY);

	}

/**
 * Turtle moves to arbitrary location.
 *
 * @param	x	new X position
 * @param	y	new Y position
 */
	public void moveTo(double x, double y)
	{

// If we're leaving a trail as we walk,
		if (leaveTrail) {

// Tell the user...
			if (talkative) System.out.println("Leaving trail from (" +
				atX + "," + atY + ") to (" + x + "," + y + ")");

// Draw the line.
			line.setLine(atX, atY, x, y);
			// The shared line object is overwritten on every move, so the island draws it at once
			// and keeps no reference to it.
			island.makeTrail(line, trailColor);

		}

// Otherwise,
		else {

// Just walk, without drawing.
			if (talkative) System.out.println("Walking from (" +
				atX + "," + atY + ") to (" + x + "," + y + ")");

		}

// Save the new position.
		atX = x;
		// The position updates even when the pen is up, so the next trail starts from here.
		atY = y;

	}

/**
 * Turtle moves to arbitrary point.
 *
 * @param	point	new location
 */
	public void moveTo(CartPoint point)
	{

		moveTo(point.getX(), point.getY());

	}

/**
 * Tell if the turtle is located somewhere off the island.
 *
 * @return	true if the turtle is located off the island
 */
	protected boolean offIsland()
	{

		// Edges count as on the island: x equal to the width is still inside.
		return (atX < 0) || (atX > islandWidth) || (atY < 0) ||
			(atY > islandHeight);

	}

/**
 * Tell if the rectangle spanned by the turtle's position and a given
 * point intersects the island.
 *
 * @param	x	target x position
 * @param	y	target y position
 * @return	true if the spanned rectangle intersects the island
 */
	protected boolean pathCrossesIsland(double x, double y)
	{

		double minX, minY, maxX, maxY;

		if (x < atX) {
			minX = x;
			maxX = atX;
		} else {
			minX = atX;
			maxX = x;
		}

		if (y < atY) {
			minY = y;
			maxY = atY;
		} else {
			minY = atY;
			maxY = y;
		}

		// Coordinates are rounded to whole pixels; a purely horizontal or vertical path still
		// covers one pixel, so the rectangle is at least 1 wide and 1 high.
		return island.pathCrossesIsland((int)Math.rint(minX),
			(int)Math.rint(minY), Math.max(1, (int)Math.rint(maxX - minX)),
			Math.max(1, (int)Math.rint(maxY - minY)));

	}

/**
 * Turtle begins leaving a trail.
 */
	public void penDown()
	{

		leaveTrail = true;
		if (talkative) {
			System.out.println("Pen down");
		}

	}

/**
 * Turtle stops leaving a trail.
 */
	public void penUp()
	{

		leaveTrail = false;
		if (talkative) {
			System.out.println("Pen up");
		}

	}

/**
 * Invoke this when the turtle enters the island.
 *
 * @param	theIsland	the island to the turtle can find it
 * @param	w			the island's width
 * @param	h			the island's height
 */
	public void putOnIsland(Island theIsland, int w, int h)
	{

		island = theIsland;
		islandWidth = w;
		islandHeight = h;

	}

/**
 * Allows changing the default trail color of a turtle.
 *
 * @param	color	trail color to use
 */
	protected void setTrailColor(Color color)
	{

		trailColor = color;

	}

/**
 * Turtle begins leaving a trail.
 */
	public void tailDown()
	{

		leaveTrail = true;
		if (talkative) {
			System.out.println("Tail down");
		}

	}

/**
 * Turtle stops leaving a trail.
 */
	public void tailUp()
	{

		leaveTrail = false;
		if (talkative) {
			System.out.println("Tail up");
		}

	}

/**
 * Specify whether the turtle should be talkative or not.
 *
 * @param	flag	true if turtle should be talkative
 */
	public void talkative(boolean flag)
	{

		talkative = flag;

	}

/**
 * Turtle turns 90 degrees to the left.
 */
	public void turnLeft()
	{

		// Adding 270 rather than subtracting 90 keeps the result within 0 to 359; for example 0
		// becomes 270, north.
		direction = (direction + 270.0) % 360.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Arbitrary turn, by a given angle left from current position.
 *
 * @param	angle	angle to turn left, in degrees
 */
	public void turnLeft(double angle)
	{

		// A negative angle is handed to the opposite turn, so the modulo below only sees
		// non-negative values and direction never goes negative.
		if (angle < 0) {
			turnRight(-angle);
		} else {
			// For example, facing 90 and turning left 450 gives 450 % 360 = 90, then (90 + 270) %
			// 360 = 0.
			direction = (direction + (360 - (angle % 360))) % 360;
			if (talkative) {
				System.out.println("Now facing " + direction);
			}
		}

	}

/**
 * Turtle turns 90 degrees to the right.
 */
	public void turnRight()
	{

		// For example 270 (north) plus 90 wraps to 0 (east).
		direction = (direction + 90.0) % 360.0;
		if (talkative) {
			System.out.println("Now facing " + direction);
		}

	}

/**
 * Arbitrary turn, by a given angle right from current position.
 *
 * @param	angle	angle to turn right, in degrees
 */
	public void turnRight(double angle)
	{

		if (angle < 0) {
			turnLeft(-angle);
		} else {
			// Non-negative angle and direction keep the remainder within 0 up to, but not
			// including, 360.
			direction = (direction + angle) % 360.0;
			if (talkative) {
				System.out.println("Now facing " + direction);
			}
		}

	}

}
