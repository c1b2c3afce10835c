/*
 * Holds connection settings as mutable public string fields that start as empty strings. An extra
 * key-value map is written through putParam and read back through getParam or getParams.
 */
package unnamed;

import java.util.Hashtable;

public class ConnectInfo {

	public static final String KIND_1 = "1";
	public static final String KIND_2 = "2";
	public static final String KIND_3 = "3";
	public static final String KIND_4 = "4";
	public static final String KIND_5 = "5";

	public String ip = "";
	public String port = "";
	public String userId = "";

	/**
	 * Hashtable accepts no null keys or values, so putParam with either one null throws
	 * NullPointerException.
	 */
	public Hashtable<String, String> params = new Hashtable<String, String>();

	public String serverAddress = "";
	public String name = "";
	public String password = "";

	public void putParam(String key, String value) {
		params.put(key, value);
	}

	public String getPassword() {
		return password;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public String getUserId() {
		return userId;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the live map, not a copy, so a caller's changes show up in later getParam calls.
	 */
	public Hashtable<String, String> getParams() {
		return params;
	}

	public String getParam(String key) {

		return params.get(key);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setName(String name) {
		this.name = name;
	}

}
