package hello;

import javax.microedition.lcdui.Canvas;

/**
 * The device's soft-key codes. init reads them from the key names the canvas reports, and keeps
 * the common codes, -7 for the right soft key and -5 for the centre key, where no name says
 * otherwise.
 */
public class KeyEvent
{
    public static int KEY_SOFT_RIGHT = -7;

    public static int KEY_SOFT_CENTER = -5;

    public static void init(Canvas canvas)
    {
        for (int code = -1; code >= -30; code--)
        {
            String name;
            try
            {
                name = canvas.getKeyName(code);
            }
            catch (IllegalArgumentException ex)
            {
                continue;                                   // no key has this code
            }
            if (name == null)
            {
                continue;
            }
            name = name.toUpperCase();
            if (name.equals("SOFT2") || name.indexOf("RIGHT SOFT") >= 0 || name.indexOf("SOFT_RIGHT") >= 0)
            {
                KEY_SOFT_RIGHT = code;
            }
            else if (name.equals("SELECT") || name.indexOf("CENTER") >= 0 || name.indexOf("SOFT_MIDDLE") >= 0)
            {
                KEY_SOFT_CENTER = code;
            }
        }
    }
}
