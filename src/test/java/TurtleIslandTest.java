import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

/**
 * Tests of the jobs of Island and Turtle, read off the pixels that an island shows.
 */
public class TurtleIslandTest
{

/**
 * Close every window that a test opened.
 */
	@After
	public void disposeWindows()
	{

		// Disposed frames are undisplayable, so openIsland then finds only the island that the
		// next test opens.
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}

	}

/**
 * Print an island's sand panel into an image; printing skips the double buffer that the
 * event thread shares.
 *
 * @param	island	island to read
 * @return	what the sand panel shows
 */
	private static BufferedImage shot(Island island)
	{

		// The sand panel must stay the content pane's first child, or this cast reads the wrong
		// component.
		JComponent sand = (JComponent)island.getContentPane().getComponent(0);
		BufferedImage image = new BufferedImage(sand.getWidth(), sand.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		sand.print(graphics);
		graphics.dispose();
		return image;

	}

/**
 * Find the island that a main opened.
 *
 * @return	the open island
 */
	private static Island openIsland()
	{

		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof Island && frame.isDisplayable()) {
				return (Island)frame;
			}
		}
		throw new AssertionError("no island is open");

	}

/**
 * Tell whether a pixel of an image has the given color, within 2 in each channel.
 *
 * @param	image	image to read
 * @param	x		pixel x
 * @param	y		pixel y
 * @param	color	expected color
 * @return	true if the pixel is near the color
 */
	private static boolean near(BufferedImage image, int x, int y, Color color)
	{

		Color pixel = new Color(image.getRGB(x, y));
		return Math.abs(pixel.getRed() - color.getRed()) <= 2
			&& Math.abs(pixel.getGreen() - color.getGreen()) <= 2
			&& Math.abs(pixel.getBlue() - color.getBlue()) <= 2;

	}

/**
 * Island's main opens a titled 200x200 island with gradient sand.
 */
	@Test
	public void islandMainShowsGradientSand()
	{

		Island.main(new String[0]);
		Island island = openIsland();
		BufferedImage image = shot(island);

		assertEquals("CIS3020 - 2000C Island v1.2", island.getTitle());
		assertEquals(200, image.getWidth());
		assertEquals(200, image.getHeight());
		assertTrue(near(image, 0, 0, new Color(200, 250, 128)));
		assertTrue(near(image, 199, 199, new Color(128, 128, 228)));

	}

/**
 * Turtle's main draws the harness path in black, and not its pen-up walk to (50,50).
 */
	@Test
	public void turtleMainDrawsHarnessPath()
	{

		Turtle.main(new String[0]);
		BufferedImage image = shot(openIsland());

		assertTrue(near(image, 100, 50, Color.black));
		assertTrue(near(image, 150, 75, Color.black));
		// A slanted stroke may round onto a neighbouring row, so any of these rows counts.
		assertTrue(near(image, 132, 118, Color.black) || near(image, 132, 117, Color.black)
			|| near(image, 132, 119, Color.black));
		assertTrue(near(image, 162, 170, Color.black) || near(image, 162, 171, Color.black));
		assertTrue(near(image, 75, 75, Color.white));

	}

/**
 * The Commands menu holds Quit, with Ctrl+Q and the mnemonic Q.
 */
	@Test
	public void commandsMenuHoldsQuit()
	{

		Island island = new Island(50, 50);
		JMenu commands = island.getJMenuBar().getMenu(0);
		JMenuItem quit = commands.getItem(0);

		assertEquals("Commands", commands.getText());
		assertEquals("Quit", quit.getText());
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_DOWN_MASK),
			quit.getAccelerator());
		// 'Q' widens to int and equals VK_Q, the value getMnemonic returns.
		assertEquals('Q', quit.getMnemonic());

	}

