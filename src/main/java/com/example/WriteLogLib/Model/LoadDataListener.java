package com.example.WriteLogLib.Model;

/**
 * Receives a server reply on the main thread. m_date is null when the network failed;
 * isNewData is false for the stored copy of an earlier reply, true for the network reply.
 */
public interface LoadDataListener {
	/**
	 * params is the request's Params text as it was sent, not the reply.
	 */
	void loadComplete(String methodName, String params, M_Date m_date, boolean isNewData);
}
