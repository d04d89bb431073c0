package cn.lorlalin.moplusand.net.upyun;

/**
 * A form upload policy that can't be made.
 */
public class UpYunException extends Exception {
	private static final long serialVersionUID = -5431529744394616315L;

	public UpYunException(String message) {
		super(message);
	}
}
