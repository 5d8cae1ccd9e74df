/*
 * Tests the pro class. One instance is built before all tests and shared, and each test reads its
 * fields. The schedules c, y1 and y2 are indexed by a type pair from 1 to 5, and are checked for
 * downward incentive compatibility, a balanced budget, and higher welfare than after linear().
 * Other tests check the drawing and the helpers ux, mlx, flx and trs. A child JVM checks that
 * closing the window ends the program with exit code zero.
 */
package pro01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class proTest {
	static pro p;

	@BeforeClass
	public static void compute() {
		p = new pro();
	}

	/////////型 (s1,s2) が型 (k1,k2) の組を選んだときの効用///////////////
	static double ux(int s1, int s2, int k1, int k2) {
		// Labour is the earnings of the reported pair divided by the true ability, so each leisure
		// term is one minus that; index 0 is never read.
		return pro.ux(p.c[k1][k2], 1 - p.y1[k1][k2] / p.th1[s1], 1 - p.y2[k1][k2] / p.th2[s2]);
	}

	static double welfare() {
		double ww = 0;
		for (int s1 = 1; s1 < 6; s1 = s1 + 1) {
			for (int s2 = 1; s2 < 6; s2 = s2 + 1) {
				// Each pair reports truthfully, so this sums 25 utilities.
				ww = ww + ux(s1, s2, s1, s2);
			}
		}
		return ww;
	}

	static double budget() {
		double b = 0;
		for (int s1 = 1; s1 < 6; s1 = s1 + 1) {
			for (int s2 = 1; s2 < 6; s2 = s2 + 1) {
				// Earnings minus consumption over all 25 pairs; zero means the schedule pays for
				// itself.
				b = b + p.y1[s1][s2] + p.y2[s1][s2] - p.c[s1][s2];
			}
		}
		return b;
	}

	@Test
	public void computeSettlesBalancedIncentiveCompatibleAndBetter() {
		assertTrue(p.e1 + p.e2 + p.e3 < 3);
		for (int s1 = 1; s1 < 6; s1 = s1 + 1) {
			for (int s2 = 1; s2 < 6; s2 = s2 + 1) {
				if (s1 > 1) {
					// A truthful pair must do at least as well as mimicking the type one step
					// lower in either coordinate, with 1e-12 slack for rounding.
					assertTrue(ux(s1, s2, s1, s2) >= ux(s1, s2, s1 - 1, s2) - 1e-12);
				}
				if (s2 > 1) {
					assertTrue(ux(s1, s2, s1, s2) >= ux(s1, s2, s1, s2 - 1) - 1e-12);
				}
			}
		}
		double b = budget();
		double ww = welfare();
		// linear() changes what welfare() reads from the shared p, so tests that read p afterwards
		// see the altered state.
		p.linear();
		assertEquals(budget(), b, 1e-9);
		assertEquals(0, b, 1e-3);
		assertTrue(ww > welfare());
	}

	@Test
	public void paintDrawsTheTwentyFiveSquares() {
		BufferedImage img = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 700, 700);
		g.setColor(Color.black);
		p.paint(g);
		for (int x = 0; x < 700; x = x + 1) {
			for (int y = 0; y < 700; y = y + 1) {
				// Squares are 50 pixels wide every 100 pixels from 200, five per axis; for example
				// x=260 gives (260-200)%100=60, which lies outside a square.
				boolean in = x >= 200 && x < 650 && (x - 200) % 100 < 50
						&& y >= 200 && y < 650 && (y - 200) % 100 < 50;
				assertEquals(x + "," + y, in ? 0x000000 : 0xffffff, img.getRGB(x, y) & 0xffffff);
			}
		}
	}

	/** The child JVM of the close test: the program as its main starts it, then a click on close. */
	public static void main(String[] args) throws Exception {
		pro.main(args);
		Frame fr = Frame.getFrames()[0];
		if (!fr.getTitle().equals("夫婦の最適所得税") || fr.getWidth() != 700 || fr.getHeight() != 700
				|| !fr.getBackground().equals(Color.yellow) || !fr.isVisible()) {
			System.exit(2);
		}
		// Exit code 2 means the frame was wrong, and 3 means it outlived the close event by 30
		// seconds, so only the program's own close handling gives 0.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(fr, WindowEvent.WINDOW_CLOSING));
		Thread.sleep(30000);
		System.exit(3);
	}

	@Test
	public void closingTheWindowEndsTheProgramWithZero() throws Exception {
		// A separate JVM with the same classpath runs this class's main, so the program's exit
		// ends the child rather than the test runner.
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "pro01.proTest")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		assertTrue(child.waitFor(120, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}

	/////////規則///////////////////////
	@Test
	public void uxIsTheLogSumInsideItsDomainAndMinus999Outside() {
		assertEquals(Math.log(0.5) + Math.log(0.25), pro.ux(0.5, 0.25, 1), 1e-12);
		// Each row puts one argument at or below zero, or puts the second or third above one.
		double[][] outside = { { 0, 0.5, 0.5 }, { -0.1, 0.5, 0.5 }, { 0.5, 0, 0.5 }, { 0.5, -0.1, 0.5 },
				{ 0.5, 1.1, 0.5 }, { 0.5, 0.5, 0 }, { 0.5, 0.5, -0.1 }, { 0.5, 0.5, 1.1 } };
		for (double[] a : outside) {
			assertEquals(-999, pro.ux(a[0], a[1], a[2]), 0);
		}
	}

	@Test
	public void labourSupplyPicksTheRegimeOfTheComments() {
		double[] th1 = { 0, 0.8 };
		double[] th2 = { 0, 0.4 };
		// 二人とも働く: w1=0.8, w2=0.4, tr=0 なら l1=0.5, l2=0
		assertEquals(0.5, pro.mlx(1, 1, 0, 0, 0, th1, th2), 1e-12);
		assertEquals(0, pro.flx(1, 1, 0, 0, 0, th1, th2), 1e-12);
		// 夫だけ働く: w=0.8, tr=0.2 なら l=0.375
		assertEquals(0.375, pro.mlx(1, 1, 0, 0, 0.2, th1, th2), 1e-12);
		assertEquals(0, pro.flx(1, 1, 0, 0, 0.2, th1, th2), 1e-12);
		// 妻だけ働く
		assertEquals(0, pro.mlx(1, 1, 0, 0, 0.2, th2, th1), 1e-12);
		assertEquals(0.375, pro.flx(1, 1, 0, 0, 0.2, th2, th1), 1e-12);
	}

	@Test
	public void trsReturnsATransferThatBalancesTheBudget() {
		double tr = pro.trs(0.2, 0.1, p.th1, p.th2);
		// Whatever transfer trs returns must bring bud within 1e-3 of zero at the same arguments.
		assertEquals(0, pro.bud(0.2, 0.1, tr, p.th1, p.th2), 1e-3);
	}
}
