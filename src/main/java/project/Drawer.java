/*
 * Abstract helper for subclasses that draw text. They check that an anchor has exactly one
 * horizontal and one vertical flag, turn it into x/y offsets from a width and height so drawing
 * can start at the top-left corner, and narrow the clip to a rectangle intersection.
 */
package project;

import javax.microedition.lcdui.Graphics;

public abstract class Drawer {

	/**
	 * Returns {x, y, width, height}: the larger origins, extended to the nearer far edge. Example:
	 * (0,0,10,10) and (5,5,10,10) give {5,5,5,5}. Disjoint rectangles yield zero or negative
	 * sizes.
	 */
	public int[] getAnd(int x1, int y1, int w1, int h1, int x2, int y2, int w2,
			int h2) {
		int[] res = new int[4];
		res[0] = x1 > x2 ? x1 : x2;
		res[1] = y1 > y2 ? y1 : y2;
		int i = x1 + w1;
		int j = x2 + w2;
		res[2] = (i < j ? i : j) - res[0];
		i = y1 + h1;
		j = y2 + h2;
		res[3] = (i < j ? i : j) - res[1];
		return res;
	}

	public void setClip(Graphics g, int[] a) {
		g.setClip(a[0], a[1], a[2], a[3]);
	}

	/**
	 * Combined flags such as LEFT|RIGHT match no case and throw.
	 */
	public void testAnchor(int Anchor) {
		int temp = (Anchor & Graphics.RIGHT) | (Anchor & Graphics.LEFT) | (Anchor & Graphics.HCENTER);
		switch (temp) {
		case Graphics.HCENTER:
		case Graphics.LEFT:
		case Graphics.RIGHT:
			break;
		default:
			throw new IllegalArgumentException();
		}
		temp = (Anchor & Graphics.TOP) | (Anchor & Graphics.BOTTOM) | (Anchor & Graphics.VCENTER);
		switch (temp) {
		case Graphics.TOP:
		case Graphics.BOTTOM:
		case Graphics.VCENTER:
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * RIGHT wins over HCENTER. A width of 11 with HCENTER gives -5.
	 */
	public int getDX(int x2, int Anchor) {
		int dx = 0;
		if ((Anchor & Graphics.RIGHT) != 0) {
			dx -= x2;
		} else if ((Anchor & Graphics.HCENTER) != 0) {
			dx -= (x2 >> 1);
		}
		return dx;
	}

	public int getDY(int y2, int Anchor) {
		int dy = 0;
		if ((Anchor & Graphics.BOTTOM) != 0) {
			dy -= y2;
		} else if ((Anchor & Graphics.VCENTER) != 0) {
			dy -= (y2 >> 1);
		}
		return dy;
	}
}
