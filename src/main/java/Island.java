import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * This provides a display window for a turtle to run around in.
 */
public class Island extends JFrame
{

// The screen width, height.
	private int islandWidth, islandHeight;

// A copy of the screen, for redrawing.
	private Image offScreenImage;

// A place from which to draw the screen.
	private Graphics2D offScreenGraphics;

// The color of the island.
	private Paint sandColor = Color.white;

/**
 * Paints the image of the playing field.
 */
	private static class Sand extends JPanel
	{

// The island on which sand is being displayed
		private final Island island;

// The size of the displayed sand.
		private Dimension size;

		/**
		 * The panel keeps a reference to its island and reads the island's off-screen image on
		 * every repaint, so drawing on that image shows up at the next repaint.
		 */
		Sand(Island island, int width, int height)
		{

			this.island = island;
			size = new Dimension(width, height);

		}

		/**
		 * Maximum, minimum and preferred sizes all equal the island size, so the layout never
		 * stretches or shrinks the sand.
		 */
		public Dimension getMaximumSize()
		{

			return size;

		}

		public Dimension getMinimumSize()
		{

			return size;

		}

		public Dimension getPreferredSize()
		{

			return size;

		}

		public void paintComponent(Graphics graphics)
		{

			super.paintComponent(graphics);
			// Only the cached image is copied to the screen, which lets the window redraw trails
			// after being covered without replaying them.
			graphics.drawImage(island.offScreenImage, 0, 0, null);

		}

	}

	public Island(int width, int height)
	{

		// Delegates with a fixed default title.
		this(width, height, "CIS3020 - 2000C Island v1.2");

	}

	public Island(int width, int height, String title)
	{

		super(title);

// Record the (fixed) size of the island.
		islandWidth = width;
		islandHeight = height;

// Prepare to draw on an off-screen graphics context.
		offScreenImage =
			new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// All trails and sand fills go through this context, so it must exist before cleanSand
		// runs later in the constructor.
		offScreenGraphics = (Graphics2D)(offScreenImage.getGraphics());

// Ensure we can escape
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Closing the window ends the whole program, not just this frame.
				System.exit(0);
			}
		});

// Use GridBagLayout
		Container pane = getContentPane();
		pane.setLayout(new GridBagLayout());

// Specify layout for beach
		GridBagConstraints constraints = new GridBagConstraints();
		// Zero weights and no fill keep the sand at its fixed size, centred in any extra space.
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;

// Display the beach.
		pane.add(new Sand(this, width, height), constraints);
		setJMenuBar(makeMenuBar());
		// Packing before the first clean lets the frame take its size from the sand's preferred
		// size.
		pack();
		// The new image starts fully transparent, so it is filled with the sand color before the
		// window is shown.
		cleanSand();
		show();

	}

/**
 * Add a turtle to the island.
 *
 * @param	turtle	turtle to add
 */
	public void addTurtle(Turtle turtle)
	{

		// The turtle is told the island and its bounds first, so later moves can draw on it.
		turtle.putOnIsland(this, islandWidth, islandHeight);
		// Lifting the pen before moving to the centre keeps the move from drawing a trail from the
		// turtle's old position.
		turtle.penUp();
		turtle.faceEast();
		turtle.moveTo(islandWidth / 2, islandHeight / 2);

	}

/**
 * Erases all markings on the island.
 */
	public void cleanSand()
	{

		offScreenGraphics.setPaint(sandColor);
		offScreenGraphics.fillRect(0, 0, islandWidth, islandHeight);
		// Filling the off-screen image alone changes nothing on screen until a repaint.
		repaint();

	}

/**
 * Provide height of island.
 *
 * @return	the height of the island
 */
	protected int getIslandHeight()
	{

		return islandHeight;

	}

/**
 * Provide width of island.
 *
 * @return	the width of the island
 */
	protected int getIslandWidth()
	{

		return islandWidth;

	}

	public static void main(String[] args)
	{

		Island island = new Island(200, 200);
		island.setSandColor(new GradientPaint(0, 0, new Color(200, 250, 128),
			199, 199, new Color(128, 128, 228)));
		// A new sand color only takes effect on the next clean, which also erases all trails.
		island.cleanSand();

	}

/**
 * Make the pulldown menu for commands.
 *
 * @return	menu bar entry
 */
	private JMenuBar makeMenuBar()
	{

// Start with a menu.
		JMenu commands = new JMenu("Commands");

// Add the quit command.
		commands.add(makeQuitMenuItem());

// Set up a menu bar containing this menu.
		JMenuBar result = new JMenuBar();
		result.add(commands);
		return result;

	}

/**
 * Make a quit menu item.
 *
 * @return	quit menu item
 */
	private JMenuItem makeQuitMenuItem()
	{

// Make up the quit entry.
		JMenuItem result = new JMenuItem("Quit");

// When it's selected, quit, instantly.
		result.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});

// Arrange for Ctrl+Q to invoke the quit menu item.
		result.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
			KeyEvent.CTRL_MASK));

// Also arrange so that it can be selected from the keyboard.
		result.setMnemonic('Q');

// Done.
		return result;

	}

/**
 * Draw a portion of a trail on the island.
 *
 * @param	trail	path to follow
 * @param	color	drawing color
 */
	public void makeTrail(Line2D trail, Paint color)
	{

		offScreenGraphics.setPaint(color);
		offScreenGraphics.draw(trail);
		repaint();

	}

/**
 * Tell if a given rectangle intersects the island.
 *
 * @param	x	rectangle x
 * @param	y	rectangle y
 * @param	w	rectangle width
 * @param	h	rectangle height
 * @return		whether the rectangle intersects the island
 */
	protected boolean pathCrossesIsland(int x, int y, int w, int h)
	{

		// Answers whether the rectangle touches the clip of the off-screen graphics.
		return offScreenGraphics.hitClip(x, y, w, h);

	}

/**
 * Same as addTurtle().
 */
	public void putTurtle(Turtle turtle)
	{

		turtle.putOnIsland(this, islandWidth, islandHeight);
		turtle.penUp();
		turtle.faceEast();
		turtle.moveTo(islandWidth / 2, islandHeight / 2);

	}

/**
 * Same as addTurtle().
 */
	public void putTurtleAtCenter(Turtle turtle)
	{

		turtle.putOnIsland(this, islandWidth, islandHeight);
		turtle.penUp();
		turtle.faceEast();
		turtle.moveTo(islandWidth / 2, islandHeight / 2);

	}

/**
 * Change the color of the island's sand.
 *
 * @param	color	painting color of sand
 */
	public void setSandColor(Paint color)
	{

		// Takes effect only at the next cleanSand; current markings keep the old paint.
		sandColor = color;

	}

}
