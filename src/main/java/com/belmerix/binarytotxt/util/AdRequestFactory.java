/*
 * Builds an ad request that marks the emulator and one fixed device ID as test devices.
 */
package com.belmerix.binarytotxt.util;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {


	public static AdRequest createAdRequest(){

		return new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("451D7D58B26B7EBB45D42191E36F4DF5")
		.build();
    }
}
