package project;

public class ColorProcessor {
	
	/**
	 * Computes the PNG CRC over the chunk type tag and the chunk data, then writes it right after
	 * the data. For example, start 41 and end 12 give a CRC over bytes 37..52, stored big-endian
	 * at 53..56.
	 */
	public static byte[] writeCrc(byte[] picture,int start, int end)
	{
		//This method makes the crc checksum for the part of the image data
		int CRC=checksum(picture,start-4,end+4);
		picture[start+end]=(byte)((CRC>>24)&255);
		picture[start+end+1]=(byte)((CRC>>16)&255);
		picture[start+end+2]=(byte)((CRC>>8)&255);
		picture[start+end+3]=(byte)((CRC)&255);
		return picture;
	}
	
	public static int[] crc_table;
	private static int checksum(byte [] image, int offset, int len)
	{
		return ~update_crc(image, offset, len);
	}
	
	private static int update_crc(byte [] buff, int offset, int len)
	{
		// The register starts with all bits set, as CRC-32 requires. The table is built on first
		// use.
		int c = 0xffffffff;
	    if (crc_table == null) make_crc_table();
	    for(int n = offset; n < len+offset; n++) {
	    	c = crc_table[(c ^ buff[n]) & 0xff] ^ (c >>> 8);
		}
		return c;
	}
        private static void make_crc_table()
        {
        	crc_table=new int[256];
            for(int n = 0; n < 256; n++) {
        		int c = n;
        	    for(int k = 0; k < 8; k++) {
                   if((c & 1)==1) {
                      // 0xEDB88320 is the reflected CRC-32 polynomial that PNG uses.
                      c = 0xedb88320 ^ (c >>> 1);
                   }
                   else {
                      c=c>>>1;
                   }
        	    }
        	    crc_table[n]=c;
        	}
        }

	
	 public static byte[] ChangeColor(byte[] ImageData, int[] color) throws IndexOutOfBoundsException
	 {
		 int offset=0;
		 int colorLen=0;
		 byte[] res=null;
		 for(int i=0;i<ImageData.length;i++)//searching for address of PLTE chunk data
		 {
			 if((ImageData[i]==(byte)0x50)&&
					 (ImageData[i+1]==(byte)0x4C)&&
					 (ImageData[i+2]==(byte)0x54)&&
					 (ImageData[i+3]==(byte)0x45))
			 {
				 // offset points at the palette data just after the tag. If no tag is found it
				 // stays 0, and the length read below then throws ArrayIndexOutOfBoundsException.
				 offset=i+4;
				 break;
			 }
		 }
		 
		 for(int i=3;i>=0;i--)//searching for length of PLTE chunk
		 {
			 // The length is big-endian in the four bytes before the tag. For example, 00 00 00 0C
			 // gives 12, which is four palette entries.
			 colorLen|=(ImageData[offset-5-i]&255)<<(i<<3);
		 }
		 
		 if((colorLen/3)!=color.length)//if length of parameter-array is not equal to length of PLTE chunk
			 throw new IndexOutOfBoundsException();
		 
		 int[] oldColor=new int[color.length];
		 for(int j=0;j<color.length;j++)
		 {
			 oldColor[j]=(ImageData[offset+j*3]&255)<<16|(ImageData[offset+j*3+1]&255)<<8|(ImageData[offset+j*3+2]&255);
		 }
		 
		 boolean notChange=true;
		 for(int i=0;i<color.length;i++)//checking for changing color 
		 {
			 notChange&=oldColor[i]==color[i];
		 }
		 
		// An unchanged palette leaves res null, so callers keep their bytes. Otherwise the array
		// is patched in place and returned.
		if(!notChange)
		{
			for(int i=0;i<color.length;i++)//replace new color to palette
			 {
				 ImageData[offset+i*3]=(byte)((color[i]>>16)&255);
				 ImageData[offset+i*3+1]=(byte)((color[i]>>8)&255);
				 ImageData[offset+i*3+2]=(byte)((color[i])&255);
			 }
			//making chacksum and copy to crc area
			res=writeCrc(ImageData,offset,colorLen);
		}
		 return res;
	 }
}
