/*
 * Packs ints and shorts into byte arrays and reads them back, either as fresh arrays or at a
 * caller-given offset, and turns a GregorianCalendar into 14 ASCII digits (year, month, day, hour,
 * minute, second) and back. The write-at-offset methods return the next free offset so several
 * fields can be laid out one after another, while the read methods leave offset tracking to the
 * caller. The calendar pair share a fallback of 1900-01-01 00:00:00, so a null calendar written
 * out reads back as that default.
 */
package cn.lorlalin.moplusand.image;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Converts between primitives, fixed-width byte arrays and 14-digit ASCII timestamps. Ints are
 * little-endian, while shorts are written and read high byte first.
 */
public class ByteUtils
{
    
    /**
     * Lowest byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes( int n )
    {
        byte[] b = new byte[4];
        b[0] = (byte)(n & 0xff);
        b[1] = (byte)(n >> 8 & 0xff);
        b[2] = (byte)(n >> 16 & 0xff);
        b[3] = (byte)(n >> 24 & 0xff);
        return b;
    }

    /**
     * Needs four free bytes from offset, or an ArrayIndexOutOfBoundsException is thrown; returns
     * offset + 4 so the next field can be written right after.
     */
    public static int writeInt(byte[]b, int offset, int  n)
    {
        b[offset++] = (byte)(n & 0xff);
        b[offset++] = (byte)(n >> 8 & 0xff);
        b[offset++] = (byte)(n >> 16 & 0xff);
        b[offset++] = (byte)(n >> 24 & 0xff);
        return offset;      
    }
     
    public static int bytesToInt(byte[]b)
    {       
        // Each byte is masked after the shift because Java widens a negative byte with sign bits;
        // without the masks a byte of 0x80 would fill the upper bits of n with ones.
        int n = b[0] & 0xff;
        n |= ((b[1] << 8) & 0xff00);
        n |= ((b[2] << 16) & 0xff0000);
        n |= ((b[3] << 24) & 0xff000000);
        return n;   
    }
    
    /**
     * Reads the same little-endian layout as writeInt, but the local offset increments are lost,
     * so the caller must add 4 itself.
     */
    public static int readInt(byte[]b,int offset)
    {
        int n = b[offset++] & 0xff;
        n |= ((b[offset++] << 8) & 0xff00);
        n |= ((b[offset++] << 16) & 0xff0000);
        n |= ((b[offset++] << 24) & 0xff000000);
        return n;
    }
    
    /**
     * High byte first, the reverse of intToBytes: 0x1234 becomes {0x12, 0x34}.
     */
    public static byte[] shortToBytes( short n )
    {
        byte[] b = new byte[2];
        b[0] = (byte)(n >> 8 & 0xff);
        b[1] = (byte)(n & 0xff);
        return b;
    }
    
    /**
     * Returns offset + 2 for chaining, like writeInt.
     */
    public static int writeShort(byte[]b, int offset, short  n)
    {
        b[offset++] = (byte)(n >> 8 & 0xff);
        b[offset++] = (byte)(n & 0xff);
        return offset;      
    }
    
    /**
     * Treats b[0] as the high byte, as shortToBytes writes it.
     */
    public static short bytesToShort(byte[]b)
    {
        // The high byte is masked into 0xff00 and the low byte into 0xff before the OR, so a
        // negative b[1] cannot spread sign bits over the high byte.
        short s = (short)((b[0] << 8) & 0xff00);
        s |= (short)(b[1] & 0xff);
        return s;
    }

    /**
     * Offset is not returned; the caller advances by 2.
     */
    public static short readShort(byte[]b,int offset)
    {
        short s = (short)((b[offset++] << 8) & 0xff00);
        s |= (short)(b[offset++] & 0xff);
        return s;
    }
    
    /**
     * Expects at least 14 ASCII digits; each digit is its byte minus '0', and the month is lowered
     * by one because Calendar months start at 0, so "12" becomes 11.
     */
    public static GregorianCalendar bytesToCalendar(byte b[])
    {
        int i = 0;
        char pad = '0';
        int year = 0;
        year = (b[i++] - pad) * 1000;
        year += (b[i++] - pad) * 100;
        year += (b[i++] - pad) * 10;
        year += (b[i++] - pad);

        int month = (b[i++] - pad) * 10 + (b[i++] - pad) - 1;
        int day = (b[i++] - pad) * 10 + (b[i++] - pad) ;
        int hour = (b[i++] - pad) * 10 + (b[i++] - pad);
        int minute = (b[i++] - pad) * 10 + (b[i++] - pad);
        int sec = (b[i++] - pad) * 10 + (b[i++] - pad);
        
        // A year of all zero digits or a month of "00" (giving -1) selects the same 1900 default
        // that calendarToBytes writes for null.
        if( year == 0 || month == -1 )
        {
            year = 1900;
            month = 0;
            day = 1;
            hour = 0;
            minute = 0;
            sec = 0;
        }
        
        // A new GregorianCalendar starts at the current time, and set() leaves MILLISECOND alone,
        // so the result keeps the current milliseconds.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(year, month, day, hour, minute, sec );
        return calendar;
    }
    
    public static byte[] calendarToBytes(GregorianCalendar calendar)
    {
        // Null is written as the 1900 default, which bytesToCalendar also produces for zero
        // fields.
        if(calendar == null)
        {
            calendar = new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        }
        byte b[] = new byte[14];
        int year = calendar.get(Calendar.YEAR);
        // Back to the 1-based month, undoing the -1 in bytesToCalendar.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);

        int i = 0;
        char pad = '0';
        // Each digit is stored as its value and then raised by '0' to make it ASCII: year 1900
        // gives 1, 9, 0, 0, then '1', '9', '0', '0'.
        b[i] = (byte) (year / 1000);
        b[i++] += pad;
        year = year % 1000;
        b[i] = (byte) (year / 100);
        b[i++] += pad;
        year = year % 100;
        b[i] = (byte) (year / 10);
        b[i++] += pad;
        b[i] = (byte) (year % 10);
        b[i++] += pad;

        b[i] = (byte) (month / 10);
        b[i++] += pad;
        b[i] = (byte) (month % 10);
        b[i++] += pad;

        b[i] = (byte) (day / 10);
        b[i++] += pad;
        b[i] = (byte) (day % 10);
        b[i++] += pad;

        b[i] = (byte) (hour / 10);
        b[i++] += pad;
        b[i] = (byte) (hour % 10);
        b[i++] += pad;

        b[i] = (byte) (minute / 10);
        b[i++] += pad;
        b[i] = (byte) (minute % 10);
        b[i++] += pad;

        b[i] = (byte) (sec / 10);
        b[i++] += pad;
        b[i] = (byte) (sec % 10);
        b[i++] += pad;
        return b;
    }
    
    // 连接两个字节数组
    public static byte[] concatBytes(byte[] src, int src1Len, byte[] dst)
    {
        // The result is src.length + dst.length long, but dst lands at src1Len, so with src1Len
        // below src.length dst overwrites the tail of src and the last bytes stay zero, and with
        // src1Len above it arraycopy throws.
        byte[] newbytes = new byte[src.length + dst.length];
        System.arraycopy(src, 0, newbytes, 0, src.length);
        System.arraycopy(dst, 0, newbytes, src1Len, dst.length);
        return newbytes;
    }
}
