package cn.telbero.utils;

import android.os.Build;

/**
 * 设备能力检查（Vitamio解码库需要的CPU）
 */
public final class SystemChecker {

	/** Vitamio ships decoders for ARMv7, ARM64 and x86 CPUs. */
	public static boolean isVitamioSupported() {
		for (String abi : Build.SUPPORTED_ABIS) {
			if (abi.startsWith("armeabi-v7a") || abi.startsWith("arm64") || abi.startsWith("x86")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the player plug-in can be set up here; with checkVitamio, the CPU must also suit
	 * Vitamio.
	 */
	public static boolean isAvailable(boolean checkVitamio) {
		return !checkVitamio || isVitamioSupported();
	}
}
