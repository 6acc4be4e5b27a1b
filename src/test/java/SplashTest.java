/*
 * One class-level setup launches the MIDlet and polls the host until a Splash is current, keeping
 * it and the start time in static fields that every later test reads. Helpers render a Splash
 * offscreen, strip alpha, and find the bar's filled width by scanning one row for the fill colour.
 * NAME_ASCENDING keeps the numbered tests in order, since test4 ends the MIDlet while earlier
 * tests need its ticker running.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

/**
 * Runs the app from SplashMIDlet in MicroEmulator's Headless host and checks each job in the
 * order a user meets them: start, screen, progress, stop.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest
{

	private static Splash splash;
	private static long started;

	@BeforeClass
	public static void start() throws InterruptedException
	{
		// Taken before launch so test4 can bound how many ticks could have fired.
		started = System.currentTimeMillis();
		Headless.main(new String[] {"--usesystemclassloader", "SplashMIDlet"});
		// The host makes a screen current through its event queue.
		for (int i = 0; i < 100 && splash == null; i++)
		{
			Thread.sleep(20);
			// Up to 100 polls of 20 ms, about 2 s; if no screen appears, splash stays null and
			// test1 fails.
			splash = (Splash) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
		}
	}

	private static int[] paint(Splash s)
	{
		Image image = Image.createImage(s.getWidth(), s.getHeight());
		s.paint(image.getGraphics());
		int[] rgb = new int[s.getWidth() * s.getHeight()];
		image.getRGB(rgb, 0, s.getWidth(), 0, 0, s.getWidth(), s.getHeight());
		// Drops the alpha byte so pixels compare with plain 0xRRGGBB values.
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
		return rgb;
	}

	private static int at(Splash s, int[] rgb, int x, int y)
	{
		return rgb[y * s.getWidth() + x];
	}

	// The bar's geometry as Splash works it out from the screen size.
	private static int wh(Splash s) { return s.getWidth() / 15; }
	private static int left(Splash s) { return (s.getWidth() - wh(s) * 3) / 9; }
	private static int top(Splash s) { return (s.getHeight() - wh(s)) / 2; }

	private static int fill(Splash s)
	{
		int[] rgb = paint(s);
		// Walks right from the bar's left edge, a quarter height down, while pixels match the fill
		// colour; a full bar gives wh*12.
		int x = left(s);
		while (at(s, rgb, x, top(s) + wh(s) / 4) == 0x640000) x++;
		return x - left(s);
	}

	private static boolean has(int[] rgb, int colour)
	{
		for (int i = 0; i < rgb.length; i++) if (rgb[i] == colour) return true;
		return false;
	}

	@Test
	public void test1StartMakesTheSplashCurrent()
	{
		assertNotNull(splash);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof SplashMIDlet);
	}

	@Test
	public void test2PaintDrawsScreenBarAndDate()
	{
		int[] rgb = paint(splash);
		assertEquals(0, at(splash, rgb, 0, 0));
		assertEquals(0x323232, at(splash, rgb, left(splash) - 1, top(splash) - 1));
		assertTrue(has(rgb, 0x50140A));
		assertTrue(has(rgb, 0x323201));
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, splash.month);
	}

	@Test
	public void test3ShowFillsTheBar() throws InterruptedException
	{
		int before = fill(splash);
		Thread.sleep(200);
		int after = fill(splash);
		// The bar may already be full, so full width also passes.
		assertTrue(after > before || after == wh(splash) * 12);
	}

	@Test
	public void test4ExitStopsTheTicker() throws InterruptedException
	{
		((SplashMIDlet) MIDletBridge.getCurrentMIDlet()).commandAction(new Command("Exit", Command.EXIT, 1), splash);
		Thread.sleep(100);
		// Hide returns the tick count; the same count 200 ms later shows no tick ran after Exit.
		int count = splash.Hide();
		Thread.sleep(200);
		assertEquals(count, splash.Hide());
		// One tick each 40 ms at most.
		assertTrue(count > 1 && count <= (System.currentTimeMillis() - started) / 40 + 2);
		// The expected fill scales 12 widths by ticks over max(50, count-1); e.g. wh 16, count 26
		// gives 192*25/50 = 96.
		assertEquals(wh(splash) * 12 * (count - 1) / Math.max(50, count - 1), fill(splash));
	}

	@Test
	public void test5BarOnlyWithMax()
	{
		Splash s = new Splash(50);
		assertEquals(0x5B5A5A, at(s, paint(s), left(s) + wh(s) * 12 - 1, top(s)));
		s = new Splash(0);
		int[] rgb = paint(s);
		assertEquals(0, at(s, rgb, left(s) - 1, top(s) - 1));
		assertEquals(0, at(s, rgb, left(s), top(s)));
	}

	@Test
	public void test6TicksPastMaxKeepFullWidth() throws InterruptedException
	{
		// A max of 1 is passed within two ticks, so the bar must end exactly full.
		Splash s = new Splash(1);
		s.Show();
		Thread.sleep(200);
		s.Hide();
		Thread.sleep(100);
		assertEquals(wh(s) * 12, fill(s));
	}
}
