package hello;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The race: every key press or tap is one shake, and each shake moves the running man one stride
 * and shows his next frame. When the time is up the strides are stored as the score and the scores
 * form opens.
 */
public class Shake extends Canvas implements Runnable{

    static final int RACE_TIME = 15;                 // seconds

    Menu mainMenu;

    GTantra man;

    Image bg;

    Thread t = null;

    boolean sound;                                   // true when each stride plays a tone
    boolean race = true;                             // false once the time is up

    int strides = 0,frame = 0,man_x = 0;

    long end_time;

    public Shake(Menu m, boolean soundOn) throws IOException
    {
        mainMenu = m;
        sound = soundOn;
        setFullScreenMode(true);
        bg = Image.createImage("/MenuPage.png");
        man = m.man;                                 // the animation the menu has loaded
        end_time = System.currentTimeMillis() + RACE_TIME * 1000;
        t = new Thread(this);
        t.start();
    }

    /**
     * One shake: a stride forward that wraps at the screen's edge, and the next frame.
     */
    void stride()
    {
        if(race)
        {
            strides++;
            man_x = man_x + man.getFrameWidth(frame);
            if(man_x >= getWidth())
            {
                man_x = 0;
            }
            frame = (frame + 1) % man.getFrameCount();
            if(sound)
            {
                try
                {
                    Manager.playTone(72 + frame, 60, 80);
                }
                catch (MediaException ex)
                {
                    System.out.println("tone "+ex);       // the device can't play it
                }
            }
            repaint();
        }
    }

    protected void keyPressed(int keyCode)
    {
        stride();
    }

    public void pointerPressed(int x, int y)
    {
        stride();
    }

    /**
     * Counts down the race, then stores the strides as the score and opens the scores form.
     */
    public void run()
    {
        while(System.currentTimeMillis() < end_time)
        {
            repaint();
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
        race = false;
        Score score = new Score();
        score.writeRecord(strides);
        score.closeRecStore();
        mainMenu.midlet.showScores();
    }

    protected void paint(Graphics g)
    {
        long left = (end_time - System.currentTimeMillis() + 999) / 1000;
        g.setColor(0,0,0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(bg, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(214,221,123);
        man.render(g, frame, man_x, getHeight()/2 - man.getFrameHeight(frame), 0, true);
        g.setColor(255,255,255);
        g.drawString("Strides "+strides, 5, 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("Time "+Math.max(left, 0), getWidth()-5, 5, Graphics.TOP | Graphics.RIGHT);
    }
}
