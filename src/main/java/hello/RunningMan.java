/*
 * Handles the MIDlet lifecycle and navigation: startApp shows a Menu with logo and splash,
 * backToMenu replaces it with a fresh Menu that skips both, and exit ends the application.
 * showScores lists every record from Score on a Form whose Back command goes through the static
 * menu's exitMenu to backToMenu. Each Menu reads lang when it is built.
 */
package hello;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. It holds the current Menu in the static field menu and rebuilds it when a
 * game returns.
 */
public class RunningMan extends MIDlet implements CommandListener 
{

    /**
     * Static so commandAction can reach the current menu; backToMenu replaces it.
     */
    public static Menu menu;
    private Display display;
    private Form form;
    private StringItem item;
    private Command next;
    private Command exit; 
    Score score;
    public String lang = "/english";

    String sr;

    public void startApp()
    {
        try
        {
            menu = new Menu(this,true,true);                               //constructor of menu
          }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        Display.getDisplay(this).setCurrent(menu);            //display  menu screen...
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    /**
     * Clears the old menu before building the new one with splash and logo off, then shows it.
     */
    public void backToMenu()
    {
        menu=null;
        System.gc();
        try
        {
            menu = new Menu(this,false,false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Display.getDisplay(this).setCurrent(menu);
    }

    public void exit()
    {
        // notifyDestroyed does not call destroyApp, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }

    public void showScores()
    {
        
        display = Display.getDisplay(this);
        form = new Form("Label Text");    
        item = new StringItem("AboutUs ", "RunningMan");
        exit = new Command("Back", Command.EXIT, 1);
        form.addCommand(exit);
        score=new Score();
        try
        {
            // Same read loop as Menu.topScore: the buffer grows to fit, ids run from 1 to the
            // record count, and each record becomes one StringItem.
            byte[] recData = new byte[5];
            /* Select from record store */
           for (int i = 1; i <= score.rs.getNumRecords(); ++i)
           {
                if (score.rs.getRecordSize(i) > recData.length)
                {
                    recData = new byte[score.rs.getRecordSize(i)];
                }
 
                int len = score.rs.getRecord(i, recData, 0);
                sr = new String(recData, 0, len);

                item = new StringItem("High Score " + i, sr);
                form.append(item);
                System.out.println("------------------------------");
		    }
           score.closeRecStore() ;
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        display.setCurrent(form);    
        form.setCommandListener(this);        
    }

    /**
     * Back on the scores form drops the game and shows a new menu.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        menu.exitMenu();
    }
}