/**
 * Each way of putting a turtle on an island centres it facing east with its pen up.
 */
	@Test
	public void puttingTurtleCentresItFacingEastPenUp()
	{

		// Odd sizes put the true centre at 50.5,30.5; the exact asserts below need 50,30.
		Island island = new Island(101, 61);
		for (int way = 0; way < 3; way++) {
			Turtle turtle = new Turtle();
			turtle.putOnIsland(island, 101, 61);
			// Each placement must reset the direction, pen and position changed here.
			turtle.faceNorth();
			turtle.penDown();
			turtle.moveTo(0, 0);
			if (way == 0) {
				island.addTurtle(turtle);
			} else if (way == 1) {
				island.putTurtle(turtle);
			} else {
				island.putTurtleAtCenter(turtle);
			}
			assertEquals(50.0, turtle.getPositionX(), 0.0);
			assertEquals(30.0, turtle.getPositionY(), 0.0);
			assertEquals(0.0, turtle.getDirection(), 0.0);
			turtle.move(20);
			BufferedImage image = shot(island);
			// (25,15) lies on the line from centre to (0,0), and (60,30) on the walk east; both
			// stay white with the pen up.
			assertTrue(near(image, 25, 15, Color.white));
			assertTrue(near(image, 60, 30, Color.white));
		}

	}

/**
 * A walk draws in the trail color while the pen is down and only moves while it is up.
 */
	@Test
	public void walkingDrawsOnlyWithPenDown()
	{

		Island island = new Island(100, 100);
		Turtle turtle = new Turtle();
		island.addTurtle(turtle);

		turtle.penDown();
		turtle.faceSouth();
		// The turtle starts at the centre, 50,50; a south move of 20 grows y to 70.
		turtle.move(20);
		assertEquals(70.0, turtle.getPositionY(), 1e-9);
		turtle.penUp();
		turtle.moveTo(new CartPoint(10, 10));
		// The pen is still up here, so the red mark at (20,10) comes from the tail alone.
		turtle.tailDown();
		turtle.setTrailColor(Color.red);
		turtle.moveTo(30, 10);
		turtle.tailUp();
		turtle.moveTo(90, 90);

		BufferedImage image = shot(island);
		assertTrue(near(image, 50, 60, Color.black));
		assertTrue(near(image, 30, 35, Color.white));
		assertTrue(near(image, 20, 10, Color.red));
		assertTrue(near(image, 60, 60, Color.white));
		assertEquals(90.0, turtle.getPositionX(), 0.0);

	}

/**
 * Turns by 90 degrees and by any angle wrap within 0 to under 360, negative angles turning
 * the other way; faces set fixed directions.
 */
	@Test
	public void turnsWrapAndFacesAreFixed()
	{

		Turtle turtle = new Turtle();
		// Left subtracts and right adds 90, wrapping into 0 to under 360: 0 turns left to 270.
		turtle.turnLeft();
		assertEquals(270.0, turtle.getDirection(), 0.0);
		turtle.turnRight();
		assertEquals(0.0, turtle.getDirection(), 0.0);
		turtle.turnRight(-30);
		assertEquals(330.0, turtle.getDirection(), 1e-9);
		turtle.turnLeft(-60);
		assertEquals(30.0, turtle.getDirection(), 1e-9);
		// 30 plus 750 is 780, which wraps twice to 60; the 420 left turn then gives -360, wrapping
		// to 0.
		turtle.turnRight(750);
		assertEquals(60.0, turtle.getDirection(), 1e-9);
		turtle.turnLeft(420);
		assertEquals(0.0, turtle.getDirection(), 1e-9);
		turtle.turnLeft(360);
		assertEquals(0.0, turtle.getDirection(), 1e-9);

		turtle.faceSouth();
		assertEquals(90.0, turtle.getDirection(), 0.0);
		turtle.faceWest();
		assertEquals(180.0, turtle.getDirection(), 0.0);
		turtle.faceNorth();
		assertEquals(270.0, turtle.getDirection(), 0.0);
		turtle.faceEast();
		assertEquals(0.0, turtle.getDirection(), 0.0);

	}

