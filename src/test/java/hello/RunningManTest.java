/*
 * Runs the MIDlet end to end: each test boots it in the headless emulator, waits for its menu,
 * then sends key codes and taps through the emulator's display access and settles after each batch
 * before asserting. Assertions read fields of Menu, langMenu and Shake, the forms the MIDlet
 * shows, and pixels of the emulator's screen, polling through waitFor where the MIDlet's own
 * threads change state. RunningMan.menu is static state shared with the MIDlet and replaced after
 * each race, so tests re-read it rather than trusting a saved menu.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.CommandUI;

/**
 * Each test starts the MIDlet afresh in MicroEmulator's headless runner, with its record stores in
 * memory, and drives it through the keys and taps the emulator hands to the current screen.
 */
public class RunningManTest
{
    /**
     * Key codes as the emulator passes them to keyPressed; -5 and -7 match the centre and right
     * soft-key codes KeyEvent keeps by default.
     */
    static final int UP = -1, DOWN = -2, SELECT = -5, SOFT_RIGHT = -7;

    /**
     * MAN is Shake's setColor(214,221,123) in hex (0xd6, 0xdd, 0x7b); all three are compared with
     * pixel's alpha-free result.
     */
    static final int PLAIN = 0x2850a0, LIT = 0xe68c14, MAN = 0xd6dd7b;   // placeholder colours

    /**
     * Unlike BooleanSupplier, holds may throw checked exceptions, so waitFor can take any lambda
     * the tests write.
     */
    interface Condition
    {
        boolean holds() throws Exception;
    }

    Menu menu;

    @Before
    public void startMidlet() throws Exception
    {
        // Cleared so that a menu left by the previous test is never taken for this one's.
        RunningMan.menu = null;
        // The system class loader makes RunningMan.menu the same static field the MIDlet sets.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "hello.RunningMan"});
        menu = RunningMan.menu;
        // The menu must be current and past its logo before any test sends keys.
        waitFor(() -> current() == menu && !menu.logo);
    }

    /** Ends a race the test left running, so that it stores nothing in the next test's emulator. */
    @After
    public void endRace() throws Exception
    {
        // No menu or no shake means no race is running, so there is nothing to end.
        Shake shake = RunningMan.menu == null ? null : RunningMan.menu.shake;
        if (shake != null)
        {
            // With end_time at zero, Shake.run's loop exits after its current 200 ms sleep; join
            // then waits until the score is stored and showScores called.
            shake.end_time = 0;
            shake.t.join();
        }
    }

