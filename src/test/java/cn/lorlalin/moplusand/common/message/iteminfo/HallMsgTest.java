package cn.lorlalin.moplusand.common.message.iteminfo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HallMsgTest {
	/** A hall message whose text holds an emotion is written and read back like any other. */
	@Test
	public void messageWithAnEmotionSerializes() throws Exception {
		HallMsg msg = new HallMsg();
		msg.setContent("hi [smile]");
		msg.addToEmotionMap(3, "smile");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(msg);
		out.close();
		HallMsg back = (HallMsg) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("hi [smile]", back.getContent());
	}
}
