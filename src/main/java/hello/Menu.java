/*
 * Drives the game's start screens and main menu on one full-screen canvas. paint shows one of five
 * views, in this order of priority: a logo with a growing bar, a blinking splash, a loading
 * screen, the top-score list, or the four-item menu, chosen by the logo, start, new_game and
 * topscore flags. Keys and taps change those flags and move the highlight, which lives both in
 * node_no and in the menu array, where the highlighted entry's image name carries an ON suffix.
 * Choosing a new game first runs the trial check in free, then starts a thread whose run method
 * builds a Shake and shows it unless the trial is over. Item hit boxes come from the first menu
 * paint, so taps match items only after it.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class Menu extends Canvas implements Runnable{

    KeyEvent keyevent;

    Score score;

    /**
     * Animation data loaded from /animation.GT in the constructor; its frame 0 is drawn on the
     * loading screen.
     */
    GTantra man;

    /**
     * Owning MIDlet, used for the Display, the language prefix, exit and the return to a rebuilt
     * menu.
     */
    RunningMan midlet = null;

    /**
     * Thread started on a new game choice; its run method builds and shows the Shake screen.
     */
    Thread t = null;

    Shake shake = null;                            //reference of Shake

    //boolean variables ...............................................................................................

    boolean new_game=false;                //true when new Game.
    /**
     * Read only when run passes it to Shake; selecting the sound item flips it.
     */
    boolean sound=true;                    //true when sound On.
    /**
     * While true, paint shows the blinking splash and the next key or tap leaves it for langMenu;
     * the constructor sets it from showSplash.
     */
    boolean start=true;
    /**
     * While true, paint animates the logo bar and all input is ignored; paint clears it once the
     * bar is full.
     */
    boolean logo=true;
    /**
     * Blink phase of the splash prompt; paint flips it on each splash frame.
     */
    boolean press = true;
    /**
     * While true, paint draws the top-score list and only the Back button or the right soft key is
     * acted on.
     */
    boolean topscore=false;
    /**
     * True until the first menu paint has stored each item's position and size for checkNode.
     */
    boolean first = true;
    int x,y,w,h;
    /**
     * Extra height gained by full-screen mode, added to height in the constructor.
     */
    int full_screen=0;
    /**
     * Y position of the next score line, reset to mid-screen on each topScore call.
     */
    int score_y;
    /**
     * Index from checkNode for the latest tap, or -1 when it hit no item.
     */
    int tapped=0;
    /**
     * Anchor of the Back image on the score screen, stored by topScore and tested by
     * pointerPressed.
     */
    int back_x=0;
    int back_y=0;
    private String[] node = null;                        //array of menu items...
    /**
     * node_no is the index of the highlighted item in menu; the four arrays hold each item's
     * centre x, top y, width and height.
     */
    int node_no=0,nodex[],nodey[],node_width[],node_height[];

    /**
     * Last key code handled by keyPressed on the menu.
     */
    int keycode;

    // image variables ...............................................................................................

    Image image,bg,splash,Logo,loading,top_score,back;

    ImageItem img;

    /**
     * Taken before full-screen mode is set and then enlarged by full_screen in the constructor, so
     * it ends as the full-screen height.
     */
    int height = getHeight();

    int width = getWidth();

    /**
     * rect2 is the progress bar width, grown by the logo animation and reset to 0 when the logo
     * ends.
     */
    int X,Y,X_in,Y_in,imgHt,imgWd,state=0,rect=width-20,rect2=0;

    /**
     * Resource names of the four items, loaded as lang plus name; the highlighted one ends in ON,
     * and each sound name shows what a select will do, so SoundOff appears while sound is on.
     */
    String[] menu=null ;

    /**
     * Resource folder prefix; with /english an item loads from /english/NewGameON.png.
     */
    String lang = "/english";

    /**
     * Counts paints during the logo and splash phases; the logo bar steps on every fiftieth.
     */
    private int i = 0;

    String sr;

    /**
     * Set by chechTrial when the trial is used up, so run neither builds nor shows Shake.
     */
    boolean try_over=false;

    /**
     * showSplash and showLogo decide whether the splash and logo phases run; RunningMan passes
     * true for both at start and false for both on return from a game, which goes straight to the
     * menu.
     */
    public Menu(RunningMan m, boolean showSplash, boolean showLogo)
    {
        lang  = m.lang;
        // Starts with New Game highlighted, matching node_no 0, and with SoundOff because sound
        // starts true.
        menu = new String[]
        {
            "/NewGameON.png",
            "/TopScore.png",
            "/SoundOff.png",
            "/Exit.png"
        };      // items for menu

    
        keyevent= new KeyEvent();

        KeyEvent.init(this);

        start=showSplash;logo = showLogo;

        h = getHeight();

        midlet = m;

        man = new GTantra();

        man.Load(GTantra.getFileByteData("/animation.GT"), true);

        try
        {

            if(logo)
            {
                Logo = Image.createImage("/logo.png");               //logo image.

                splash =Image.createImage("/Splash.png");            //splash image.
            }

            // Measures the height gained by full-screen mode: 280 before and 320 after gives
            // full_screen 40, which makes height 320.
            full_screen = getHeight();

            setFullScreenMode(true);                                 // Set The Canvas to Full Screen...         
            full_screen = getHeight() - full_screen;

            height = height+full_screen;                              // for whole screen height.
    
            image = Image.createImage("/S.png");

            bg = Image.createImage("/MenuPage.png");                  //menu bg

            node = new String[] {
                "Start",
                "high Score",                 //TopScore
                "Sound Off",                 //sound off
                "Exit"                        //exit
            };      // items for menu
            width =getWidth();
            X= (width/2);                //x coordinate of menu
            Y= (height/2);               //y coordinate of menu
            X_in = X;
            Y_in = Y;
            imgHt=image.getHeight();
            imgWd=image.getWidth();
            // x and y are the centre used by the logo and splash images; the menu branch of paint
            // resets them.
            x= width/2;                  //x coordinate of menu
            y = height/2;                //y coordinate of menu
            // Item boxes stay zero until the first menu paint, so checkNode matches nothing before
            // it.
            nodex =new int[5];
            nodey = new int[5];
            node_width = new int[5];
            node_height = new int[5];

        }
        catch(Exception e){}
    }

    //returns the index of the node under the pointer, or -1..................................................................

    int checkNode(int x, int y)
    {

        int i = 0;
        for (i = 0; i < menu.length; i++)
        {
            // The box is centred on nodex with the image width and runs down from nodey by the
            // image height; edges are excluded, so for nodex 120 and width 80 only x from 81 to
            // 159 matches.
            if ( (x > (nodex[i] - node_width[i] / 2)) &&
                x < (nodex[i] + node_width[i] / 2)
                && y > (nodey[i]) &&  (y < (nodey[i] + node_height[i])))
            {
                return i;
            }
        }
        // -1 means no item was hit; the caller then only repaints.
        return -1;
    }

    public void pointerPressed(int x, int y)
    {  
        // Taps are ignored during the logo animation.
        if(!logo)
        {
            // A tap on the splash leaves it for the language menu, as any key does.
            if(start)
            {
                start=false;

                langMenu lm =  new langMenu(midlet,this);
                Display.getDisplay(midlet).setCurrent(lm);
                repaint();
            }
            else
            {
                // Menu taps count only while the menu itself is shown.
                if(!new_game && !topscore)
                {
                    tapped=checkNode(x,y);
                    if(tapped != -1)
                    {
                        // Tapping the highlighted item selects it, as the select key does; tapping
                        // another item only moves the highlight.
                        if(tapped==node_no)
                        {
                            // A sound item flips both its image and the sound flag and returns at
                            // once, so nothing below runs.
                            if
                                (menu[node_no].equals("/SoundOnON.png"))
                            {

                                menu[node_no] ="/SoundOffON.png";
                                sound=true;
                                repaint();
                                return;
                            }
                            else if (menu[node_no].equals("/SoundOffON.png"))
                            {
                                menu[node_no] ="/SoundOnON.png";
                                sound=false;
                                repaint();
                                return;
                            }

                            if(menu[node_no].equals("/ExitON.png"))
                            {
                                midlet.exit();
                            }
                            if((menu[node_no].equals("/TopScoreON.png")) && !topscore)
                            {
                                topscore=true;
                            }

                            // chechTrial runs before the thread starts, so try_over is already set
                            // when run checks it; new_game switches paint to the loading screen.
                            if(menu[node_no].equals("/NewGameON.png")&&!new_game)
                            {
                                chechTrial();
                                new_game=true;
                                t = new Thread(this);
                                t.start();
                            }

                        }
                        else
                        {
                            // Strip the ON suffix from the old item before node_no moves, so
                            // exactly one item stays highlighted.
                            if(menu[node_no].equals("/NewGameON.png"))
                            {
                                menu[node_no]= "/NewGame.png";
                            }
                            if(menu[node_no].equals("/TopScoreON.png"))
                            {
                                menu[node_no]= "/TopScore.png";
                            }
                            if(menu[node_no].equals("/SoundOffON.png"))
                            {
                                menu[node_no]= "/SoundOff.png";
                            }                        
                            if(menu[node_no].equals("/SoundOnON.png"))
                            {
                                menu[node_no]= "/SoundOn.png";
                            }
                            if(menu[node_no].equals("/ExitON.png"))
                            {
                                menu[node_no] = "/Exit.png";
                            }

                            node_no = tapped;

                            // Then add the ON suffix to the newly tapped item.
                            if(menu[node_no].equals("/NewGame.png"))
                            {
                                menu[node_no]= "/NewGameON.png";
                            }
                            if(menu[node_no].equals("/TopScore.png"))
                            {
                                menu[node_no]= "/TopScoreON.png";
                            }
                            if(menu[node_no].equals("/SoundOff.png"))
                            {
                                menu[node_no]= "/SoundOffON.png";
                            }
                            if(menu[node_no].equals("/SoundOn.png"))
                            {
                                menu[node_no]= "/SoundOnON.png";
                            }

                            if(menu[node_no].equals("/Exit.png"))
                            {
                                menu[node_no] = "/ExitON.png";
                            }
                        }

                    }

                    repaint();                


                }// end of if

                // Back on the score screen is hit within 50 pixels left or right of back_x and
                // from 20 above to 30 below back_y.
                if(topscore && ((x>(back_x-50)) && x<(back_x+50) && (y>(back_y-20))&& y<(back_y+30)))
                {
                    topscore=false;
                    repaint();
                }

            }
        }

    }

    //Method which is used to make selection of menu item,
    //to change the selected item with up,down key and to select the item with
    //select key..........................................................................................................
    protected void keyPressed(int keyCode) {                    //Keypressed method to select menu item...

        // Keys do nothing while the logo bar is still running.
        if(!logo)                                 //Check for logo status...
        {
            if(start)
            {
                start=false;

                langMenu lm =  new langMenu(midlet,this);
                Display.getDisplay(midlet).setCurrent(lm);
                System.out.println("in start"+lang);
                repaint();

            }
            else if(topscore)
            {
                // On the score screen only the right soft key acts, returning to the menu.
                if(KeyEvent.KEY_SOFT_RIGHT ==keyCode  )
                {
                    topscore=false;
                    repaint();
                }
            }
            else if(!new_game && !topscore)                  //Check for game and topscore status
            {
                keycode=keyCode;
                if(keycode == -2)                            //Used to handle down arr key
                {

                    // Strip ON from the current item, step down with wrap-around, then add ON to
                    // the new item.
                    if (menu[node_no].equals("/NewGameON.png"))    //check for newGame status
                    {
                        menu[node_no]= "/NewGame.png";
                    }
                    if (menu[node_no].equals("/TopScoreON.png"))        //check for topscore status
                    {
                        menu[node_no]= "/TopScore.png";
                    }
                    if (menu[node_no].equals("/SoundOffON.png"))        //check for soundOff status
                    {
                        menu[node_no]= "/SoundOff.png";
                    }
                    if (menu[node_no].equals("/SoundOnON.png"))         //check for soundOn status
                    {
                        menu[node_no]= "/SoundOn.png";
                    }
                    if (menu[node_no].equals("/ExitON.png"))            //check for exit status
                    {
                        menu[node_no] = "/Exit.png";
                    }
                    node_no++;
                    // Wraps from the last item to the first: node_no 3 becomes 4, which equals
                    // menu.length, so it resets to 0.
                    if(node_no >= menu.length)
                    {
                        node_no=0;
                    }

                    if (menu[node_no].equals("/NewGame.png"))
                    {
                        menu[node_no]= "/NewGameON.png";
                    }
                    if(menu[node_no].equals("/TopScore.png"))
                    {
                        menu[node_no]= "/TopScoreON.png";
                    }
                    if(menu[node_no].equals("/SoundOff.png"))
                    {
                        menu[node_no]= "/SoundOffON.png";
                    }
                    if(menu[node_no].equals("/SoundOn.png"))
                    {
                        menu[node_no]= "/SoundOnON.png";
                    }
                    if(menu[node_no].equals("/Exit.png"))
                    {
                        menu[node_no] = "/ExitON.png";
                    }

                }
                if(keycode == -1)             //Used to handle up arr key
                {
                    if (menu[node_no].equals("/NewGameON.png"))
                    {
                        menu[node_no]= "/NewGame.png";
                    }
                    if (menu[node_no].equals("/TopScoreON.png"))
                    {
                        menu[node_no]= "/TopScore.png";
                    }
                    if (menu[node_no].equals("/SoundOffON.png"))
                    {
                        menu[node_no]= "/SoundOff.png";
                    }
                    if (menu[node_no].equals("/SoundOnON.png"))
                    {
                        menu[node_no]= "/SoundOn.png";
                    }
                    if (menu[node_no].equals("/ExitON.png"))
                    {
                        menu[node_no] = "/Exit.png";
                    }

                    node_no--;
                    if(node_no <0)
                    {
                        // Wraps from the first item to the last, index 3 for four items.
                        node_no=menu.length-1;
                    }

                    if (menu[node_no].equals("/NewGame.png"))
                    {
                        menu[node_no]= "/NewGameON.png";
                    }
                    if(menu[node_no].equals("/TopScore.png"))
                    {
                        menu[node_no]= "/TopScoreON.png";
                    }
                    if(menu[node_no].equals("/SoundOff.png"))
                    {
                        menu[node_no]= "/SoundOffON.png";
                    }
                    if(menu[node_no].equals("/SoundOn.png"))
                    {
                        menu[node_no]= "/SoundOnON.png";
                    }
                    if(menu[node_no].equals("/Exit.png"))
                    {
                        menu[node_no] = "/ExitON.png";
                    }
                }
                // The '5' key is accepted as a select key alongside -5 and the centre soft key.
                if(keycode == -5  || keycode ==KEY_NUM5||KeyEvent.KEY_SOFT_CENTER ==keyCode)
                {
                    // Same action as tapping the highlighted item: a sound toggle returns at once,
                    // while the other items exit, open the scores or start a game.
                    if (menu[node_no].equals("/SoundOnON.png"))
                    {
                        menu[node_no] ="/SoundOffON.png";
                        sound=true;
                        repaint();
                        return;
                    }
                    else if (menu[node_no].equals("/SoundOffON.png"))
                    {
                        menu[node_no] = "/SoundOnON.png";
                        sound=false;
                        repaint();
                        return;
                    }

                    if(menu[node_no].equals("/ExitON.png"))
                    {
                        midlet.exit();
                    }
                    if(menu[node_no].equals("/TopScoreON.png") && !topscore)
                    {
                        topscore=true;
                    }

                    if(menu[node_no].equals("/NewGameON.png") && !new_game)
                    {
                        chechTrial();
                        new_game=true;
                        t = new Thread(this);
                        t.start();
                    }
                }
                // Repaint after any key on the menu, whether the highlight moved or not.
                repaint();
            }

        }
    }

    /**
     * Called from RunningMan's commandAction; it drops the Shake reference and lets the midlet
     * build and show a fresh menu without splash or logo.
     */
    public void exitMenu()
    {
        shake = null;
        System.gc();
        midlet.backToMenu(); 

    }

    /**
     * Called from paint on every score-screen frame; it reloads the images and rereads the scores
     * each time, then records where Back was drawn.
     */
    public void topScore(Graphics g)
    {
        score=new Score();
         
		score_y=height/2;
        try
        {
            // Starts with a 5-byte buffer and enlarges it whenever a record is longer.
            byte[] recData = new byte[5];
            /* Select from record store */
            System.out.println("before ");
            top_score = Image.createImage(lang + "/TopScore.png");
            System.out.println("after ");
            back = Image.createImage(lang + "/Back.png");
            System.out.println("after2 ");

            g.drawImage(bg, getWidth()/2, score_y, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(top_score, getWidth()/2, score_y-20,  Graphics.VCENTER | Graphics.HCENTER);    

                        
            g.setColor(255,255,255);
            // Record ids are read from 1 up to the record count, one line per record.
            for (int i = 1; i <= score.rs.getNumRecords(); ++i)
            {
                if (score.rs.getRecordSize(i) > recData.length) {
                    recData = new byte[score.rs.getRecordSize(i)];
                }
 
                int len = score.rs.getRecord(i, recData, 0);
                sr = new String(recData, 0, len);
                // Each record is drawn height/10 below the previous one, for example 32 pixels
                // apart at height 320.
                g.drawString(sr, getWidth()/2-getWidth()/20, score_y, Graphics.TOP | Graphics.LEFT);
                score_y=score_y+height/10;
            }
            // Back is anchored at its right edge near the right side, 30 pixels above the bottom;
            // back_x and back_y keep this point for pointerPressed.
            g.drawImage(back, getWidth()-getWidth()/12, height-30, Graphics.RIGHT | Graphics.TOP);
            back_x=getWidth()-getWidth()/12;
            back_y=height-30;
            // Closed after each draw; the next paint builds a new Score.
            score.closeRecStore() ;
        }
        catch (Exception e)
        {
            // On any error the remaining drawing is skipped and only the message is printed.
            System.out.println(e.toString());
        }

    }

    //paint method of menu................................................................................................
    protected void paint(Graphics g) {

        // Clear to black; the branch below is chosen by logo, then start, then new_game, then
        // topscore, else the menu.
        g.setColor(0,0,0);

        g.fillRect(0, 0, getWidth(), getHeight());

        //for drawing logo.

        if(logo)
        {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(Logo, x, y,Graphics.VCENTER|Graphics.HCENTER);
            g.setColor(214,221,123);
            // Progress bar under the logo, rect2 + 2 pixels wide.
            g.fillRoundRect(10,y+y/3,rect2+2,2,10,10);
            i++;
            // At width 240 the bar grows 24 pixels every 50 paints; after ten steps rect2 is 240,
            // above 220, so the logo ends and rect2 returns to 0.
            if(i%50==0)
            {
                rect2 = rect2+(getWidth()/10);
            }
            if(rect2 >(getWidth()-20))
            {
                logo=false;
                rect2=0;
            }
            // Each paint requests the next, which keeps the animation running without a timer.
            repaint();
        }

        // for splash screen..
        else if(start)
        {
            g.setColor(0,0,0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(splash, x, y,Graphics.VCENTER|Graphics.HCENTER);
            // The prompt shows on every other frame and each frame sleeps 500 ms, so it blinks
            // about once a second.
            if(press)
            {
                g.setColor(255,255,255);
                g.drawString("Press Any Key",getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.TOP);
            }
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ex)
            {
                System.out.println("start "+ex);
                ex.printStackTrace();
            }
            if(press)
            {
                press=false;
            }
            else
            {
                press= true;
            }
            // Keeps the splash loop going until a key or tap clears start.
            repaint();
            i++;
        }

        // for new game loading screen
        else if(new_game)
        {
            try
            {
                // Loaded from the language folder on each loading-screen paint.
                loading = Image.createImage(lang+"/loading.png");      
            }
            catch (IOException ex)
            {
                ex.printStackTrace();                
            }
            g.setColor(0,0,0);
            g.fillRect(0, 0, width, height);
            g.setColor(214,221,123);
            // Frame 0 is drawn at x rect2 plus its own width, above a bar of two thin rails with a
            // middle strip rect2 + 2 pixels wide, and the loading image sits below them.
            man.render(g, 0, rect2+man.getFrameWidth(0), (height/2)-33, 0, true);
            g.fillRoundRect(10,((height/2)-30)+ (man.getFrameHeight(0)) -2,(getWidth()-18),1,10,10);
            g.fillRoundRect(10,((height/2)-30)+ (man.getFrameHeight(0)) ,rect2+2, 3, 1, 1);
            g.fillRoundRect(10,((height/2)-30)+ (man.getFrameHeight(0)) +4,(getWidth()-18),1,10,10);
            g.drawImage(loading, width/2,(height/2)-30+(man.getFrameHeight(0))+14, Graphics.VCENTER|Graphics.HCENTER);             
        }

        // for top score screen
        else if(topscore)
        {
            topScore(g);
        }

        else
        {

            // Menu view: background centred, then each item image stacked under it.
            g.fillRect(0, 0, width, height);
            x= getWidth()/2;     

            y= getHeight()/2;
			g.drawImage(bg, x, y,  Graphics.VCENTER | Graphics.HCENTER);
            System.out.println("height "+lang);
            // Items stack from 15 pixels above centre, height/10 apart; at height 320 their tops
            // fall at 145, 177, 209 and 241.
            for(int i=0;i<menu.length;i++)
            {
                try
                {
                    // Each item image is reloaded on every paint, so a changed name in menu shows
                    // on the next repaint.
                    image = Image.createImage(lang+menu[i]);
                    g.drawImage(image, x, y-15,Graphics.HCENTER |Graphics.TOP);   
                    // Boxes are recorded only on the first menu paint; later paints keep these
                    // boxes even if an image of another size is drawn.
                    if(first)
                    {
                            nodex[i] = x;
                            nodey[i] = y-15;
                            node_width[i]=image.getWidth();
                            node_height[i]= image.getHeight();
                    }

                    y+=height/10;
               
                }
                catch (IOException ex)
                {
                    System.out.println("paint "+ex.toString());
                    ex.printStackTrace();
                }
            }
            first=false;
        }

    }
    /**
     * Asks free to count this play; when writeRecord returns false the trial is over, so try_over
     * is set and the buy screen replaces the menu before run starts.
     */
    public void chechTrial()
    {
        free trial = null;
        trial = new free(midlet, lang);
        if(!trial.writeRecord())
        {
            try_over=true;
            trial.trial_over=true;
            t = null;
            Display.getDisplay(midlet).setCurrent(trial);
        }
        
    }

    /**
     * Runs on the thread started by a new game choice; Shake is built here while paint shows the
     * loading screen, and is then made current.
     */
    public void run()
    {
        try
        {
            if(!try_over)
            {
                shake = new  Shake(this, sound);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            System.out.println(" new "+ex);
        }
        
        if(!try_over)
        {
            Display.getDisplay(midlet).setCurrent(shake);
        }

    }
}
