/*
 * A full-screen splash canvas that draws a loading bar, title text and today's date while a
 * background thread ticks. Show repaints and starts a ProgressBar thread. Every 40 ms that thread
 * bumps Count and the cycling active index, then asks for a repaint. Hide clears the thread's
 * loading flag so its loop ends, and returns the tick count. The bar's geometry is fixed from the
 * screen size at construction.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Splash extends Canvas
{

	private ProgressBar Bar;
	private int Width;
	private int Height;
	private int L;
	private int T;
	private int WH;
	private int BT;
	private int active;
	private int Count;
	private final static int num = 6;
	private int max;
	private int height = 80;
	private int currentFace = Font.FACE_SYSTEM; // 字體

	public int month;

	public Splash(int max)
	{
		Width = getWidth();
		Height = getHeight();
		// WH is one fifteenth of the screen width, and the bar spans WH*2*num. For example, a
		// 240-pixel-wide screen gives WH 16, L = (240-48)/9 = 21 and a bar 192 pixels wide.
		WH = getWidth() / 15;
		L = (Width - WH * 3) / (num + 3);
		T = (Height - WH) * 6 / 10;
		// BT places the bar's top halfway down the space left after one WH.
		BT = (Height - WH) / 2;
		active = 0;
		Count = 0;
		this.max = max;
	}

	public void Show()
	{
		repaint();
		Bar = new ProgressBar(this);
		Bar.start();
	}

	/**
	 * Show must run first, since Bar is only created there.
	 */
	public int Hide()
	{
		Bar.loading = false;
		return Count;
	}

	public void paint(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, Width, Height);

		// A max of zero or less skips the bar, which keeps the division below from dividing by
		// zero.
		if (max > 0)
		{
			g.setColor(50, 50, 50);
			g.fillRect(L - 1, BT - 1, WH * 2 * num + 2, WH / 2 + 2);
			g.setColor(91, 90, 90);
			g.fillRect(L, BT, WH * 2 * num, WH / 9);
			g.setColor(100, 0, 0);
			if (Count - 1 > max) max = Count - 1;
			// The fill scales Count-1 against max: with max 50 and Count 26, 192*25/50 gives 96
			// pixels, half the bar. Once Count-1 passes max, max is raised to match, so the fill
			// stays at full width.
			int i = (WH * 2 * num * (Count - 1)) / max;
			g.fillRect(L, BT, i, WH / 2);
		}

		for (int i = 0; i < num; i++)
		{
			Calendar date = Calendar.getInstance();
			// Calendar months are zero-based; month holds the month number shown to the user
			if (date.get(date.MONTH) >= 0 && date.get(date.MONTH) <= 11)
				month = date.get(date.MONTH) + 1;
			if (date.get(date.MONTH) == 12) month = 1;

			if (i == active)
			{
				g.setColor(0, 0, 0);
			}
			else
			{
				g.setFont(Font.getFont(currentFace, Font.STYLE_ITALIC, Font.SIZE_LARGE));
			}

			g.setColor(0, 0, 0);
			g.drawString("SamuraiIRC", 7, 7, Graphics.TOP | Graphics.LEFT);

			g.setFont(Font.getFont(currentFace, Font.STYLE_PLAIN, Font.SIZE_LARGE));
			g.setColor(80, 20, 10);
			g.drawString("SamuraiIRC", Width / 3 + 10, Height / 5, Graphics.TOP | Graphics.LEFT);

			g.setFont(Font.getFont(currentFace, Font.STYLE_BOLD, Font.SIZE_LARGE));
			g.setColor(50, 50, 1);
			g.drawString("Jorin Demo-Team", Width / 4 - 13, Height / 3, Graphics.TOP | Graphics.LEFT);

			g.setFont(Font.getFont(currentFace, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(50, 50, 1);
			// The date is drawn as day, month and year at a fixed pixel position.
			g.drawString(date.get(date.DAY_OF_MONTH) + " . "  + month + " ." + date.get(date.YEAR), 75, 200, Graphics.TOP | Graphics.LEFT);
			g.setColor(80, 20, 10);
			if (date.get(date.DAY_OF_WEEK) == date.SUNDAY)  g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.MONDAY)  g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.TUESDAY)  g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.WEDNESDAY) g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.THURSDAY) g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.FRIDAY) g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);
			if (date.get(date.DAY_OF_WEEK) == date.SATURDAY)  g.drawString("Demo-Team", Width / 3 - 10, Height / 10, Graphics.TOP | Graphics.LEFT);

		}
	}

	private static class ProgressBar extends Thread
	{
		private final Splash splash;
		/**
		 * This is volatile so that Hide's write from another thread is seen by the run loop.
		 */
		public volatile boolean loading;

		public ProgressBar(Splash splash)
		{
			super();
			this.splash = splash;
			loading = true;
		}

		public void run()
		{
			while (loading)
			{
				splash.active++;
				splash.Count++;

				// active wraps after reaching num, so it cycles through 0 to 5.
				if (splash.active >= num) splash.active = 0;
				splash.repaint();
				try
				{
					// The 40 ms pause gives about 25 ticks a second; an interrupt only cuts the
					// pause short.
					sleep(40);
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
	}
}
