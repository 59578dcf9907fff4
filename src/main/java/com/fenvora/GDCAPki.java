/*
 * Wraps a native PKI bridge, a GdcaNative object, behind one shared object that offers Base64,
 * hashing, symmetric crypto, signing, envelopes, certificate checks, PIN login and random bytes.
 * Every public method follows the same path. It clears the shared status to 0, then re-obtains the
 * native bridge if it is missing. Next it checks its arguments, then calls native code with a
 * scratch output buffer and a one-element long array that receives the used length. Finally it
 * copies only that prefix into a new array. Failures come back as null, false or -1, and the
 * detailed code is read afterwards with GetCurStatus. Handles from CreateBase64Obj, CreateHashObj
 * and CreateSymmKeyObj are the values the handle-taking Update, Final and Destroy methods expect.
 */
package com.fenvora;

import com.branerio.GDCAServiceUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GDCAPki {
	/**
	 * The single instance, built lazily in getInstance under the class lock and never replaced
	 * afterwards.
	 */
	private static GDCAPki instance;
	/**
	 * Starts at 9, but the first getInstance overwrites it with the "deviceType" preference (0
	 * when absent); every later re-creation of the native bridge uses this value.
	 */
	private static int g_int_devType = 9;
	/**
	 * Static, so one status value is shared by every caller and thread; each public call
	 * overwrites it, so GetCurStatus must be read right after the call whose outcome is wanted.
	 */
	private static int CurStatus = 0;// 错误码
	/**
	 * Stays null when GdcaNative.getInstance gives null; every public method retries the lookup
	 * before use instead of failing permanently.
	 */
	private static GdcaNative gdcaNative;
	private Log log = LogFactory.getLog(GDCAPki.class);

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private GDCAPki() {
	}

	/**
	 * Synchronized on the instance, the same monitor GetCurStatus uses, so a reader sees the
	 * latest value written through these two methods.
	 */
	private synchronized void setCurStatus(int s) {
		CurStatus = s;
	}

	public static GDCAPki getInstance() {
		// Runs on every call, not only the first, and writes the static field directly without
		// taking the instance lock.
		CurStatus = 0;
		if (instance == null) {
			// Double-checked creation: the outer test skips locking once the instance exists, and
			// the inner test stops two racing threads from both constructing and both reading the
			// preference.
			synchronized (GDCAPki.class) {
				if (instance == null) {
					instance = new GDCAPki();
					// The preference is read only here, on first construction, so changing it
					// later does not change the device type used by this process.
					g_int_devType = GDCAServiceUtil.getGlobePreferencesInt("deviceType",0);
					// May yield null; the methods below then try again with the same device type
					// and report -18000 if it is still unavailable.
					gdcaNative = GdcaNative.getInstance(g_int_devType);

				}
			}
		}
		return instance;
	}

	public static void main(String[] args) {

	}

	/**
	 * Decodes Base64 text bytes in one native call; other methods here use it to turn certificate
	 * and app-info strings into raw bytes.
	 */
	public byte[] Base64Decode(byte[] inData) {
		byte[] outData = null;
		// One-element array used as an out-parameter: the native call stores the number of bytes
		// it wrote in outLen[0].
		long outLen[] = new long[1];

		setCurStatus(0);
		// Lazy retry of the bridge lookup; if it still fails the method returns its failure value
		// with status -18000 and no native call is made.
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData != null && inData.length > 0) {
			// The scratch buffer has the same length as the input, and only the first outLen[0]
			// bytes are kept; e.g. an 8-byte input with outLen[0] = 6 returns a 6-byte array.
			outData = new byte[inData.length];
			try {
				// The native return value is a long narrowed to int; 0 is success and any other
				// value becomes the status.
				int ret = (int) gdcaNative.GDCA_Base64Decode(inData, inData.length, outData, outLen);
				if (ret != 0) {
					log.error("GDCA_Base64Decode error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					// Trims the scratch buffer to the reported length so callers get an array
					// whose length is exactly the decoded size.
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = outData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				// An exception during the native call gives -18003, the same code used for empty
				// input below, so the two cases cannot be told apart by status alone.
				setCurStatus(-18003);
				outData = null;
				log.error("Base64Decode Exception error " + e.getMessage());
			}
		} else {
			outData = null;
			setCurStatus(-18003);
			log.error("Base64Decode inData 为空");
		}
		return outData;
	}

	/**
	 * Finishes a streaming decode on a handle from CreateBase64Obj and returns the last bytes; the
	 * output is staged in a fixed 1024-byte buffer.
	 */
	public byte[] Base64DecodeFinal(long base64Obj) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		// Rejects non-positive handles, which includes the -1 that CreateBase64Obj returns on
		// failure.
		if (base64Obj <= 0) {
			setCurStatus(-18054);
			log.error("Base64DecodeFinal base64Obj 为空");
			return outData;
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_Base64DecodeFinal(base64Obj, buffer, outLen);
				// On a non-zero native result outData stays null, so null plus a non-zero
				// GetCurStatus marks failure.
				if (ret == 0) {
					setCurStatus(ret);
					outData = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						outData[i] = buffer[i];
					}
				} else {
					log.error("GDCA_Base64DecodeFinal error " + ret);
					setCurStatus(ret);
				}
			} catch (Exception e) {
				setCurStatus(-18011);
				outData = null;
				log.error("Base64DecodeFinal Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Feeds one chunk into a streaming decode on an existing handle and returns whatever decoded
	 * bytes the native side produced for it, possibly fewer than a full chunk.
	 */
	public byte[] Base64DecodeUpdate(long base64Obj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		// The handle is checked before the data, so a bad handle reports -18054 even when inData
		// is also empty.
		if (base64Obj <= 0) {
			setCurStatus(-18054);
			log.error("Base64DecodeUpdate base64Obj 为空");
			return outData;
		} else if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18011);
			log.error("Base64DecodeUpdate inData 为空");
		} else {
			// Scratch space is twice the chunk size; a 10-byte chunk gets a 20-byte buffer, of
			// which outLen[0] bytes are returned.
			outData = new byte[inData.length * 2];
			try {
				int ret = (int) gdcaNative.GDCA_Base64DecodeUpdate(base64Obj, inData, inData.length, outData, outLen);
				if (ret != 0) {
					log.error("GDCA_Base64DecodeUpdate error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = outData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18011);
				outData = null;
				log.error("Base64DecodeUpdate Exception error " + e.getMessage());
			}
		}

		return outData;
	}

	/**
	 * One-shot Base64 encode of raw bytes, returning the encoded text as bytes.
	 */
	public byte[] Base64Encode(byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData != null && inData.length > 0) {
			// Scratch space is 2n + 4 bytes; for 10 input bytes that is 24, and standard Base64
			// output for 10 bytes is 16 characters, so the copy below keeps 16.
			outData = new byte[inData.length * 2 + 4];
			try {
				int ret = (int) gdcaNative.GDCA_Base64Encode(inData, inData.length, outData, outLen);
				if (ret != 0) {
					log.error("GDCA_Base64Encode error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = outData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18018);
				log.error("Base64Encode Exception error " + e.getMessage());
			}
		} else {
			outData = null;
			// Empty or null input reports -18002 here, while Base64Decode uses -18003 for the same
			// case.
			setCurStatus(-18002);
			log.error("Base64Encode inData 为空");

		}
		return outData;
	}

	/**
	 * Finishes a streaming encode and returns the remaining encoded bytes, staged in a fixed
	 * 1024-byte buffer.
	 */
	public byte[] Base64EncodeFinal(long base64Obj) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (base64Obj <= 0) {
			setCurStatus(-18054);
			log.error("Base64EncodeFinal base64Obj 为空");
			return outData;
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_Base64EncodeFinal(base64Obj, buffer, outLen);
				if (ret == 0) {
					setCurStatus(ret);
					outData = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						outData[i] = buffer[i];
					}
				} else {
					log.error("GDCA_Base64EncodeFinal error " + ret);
					setCurStatus(ret);
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18011);
				log.error("Base64EncodeFinal Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Encodes one chunk on a streaming handle; the scratch buffer again has 2n + 4 bytes, and only
	 * outLen[0] of them are returned.
	 */
	public byte[] Base64EncodeUpdate(long base64Obj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (base64Obj <= 0) {
			setCurStatus(-18054);
			log.error("Base64EncodeUpdate base64Obj 为空");
			return outData;
		}
		// A separate if after the early return, so the data check runs only for a positive handle.
		if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18011);
			log.error("Base64EncodeUpdate inData 为空");
		} else {
			outData = new byte[inData.length * 2 + 4];
			try {
				int ret = (int) gdcaNative.GDCA_Base64EncodeUpdate(base64Obj, inData, inData.length, outData, outLen);
				if (ret != 0) {
					log.error("GDCA_Base64EncodeUpdate error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = outData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18011);
				log.error("Base64EncodeUpdate Exception error " + e.getMessage());
			}
		}

		return outData;
	}

	/**
	 * Returns the native result code directly: 0 on success, -18002 when either PIN is empty, and
	 * -1 when the bridge is missing or the call throws.
	 */
	public int ChangePin(int userType, String oldPin, String newPin) {
		int ret = -1;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		if (oldPin == null || oldPin.length() <= 0 || newPin == null || newPin.length() <= 0) {
			ret = -18002;
			setCurStatus(ret);
		} else {
			try {
				// String.getBytes() uses the platform default charset, so a PIN with non-ASCII
				// characters turns into different bytes on machines with different default
				// encodings.
				ret = (int) gdcaNative.GDCA_ChangePin(userType, oldPin.getBytes(), oldPin.getBytes().length, newPin.getBytes(), newPin.getBytes().length);
				if (ret != 0) {
					setCurStatus(ret);
					log.error("GDCA_ChangePin error:" + ret);
				} else {
					setCurStatus(ret);
				}
			} catch (Exception e) {
				// On an exception ret keeps its initial -1 while the status becomes -18002.
				setCurStatus(-18002);
				log.error("ChangePin Exception error" + e.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Returns the native device-check code; on success the status keeps the 0 set at the top,
	 * because only non-zero results are stored.
	 */
	public int CheckDevice() {
		int ret = -1;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return ret;
			}
		}
		try {
			ret = (int) gdcaNative.GDCA_CheckDevice();
			if (ret != 0) {
				setCurStatus(ret);
				log.error("GDCA_CheckDevice error " + ret);
			}
		} catch (Exception e) {
			setCurStatus(-18016);
			log.error("CheckDevice Exception error" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns a new streaming Base64 handle taken from handle[0], or -1 on any failure; the
	 * detailed reason is in GetCurStatus.
	 */
	public long CreateBase64Obj() {
		long obj = -1;
		long[] handle = new long[1];
		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		try {
			int ret = (int) gdcaNative.GDCA_CreateBase64Obj(handle);
			if (ret == 0) {
				setCurStatus(ret);
				obj = handle[0];
			} else {
				log.error("GDCA_CreateBase64Obj error " + ret);
				setCurStatus(ret);
			}
		} catch (Exception e) {
			// A thrown exception reports -18054, the same code the handle-taking methods use for a
			// non-positive handle.
			setCurStatus(-18054);
			log.error("CreateBase64Obj Exception error" + e.getMessage());
		}
		return obj;
	}

	/**
	 * Same pattern as CreateBase64Obj, with hashType passed straight through to select the
	 * algorithm; returns -1 on failure.
	 */
	public long CreateHashObj(int hashType) {
		long obj = -1;
		long[] handle = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		try {
			int ret = (int) gdcaNative.GDCA_CreateHashObj(handle, hashType);
			if (ret == 0) {
				setCurStatus(ret);
				obj = handle[0];
			} else {
				log.error("GDCA_CreateHashObj error " + ret);
				setCurStatus(ret);
			}
		} catch (Exception e) {
			setCurStatus(-18054);
			log.error("CreateHashObj Exception error" + e.getMessage());
		}

		return obj;
	}

	/**
	 * Builds a symmetric key handle from raw key and IV bytes; both arrays must be non-empty or
	 * -18053 is set and -1 returned without a native call.
	 */
	public long CreateSymmKeyObj(int algorithmType, int AlgorithmSchemes, byte[] pUserKeyMaterial, byte[] pIvKeyMaterial, int keyMaterialBitLen) {
		long obj = -1;
		long[] handle = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		if (pUserKeyMaterial == null || pUserKeyMaterial.length <= 0 || pIvKeyMaterial == null || pIvKeyMaterial.length <= 0) {
			setCurStatus(-18053);
			log.error("CreateSymmKeyObj key or iv 为空");
		} else {
			try {
				// The key is passed with its byte length, the IV array without a length, and
				// keyMaterialBitLen as a separate value taken from the caller as given.
				int ret = (int) gdcaNative.GDCA_CreateSymmKeyObj(handle, algorithmType, AlgorithmSchemes, pUserKeyMaterial, pUserKeyMaterial.length, pIvKeyMaterial, keyMaterialBitLen);
				if (ret == 0) {
					setCurStatus(ret);
					obj = handle[0];
				} else {
					log.error("GDCA_CreateSymmKeyObj error " + ret);
					setCurStatus(ret);
				}
			} catch (Exception e) {
				setCurStatus(-18053);
				log.error("CreateSymmKeyObj Exception error" + e.getMessage());
			}
		}
		return obj;
	}

	/**
	 * Releases a streaming Base64 handle; returns true only when the native call returns 0.
	 */
	public boolean DestroyBase64Obj(long base64Obj) {
		boolean success = false;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return success;
			}
		}
		if (base64Obj <= 0) {
			setCurStatus(-18054);
			log.error("DestroyBase64Obj base64Obj 为空");

		} else {
			try {
				int ret = (int) gdcaNative.GDCA_DestroyBase64Obj(base64Obj);
				if (ret != 0) {
					log.error("GDCA_DestroyBase64Obj error " + ret);
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					success = true;
				}
			} catch (Exception e) {
				success = false;
				setCurStatus(-18054);
				log.error("DestroyBase64Obj Exception error" + e.getMessage());
			}
		}
		return success;
	}

	/**
	 * Releases a hash handle; non-positive handles and exceptions both report -18054 and return
	 * false.
	 */
	public boolean DestroyHashObj(long hashObj) {
		boolean success = false;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return success;
			}
		}
		if (hashObj <= 0) {
			setCurStatus(-18054);
			log.error("DestroyHashObj hashObj 为空");
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_DestroyHashObj(hashObj);
				if (ret != 0) {
					log.error("GDCA_DestroyHashObj error " + ret);
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					success = true;
				}
			} catch (Exception e) {
				success = false;
				setCurStatus(-18054);
				log.error("DestroyHashObj Exception error" + e.getMessage());
			}
		}
		return success;
	}

	/**
	 * Releases a symmetric key handle with the same checks and codes as the other Destroy methods.
	 */
	public boolean DestroySymmKeyObj(long symmKeyObj) {
		boolean success = false;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return success;
			}
		}
		if (symmKeyObj <= 0) {
			setCurStatus(-18054);
			log.error("DestroySymmKeyObj symmKeyObj 为空");

		} else {
			try {
				int ret = (int) gdcaNative.GDCA_DestroySymmKeyObj(symmKeyObj);
				if (ret != 0) {
					log.error("GDCA_DestroySymmKeyObj error " + ret);
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					success = true;
				}
			} catch (Exception e) {
				success = false;
				setCurStatus(-18054);
				log.error("DestroySymmKeyObj Exception error" + e.getMessage());
			}
		}
		return success;
	}

	/**
	 * Shuts down the native library through the static GdcaNative.Finalize; if the bridge was
	 * never obtained, no native call is made and 0 is returned.
	 */
	public int Finalize() {
		int result = 0;

		setCurStatus(0);
		if (gdcaNative != null) {
			// Preset so that an exception in the native call returns -1 instead of the earlier 0.
			result = -1;
			try {
				result = (int) GdcaNative.Finalize();
				if (result != 0) {
					setCurStatus(result);
					log.error("GDCA_Finalize error " + result);
				}
			} catch (Exception e) {
				setCurStatus(-18016);
				log.error("GDCA_Finalize Exception error" + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Asks the native side for iLen random bytes; on success the whole buffer is returned
	 * untrimmed, so its length is always exactly iLen.
	 */
	public byte[] GenRandom(int iLen) {
		byte[] pRandom = null;

		{
			setCurStatus(0);
			if (gdcaNative == null) {
				gdcaNative = GdcaNative.getInstance(g_int_devType);
				if (gdcaNative == null) {
					setCurStatus(-18000);
					return pRandom;
				}
			}
			if (iLen <= 0) {
				setCurStatus(-18004);
				log.error("GenRandom 入参Len应大于零");
			} else {
				// allocated only after the length check so a negative length does not throw
				byte[] buffer = new byte[iLen];
				try {
					int ret = (int) gdcaNative.GDCA_GenRandom(iLen, buffer);
					if (ret != 0) {
						log.error("GDCA_GenRandom error " + ret);
						setCurStatus(ret);
					} else {
						setCurStatus(ret);
						pRandom = buffer;
					}
				} catch (Exception e) {
					pRandom = null;
					setCurStatus(-18004);
					log.error("GenRandom Exception error:" + e.getMessage());
				}
			}
			return pRandom;
		}
	}

	/**
	 * Decodes Base64 app-info text, extracts a certificate with the native call into a 2048-byte
	 * buffer, and returns it as a String.
	 */
	public String GetCertFromAppInfo(String appInfo) {
		String certBuff = null;
		byte[] buffer = new byte[2048];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return certBuff;
			}
		}
		if (appInfo == null || appInfo.length() <= 0) {
			setCurStatus(-18010);
			log.error("GetCertFromAppInfo appInfo 为空");
		} else {
			// Base64Decode rewrites the shared status; on its failure the status is replaced with
			// -18010, and on success the native result below overwrites it.
			byte[] tempData = Base64Decode(appInfo.getBytes());
			if (tempData == null) {
				setCurStatus(-18010);
				log.error("GetCertFromAppInfo Base64Decode appInfo error");
			} else {
				try {
					int ret = (int) gdcaNative.GDCA_GetCertFromAppInfo(tempData, tempData.length, buffer, outLen);
					if (ret == 0) {
						setCurStatus(ret);
						byte tempCert[] = new byte[(int) outLen[0]];
						for (int i = 0; i < outLen[0]; i++) {
							tempCert[i] = buffer[i];
						}
						// new String(byte[]) decodes with the platform default charset.
						certBuff = new String(tempCert);
					} else {
						log.error("GetCertFromAppInfo error " + ret);
						setCurStatus(ret);
					}
				} catch (Exception e) {
					setCurStatus(-18010);
					log.error("GetCertFromAppInfo Exception error" + e.getMessage());
				}
			}
		}
		return certBuff;
	}

	/**
	 * Returns the code left by the most recent call from any thread; 0 means that call succeeded.
	 */
	public synchronized int GetCurStatus() {
		return CurStatus;
	}

	/**
	 * Same decode-then-native flow as GetCertFromAppInfo, but the result stays as raw bytes
	 * trimmed to outLen[0].
	 */
	public byte[] GetInfoFromAppInfo(String appInfo) {
		byte[] outData = null;
		byte[] buffer = new byte[2048];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (appInfo == null || appInfo.length() <= 0) {
			setCurStatus(-18010);
			log.error("GetInfoFromAppInfo appInfo 为空");
		} else {
			byte[] tempData = Base64Decode(appInfo.getBytes());
			if (tempData == null) {
				outData = null;
				setCurStatus(-18010);
				log.error("GetInfoFromAppInfo Base64Decode appInfo error");
			} else {
				try {
					int ret = (int) gdcaNative.GDCA_GetInfoFromAppInfo(tempData, tempData.length, buffer, outLen);
					if (ret != 0) {
						log.error("GetInfoFromAppInfo error " + ret);
						outData = null;
						setCurStatus(ret);
					} else {
						setCurStatus(ret);
						byte t[] = new byte[(int) outLen[0]];
						for (int i = 0; i < outLen[0]; i++) {
							t[i] = buffer[i];
						}
						outData = t;
					}
				} catch (Exception e) {
					outData = null;
					setCurStatus(-18010);
					log.error("GetInfoFromAppInfo Exception error" + e.getMessage());
				}
			}
		}
		return outData;
	}

	/**
	 * No null check is made on label; a null label throws inside the try and is reported as -18024
	 * with a null result.
	 */
	public byte[] GetPublicKey(String label, int keyType) {
		byte[] pbKeyRaw = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return pbKeyRaw;
			}
		}
		try {
			// The public key is written into a 1024-byte scratch buffer and only outLen[0] bytes
			// are copied out.
			int ret = (int) gdcaNative.GDCA_GetPublicKey(label.getBytes(), label.getBytes().length, keyType, buffer, outLen);
			if (ret != 0) {
				log.error("GDCA_GetPubLicKey error " + ret);
				pbKeyRaw = null;
				setCurStatus(ret);
			} else {
				setCurStatus(ret);
				byte t[] = new byte[(int) outLen[0]];
				for (int i = 0; i < outLen[0]; i++) {
					t[i] = buffer[i];
				}
				pbKeyRaw = t;
			}
		} catch (Exception e) {
			pbKeyRaw = null;
			setCurStatus(-18024);
			log.error("GetPubLicKey Exception error " + e.getMessage());
		}

		return pbKeyRaw;
	}

	/**
	 * Hashes inData on an existing hash handle in a single call and returns the digest bytes,
	 * staged in a 1024-byte buffer.
	 */
	public byte[] Hash(long hashObj, byte[] inData) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (hashObj <= 0) {
			setCurStatus(-18054);
			log.error("Hash hashObj 为空");
		} else if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18002);
			log.error("Hash inData 为空");
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_Hash(hashObj, inData, inData.length, buffer, outLen);
				if (ret != 0) {
					log.error("GDCA_Hash error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = buffer[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18018);
				log.error("Hash Exception error " + e.getMessage());
			}
		}

		return outData;
	}

	/**
	 * Hashes inData in one call with the algorithm chosen by hashAlgorithmType, so no handle needs
	 * to be created or destroyed.
	 */
	public byte[] HashData(int hashAlgorithmType, byte[] inData) {
		byte[] hashData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return hashData;
			}
		}
		if (inData == null || inData.length <= 0) {
			setCurStatus(-18013);
			log.error("HashData inData 为空");
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_OpkiHashData(hashAlgorithmType, inData, inData.length, buffer, outLen);
				if (ret != 0) {
					log.error("GDCA_OpkiHashData error " + ret);
					hashData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = buffer[i];
					}
					hashData = t;
				}
			} catch (Exception e) {
				hashData = null;
				setCurStatus(-18013);
				log.error("HashData Exception error " + e.getMessage());
			}
		}
		return hashData;
	}

	/**
	 * Completes a hash on a handle and returns the digest, trimmed to outLen[0] bytes.
	 */
	public byte[] HashFinal(long hashObj) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (hashObj <= 0) {
			setCurStatus(-18054);
			log.error("HashFinal hashObj 为空");
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_HashFinal(hashObj, buffer, outLen);
				if (ret == 0) {
					setCurStatus(ret);
					outData = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						outData[i] = buffer[i];
					}
				} else {
					outData = null;
					log.error("GDCA_HashFinal error " + ret);
					setCurStatus(ret);
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18018);
				log.error("HashFinal Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Returns 0 on success and -1 on every failure, including a non-zero native code, because ret
	 * is only changed on success; GetCurStatus holds the native code.
	 */
	public long HashUpdate(long hashObj, byte[] inData) {
		long ret = -1;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		if (hashObj <= 0) {
			setCurStatus(-18054);
			log.error("HashUpdate hashObj 为空");
		} else if (inData == null || inData.length <= 0) {
			ret = -1;
			setCurStatus(-18002);
			log.error("HashUpdate inData 为空");
		} else {
			try {
				int status = (int) gdcaNative.GDCA_HashUpdate(hashObj, inData, inData.length);
				if (status != 0) {
					log.error("GDCA_HashUpdate error " + status);
					setCurStatus(status);
				} else {
					setCurStatus(status);
					ret = status;
				}
			} catch (Exception e) {
				ret = -1;
				setCurStatus(-18018);
				log.error("HashUpdate Exception error " + e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * Logs into the given slot; returns 0 on success, the native code on native failure, -18018
	 * for an empty PIN, and -1 when the bridge is missing or the call throws.
	 */
	public int Login(long slotID, String pin) {
		// Preset to the code returned when the PIN is null or empty, which is the only path that
		// leaves it unchanged.
		int result = -18018;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return -1;
			}
		}
		if (pin != null && pin.length() > 0) {
			// Reset before the call so that an exception returns -1 while the status is set to
			// -18001.
			result = -1;
			try {
				result = (int) gdcaNative.GDCA_Login(slotID, pin.getBytes(), pin.getBytes().length);
				if (result != 0) {
					setCurStatus(result);
					log.error("GDCA_Login error:" + result);
				} else {
					setCurStatus(result);
					result = 0;
				}
			} catch (Exception e) {
				log.error("Login Exception error:" + e.getMessage());
				setCurStatus(-18001);
			}
		} else {
			setCurStatus(-18018);
			log.error("Login pin为空");
		}
		return result;
	}

	/**
	 * Returns the native logout code directly, or -1 when the bridge is missing or the call
	 * throws.
	 */
	public int Logout() {
		int result = -1;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return result;
			}
		}
		try {
			result = (int) gdcaNative.GDCA_Logout();
			if (result != 0) {
				setCurStatus(result);
				log.error("GDCA_Logout error:" + result);
			} else {
				setCurStatus(result);
			}
		} catch (Exception e) {
			log.error("Logout Exception error:" + e.getMessage());
			setCurStatus(-18001);
		}

		return result;
	}

	/**
	 * Opens an envelope with the key named by label and keyIndex; the label and data are both
	 * required, and each missing value reports -18007.
	 */
	public byte[] OpenEnvelope(String label, int keyIndex, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];
		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (label == null || label.length() <= 0) {
			outData = null;
			setCurStatus(-18007);
			log.error("OpenEnvelope keyLabel 为空");
		} else if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18007);
			log.error("OpenEnvelope inData 为空");
		} else {
			// The output buffer has the input's length, and the returned array holds the outLen[0]
			// bytes reported by the native call.
			byte[] buffer = new byte[inData.length];
			try {
				int ret = (int) gdcaNative.GDCA_OpkiOpenEnvelope(label.getBytes(), label.getBytes().length, keyIndex, inData, inData.length, buffer, outLen);
				if (ret != 0) {
					outData = null;
					log.error("GDCA_OpkiOpenEnvelope error " + ret);
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = buffer[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				outData = null;
				setCurStatus(-18007);
				log.error("OpenEnvelope Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Opens a PKCS#7 envelope; keyLabel is not null-checked, so a null label throws inside the try
	 * and gives -18021.
	 */
	public byte[] OpenPkcs7Envelope(String keyLabel, int keyIndex, byte[] inData) {
		byte[] messBuffer = null;
		long messLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return messBuffer;
			}
		}
		if (inData == null || inData.length <= 0) {
			messBuffer = null;
			setCurStatus(-18021);
			log.error("OpenPkcs7Envelope inData 为空");
		} else {
			// The staging buffer is the same size as the envelope; the result is trimmed to
			// messLen[0].
			byte[] tempBuff = new byte[inData.length];
			try {
				int ret = (int) gdcaNative.GDCA_OpenPkcs7Envelope(keyLabel.getBytes(), keyLabel.getBytes().length, keyIndex, inData, inData.length, tempBuff, messLen);
				if (ret != 0) {
					log.error("GDCA_OpenPkcs7Envelope error " + ret);
					messBuffer = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					messBuffer = new byte[(int) messLen[0]];
					for (int i = 0; i < messLen[0]; i++) {
						messBuffer[i] = tempBuff[i];
					}
				}
			} catch (Exception e) {
				setCurStatus(-18021);
				messBuffer = null;
				log.error("OpenPkcs7Envelope Exception error " + e.getMessage());
			}
		}
		return messBuffer;
	}

	/**
	 * Signs inData as PKCS#7 with the key named by keyLabel and keyIndex; signCert is Base64 text
	 * and is decoded to raw bytes first.
	 */
	public byte[] Pkcs7Sign(String keyLabel, int keyIndex, String signCert, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (keyLabel == null || keyLabel.getBytes().length <= 0 || signCert == null || signCert.getBytes().length <= 0) {
			setCurStatus(-18022);
			log.error("Pkcs7Sign keyLabel or signCert 为空");
		} else if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18022);
			log.error("Pkcs7Sign inData 为空");
		} else {
			// Allocated before the certificate is decoded, with 8192 bytes of headroom over the
			// input; 100 input bytes give an 8292-byte buffer.
			byte[] buffer = new byte[inData.length + 8192];
			// A failed decode is reported as -18022, replacing the status Base64Decode set.
			byte[] pBase64Decode = Base64Decode(signCert.getBytes());
			if (pBase64Decode == null) {
				outData = null;
				setCurStatus(-18022);
				log.error("Pkcs7Sign Base64Decode signCert error");
			} else {
				try {
					int ret = (int) gdcaNative.GDCA_Pkcs7Sign(keyLabel.getBytes(), keyLabel.getBytes().length, keyIndex, pBase64Decode, pBase64Decode.length, inData, inData.length, buffer,
							outLen);
					if (ret != 0) {
						log.error("GDCA_Pkcs7Sign error " + ret);
						setCurStatus(ret);
						outData = null;
					} else {
						setCurStatus(ret);
						byte t[] = new byte[(int) outLen[0]];
						for (int i = 0; i < outLen[0]; i++) {
							t[i] = buffer[i];
						}
						outData = t;
					}
				} catch (Exception e) {
					setCurStatus(-18022);
					outData = null;
					log.error("Pkcs7Sign Exception error " + e.getMessage());
				}
			}
		}
		return outData;
	}

	/**
	 * Verifies PKCS#7 data against a Base64 certificate and returns the bytes the native call
	 * writes out, trimmed to outLen[0].
	 */
	public byte[] Pkcs7Verify(String signCert, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (signCert == null || signCert.getBytes().length <= 0) {
			outData = null;
			setCurStatus(-18023);
			log.error("Pkcs7Verify signCert 为空");
		} else if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18023);
			log.error("Pkcs7Verify inData 为空");
		} else {
			// The output buffer is sized to the signed input, so the returned data is never longer
			// than inData.
			byte[] buffer = new byte[inData.length];
			byte[] tempData = Base64Decode(signCert.getBytes());
			if (tempData == null) {
				outData = null;
				setCurStatus(-18023);
				log.error("Pkcs7Verify Base64Decode signCert error");
			} else {
				try {
					int ret = (int) gdcaNative.GDCA_Pkcs7Verify(tempData, tempData.length, inData, inData.length, buffer, outLen);
					if (ret != 0) {
						log.error("GDCA_Pkcs7Verify error " + ret);
						setCurStatus(ret);
						outData = null;
					} else {
						setCurStatus(ret);
						byte t[] = new byte[(int) outLen[0]];
						for (int i = 0; i < outLen[0]; i++) {
							t[i] = buffer[i];
						}
						outData = t;
					}
				} catch (Exception e) {
					outData = null;
					setCurStatus(-18023);
					log.error("Pkcs7Verify Exception error " + e.getMessage());
				}
			}

		}
		return outData;
	}

	/**
	 * Reads the object stored under label for keyType and returns its bytes, trimmed to the
	 * reported length.
	 */
	public byte[] ReadLabel(String label, int keyType) {
		byte[] labelDate = null;
		byte[] buffer = new byte[4096];
		// Unlike the other calls, the length slot starts at the buffer capacity of 4096, so the
		// native side receives the available space and replaces it with the used length.
		long outLen[] = { 4096 };

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return labelDate;
			}
		}
		if (label == null || label.length() <= 0) {
			labelDate = null;
			setCurStatus(-18018);
			log.error("标签名为空");
		} else {
			try {
				int ret = (int) gdcaNative.GDCA_ReadLabel(label.getBytes(), label.getBytes().length, keyType, buffer, outLen);
				if (ret != 0) {
					log.error("GDCA_ReadLabel error " + ret);
					setCurStatus(ret);
					labelDate = null;
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = buffer[i];
					}
					labelDate = t;
				}
			} catch (Exception e) {
				labelDate = null;
				setCurStatus(-18018);
				log.error("ReadLabel Exception error " + e.getMessage());
			}
		}
		return labelDate;
	}

	/**
	 * Seals inData for the certificate in encCert; the certificate string is passed as its own
	 * bytes, not Base64-decoded as in SealPkcs7Envelope.
	 */
	public byte[] SealEnvelope(String encCert, byte[] inData, int keyIndex) {
		byte[] signedData = null;
		long outLen[] = new long[1];
		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return signedData;
			}
		}
		if (encCert == null || encCert.length() <= 0) {
			setCurStatus(-18006);
			log.error("SealEnvelope encCert 为空");
		} else if (inData == null || inData.length <= 0) {
			setCurStatus(-18006);
			log.error("SealEnvelope inData 为空");
		} else {

			// Output space is the input length plus 8192 bytes, trimmed afterwards to outLen[0].
			byte[] tempData = new byte[inData.length + 8192];

			try {
				int ret = (int) gdcaNative.GDCA_OpkiSealEnvelope(encCert.getBytes(), encCert.getBytes().length, inData, inData.length, keyIndex, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_OpkiSealEnvelope error " + ret);
					signedData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					signedData = t;
				}
			} catch (Exception e) {
				// signedData is never assigned before this point, so the exception path returns
				// null with status -18006.
				setCurStatus(-18006);
				log.error("SealEnvelope Exception error " + e.getMessage());
			}

		}
		return signedData;
	}

	/**
	 * Seals inData into a PKCS#7 envelope for a Base64-encoded certificate, passing algLen through
	 * to the native call.
	 */
	public byte[] SealPkcs7Envelope(String encCert, int algLen, byte[] inData) {
		byte[] messBuffer = null;
		long messLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return messBuffer;
			}
		}
		if (inData == null || inData.length <= 0) {
			messBuffer = null;
			setCurStatus(-18020);
			log.error("SealPkcs7Envelope inData 为空");
		} else {
			byte[] tempBuffer = new byte[inData.length + 8192];
			byte[] tempData = Base64Decode(encCert.getBytes());
			if (tempData == null) {
				messBuffer = null;
				// A certificate decode failure reports -18022, while the other failures in this
				// method use -18020.
				setCurStatus(-18022);
				log.error("Pkcs7Sign Base64Decode encCert error");
			} else {
				try {
					int ret = (int) gdcaNative.GDCA_SealPkcs7Envelope(tempData, tempData.length, algLen, inData, inData.length, tempBuffer, messLen);
					if (ret != 0) {
						log.error("GDCA_SealPkcs7Envelope error " + ret);
						messBuffer = null;
						setCurStatus(ret);
					} else {
						setCurStatus(ret);
						byte t[] = new byte[(int) messLen[0]];
						for (int i = 0; i < messLen[0]; i++) {
							t[i] = tempBuffer[i];
						}
						messBuffer = t;
					}
				} catch (Exception e) {
					messBuffer = null;
					setCurStatus(-18020);
					log.error("SealPkcs7Envelope Exception error " + e.getMessage());
				}
			}

		}
		return messBuffer;
	}

	/**
	 * Signs inData with the named key; base64Cert is passed as its text bytes without decoding,
	 * and hashAlgorithmType and packageType are passed through unchanged.
	 */
	public byte[] SignData(String keyLabel, int keyIndex, String base64Cert, byte[] inData, int hashAlgorithmType, int packageType) {
		byte[] signedData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return signedData;
			}
		}
		if (keyLabel == null || keyLabel.getBytes().length <= 0 || base64Cert == null || base64Cert.length() <= 0) {
			setCurStatus(-18008);
			log.error("SignData keyLabel or signCert 为空");
		} else if (inData == null || inData.length <= 0) {
			signedData = null;
			setCurStatus(-18008);
			log.error("SignData inData 为空");
		} else {
			// Output space is the input length plus 8192 bytes; e.g. 1000 input bytes get a
			// 9192-byte buffer, and outLen[0] bytes are returned.
			byte[] tempData = new byte[inData.length + 8192];

			try {
				int ret = (int) gdcaNative.GDCA_OpkiSignData(keyLabel.getBytes(), keyLabel.getBytes().length, keyIndex, base64Cert.getBytes(), base64Cert.getBytes().length, inData,
						inData.length, hashAlgorithmType, packageType, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_OpkiSignData error " + ret);
					signedData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					signedData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18008);
				log.error("SignData Exception error " + e.getMessage());
			}

		}
		return signedData;
	}

	/**
	 * One-shot symmetric encrypt or decrypt chosen by encOrDec, with the key given as a string
	 * whose default-charset bytes are sent to the native side.
	 */
	public byte[] SymmCryptData(int encOrDec, int algorithmType, String symmKey, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (symmKey == null || symmKey.length() <= 0) {
			outData = null;
			setCurStatus(-18011);
			log.error("SymmCryptData symmKey 为空");
		} else if (inData == null || inData.length <= 0) {
			setCurStatus(-18011);
			log.error("SymmCryptData inData 为空");
		} else {
			// 128 bytes of headroom over the input; for 16 input bytes the buffer is 144, and only
			// outLen[0] bytes are returned.
			byte[] tempData = new byte[inData.length + 128];

			try {
				int ret = (int) gdcaNative.GDCA_OpkiSymmCryptData(encOrDec, algorithmType, symmKey.getBytes(), symmKey.getBytes().length, inData, inData.length, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_OpkiSymmCryptData error " + ret);
					outData = null;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18011);
				log.error("SymmCryptData Exception error " + e.getMessage());
			}

		}
		return outData;
	}

	/**
	 * Decrypts one block of data with a key handle from CreateSymmKeyObj; unlike the Base64 and
	 * hash calls, the handle is not range-checked and any value goes to the native layer.
	 */
	public byte[] SymmDecrypt(long symmKeyObj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData == null || inData.length <= 0) {
			setCurStatus(-18052);
			outData = null;
			log.error("SymmDecrypt inData 为空");
		} else {
			// Same 128-byte headroom as the other symmetric calls, trimmed to outLen[0] after the
			// call.
			byte[] tempData = new byte[inData.length + 128];
			try {
				int ret = (int) gdcaNative.GDCA_SymmDecrypt(symmKeyObj, inData, inData.length, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_SymmDecrypt error " + ret);
					setCurStatus(ret);
					outData = null;
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18052);
				outData = null;
				log.error("SymmDecrypt Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Ends a streaming decryption and returns the final plaintext bytes from a 1024-byte buffer;
	 * errors and exceptions give null, with -18051 on exceptions.
	 */
	public byte[] SymmDecryptFinal(long symmKeyObj) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		try {
			int ret = (int) gdcaNative.GDCA_SymmDecryptFinal(symmKeyObj, buffer, outLen);
			if (ret == 0) {
				setCurStatus(ret);
				outData = new byte[(int) outLen[0]];
				for (int i = 0; i < outLen[0]; i++) {
					outData[i] = buffer[i];
				}
			} else {
				log.error("GDCA_SymmDecryptFinal error " + ret);
				outData = null;
				setCurStatus(ret);
			}
		} catch (Exception e) {
			setCurStatus(-18051);
			outData = null;
			log.error("SymmDecryptFinal Exception error " + e.getMessage());
		}
		return outData;
	}

	/**
	 * Decrypts one chunk of a stream on the key handle; an empty chunk is rejected with -18051
	 * before any native call.
	 */
	public byte[] SymmDecryptUpdate(long symmKeyObj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18051);
			log.error("SymmDecryptUpdate inData 为空");
		} else {
			byte[] tempData = new byte[inData.length + 128];

			try {
				int ret = (int) gdcaNative.GDCA_SymmDecryptUpdate(symmKeyObj, inData, inData.length, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_SymmDecryptUpdate error " + ret);
					setCurStatus(ret);
					outData = null;
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18051);
				outData = null;
				log.error("SymmDecryptUpdate Exception error " + e.getMessage());
			}
		}

		return outData;
	}

	/**
	 * One-shot encryption on a key handle; empty input and exceptions both report -18051.
	 */
	public byte[] SymmEncrypt(long symmKeyObj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18051);
			log.error("SymmEncrypt inData 为空");
		} else {
			byte[] tempData = new byte[inData.length + 128];
			try {
				int ret = (int) gdcaNative.GDCA_SymmEncrypt(symmKeyObj, inData, inData.length, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_SymmEncrypt error " + ret);
					setCurStatus(ret);
					outData = null;
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18051);
				outData = null;
				log.error("SymmEncrypt Exception error " + e.getMessage());
			}
		}
		return outData;
	}

	/**
	 * Ends a streaming encryption and returns the trailing ciphertext bytes, trimmed to outLen[0]
	 * from a 1024-byte buffer.
	 */
	public byte[] SymmEncryptFinal(long symmKeyObj) {
		byte[] outData = null;
		byte[] buffer = new byte[1024];
		long outLen[] = new long[1];

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		try {
			int ret = (int) gdcaNative.GDCA_SymmEncryptFinal(symmKeyObj, buffer, outLen);
			if (ret == 0) {
				setCurStatus(ret);
				outData = new byte[(int) outLen[0]];
				for (int i = 0; i < outLen[0]; i++) {
					outData[i] = buffer[i];
				}
			} else {
				log.error("GDCA_SymmEncryptFinal error " + ret);
				outData = null;
				setCurStatus(ret);
			}
		} catch (Exception e) {
			setCurStatus(-18051);
			outData = null;
			log.error("SymmEncryptFinal Exception error " + e.getMessage());
		}
		return outData;
	}

	/**
	 * Encrypts one chunk of a stream on the key handle, with 128 bytes of output headroom.
	 */
	public byte[] SymmEncryptUpdate(long symmKeyObj, byte[] inData) {
		byte[] outData = null;
		long outLen[] = new long[1];
		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return outData;
			}
		}
		if (inData == null || inData.length <= 0) {
			outData = null;
			setCurStatus(-18051);
			log.error("SymmEncryptUpdate inData 为空");
		} else {
			byte[] tempData = new byte[inData.length + 128];
			try {
				int ret = (int) gdcaNative.GDCA_SymmEncryptUpdate(symmKeyObj, inData, inData.length, tempData, outLen);
				if (ret != 0) {
					log.error("GDCA_SymmEncryptUpdate error " + ret);
					setCurStatus(ret);
					outData = null;
				} else {
					setCurStatus(ret);
					byte t[] = new byte[(int) outLen[0]];
					for (int i = 0; i < outLen[0]; i++) {
						t[i] = tempData[i];
					}
					outData = t;
				}
			} catch (Exception e) {
				setCurStatus(-18051);
				outData = null;
				log.error("SymmEncryptUpdate Exception error " + e.getMessage());
			}
		}

		return outData;
	}

	/**
	 * Checks a Base64 certificate against a Base64 CA certificate; true only when both decode and
	 * the native check returns 0.
	 */
	public boolean VerifyCert(String base64Cert, String base64CaCert) {
		boolean ok = false;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return ok;
			}
		}
		if (base64Cert == null || base64Cert.length() <= 0 || base64CaCert == null || base64CaCert.length() <= 0) {
			setCurStatus(-18010);
			log.error("VerifyCert cert or caCert 为空");
		} else {
			// The certificate is decoded first and the CA certificate only if that works, so a bad
			// certificate stops the method before the CA is touched; both decode failures map to
			// -18010.
			byte[] pBase64Decode = Base64Decode(base64Cert.getBytes());
			if (pBase64Decode == null) {
				setCurStatus(-18010);
				log.error("VerifyCert Base64Decode cert error");
			} else {
				byte bytSrcCaCert[] = Base64Decode(base64CaCert.getBytes());
				if (bytSrcCaCert == null) {
					setCurStatus(-18010);
					log.error("VerifyCert Base64Decode caCert error");
				} else {
					try {
						int ret = (int) gdcaNative.GDCA_VerifyCert(pBase64Decode, pBase64Decode.length, bytSrcCaCert, bytSrcCaCert.length);
						if (ret != 0) {
							log.error("GDCA_VerifyCert error " + ret);
							setCurStatus(ret);
							ok = false;
						} else {
							setCurStatus(ret);
							ok = true;
						}
					} catch (Exception e) {
						setCurStatus(-18010);
						log.error("VerifyCert Exception error" + e.getMessage());
						ok = false;
					}
				}
			}
		}

		return ok;
	}

	/**
	 * Same flow as VerifyCert, decoding both inputs and then calling the app-info variant of the
	 * native check.
	 */
	public boolean VerifyCertAppInfo(String cert, String caCert) {
		boolean ok = false;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return ok;
			}
		}
		if (cert == null || cert.length() <= 0 || caCert == null || caCert.length() <= 0) {
			setCurStatus(-18010);
			log.error("VerifyCertAppInfo cert or caCert 为空");
		} else {
			byte[] pBase64Decode = Base64Decode(cert.getBytes());
			if (pBase64Decode == null) {
				setCurStatus(-18010);
				log.error("VerifyCertAppInfo Base64Decode cert error");
			} else {
				byte bytSrcCaCert[] = Base64Decode(caCert.getBytes());
				if (bytSrcCaCert == null) {
					setCurStatus(-18010);
					log.error("VerifyCertAppInfo Base64Decode caCert error");
				} else {
					try {
						int ret = (int) gdcaNative.GDCA_VerifyCertAppInfo(pBase64Decode, pBase64Decode.length, bytSrcCaCert, bytSrcCaCert.length);
						if (ret != 0) {
							log.error("VerifyCertAppInfo error " + ret);
							setCurStatus(ret);
							ok = false;
						} else {
							setCurStatus(ret);
							ok = true;
						}
					} catch (Exception e) {
						setCurStatus(-18010);
						log.error("VerifyCertAppInfo Exception error" + e.getMessage());
						ok = false;
					}
				}
			}

		}

		return ok;
	}

	/**
	 * Verifies signedData over src with a certificate given as text bytes; returns false with
	 * -18009 for empty data or an exception, and otherwise reflects the native result.
	 */
	public boolean VerifyData(String signCert, byte[] src, byte[] signedData, int hashAlgorithmType, int packageType) {
		boolean ok = true;

		setCurStatus(0);
		if (gdcaNative == null) {
			gdcaNative = GdcaNative.getInstance(g_int_devType);
			if (gdcaNative == null) {
				setCurStatus(-18000);
				return false;
			}
		}
		if (src == null || src.length <= 0 || signedData == null || signedData.length <= 0) {
			ok = false;
			setCurStatus(-18009);
			log.error("VerifyData inData or signedData 为空");
		} else {
			try {
				// signCert is not null-checked; a null value throws here inside the try, which
				// gives false and -18009.
				int ret = (int) gdcaNative.GDCA_OpkiVerifyData(signCert.getBytes(), signCert.getBytes().length, src, src.length, signedData, signedData.length, hashAlgorithmType, packageType);
				if (ret != 0) {
					log.error("GDCA_OpkiVerifyData error " + ret);
					ok = false;
					setCurStatus(ret);
				} else {
					setCurStatus(ret);
					ok = true;
				}

			} catch (Exception e) {
				setCurStatus(-18009);
				ok = false;
				log.error("VerifyData Exception error " + e.getMessage());
			}
		}
		return ok;
	}

	/**
	 * When the object is reclaimed, calls the static GDCA_Finalize if a bridge was obtained; its
	 * result is ignored before the superclass finalizer runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (gdcaNative != null) {
			GdcaNative.GDCA_Finalize();
		}
		super.finalize();
	}

}
