package hello;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The "score" record store: the best three scores, best first, one record each, as decimal text.
 */
public class Score
{
    public RecordStore rs = null;

    static final String REC_STORE = "score";

    static final int KEPT = 3;

    /**
     * Opens, and creates if absent, the score store.
     */
    public Score()
    {
        try
        {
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

    /**
     * Stores a finished game's score in its place among the best three. Each stored score that it
     * beats moves one record down, and the one pushed past the third record is dropped.
     */
    public void writeRecord(int score)
    {
        try
        {
            for (int i = 1; i <= rs.getNumRecords(); ++i)
            {
                int stored = Integer.parseInt(new String(rs.getRecord(i)));
                if (score > stored)
                {
                    byte[] rec = (score + "").getBytes();
                    rs.setRecord(i, rec, 0, rec.length);
                    score = stored;
                }
            }
            if (rs.getNumRecords() < KEPT)
            {
                byte[] rec = (score + "").getBytes();
                rs.addRecord(rec, 0, rec.length);
            }
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }

    private void db(String message)
    {
        System.err.println("Msg: "+message);
    }
}
