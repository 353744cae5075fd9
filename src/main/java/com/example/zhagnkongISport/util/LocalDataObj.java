/*
 * Reads and writes per-user string settings in one private SharedPreferences file, named by a
 * string resource, and derives the password hash that is stored. The getter and the setter both
 * upper-case the key, so a value is found whatever letter case the caller uses.
 */
package com.example.zhagnkongISport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class LocalDataObj
{
	public static String GetUserLocalData(String sKeyName)
	{
		// Upper-casing makes keys case-insensitive: "pass" and "PASS" name the same entry; a null
		// key throws NullPointerException here.
		sKeyName = sKeyName.toUpperCase();
		SharedPreferences settings =MyApplication.GetInstance().getSharedPreferences(
				MyApplication.GetInstance().getString(R.string.userlocaldata), Context.MODE_PRIVATE);
		// An absent key yields an empty string, so a missing value and a stored empty value look
		// the same to callers.
		String Value = settings.getString(sKeyName, "");
		
		return Value;
	}

	public static void SetUserLocalData(String sKeyName,String Value)
	{
		sKeyName = sKeyName.toUpperCase();
		SharedPreferences settings =MyApplication.GetInstance().getSharedPreferences(
				MyApplication.GetInstance().getString(R.string.userlocaldata), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(sKeyName,Value);
		// commit writes to disk synchronously, so this call blocks the calling thread until the
		// file is saved.
		editor.commit();
	}

	/**
	 * The form a password is kept in under "pass": its PBKDF2 hash, salted with the member's id,
	 * so that the password itself is never stored.
	 */
	public static String PassHash(long uid, String pass)
	{
		try
		{
			// Salt is "iSports/" plus the id, so uid 42 gives "iSports/42"; 10000 rounds and a
			// 160-bit key give 20 bytes, which Base64 without line breaks turns into 28
			// characters.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(pass.toCharArray(), ("iSports/" + uid).getBytes("UTF-8"), 10000, 160)).getEncoded();
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			// Any failure, a null pass included, surfaces as an unchecked IllegalStateException
			// carrying the cause.
			throw new IllegalStateException(e);
		}
	}
}