/**
 * A talkative turtle tells each facing, pen change, walk and trail; a quiet one says nothing.
 */
	@Test
	public void talkativeTurtleTellsItsSteps()
	{

		Island island = new Island(100, 100);
		Turtle turtle = new Turtle();
		island.addTurtle(turtle);
		PrintStream out = System.out;
		ByteArrayOutputStream talk = new ByteArrayOutputStream();
		System.setOut(new PrintStream(talk, true));
		// Restoring System.out in finally keeps a failed assert from leaving later output
		// captured.
		try {
			turtle.talkative(true);
			turtle.faceSouth();
			turtle.penDown();
			turtle.moveTo(50, 60);
			turtle.penUp();
			turtle.moveTo(50, 70);
			String said = talk.toString();
			assertTrue(said.contains("Now facing 90.0"));
			assertTrue(said.contains("Pen down"));
			assertTrue(said.contains("Leaving trail from (50.0,50.0) to (50.0,60.0)"));
			assertTrue(said.contains("Pen up"));
			assertTrue(said.contains("Walking from (50.0,60.0) to (50.0,70.0)"));

			// Reset drops the talkative output, so the quiet steps must add nothing at all.
			talk.reset();
			turtle.talkative(false);
			turtle.turnLeft();
			turtle.tailDown();
			turtle.move(5);
			assertEquals("", talk.toString());
		} finally {
			System.setOut(out);
		}

	}

/**
 * A new sand color shows only at the next clean, which also erases trails.
 */
	@Test
	public void newSandShowsAtNextClean()
	{

		Island island = new Island(100, 100);
		Turtle turtle = new Turtle();
		island.addTurtle(turtle);
		turtle.penDown();
		turtle.moveTo(90, 50);

		island.setSandColor(Color.blue);
		BufferedImage before = shot(island);
		assertTrue(near(before, 10, 10, Color.white));
		assertTrue(near(before, 70, 50, Color.black));

		// Cleaning repaints all sand in the new color, so the trail at (70,50) is gone too.
		island.cleanSand();
		BufferedImage after = shot(island);
		assertTrue(near(after, 10, 10, Color.blue));
		assertTrue(near(after, 70, 50, Color.blue));

	}

/**
 * Edges count as on the island; past any edge is off it.
 */
	@Test
	public void offIslandCountsEdgesAsOn()
	{

		Island island = new Island(100, 80);
		Turtle turtle = new Turtle();
		island.addTurtle(turtle);
		assertEquals(100, island.getIslandWidth());
		assertEquals(80, island.getIslandHeight());

		// Corners with coordinates exactly 0 or the size count as on.
		double[][] on = {{0, 0}, {100, 80}, {0, 80}, {100, 0}};
		for (double[] at : on) {
			turtle.moveTo(at[0], at[1]);
			assertFalse(turtle.offIsland());
		}
		double[][] off = {{-0.5, 40}, {100.5, 40}, {50, -0.5}, {50, 80.5}};
		for (double[] at : off) {
			turtle.moveTo(at[0], at[1]);
			assertTrue(turtle.offIsland());
		}

	}

/**
 * The rectangle spanned by the position and a point meets the island when it overlaps it,
 * also as a single row or column, and never when it lies outside.
 */
	@Test
	public void pathCrossesIslandByRectangle()
	{

		Island island = new Island(100, 100);
		Turtle turtle = new Turtle();
		island.addTurtle(turtle);

		assertTrue(turtle.pathCrossesIsland(60, 70));
		assertTrue(turtle.pathCrossesIsland(-20, 120));
		turtle.moveTo(150, 150);
		// Both corners lie past the island, so the rectangle misses it.
		assertFalse(turtle.pathCrossesIsland(200, 180));
		turtle.moveTo(50, 50);
		// A rectangle only 0.2 wide still counts as a column crossing the island.
		assertTrue(turtle.pathCrossesIsland(50.2, 90));
		// A zero-height rectangle along y=50 still counts as a row.
		assertTrue(turtle.pathCrossesIsland(-20, 50));
		turtle.moveTo(-5, 50);
		// A column at x=-5 lies wholly left of the island.
		assertFalse(turtle.pathCrossesIsland(-5, 80));

	}

}
