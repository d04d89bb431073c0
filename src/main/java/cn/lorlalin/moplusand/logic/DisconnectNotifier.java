package cn.lorlalin.moplusand.logic;

/**
 * Created with the other managers at start. The code calls nothing on it but getInstance, so it
 * holds no state.
 */
public class DisconnectNotifier {
	private static final DisconnectNotifier INSTANCE = new DisconnectNotifier();

	private DisconnectNotifier() {
	}

	public static DisconnectNotifier getInstance() {
		return INSTANCE;
	}
}
