package cn.lorlalin.moplusand.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilsTest {
	@Test
	public void shortsReadBackAsWritten() {
		byte[] b = new byte[3];
		assertEquals(3, ByteUtils.writeShort(b, 1, (short) 0x1234));
		assertEquals(0x1234, ByteUtils.readShort(b, 1));
		assertEquals((short) 0xABCD, ByteUtils.bytesToShort(ByteUtils.shortToBytes((short) 0xABCD)));
	}
}