    static void waitFor(Condition condition) throws Exception
    {
        // The condition is checked before the clock, so one that already holds passes at once;
        // otherwise the test fails after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static MIDlet midlet()
    {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current()
    {
        return Display.getDisplay(midlet()).getCurrent();
    }

    static DisplayAccess device()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the emulator has handled the events sent so far. */
    static void settle() throws InterruptedException
    {
        // The callback runs on the display's event thread after events queued before it; await
        // gives up after five seconds without failing.
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet()).callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    static void keys(int... codes) throws InterruptedException
    {
        for (int code : codes)
        {
            // All codes go out before one settle, so states between keys are never observed.
            device().keyPressed(code);
        }
        settle();
    }

    static void tap(int x, int y) throws InterruptedException
    {
        device().pointerPressed(x, y);
        settle();
    }

    /** The colour the emulator's screen shows at x, y. */
    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        // Reads one pixel of the display image; the mask drops the alpha byte.
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The splash's first key opens the language menu; keys there pick a language. */
    Menu pickLanguage(int... langKeys) throws Exception
    {
        // No langKeys leaves the first language highlighted for the SELECT that picks it.
        keys(DOWN);
        waitFor(() -> current() instanceof langMenu);
        keys(langKeys);
        keys(SELECT);
        waitFor(() -> current() == menu && !menu.first);
        return menu;
    }

    static Shake newGame(Menu m, boolean byTap) throws Exception
    {
        if (byTap)
        {
            // One pixel below an entry's top corner lands inside that entry.
            tap(m.nodex[0], m.nodey[0] + 1);
        }
        else
        {
            keys(SELECT);
        }
        // Once the trial starts are used the free screen appears instead and m.shake stays null.
        waitFor(() -> current() instanceof Shake || current() instanceof free);
        return m.shake;
    }

    /** Presses the first command of the current screen, as its soft key does. */
    static void command()
    {
        // The first command is the one the tests need, such as the scores form's way back to the
        // menu.
        Command back = ((CommandUI) device().getCurrentUI().getCommandsUI().get(0)).getCommand();
        device().commandAction(back, current());
    }

    @Test
    public void startShowsLogoThenBlinkingSplash() throws Exception
    {
        assertTrue(menu.start);
        assertEquals(0, menu.rect2);
        final boolean shown = menu.press;
        // The splash blinks by flipping press, so any change proves the blink runs.
        waitFor(() -> menu.press != shown);
        assertSame(menu, current());
    }

    @Test
    public void languageMenuWrapsAndPicksByTap() throws Exception
    {
        keys(SELECT);
        waitFor(() -> current() instanceof langMenu);
        langMenu lm = (langMenu) current();
        // UP from the first of nine entries wraps to the last, which takes its highlighted image.
        keys(UP);
        assertEquals("/lang/SwedishOn.png", lm.menu[8]);
        keys(DOWN);
        assertEquals(0, lm.node_no);
        waitFor(() -> !lm.first);
        // The first tap only highlights an entry; tapping the highlighted entry picks it.
        tap(lm.nodex[1], lm.nodey[1] + 1);
        assertEquals("/lang/DutchOn.png", lm.menu[1]);
        assertEquals("/lang/English.png", lm.menu[0]);
        tap(lm.nodex[1], lm.nodey[1] + 1);
        waitFor(() -> current() == menu && !menu.first);
        assertEquals("/dutch", ((RunningMan) midlet()).lang);
        assertEquals("/dutch", menu.lang);
        // Back on the menu, New Game is drawn highlighted.
        waitFor(() -> pixel(menu.nodex[0], menu.nodey[0] + 1) == LIT);
    }

    @Test
    public void mainMenuWrapsAndTapActivates() throws Exception
    {
        Menu m = pickLanguage();
        keys(UP);
        assertEquals("/ExitON.png", m.menu[3]);
        keys(DOWN);
        assertEquals("/NewGameON.png", m.menu[0]);
        tap(m.nodex[1], m.nodey[1] + 1);
        assertEquals("/TopScoreON.png", m.menu[1]);
        assertEquals("/NewGame.png", m.menu[0]);
        tap(m.nodex[1], m.nodey[1] + 1);
        assertTrue(m.topscore);
    }

    @Test
    public void soundEntrySwapsAndTheGameReceivesIt() throws Exception
    {
        Menu m = pickLanguage();
        // Two DOWNs reach the sound entry and SELECT flips it; the asserts pin the image and flag
        // pairs.
        keys(DOWN, DOWN, SELECT);
        assertEquals("/SoundOnON.png", m.menu[2]);
        assertFalse(m.sound);
        tap(m.nodex[2], m.nodey[2] + 1);
        assertEquals("/SoundOffON.png", m.menu[2]);
        assertTrue(m.sound);
        // SELECT flips sound back and two UPs return to New Game, so the race gets sound off.
        keys(SELECT, UP, UP);
        assertFalse(newGame(m, false).sound);
    }

    @Test
    public void topScoreShowsScoresAndGoesBackByKeyAndTap() throws Exception
    {
        Menu m = pickLanguage();
        keys(DOWN, SELECT);
        // back_x becomes positive once the scores page has been laid out.
        waitFor(() -> m.back_x > 0);
        keys(SOFT_RIGHT);
        assertFalse(m.topscore);
        // Written while the page is closed, so reopening it must read the new score.
        Score score = new Score();
        score.writeRecord(12);
        score.closeRecStore();
        keys(SELECT);
        waitFor(() -> "12".equals(m.sr) && pixel(m.back_x - 5, m.back_y + 5) == PLAIN);
        // Scans a small area around the centre of the page for any white pixel.
        boolean white = false;   // the score is written in white over the page
        for (int x = m.getWidth() / 2 - m.getWidth() / 20; x < m.getWidth() / 2 + 20; x++)
        {
            for (int y = m.height / 2; y < m.height / 2 + 15; y++)
            {
                white |= pixel(x, y) == 0xffffff;
            }
        }
        assertTrue(white);
        tap(m.back_x - 5, m.back_y + 5);
        assertFalse(m.topscore);
        waitFor(() -> pixel(m.back_x - 5, m.back_y + 5) != PLAIN);
    }

    @Test
    public void everyNewGameUsesATrialStartAndTheFourthShowsBuy() throws Exception
    {
        Menu m = pickLanguage();
        for (int game = 0; game < 3; game++)
        {
            final Menu played = m;
            // Odd games start by tap, even ones by key, so both paths use a trial start.
            assertSame(newGame(played, game % 2 == 1), current());
            endRace();
            waitFor(() -> current() instanceof Form);
            command();
            // The scores form's command builds a fresh menu, which must differ from the one
            // played.
            waitFor(() -> RunningMan.menu != played && current() == RunningMan.menu && !RunningMan.menu.first);
            m = RunningMan.menu;
        }
        // After three trials the fourth start opens the free screen, not a race.
        assertTrue(newGame(m, true) == null && current() instanceof free);
        MIDlet game = midlet();
        // The right soft key on that screen ends the MIDlet.
        keys(SOFT_RIGHT);
        waitFor(() -> midlet() != game);
    }

    @Test
    public void loadingScreenShowsTheRunningManAndLoadingImage() throws Exception
    {
        Menu m = pickLanguage();
        newGame(m, false);
        Image screen = Image.createImage(m.getWidth(), m.getHeight());
        m.paint(screen.getGraphics());
        int[] rgb = new int[2];
        // Places the sampled point 14 pixels into the loading image area, below the man's first
        // frame.
        int top = m.height / 2 - 30 + m.man.getFrameHeight(0);
        screen.getRGB(rgb, 0, 1, m.man.getFrameWidth(0) + 1, m.height / 2 - 32, 1, 1);
        screen.getRGB(rgb, 1, 1, m.width / 2, top + 14, 1, 1);
        assertEquals(MAN, rgb[0] & 0xffffff);
        assertEquals(PLAIN, rgb[1] & 0xffffff);
    }

    @Test
    public void raceStoresStridesShowsScoresAndReturnsToMenu() throws Exception
    {
        Menu m = pickLanguage(DOWN);
        Shake shake = newGame(m, false);
        // Three keys and two taps are five shakes; any key code counts, since keyPressed ignores
        // it.
        keys(DOWN, SELECT, 53);
        tap(10, 10);
        tap(100, 100);
        assertEquals(5, shake.strides);
        waitFor(() -> current() instanceof Form);
        Form form = (Form) current();
        assertEquals("High Score 1", ((StringItem) form.get(0)).getLabel());
        assertEquals("5", ((StringItem) form.get(0)).getText());
        command();
        waitFor(() -> RunningMan.menu != m && current() == RunningMan.menu);
        Menu again = RunningMan.menu;
        // The rebuilt menu skips logo and splash and keeps the chosen language.
        assertFalse(again.logo || again.start);
        assertEquals("/dutch", again.lang);
        waitFor(() -> !again.first);
        assertTrue(newGame(again, false) != null);
    }

    @Test
    public void scoresKeepTheBestThreeBestFirstOnTheForm() throws Exception
    {
        Score score = new Score();
        // Traced through writeRecord: 5 gives [5]; 9 gives [9,5]; 7 replaces 5 and re-adds it,
        // [9,7,5]; 3 beats none and the store is full; 8 gives [9,8] then [9,8,7], dropping 5.
        for (int s : new int[] {5, 9, 7, 3, 8})
        {
            score.writeRecord(s);
        }
        score.closeRecStore();
        ((RunningMan) midlet()).showScores();
        waitFor(() -> current() instanceof Form);
        Form form = (Form) current();
        assertEquals(3, form.size());
        String[] best = {"9", "8", "7"};
        for (int i = 0; i < 3; i++)
        {
            assertEquals("High Score " + (i + 1), ((StringItem) form.get(i)).getLabel());
            assertEquals(best[i], ((StringItem) form.get(i)).getText());
        }
    }

    @Test
    public void exitEntryEndsTheMidlet() throws Exception
    {
        pickLanguage();
        MIDlet game = midlet();
        // UP wraps from New Game to the fourth entry, Exit.
        keys(UP, SELECT);
        waitFor(() -> midlet() != game);
    }
}
