package hello;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the runtime of the GTantra sprite-animation tool, which no package registry serves.
 * It is not that runtime: it reads only the frame sizes from its own plain data format (one byte
 * for the frame count, then one byte each for every frame's width and height) and renders a frame
 * as a filled rectangle of that size in the current colour.
 */
public class GTantra
{
    int[] frameWidth = new int[0];

    int[] frameHeight = new int[0];

    /**
     * Returns the bytes of a resource of the application, or null if it cannot be read.
     */
    public static byte[] getFileByteData(String name)
    {
        try
        {
            InputStream in = GTantra.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
            {
                out.write(b);
            }
            in.close();
            return out.toByteArray();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public void Load(byte[] data, boolean cache)
    {
        int count = data[0] & 0xFF;
        frameWidth = new int[count];
        frameHeight = new int[count];
        for (int i = 0; i < count; i++)
        {
            frameWidth[i] = data[1 + 2 * i] & 0xFF;
            frameHeight[i] = data[2 + 2 * i] & 0xFF;
        }
    }

    public int getFrameCount()
    {
        return frameWidth.length;
    }

    public int getFrameWidth(int frame)
    {
        return frameWidth[frame];
    }

    public int getFrameHeight(int frame)
    {
        return frameHeight[frame];
    }

    public void render(Graphics g, int frame, int x, int y, int flags, boolean clip)
    {
        g.fillRect(x, y, frameWidth[frame], frameHeight[frame]);
    }
}
