package com.example.WriteLogLib.Model;

/** One server reply; getParams returns the reply body (JSON text). */
public class M_Date {
	private final String params;

	public M_Date(String params) {
		// AsyncDate never builds one from a null body; a failed request gives null instead.
		this.params = params;
	}

	public String getParams() {
		return params;
	}
}
