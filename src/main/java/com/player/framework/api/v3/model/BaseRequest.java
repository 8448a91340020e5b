/*
 * Holds the device and account values for a request in plain text and returns most of them
 * encrypted through BaseModel.encrypt, using the request's own timestamp to build the IV. Each
 * getter encrypts again on every call. Prefix and timestamp are returned exactly as stored.
 * setTimestamp must be called before the encrypted getters are read, because the IV depends on it.
 */
package com.player.framework.api.v3.model;

public class BaseRequest extends BaseModel {

	private long timestamp;
	private String apiSymbol;
	private String applicationId;
	private String code;
	private String language;
	private String prefix;
	private String mac1;
	private String mac2;
	private String mac3;
	private String parentPassword;
	private String serial;
	private String stalkerMac;
	private String version;

	public String getApiSymbol() {
		// With the default timestamp of 0 the IV is only 4 bytes, so cipher creation fails and
		// this returns null for any non-empty value. Null or empty values come back unchanged.
		return encrypt(apiSymbol, timestamp);
	}

	public String getApplicationId() {
		return encrypt(applicationId, timestamp);
	}

	public String getCode() {
		return encrypt(code, timestamp);
	}

	public String getLanguage() {
		return encrypt(language, timestamp);
	}

	public String getMac1() {
		return encrypt(mac1, timestamp);
	}

	public String getMac2() {
		return encrypt(mac2, timestamp);
	}

	public String getMac3() {
		return encrypt(mac3, timestamp);
	}

	public String getParentPassword() {
		return encrypt(parentPassword, timestamp);
	}

	public String getPrefix() {
		// Returned without encryption, unlike the other string getters.
		return prefix;
	}

	public String getSerial() {
		return encrypt(serial, timestamp);
	}

	public String getStalkerMac() {
		return encrypt(stalkerMac, timestamp);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getVersion() {
		return encrypt(version, timestamp);
	}

	public void setApiSymbol(String apiSymbol) {
		this.apiSymbol = apiSymbol;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}

	public void setMac2(String mac2) {
		this.mac2 = mac2;
	}

	public void setMac3(String mac3) {
		this.mac3 = mac3;
	}

	public void setParentPassword(String parentPassword) {
		this.parentPassword = parentPassword;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setStalkerMac(String stalkerMac) {
		this.stalkerMac = stalkerMac;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
