package com.example.zhagnkongISport.mode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Only latitude differs in each pair, so each distance runs straight north-south.
 */
public class GetDistanceTest {

	/** 0.001 degree of latitude is about 111 m; 0.02 degree about 2.224 km. */
	@Test
	public void showsMetresUnderOneKilometreAndKilometresAbove() {
		assertEquals("111米", GetDistance.GetDistance(116.4, 39.9, 116.4, 39.901));
		assertEquals("2.224千米", GetDistance.GetDistance(116.4, 39.9, 116.4, 39.92));
	}
}
