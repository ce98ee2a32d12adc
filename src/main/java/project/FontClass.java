/*
 * Loads a font resource laid out as a height byte, a glyph table and then an embedded PNG. It
 * builds one image per requested palette by rewriting the PNG palette through ColorProcessor.
 * Strings are drawn glyph by glyph, clipping to each glyph's cell on the sheet. drawString checks
 * the anchor and shifts the start with Drawer's helpers, using getWidth and height. setColor picks
 * which prebuilt image later calls draw.
 */
package project;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontClass extends Drawer{
	
	private Image[] img_font;
	private final int height;
	/**
	 * Indexed by character code, each entry holds {x on sheet, glyph width, row}. Characters not
	 * in the table stay null.
	 */
	private final int[][] location;
	/**
	 * Null when built without palettes, so both setColor overloads then throw
	 * NullPointerException.
	 */
	private int[][] color;
	
	private int currentColor;
	
	private FontClass(String FileName, int[][] color) throws IOException
	{
		 InputStream is = getClass().getResourceAsStream(FileName);
		 if (is==null)
			 throw new IOException();
		 int len=0;
		 try {
			 len=is.available();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		 // available() may report less than the file holds and read may stop short, so the
		 // stream is read to its end.
		 ByteArrayOutputStream bytes=new ByteArrayOutputStream(len);
		 try {
			 for(int b;(b=is.read())!=-1;)
				 bytes.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 byte[] temp=bytes.toByteArray();
		 len=temp.length;
		 if(is!=null)
		   try {
			   is.close();
		   }catch (IOException e) {
			   e.printStackTrace();
		   }
		   // Read as a signed byte.
		   height=temp[0];
		   location=new int[255][];
		   int i=1;
		   // glyph table entries of 4 bytes run until the PNG signature
		   for(;!((temp[i]&0xff)==137&&(temp[i+1]&0xff)==80&&(temp[i+2]&0xff)==78&&(temp[i+3]&0xff)==71);i+=4)
		   {
			   // Table entries are key, x, width, row. The key byte is signed, so only codes 0 to
			   // 127 land in the table.
			   location[temp[i]]= new int[3];
			   location[temp[i]][0]=temp[i+1]&0xff;
			   location[temp[i]][1]=temp[i+2]&0xff;
			   location[temp[i]][2]=temp[i+3]&0xff;
		   }
		   byte[] PNGbyte=new byte[len-i];
		   System.arraycopy(temp,i,PNGbyte,0,len-i);
		   if(color!=null) {
			   img_font=new Image[color.length];
			   this.color=color;
			   for(int j=0;j<img_font.length;j++)
			   {
				   img_font[j]=setColor(PNGbyte,color[j]);
			   }
		   } else
		   {
			   img_font=new Image[1];
			   img_font[0]=Image.createImage(PNGbyte,0,PNGbyte.length);
		   }
	}

	public static FontClass factory(String FileName, int[][] color) throws IOException
	{
		return new FontClass(FileName, color);
	}
	
	/**
	 * ChangeColor rewrites the shared PNGbyte array in place, so each palette replaces the
	 * previous one's entries. It returns null on no change, and a palette of the wrong size
	 * throws, which is caught. Either way the current bytes are decoded. FONT_COLORS palettes have
	 * two entries, so the PNG palette must hold two colours.
	 */
	private Image setColor(byte[] PNGbyte,int[] color)
	{
		byte[] im=null;
		try
        {
	        im=ColorProcessor.ChangeColor(PNGbyte,color);
        } catch (IndexOutOfBoundsException e) {}

        if(im!=null) PNGbyte=im;
		
		return Image.createImage(PNGbyte,0,PNGbyte.length);
	}
	/**
	 * Matches by reference, so an equal copy of a palette throws.
	 */
	public void setColor(int[] color)
	{
		for(int i=0;i<this.color.length;i++)
			if (color==this.color[i])
			{
				currentColor=i;
				return;
			}
		throw new IndexOutOfBoundsException();
	}
	public void setColor(int id)
	{
		if (id<color.length&&id>=0)
			currentColor=id;
		else
			throw new IndexOutOfBoundsException();
	}
	public void drawString(Graphics g, String string, int x, int y, int Anchor)
	{
		drawString(g, string, x, y, Anchor, 1);
	}
	public void drawString(Graphics g, String string, int x, int y, int Anchor, int separ)
	{
		testAnchor(Anchor);
		// With HCENTER and a width of 40, x moves 20 left. VCENTER raises y by half the height.
		drawSLT(g,string, x + getDX(getWidth(string, separ), Anchor), y + getDY(height, Anchor), separ);
	}
	
	/**
	 * Saves the caller's clip, narrows it per glyph and restores it at the end. A character with
	 * no entry, or with a code of 255 or more, throws; the throw is caught and the character is
	 * skipped without advancing.
	 */
	private void drawSLT(Graphics g, String string, int x, int y, int separ) throws NullPointerException
	{
		int[] oc=new int[4];
		oc[0]=g.getClipX();
	    oc[1]=g.getClipY();
	    oc[2]=g.getClipWidth();
	    oc[3]=g.getClipHeight();
	    
	    int stringW=0;
	    for (int i=0;i<string.length();i++)
	    {
	    	try {
	    		// Clips to the glyph cell inside the caller's clip, then shifts the whole sheet so
	    		// the glyph lands there.
	    		setClip(g,getAnd(oc[0], oc[1], oc[2], oc[3],
	    				x+stringW, y, location[string.charAt(i)&0x7fffffff][1], height));
				// Shifts the sheet left by the glyph's x and up by row times height, so the glyph
				// falls inside the clip.
				g.drawImage(img_font[currentColor], (x + stringW)
						- location[string.charAt(i)&0x7fffffff][0], y
						- location[string.charAt(i)&0x7fffffff][2] * height,
						Graphics.LEFT|Graphics.TOP);
	    		stringW+=location[string.charAt(i)&0x7fffffff][1]+separ;
			} catch (RuntimeException e) {
				System.out.println("'"+string.charAt(i)+"'("+i+")"+" cannot be found in the font.");
			}
	    }
	    g.setClip(oc[0],oc[1],oc[2],oc[3]);
	}
	
	/**
	 * Adds each width plus separ, then removes the trailing gap. Widths 5 and 6 with separ 1 give
	 * 12. An empty string gives -separ.
	 */
	public int getWidth(String string, int separ) {
		int res=0;
	    for (int i=0;i<string.length();i++)
	        try {
	            res+=location[string.charAt(i)&0x7fffffff][1]+separ;
	        } catch (RuntimeException e) {
	            System.out.println("'"+string.charAt(i)+"' cannot be found in the font.");
	        }
	    return res-separ;
	}

	public int getHeight()
	{
		return height;
	}
}
