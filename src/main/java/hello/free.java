/*
 * Counts plays in the trial record store and, once the limit is passed, shows a buy screen whose
 * Back closes the application. Menu calls writeRecord before each new game; a false result means
 * the fourth play was refused, and Menu then displays this canvas. The store keeps one record
 * holding the count as decimal text, replaced on each allowed play.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class free extends Canvas implements CommandListener{
    
    /**
     * Play count read from the store; it stays 0 when the store has no records.
     */
    int trial = 0;

    boolean update = false;

    /**
     * True until the first paint, which draws the screen and adds the Back command.
     */
    boolean flag = true;

    public RecordStore rs = null;

    static final String REC_STORE = "trial";

    String lang = "/english";

    boolean trial_over = false;

    Image buy,splash;

    String score = "";

    int i,j,t,sc1;

    Command backcmd;

    RunningMan  rn1 ;

    public free(RunningMan rn,String lang1)
    {
        lang = lang1;
        rn1 = rn;
        openRecStore();
        setFullScreenMode(true);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        // Back exits the whole application rather than returning to the menu.
        rn1.exit();
        System.out.println("out");

    }

    /**
     * A full-screen canvas gets the soft keys as key codes, not as its commands, so the right soft
     * key gives the Back command here, as it does on the top-score screen.
     */
    protected void keyPressed(int keyCode)
    {
        if(keyCode == KeyEvent.KEY_SOFT_RIGHT)
        {
            commandAction(backcmd, this);
        }
    }


    /* Open the record store */
    public void openRecStore()
    {
        try
        {
            // The true flag creates the trial store if it does not exist yet.
            rs = RecordStore.openRecordStore(REC_STORE, true);
        } 
        catch (Exception e)
        {
            db(e.toString());
        }
    }
 
    /* Close the record store */
    public void closeRecStore()
    {
        try
        {
            rs.closeRecordStore() ;
        }
        catch (Exception e)
        {
            db(e.toString());
        }
    }
 
    /* Delete the record store */
    public void deleteRecStore() 
    {
        // listRecordStores returns null when the suite has no stores, so nothing is deleted then.
        if (RecordStore.listRecordStores() != null)
        {
            try
            {
                RecordStore.deleteRecordStore(REC_STORE);
            }
            catch (Exception e)
            {
                db(e.toString());
            }
        }
    }

    public boolean writeRecord()
    {
        try
        {
            String str = "";
            byte[] rec = null;
            /* Read the stored trial count, then write back the incremented value. */
            byte[] recData = new byte[5];
            System.out.println("write 1------------------------------"+rs.getNumRecords());

            // If several records exist, trial ends as the value of the last one read.
            for(i=1;i<=rs.getNumRecords();++i)
            {
                if (rs.getRecordSize(i) > recData.length)
                {
                    recData = new byte[rs.getRecordSize(i)];
                }
 
                int len = rs.getRecord(i, recData, 0);
                trial = Integer.parseInt(new String(recData, 0, len));

                System.out.println("trial "+trial);

            }
            trial++;
            // Limit of three plays: a stored 2 becomes 3 and is written, while a stored 3 becomes
            // 4 and returns false; on first run trial goes from 0 to 1.
            if(trial > 3)
            {
                System.out.println("trial period over");
                closeRecStore() ; 
                return false;
            }

            // A record store must be closed before deleteRecordStore can remove it; deleting and
            // reopening leaves the store empty, so the new count is its only record, and the store
            // stays open afterwards.
            closeRecStore(); 
            deleteRecStore();
            openRecStore();
            
            str = trial+"";
 
            rec = str.getBytes();
 
            rs.addRecord(rec, 0, rec.length);
            return true;
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }

        // A RecordStoreException is printed and the play is allowed.
        return true;
       
    }
    
    private void db(String message)
    {
        System.err.println("Msg: "+message);
    } 

    protected void paint(Graphics g)
    {
        // Only the first paint draws; later paints draw nothing.
        if(flag)
        {
            sc1++;
            System.out.println("paint1 "+sc1);
            
            g.setColor(0,0,0);
            g.fillRect(0, 0, getWidth(), getHeight());

            try
            {
                splash = Image.createImage("/Splash.png");
                buy = Image.createImage(lang+"/buy.png");
                g.drawImage(splash,getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                // buy is drawn centred over the splash image.
                g.drawImage(buy, getWidth()/2, getHeight()/2, Graphics.VCENTER |Graphics.HCENTER);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            

           // Back is added here rather than in the constructor, so it exists only after the first
           // paint; keyPressed passes it to commandAction.
           backcmd = new Command("Back", Command.EXIT, 0);
           addCommand(backcmd);
           setCommandListener(this);
         

            flag=false;
            
        }
    }
}
