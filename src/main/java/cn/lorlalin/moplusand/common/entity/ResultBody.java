/*
 * Wraps one byte result value, read and written through getResult and setResult. The field has
 * package access and starts at 0.
 */
package cn.lorlalin.moplusand.common.entity;

public class ResultBody {
	byte nResult; // 针对“宝贝版权搜索”的返回值（0:未通过VIP验证；1:成功）

	public byte getResult() {
		return nResult;
	}

	public void setResult(byte nResult) {
		this.nResult = nResult;
	}
}
