package normelix;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import normelix.ea.EaAbstract;
import normelix.ea.EaCoe;
import normelix.ea.EaHanda;
import normelix.ea.EaLS;
import normelix.ea.EaSAW;
import normelix.ea.EaStandard;

/**
 * The state that -s writes: a run algorithm of each kind of population, through the stream
 * NormeLix.serialise writes and deSerialise reads.
 */
public class SerialiseTest {

	@Test
	public void runAlgorithmsSurviveSerialisation() throws Exception {
		String collection = NormeLixTest.collection();
		String entry = NormeLixTest.UNSOLVABLE;
		EaAbstract[] eas = {
			new EaStandard(NormeLixTest.ini("EaStandard", 300), entry, collection, 1),
			new EaCoe(NormeLixTest.ini("EaCoe", 300), entry, collection, 1),
			new EaLS(NormeLixTest.ini("EaLS", 300), entry, collection, 1),
			new EaHanda(NormeLixTest.ini("EaHanda", 300), entry, collection, 1),
			new EaSAW(NormeLixTest.ini("EaSAW", 300), entry, collection, 1)};
		for (int i = 0; i < eas.length; i++) {
			eas[i].executeEa();
			List instances = new ArrayList(List.of(entry));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bytes);
			oos.writeBoolean(false);
			oos.writeInt(0);
			oos.writeInt(1);
			oos.writeObject(eas[i]);
			oos.writeObject(instances);
			oos.close();
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			ois.readBoolean();
			assertEquals(0, ois.readInt());
			assertEquals(1, ois.readInt());
			EaAbstract ea = (EaAbstract) ois.readObject();
			assertEquals(instances, ois.readObject());
			assertEquals(eas[i].getResult(), ea.getResult());
		}
	}

}
