/*
 * Holds the client's device, network, account and sign-on details for the connect request and
 * turns them into bytes for the server. makeClientToServerData wraps this object in a
 * PackageConnection$SnsMessageConnectionRequest, which reads these fields through the getters
 * while it builds the XML, so all setters must be called before that method.
 * makeServerToClientData passes the server's reply text, along with this request, to a
 * PackageConnection$SnsMessageConnectionResponse. Unset fields go out as empty strings or zero,
 * except the two fields that carry defaults.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageConnection$ConnectionReq extends ReqHead implements Serializable, Cloneable
{
	private static final long serialVersionUID = -3452444280911005169L;

	private String cellId;
	/**
	 * Default source value, sent as the src attribute; setting it to null makes toBytes fall back
	 * to the same literal.
	 */
	private String clientType = "android";
	String clientVersion;
	String deviceid;
	private String flashlightVersion;
	private String flatformVersion;
	int memorySize;

	/**
	 * Sent as ncode; the wrapper turns null into an empty string, so the attribute is written even
	 * when this is unset.
	 */
	String ncode;

	private String imsi;
	/**
	 * Default network type, sent as nettype; if set to null it goes out as an empty string
	 * instead.
	 */
	private String netType = "gprs";
	private String opCode;
	private int screenHeight;
	private int screenWidth;
	private String sessionId;
	private String smsCenter;
	/**
	 * The sso values are sent only when id, type and sign are all non-empty; the token is not
	 * checked and may go out empty.
	 */
	String ssoid;
	String ssosign;
	String ssotoken;
	String ssotype;
	private String ua;
	private int userId;
	int isRetryConnet;
	/**
	 * When true, toBytes sends loginstatus 1, otherwise 0.
	 */
	private boolean ifPollingReq = false;

	private int machineId;
	/**
	 * Device flags kept as bytes; toBytes writes each one as decimal text, so 1 becomes "1", and
	 * isManual goes out under the name manual.
	 */
	byte isManual;
	byte isKey;
	byte isTouch;
	byte isGsensor;
	byte isRotationScreen;
	byte isFte;

	String idnewdev;
	
	/**
	 * Uses command id 7; the other constructor lets the caller pick the id.
	 */
	public PackageConnection$ConnectionReq()
	{
		this.setCommandId(7);
	}

	public PackageConnection$ConnectionReq(int commandID)
	{
		this.setCommandId(commandID);
	}

	/**
	 * Delegates to the superclass clone; the class declares Cloneable, which Object.clone requires
	 * or it throws CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public String getCellId()
	{
		return cellId;
	}

	public String getClientType()
	{
		return clientType;
	}

	public String getClientVersion()
	{
		return clientVersion;
	}

	public String getDeviceid()
	{
		return deviceid;
	}

	public String getFlashlightVersion()
	{
		return flashlightVersion;
	}

	public String getFlatformVersion()
	{
		return flatformVersion;
	}

	public String getIdnewdev()
	{
		return idnewdev;
	}

	public boolean getIfPollingReq()
	{
		return ifPollingReq;
	}

	public String getImsi()
	{
		return imsi;
	}

	public byte getIsFte()
	{
		return isFte;
	}

	public byte getIsGsensor()
	{
		return isGsensor;
	}

	public byte getIsKey()
	{
		return isKey;
	}

	public byte getIsManual()
	{
		return isManual;
	}

	public int getIsRetryConnet()
	{
		return isRetryConnet;
	}

	public byte getIsRotationScreen()
	{
		return isRotationScreen;
	}

	public byte getIsTouch()
	{
		return isTouch;
	}

	public int getMachineId()
	{
		return machineId;
	}

	public int getMemorySize()
	{
		return memorySize;
	}

	public String getNcode()
	{
		return ncode;
	}

	public String getNetType()
	{
		return netType;
	}

	public String getOpCode()
	{
		return opCode;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public String getSmsCenter()
	{
		return smsCenter;
	}

	public String getSsoid()
	{
		return ssoid;
	}

	public String getSsosign()
	{
		return ssosign;
	}

	public String getSsotoken()
	{
		return ssotoken;
	}

	public String getSsotype()
	{
		return ssotype;
	}

	public String getUa()
	{
		return ua;
	}

	public int getUserId()
	{
		return userId;
	}

	@Override
	public byte[] makeClientToServerData()
	{
		 // The base step runs first, before the message object is built and registered.
		 super.makeClientToServerData();
		// The message keeps a reference to this request and reads its fields when toBytes runs, so
		// changes made after this point are not in the returned bytes.
		PackageConnection$SnsMessageConnectionRequest message = new PackageConnection$SnsMessageConnectionRequest(this);
		// Registered before toBytes, which calls headToXml on the message's request head.
		this.setSnsMessageReq(message);

		return message.toBytes();
	}

	@Override
	public void makeServerToClientData(String data)
	{
		super.makeServerToClientData(data);

		PackageConnection$SnsMessageConnectionResponse message = new PackageConnection$SnsMessageConnectionResponse();
		// The decoded result is not kept by this method; the response decoder receives this
		// request as context.
		message.decoding(data, this);

	}

	public void setCellId(String cellId)
	{
		this.cellId = cellId;
	}

	public void setClientType(String clientType)
	{
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	public void setDeviceid(String deviceid)
	{
		this.deviceid = deviceid;
	}

	public void setFlashlightVersion(String flashlightVersion)
	{
		this.flashlightVersion = flashlightVersion;
	}

	public void setFlatformVersion(String flatformVersion)
	{
		this.flatformVersion = flatformVersion;
	}

	public void setIdnewdev(String idnewdev)
	{
		this.idnewdev = idnewdev;
	}

	/**
	 * Only affects the loginstatus attribute of the next serialised message.
	 */
	public void setIfPollingReq(boolean bPolling)
	{
		this.ifPollingReq = bPolling;
	}

	public void setImsi(String imsi)
	{
		this.imsi = imsi;
	}

	public void setIsFte(byte isFte)
	{
		this.isFte = isFte;
	}

	public void setIsGsensor(byte isGsensor)
	{
		this.isGsensor = isGsensor;
	}

	public void setIsKey(byte isKey)
	{
		this.isKey = isKey;
	}

	public void setIsManual(byte isManual)
	{
		this.isManual = isManual;
	}

	public void setIsRetryConnet(int isRetryConnet)
	{
		this.isRetryConnet = isRetryConnet;
	}

	public void setIsRotationScreen(byte isRotationScreen)
	{
		this.isRotationScreen = isRotationScreen;
	}

	public void setIsTouch(byte isTouch)
	{
		this.isTouch = isTouch;
	}

	public void setMachineId(int machineId)
	{
		this.machineId = machineId;
	}

	public void setMemorySize(int memorySize)
	{
		this.memorySize = memorySize;
	}

	public void setNcode(String ncode)
	{
		this.ncode = ncode;
	}

	public void setNetType(String netType)
	{
		this.netType = netType;
	}

	public void setOpCode(String opCode)
	{
		this.opCode = opCode;
	}

	public void setScreenHeight(int screenHeight)
	{
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth)
	{
		this.screenWidth = screenWidth;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public void setSmsCenter(String smsCenter)
	{
		this.smsCenter = smsCenter;
	}

	public void setSsoid(String ssoid)
	{
		this.ssoid = ssoid;
	}

	public void setSsosign(String ssosign)
	{
		this.ssosign = ssosign;
	}

	public void setSsotoken(String ssotoken)
	{
		this.ssotoken = ssotoken;
	}

	public void setSsotype(String ssotype)
	{
		this.ssotype = ssotype;
	}

	public void setUa(String ua)
	{
		this.ua = ua;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

}
