package com.example.WriteLogLib.Model;

/**
 * Implemented by AsyncDate. Every result reaches the listener on the main thread.
 */
public interface ProcessDate {
	/** Network only. */
	void GetDatafrom_net(String uri, String methodName, String json, LoadDataListener listener);

	/** getType "1": network only; otherwise the stored copy of the last reply first, then the network. */
	void GetData(String uri, String getType, String methodName, String json, boolean isSave,
			LoadDataListener listener);
}
