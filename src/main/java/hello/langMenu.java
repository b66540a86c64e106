/*
 * Shows a full-screen language picker drawn as nine stacked images and hands the chosen language
 * to the rest of the game. The menu array doubles as the selection state: the entry at node_no
 * carries the highlighted image name, and the key and touch handlers swap plain and highlighted
 * names as the highlight moves. paint lays the images out top to bottom and, on its first call
 * only, records each image's bounds, which checkNode later uses to turn a tap into an index.
 * Confirming with a fire key or a second tap maps the highlighted name to a language path, stores
 * it in the midlet and the main menu, and shows the main menu.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class langMenu extends Canvas {

	RunningMan midlet;
	Menu mainMenu;
	KeyEvent keyevent;
	boolean new_game = false;
	boolean sound = true;
	boolean start = true;
	boolean logo = true;
	boolean press = true;
	boolean topscore = false;
	/**
	 * Stays true until the first paint finishes; while true, paint copies each drawn image's
	 * position and size into the node arrays.
	 */
	boolean first = true;
	int x, y;
	int w, h;
	int full_screen = 0;
	int score_y;
	int tapped = 0;
	int back_x = 0, back_y = 0;
	private String[] node = null;
	/**
	 * Index of the highlighted entry in menu, kept between 0 and menu.length - 1 by the
	 * wrap-around in keyPressed and because checkNode returns only a valid index or -1.
	 */
	int node_no = 0;
	/**
	 * Hit-test bounds per entry, filled by the first paint: nodex is the horizontal centre and
	 * nodey the top edge. Their size of 9 must match menu.length, since paint and checkNode index
	 * them by menu position.
	 */
	int[] nodex = new int[9];
	int[] nodey = new int[9];
	int[] node_width = new int[9];
	int[] node_height = new int[9];
	int keycode;
	Image image, bg, splash, Logo, loading, top_score;

	ImageItem img;

	/**
	 * Captured while the canvas is still in normal mode; the constructor enlarges height by the
	 * rows gained from full-screen mode, and paint spaces entries by a tenth of it.
	 */
	int height = getHeight();
	int width = getWidth();

	int X;
	int Y;
	int X_in;
	int Y_in;

	int imgHt;
	int imgWd;
	int state = 0;
	int rect = width - 20;
	int rect2 = 0;
	// the entry whose image name ends in "On.png" is the highlighted language
	String[] menu = {
			"/lang/EnglishOn.png",
			"/lang/Dutch.png",
			"/lang/Finnish.png",
			"/lang/French.png",
			"/lang/German.png",
			"/lang/Itailian.png",
			"/lang/Portuguese.png",
			"/lang/Spainish.png",
			"/lang/Swedish.png"};

	private int i = 0;

	String lang="";
	boolean try_over=false;

	/**
	 * Keeps the midlet and main menu so a confirmed choice can be handed back, and registers this
	 * canvas with KeyEvent before measuring the screen.
	 */
	public langMenu(RunningMan rm,Menu m) {
		midlet = rm;
		mainMenu=m;
		keyevent = new KeyEvent();
		KeyEvent.init(this);

		try {
			// Reads the height before and after switching to full-screen mode; the difference, for
			// example 320 - 290 = 30, is added to height so the layout uses the larger area.
			full_screen = getHeight();
			this.setFullScreenMode(true);
			full_screen = getHeight() - full_screen;
			height += full_screen;
			width = getWidth();

			X = width / 2;
			Y = height / 2;
			X_in = X;
			Y_in = Y;
			imgHt = image.getHeight();
			imgWd = image.getWidth();
			x = width / 2;
			y = height / 2;


		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the index of the first entry whose recorded box strictly contains the point, or -1.
	 * The box spans half the image width on each side of nodex and the image height below nodey;
	 * for nodex 120 and width 100, x must lie between 70 and 170 exclusive, so edge pixels and
	 * gaps between entries miss. Before the first paint all bounds are zero and nothing can match.
	 */
	int checkNode(int px, int py) {
		for (int k = 0; k < menu.length; k++) {
			if (px > (nodex[k] - node_width[k] / 2) && px < (nodex[k] + node_width[k] / 2)
					&& py > nodey[k] && py < (nodey[k] + node_height[k])) {
				return k;
			}
		}
		return -1;
	}

	public void pointerPressed(int x, int y) {

		System.out.println("x " + x + " y " + y);
		tapped = checkNode(x, y);
		// A tap outside every entry changes nothing but still reaches the repaint at the end.
		if (tapped != -1) {
			// tapping the highlighted entry selects it, tapping another one highlights it
			if (tapped == node_no) {

				// Only the highlighted form of each name is compared, so at most one branch of
				// this chain sets lang.
				if (menu[node_no].equals("/lang/EnglishOn.png")) {
					lang = "/english";
				}
				if (menu[node_no].equals("/lang/DutchOn.png")) {
					lang = "/dutch";
				}
				if (menu[node_no].equals("/lang/FinnishOn.png")) {
					lang = "/finnish";
				}
				if (menu[node_no].equals("/lang/FrenchOn.png")) {
					lang = "/french";
				}
				if (menu[node_no].equals("/lang/GermanOn.png")) {
					lang = "/german";
				}
				if (menu[node_no].equals("/lang/ItailianOn.png")) {
					lang = "/itailaian";
				}
				if (menu[node_no].equals("/lang/PortugueseOn.png")) {
					lang = "/portuguese";
				}
				if (menu[node_no].equals("/lang/Spainishon.png")) {
					lang = "/spainish";
				}
				if (menu[node_no].equals("/lang/SwedishOn.png")) {
					lang = "/swedish";
				}

				midlet.lang = lang;
				mainMenu.lang = lang;
				mainMenu.repaint();

				Display.getDisplay(midlet).setCurrent(mainMenu);
			} else {

				//----------------------
				if (menu[node_no].equals("/lang/EnglishOn.png")) {
					menu[node_no] = "/lang/English.png";
				}
				if (menu[node_no].equals("/lang/DutchOn.png")) {
					menu[node_no] = "/lang/Dutch.png";
				}
				if (menu[node_no].equals("/lang/FinnishOn.png")) {
					menu[node_no] = "/lang/Finnish.png";
				}
				if (menu[node_no].equals("/lang/FrenchOn.png")) {
					menu[node_no] = "/lang/French.png";
				}
				if (menu[node_no].equals("/lang/GermanOn.png")) {
					menu[node_no] = "/lang/German.png";
				}
				if (menu[node_no].equals("/lang/ItailianOn.png")) {
					menu[node_no] = "/lang/Itailian.png";
				}
				if (menu[node_no].equals("/lang/PortugueseOn.png")) {
					menu[node_no] = "/lang/Portuguese.png";
				}
				if (menu[node_no].equals("/lang/Spainishon.png")) {
					menu[node_no] = "/lang/Spainish.png";
				}
				if (menu[node_no].equals("/lang/SwedishOn.png")) {
					menu[node_no] = "/lang/Swedish.png";
				}

				//---------------------
				node_no = tapped;

				if (menu[node_no].equals("/lang/English.png")) {
					menu[node_no] = "/lang/EnglishOn.png";
				}
				if (menu[node_no].equals("/lang/Dutch.png")) {
					menu[node_no] = "/lang/DutchOn.png";
				}
				if (menu[node_no].equals("/lang/Finnish.png")) {
					menu[node_no] = "/lang/FinnishOn.png";
				}
				if (menu[node_no].equals("/lang/French.png")) {
					menu[node_no] = "/lang/FrenchOn.png";
				}
				if (menu[node_no].equals("/lang/German.png")) {
					menu[node_no] = "/lang/GermanOn.png";
				}
				if (menu[node_no].equals("/lang/Itailian.png")) {
					menu[node_no] = "/lang/ItailianOn.png";
				}
				if (menu[node_no].equals("/lang/Portuguese.png")) {
					menu[node_no] = "/lang/PortugueseOn.png";
				}
				if (menu[node_no].equals("/lang/Spainish.png")) {
					menu[node_no] = "/lang/Spainishon.png";
				}
				if (menu[node_no].equals("/lang/Swedish.png")) {
					menu[node_no] = "/lang/SwedishOn.png";
				}
				//----------------------

			}//else part ends.
		}
		repaint();
	}//PointerPressed ends.

	protected void keyPressed(int keyCode) {

		// Key -2 moves the highlight down and -1 moves it up, each wrapping around, while the fire
		// keys confirm. The three checks run one after another on the same code, and a repaint
		// follows any key.
		keycode = keyCode;


		// The current entry loses its highlighted name before node_no changes, then the new entry
		// gains it; swapping that order would leave the old entry highlighted.
		if (keycode == -2) {
			//unselect..............
			//-----------------------------------

			if (menu[node_no].equals("/lang/EnglishOn.png")) {
				menu[node_no] = "/lang/English.png";
			}
			if (menu[node_no].equals("/lang/DutchOn.png")) {
				menu[node_no] = "/lang/Dutch.png";
			}
			if (menu[node_no].equals("/lang/FinnishOn.png")) {
				menu[node_no] = "/lang/Finnish.png";
			}
			if (menu[node_no].equals("/lang/FrenchOn.png")) {
				menu[node_no] = "/lang/French.png";
			}
			if (menu[node_no].equals("/lang/GermanOn.png")) {
				menu[node_no] = "/lang/German.png";
			}
			if (menu[node_no].equals("/lang/ItailianOn.png")) {
				menu[node_no] = "/lang/Itailian.png";
			}
			if (menu[node_no].equals("/lang/PortugueseOn.png")) {
				menu[node_no] = "/lang/Portuguese.png";
			}
			if (menu[node_no].equals("/lang/Spainishon.png")) {
				menu[node_no] = "/lang/Spainish.png";
			}
			if (menu[node_no].equals("/lang/SwedishOn.png")) {
				menu[node_no] = "/lang/Swedish.png";
			}
//-------------------------------------
			node_no++;
			// Wraps past the last entry: from index 8 of the nine, a step down lands on 0.
			if (node_no >= menu.length) {
				node_no = 0;
			}

			//select................
			//-----------------------------------
			if (menu[node_no].equals("/lang/English.png")) {
				menu[node_no] = "/lang/EnglishOn.png";
			}
			if (menu[node_no].equals("/lang/Dutch.png")) {
				menu[node_no] = "/lang/DutchOn.png";
			}
			if (menu[node_no].equals("/lang/Finnish.png")) {
				menu[node_no] = "/lang/FinnishOn.png";
			}
			if (menu[node_no].equals("/lang/French.png")) {
				menu[node_no] = "/lang/FrenchOn.png";
			}
			if (menu[node_no].equals("/lang/German.png")) {
				menu[node_no] = "/lang/GermanOn.png";
			}
			if (menu[node_no].equals("/lang/Itailian.png")) {
				menu[node_no] = "/lang/ItailianOn.png";
			}
			if (menu[node_no].equals("/lang/Portuguese.png")) {
				menu[node_no] = "/lang/PortugueseOn.png";
			}
			if (menu[node_no].equals("/lang/Spainish.png")) {
				menu[node_no] = "/lang/Spainishon.png";
			}
			if (menu[node_no].equals("/lang/Swedish.png")) {
				menu[node_no] = "/lang/SwedishOn.png";
			}
			//----------------------------------
		}//DownKey Ends.


		// Mirrors the down-key branch with the index moving the other way.
		if (keycode == -1) {
			//unselect..............
			//-----------------------------------

			if (menu[node_no].equals("/lang/EnglishOn.png")) {
				menu[node_no] = "/lang/English.png";
			}
			if (menu[node_no].equals("/lang/DutchOn.png")) {
				menu[node_no] = "/lang/Dutch.png";
			}
			if (menu[node_no].equals("/lang/FinnishOn.png")) {
				menu[node_no] = "/lang/Finnish.png";
			}
			if (menu[node_no].equals("/lang/FrenchOn.png")) {
				menu[node_no] = "/lang/French.png";
			}
			if (menu[node_no].equals("/lang/GermanOn.png")) {
				menu[node_no] = "/lang/German.png";
			}
			if (menu[node_no].equals("/lang/ItailianOn.png")) {
				menu[node_no] = "/lang/Itailian.png";
			}
			if (menu[node_no].equals("/lang/PortugueseOn.png")) {
				menu[node_no] = "/lang/Portuguese.png";
			}
			if (menu[node_no].equals("/lang/Spainishon.png")) {
				menu[node_no] = "/lang/Spainish.png";
			}
			if (menu[node_no].equals("/lang/SwedishOn.png")) {
				menu[node_no] = "/lang/Swedish.png";
			}
//-------------------------------------
			node_no--;
			// Wraps above the first entry: from 0, a step up lands on index 8, the last of nine.
			if (node_no < 0) {
				node_no = menu.length - 1;
			}

			//select................
			//-----------------------------------
			if (menu[node_no].equals("/lang/English.png")) {
				menu[node_no] = "/lang/EnglishOn.png";
			}
			if (menu[node_no].equals("/lang/Dutch.png")) {
				menu[node_no] = "/lang/DutchOn.png";
			}
			if (menu[node_no].equals("/lang/Finnish.png")) {
				menu[node_no] = "/lang/FinnishOn.png";
			}
			if (menu[node_no].equals("/lang/French.png")) {
				menu[node_no] = "/lang/FrenchOn.png";
			}
			if (menu[node_no].equals("/lang/German.png")) {
				menu[node_no] = "/lang/GermanOn.png";
			}
			if (menu[node_no].equals("/lang/Itailian.png")) {
				menu[node_no] = "/lang/ItailianOn.png";
			}
			if (menu[node_no].equals("/lang/Portuguese.png")) {
				menu[node_no] = "/lang/PortugueseOn.png";
			}
			if (menu[node_no].equals("/lang/Spainish.png")) {
				menu[node_no] = "/lang/Spainishon.png";
			}
			if (menu[node_no].equals("/lang/Swedish.png")) {
				menu[node_no] = "/lang/SwedishOn.png";
			}
			//----------------------------------	

		}//UpKey Ends.		

		// -5 and the '5' digit key both confirm, just like a tap on the highlighted entry.
		if (keycode == -5 || keycode == KEY_NUM5 || KeyEvent.KEY_SOFT_CENTER == keycode) {
			//fire Button.    

			if (menu[node_no].equals("/lang/EnglishOn.png")) {
				lang = "/english";
			}
			if (menu[node_no].equals("/lang/DutchOn.png")) {
				lang = "/dutch";
			}
			if (menu[node_no].equals("/lang/FinnishOn.png")) {
				lang = "/finnish";
			}
			if (menu[node_no].equals("/lang/FrenchOn.png")) {
				lang = "/french";
			}
			if (menu[node_no].equals("/lang/GermanOn.png")) {
				lang = "/german";
			}
			if (menu[node_no].equals("/lang/ItailianOn.png")) {
				lang = "/itailaian";
			}
			if (menu[node_no].equals("/lang/PortugueseOn.png")) {
				lang = "/portuguese";
			}
			if (menu[node_no].equals("/lang/Spainishon.png")) {
				lang = "/spainish";
			}
			if (menu[node_no].equals("/lang/SwedishOn.png")) {
				lang = "/swedish";
			}

			// lang keeps its previous value when no highlighted name matches. It is stored in both
			// midlet and mainMenu before mainMenu is repainted and made current, so mainMenu
			// already holds it when shown.
			midlet.lang = lang;
			mainMenu.lang = lang;
			mainMenu.repaint();

			Display.getDisplay(midlet).setCurrent(mainMenu);
		}//Fire Key Ends


		System.out.println(" lang " + lang);

		// Runs for every key, including keys no branch handles and after a confirm has already
		// switched the display.
		this.repaint();

	}

	protected void paint(Graphics g) {

		// Fills an olive background over both the live canvas size and the stored width and
		// height, which the constructor enlarged for full-screen mode.
		g.setColor(128, 128, 0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.fillRect(0, 0, width, height);




		// Layout restarts on every paint: entries are centred horizontally and stacked from the
		// top.
		x = this.getWidth() / 2;
		y =0;

		
		for (int i = 0; i < menu.length; i++) {
			try {
			
				// Each image is reloaded from its resource path on every paint, so the current
				// plain or highlighted name in menu decides which picture appears.
				image = Image.createImage(menu[i]);
				// x is the image's horizontal centre and y + 15 its top edge. checkNode relies on
				// this by testing half the width on either side of nodex.
				g.drawImage(image, x, (y + 15), Graphics.HCENTER | Graphics.TOP);
				// remember each entry's bounds on the first paint for touch hit-testing
				if (first) {
					System.out.println(nodex[i] + " nodey ");
					nodex[i] = x;
					nodey[i] = y + 15;
					node_width[i] = image.getWidth();
					node_height[i] = image.getHeight();
					System.out.println(nodex[i] + " nodey " + nodey[i]
							+ " node[width] " + node_width[i] + " height " + node_height[i]);
				}
				// Steps down by a tenth of height per entry; with height 320 the tops fall at 15,
				// 47, 79 and so on up to 271 for the ninth. If loading fails the step is skipped,
				// so the next entry takes that slot, and on the first paint the failed entry's
				// bounds stay zero.
				y = y + height / 10;
			
			} catch (IOException ex) {
				System.out.println("paint " + ex.toString());
				ex.printStackTrace();
			}
		}//	for closed
		
		// Cleared after the first full pass, so later paints never record bounds again, even if
		// the canvas size changes.
		first = false;


	}
}
