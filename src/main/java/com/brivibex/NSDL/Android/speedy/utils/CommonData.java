package com.brivibex.NSDL.Android.speedy.utils;

import java.security.SecureRandom;

public class CommonData {

	public static String getPaddedNumber(int cdslSelectedYear) {
		return String.format("%02d", cdslSelectedYear);
	}
	public static String generate6DigitRandomNo() {

		SecureRandom random=new SecureRandom();		
		int no=random.nextInt(10000);
		String randomNo=""+no;

		if(randomNo.length()!=4) {
			int len=randomNo.length();

			for(int i=len;i<4;i++) {
				randomNo="0"+randomNo;
			}
		}
		return randomNo;
	}
	public static String generate7DigitRandomNo() {

		SecureRandom random=new SecureRandom();		
		int no=random.nextInt(1000000000);
		String randomNo=""+no;

		if(randomNo.length()!=9) {
			int len=randomNo.length();

			for(int i=len;i<9;i++) {
				randomNo="0"+randomNo;
			}
		}
		return randomNo;
	}

}
