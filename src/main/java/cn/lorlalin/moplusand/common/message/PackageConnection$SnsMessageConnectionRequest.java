/*
 * Builds the XML connect message from a PackageConnection$ConnectionReq. Apart from those for
 * version, the request head and connectionReq itself, every getter and setter reads or writes the
 * wrapped request directly, so a change made through either object shows in the other and in a
 * later toBytes. toBytes creates a connect root element and lets the request head add its own
 * content. It then adds one attribute per field and encodes the result as UTF-8. Several getters
 * replace null with an empty string so that those attributes are still written.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class PackageConnection$SnsMessageConnectionRequest extends SnsMessageReq
{

	/**
	 * Held by reference; if it is null, every delegating accessor throws NullPointerException.
	 */
	private PackageConnection$ConnectionReq connectionReq;

	/**
	 * Protocol version for the version attribute; null makes toBytes send 2.0.0.
	 */
	String version;

	public PackageConnection$SnsMessageConnectionRequest(PackageConnection$ConnectionReq connectionReq)
	{
		this.connectionReq = connectionReq;
	}

	public String getCellid()
	{
		return connectionReq.getCellId();
	}

	public String getClientVersion()
	{
		return connectionReq.getClientVersion();
	}

	public PackageConnection$ConnectionReq getConnectionReq()
	{
		return connectionReq;
	}

	/**
	 * Turns null into an empty string; idnewdev, ncode and the four sso getters do the same, and
	 * toBytes writes them with no fallback of its own.
	 */
	public String getDeviceID()
	{
		String s = connectionReq.getDeviceid();
		if (s == null)
			s = "";
		return s;
	}

	public String getFlashLightVersion()
	{
		return connectionReq.getFlashlightVersion();
	}

	public String getFlatFormVersion()
	{
		return connectionReq.getFlatformVersion();
	}

	public String getIdnewdev()
	{
		String s = connectionReq.getIdnewdev();
		if (s == null)
			s = "";
		return s;
	}

	public String getImsi()
	{
		return connectionReq.getImsi();
	}

	public byte getIsFte()
	{
		return connectionReq.getIsFte();
	}

	public byte getIsGsensor()
	{
		return connectionReq.getIsGsensor();
	}

	public byte getIsKey()
	{
		return connectionReq.getIsKey();
	}

	public byte getIsManual()
	{
		return connectionReq.getIsManual();
	}

	public byte getIsRotationscreen()
	{
		return connectionReq.getIsRotationScreen();
	}

	public byte getIsTouch()
	{
		return connectionReq.getIsTouch();
	}

	public int getMachineid()
	{
		return connectionReq.getMachineId();
	}

	public int getMemorySize()
	{
		return connectionReq.getMemorySize();
	}

	public String getNcode()
	{
		String s = connectionReq.getNcode();
		if (s == null)
			s = "";
		return s;
	}

	public String getNetType()
	{
		return connectionReq.getNetType();
	}

	public String getOpCode()
	{
		return connectionReq.getOpCode();
	}

	public int getScreenHeight()
	{
		return connectionReq.getScreenHeight();
	}

	public int getScreenWidth()
	{
		return connectionReq.getScreenWidth();
	}

	public String getSmsCenter()
	{
		return connectionReq.getSmsCenter();
	}

	@Override
	public SnsReqHead getSnsReqHead()
	{
		return snsReqHead;
	}

	/**
	 * The src attribute comes from the wrapped request's client type.
	 */
	public String getSrc()
	{
		return connectionReq.getClientType();
	}

	public String getSsoid()
	{
		String s = connectionReq.getSsoid();
		if (s == null)
			s = "";
		return s;
	}

	public String getSsosign()
	{
		String s = connectionReq.getSsosign();
		if (s == null)
			s = "";
		return s;
	}

	public String getSsotoken()
	{
		String s = connectionReq.getSsotoken();
		if (s == null)
			s = "";
		return s;
	}

	public String getSsotype()
	{
		String s = connectionReq.getSsotype();
		if (s == null)
			s = "";
		return s;
	}

	public String getUa()
	{
		return connectionReq.getUa();
	}

	public String getVersion()
	{
		return version;
	}

	public void setCellid(String id)
	{
		connectionReq.setCellId(id);
	}

	public void setClientVersion(String version)
	{
		connectionReq.setClientVersion(version);
	}

	public void setConnectionReq(PackageConnection$ConnectionReq connectionReq)
	{
		this.connectionReq = connectionReq;
	}

	public void setFlashLightVersion(String v)
	{
		connectionReq.setFlashlightVersion(v);
	}

	public void setFlatFormVersion(String v)
	{
		connectionReq.setFlatformVersion(v);
	}

	public void setImsi(String imsi)
	{
		connectionReq.setImsi(imsi);
	}

	public void setIsFte(byte isFte)
	{
		connectionReq.setIsFte(isFte);
	}

	public void setIsGsensor(byte isGsensor)
	{
		connectionReq.setIsGsensor(isGsensor);
	}

	public void setIsKey(byte isKey)
	{
		connectionReq.setIsKey(isKey);
	}

	public void setIsRotationscreen(byte isRotationscreen)
	{
		connectionReq.setIsRotationScreen(isRotationscreen);
	}

	public void setIsTouch(byte isTouch)
	{
		connectionReq.setIsTouch(isTouch);
	}

	public void setMachineid(int n)
	{
		connectionReq.setMachineId(n);
	}

	public void setMemorySize(int memorySize)
	{
		connectionReq.setMemorySize(memorySize);
	}

	public void setNetType(String netType)
	{
		connectionReq.setNetType(netType);
	}

	public void setOpCode(String opCode)
	{
		connectionReq.setOpCode(opCode);
	}

	public void setScreenHeight(int screenHeight)
	{
		connectionReq.setScreenHeight(screenHeight);
	}

	public void setScreenWidth(int screenWidth)
	{
		connectionReq.setScreenWidth(screenWidth);
	}

	public void setSmsCenter(String smsCenter)
	{
		connectionReq.setSmsCenter(smsCenter);
	}

	@Override
	public void setSnsReqHead(SnsReqHead snsReqHead)
	{
		this.snsReqHead = snsReqHead;
	}

	public void setSrc(String value)
	{
		connectionReq.setClientType(value);
	}

	public void setUa(String ua)
	{
		connectionReq.setUa(ua);
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	@Override
	public byte[] toBytes()
	{
		// Starts empty, so a failed encoding returns a zero-length array rather than null.
		byte[] bytes = new byte[0];

		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("connect");

		// The head writes its part of the root first; a null request head throws
		// NullPointerException here.
		this.getSnsReqHead().headToXml(root);

		// Each optional string falls back to an empty string, except src, which falls back to
		// android, so these attributes are present even when fields are null.
		if (getSrc() != null)
		{
			root.addAttribute("src", getSrc());
		} else
		{
			root.addAttribute("src", "android");
		}

		if (getNetType() != null)
		{
			root.addAttribute("nettype", getNetType());
		} else
		{
			root.addAttribute("nettype", "");
		}

		// Numbers and byte flags go out as decimal text; an unset machine id gives machineid="0".
		root.addAttribute("machineid", String.valueOf(getMachineid()));

		if (getCellid() != null)
		{
			root.addAttribute("cellid", getCellid());
		} else
		{
			root.addAttribute("cellid", "");
		}

		if (getSmsCenter() != null)
		{
			root.addAttribute("smscenter", getSmsCenter());
		} else
		{
			root.addAttribute("smscenter", "");
		}

		if (getOpCode() != null)
		{
			root.addAttribute("opcode", getOpCode());
		} else
		{
			root.addAttribute("opcode", "");
		}

		if (getImsi() != null)
		{
			root.addAttribute("imsi", getImsi());
		} else
		{
			root.addAttribute("imsi", "");
		}

		if (getUa() != null)
		{
			root.addAttribute("ua", getUa());
		} else
		{
			root.addAttribute("ua", "");
		}

		if (getFlashLightVersion() != null)
		{
			root.addAttribute("flashlightversion", getFlashLightVersion());
		}
		else
		{
			root.addAttribute("flashlightversion", "");
		}

		if (getFlatFormVersion() != null)
		{
			root.addAttribute("flatformversion", getFlatFormVersion());
		}
		else
		{
			root.addAttribute("flatformversion", "");
		}

		root.addAttribute("screenwidth", String.valueOf(getScreenWidth()));
		root.addAttribute("screenheight", String.valueOf(getScreenHeight()));
		root.addAttribute("memorysize", String.valueOf(getMemorySize()));
		root.addAttribute("iskey", String.valueOf(getIsKey()));
		root.addAttribute("istouch", String.valueOf(getIsTouch()));
		root.addAttribute("isfte", String.valueOf(getIsFte()));
		root.addAttribute("isgsensor", String.valueOf(getIsGsensor()));

		root.addAttribute("isrotationscreen", String.valueOf(getIsRotationscreen()));
		root.addAttribute("manual", String.valueOf(getIsManual()));

		// The version comes from this message, not from the wrapped request.
		if (version != null)
		{
			root.addAttribute("version", version);
		}
		else
		{
			root.addAttribute("version", "2.0.0");
		}
		if (getClientVersion() != null)
		{
			root.addAttribute("appversion", getClientVersion());
		}
		else
		{
			root.addAttribute("appversion", "");
		}
		// These three getters never return null, so no fallback is needed here.
		root.addAttribute("deviceid", getDeviceID());
		root.addAttribute("idnewdev", getIdnewdev());
		root.addAttribute("ncode", getNcode());
		// The getters turn null into an empty string, so the length tests decide: id, type and
		// sign must all be non-empty. For example, ssoid "42" with an empty ssotype leaves out all
		// four attributes.
		if (getSsoid() != null && getSsoid().length() > 0 && getSsotype() != null && getSsotype().length() > 0
				&& getSsosign() != null && getSsosign().length() > 0)
		{
			root.addAttribute("ssoid", getSsoid());
			root.addAttribute("ssotype", getSsotype());
			root.addAttribute("ssotoken", getSsotoken());
			root.addAttribute("ssosign", getSsosign());
		}
		// loginstatus is 1 for a polling request and 0 otherwise.
		int loginStatus = 0;
		if (connectionReq.getIfPollingReq()) {
			loginStatus = 1;
		}
		root.addAttribute("loginstatus", "" + loginStatus);
		String req = null;
		try
		{
			// asXML on the element serialises only the root and its content, with no XML
			// declaration.
			req = root.asXML();
			// the XML carries sso token and signature, so it is not logged
			ProtocolLogger.debug("req connect");
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// reached in practice.
			bytes = req.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			ProtocolLogger.error("catch excption in connectXml", e);
		}

		return bytes;
	}
}
