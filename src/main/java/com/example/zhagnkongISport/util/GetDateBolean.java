package com.example.zhagnkongISport.util;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Parses a response and reports success as code 0 with a non-null Result.
 */
public class GetDateBolean {
	/**
	 * The last parsed bean is kept in a shared static field and replaced on every call, so it is
	 * not thread-confined.
	 */
	public static GetDateBean getDateBean ;
	/**
	 * The context parameter is unused. A null or empty json makes Gson return null, which throws
	 * on getCode.
	 */
	public static boolean GetDateTrueORFalse(Context context,String json){
		Gson gson = new Gson();
		getDateBean = gson.fromJson(json,GetDateBean.class);
		if (getDateBean.getCode()==0&&!(getDateBean.getResult()==null)) {
			return true;
		}
		return false;
		
	}
	
}
