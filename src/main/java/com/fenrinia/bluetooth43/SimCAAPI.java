/*
 * Builds command APDUs for a CA card applet and hands them to SunwardtelClientService.Transmit
 * over the BLE link. Each public method checks or lays out its arguments into a
 * CLA/INS/P1/P2/Lc/data array. It then records a command-type code in the shared static nCmdType
 * and calls sendApdu, which passes that code along with the bytes. Some commands first DES-encrypt
 * key material and append a MAC computed by BLECommon. Commands longer than 260 bytes are cut into
 * numbered packets: sendApdu sends the first, and the caller must then call SendBigData for each
 * later index in turn, using the static packet state sendApdu leaves behind.
 */
package com.fenrinia.bluetooth43;

import javax.crypto.Cipher;

/**
 *  CA C-APDU指令类
 *
 */
public class SimCAAPI {
	private static final String TAG = "CaUiccApi";

	// 单条APDU命令的最大长度及最大数据长度
	private static final int SUN_SINGLE_APDULEN = 260;
	/**
	 * 260 is the 5-byte header plus 255 data bytes; sendApdu splits any command longer than this,
	 * and each split packet carries up to 255 bytes of the whole command.
	 */
	private static final int SUN_SINGLE_APDUDATALEN = 255;
	private static final int UUID_LENGTH = 16;
	private static final int CRTKEY_LENGTH = 16;
	private static final int MRGKEY_LENGTH = 16;
	private static final int PASSWORD_LENGTH = 16;
	private static final int RANDOM_LENGTH = 16;

	/* 命令的CLA和INS */
	private static final byte CLA_CaUicc = (byte) 0xE8;
	private static final byte INS_CaUiccSelectUUID = (byte) 0x70;
	private static final byte INS_CaUiccSelectUUID2 = (byte) 0x72;
	private static final byte INS_CaUiccReadUUIDs = (byte) 0x76;
	private static final byte INS_CaUiccUnselectUUID = (byte) 0x74;
	private static final byte INS_CaUiccCreateUUID = (byte) 0x78;
	private static final byte INS_CaUiccDeleteUUID = (byte) 0xBE;
	private static final byte INS_CaUiccSetupDomainStatus = (byte) 0xCC;
	private static final byte INS_CaUiccClearPassword = (byte) 0xB6;
	private static final byte INS_CaUiccChangePassword = (byte) 0xB4;
	private static final byte INS_CaUiccChangeMrgKey = (byte) 0x7C;
	private static final byte INS_CaUiccVerify = (byte) 0x82;
	private static final byte INS_CaUiccWritePrivateInfo = (byte) 0x7E;
	private static final byte INS_CaUiccReadPrivateInfo = (byte) 0x80;
	private static final byte INS_CaUiccDetachData = (byte) 0xB8;
	private static final byte INS_CaUiccClearDomain = (byte) 0xBA;
	private static final byte INS_CaUiccRsaDecrypt = (byte) 0x88;
	private static final byte INS_CaUiccRsaEncrypt = (byte) 0x86;
	private static final byte INS_CaUiccGetPublickKey = (byte) 0x84;
	private static final byte INS_CaUiccSymKeyDecryptData = (byte) 0xB2;
	private static final byte INS_CaUiccSymKeyEncryptData = (byte) 0xB0;
	private static final byte INS_CaUiccSM2PriDecrypt = (byte) 0xC2;
	private static final byte INS_CaUiccSM2PriEncrypt = (byte) 0xC4;
	private static final byte INS_CaUiccSM2PukDecrypt = (byte) 0xC6;
	private static final byte INS_CaUiccSM2PukEncrypt = (byte) 0xC0;
	private static final byte INS_CaUiccGenerateSymKey = (byte) 0x8C;
	private static final byte INS_CaUiccImportPublickKey = (byte) 0xC8;
	private static final byte INS_CaUiccPublickKeyEncryptData = (byte) 0xCA;
	private static final byte INS_CaUiccImportRSAEncryptData = (byte) 0x7A;
	private static final byte INS_CaUiccDecodeSymKey = (byte) 0x8E;
	private static final byte INS_CaUiccRsaPriEncryptData = (byte) 0x8A;
	private static final byte INS_CaUiccGenerateSignedKey = (byte) 0xBC;

	/* 定于状态 */
	private static final byte DOMAIN_STATUS_USED = (byte) 0x01;
	private static final byte DOMAIN_STATUS_STOP = (byte) 0x02;
	private static final byte DOMAIN_DELETE_ALLOW = (byte) 0x01;
	private static final byte DOMAIN_DELETE_NEVER = (byte) 0x02;

	private static final byte KEY_TYPE_RSA1024 = (byte) 0x01;
	private static final byte KEY_TYPE_TDES = (byte) 0x01;
	private static final byte KEY_TYPE_AES = (byte) 0x02;
	private static final byte KEY_TYPE_SM2512 = (byte) 0x04;

	private static final byte PASSWORD_CLEAR_USER = (byte) 0x01;
	private static final byte PASSWORD_CLEAR_SUPER = (byte) 0x02;

	private static final int SM2_MOULD_LENGTH = 32;// 模的长度

	private static final int RSA1024_LENGTH = 128;
	private static final int RSA2048_LENGTH = 256;

	// M的最大长度
	private static final int SM2_PRI_ENCRYPT_M_LENGTH_MAX = 128;
	// N的最大长度
	private static final int SM2_PRI_ENCRYPT_N_LENGTH_MAX = 240;
	// 加密后N+M的最大长度
	private static final int SM2_PRI_ENCRYPT_N_M_LENGTH_MAX = 247;
	// N的最小长度
	private static final int SM2_PRI_DECRYPT_N_LENGTH_MIN = 100;

	// 加密后M的最大长度
	private static final int SM2_PUK_ENCRYPT_N_LENGTH_MAX = 160;
	// 解密后M的最大长度
	private static final int SM2_PUK_DECRYPT_M_LENGTH_MAX = 176;
	// 解密后Q的最大长度
	private static final int SM2_PUK_DECRYPT_Q_LENGTH_MAX = 128;
	// 解密后Q+M的最大长度
	private static final int SM2_PUK_DECRYPT_Q_M_LENGTH_MAX = 183;

	/**
	 * Command-type code passed to Transmit with every packet. Each public method sets it just
	 * before sending, and it is static, so all instances share it and SendBigData reuses whatever
	 * the last command set.
	 */
	private static int nCmdType = 0;
	private SunwardtelClientService mBLEService = null;

	public final byte TYPE_PRIVATEKEY = 0x01;
	public final byte TYPE_PUBLICKEY = 0x02;

	private static final int nAPPType = 0x01;
	/**
	 * Packet count of the current split command, computed in sendApdu; it bounds the index
	 * SendBigData accepts.
	 */
	private static int nBigTotal = 0;
	/**
	 * Low 8 bits of BLECommon.getCRC16 over the whole split command, repeated in P2 of every
	 * packet.
	 */
	private static int nBigCRC = 0;
	/**
	 * Full bytes of the command being split; SendBigData slices later packets out of it, so any
	 * new oversized command replaces it.
	 */
	private static byte[] mTolData;
	private static byte[] mData;

	/**
	 * Every packet this class builds goes out through this service's Transmit.
	 */
	public SimCAAPI(SunwardtelClientService mBleService) {
		mBLEService = mBleService;
	}

	/*
	 * 发送APDU，超过单条APDU长度时分包发送第一包，其余由SendBigData发送
	 */
	private boolean sendApdu(byte[] pxAPDUS) {
		// Returns false only if building or transmitting throws; the public methods here ignore
		// the result.
		boolean ret = true;
		try {
			int nlen = pxAPDUS.length;
			int temp = 0;
			int[] rdata = new int[5];
			// Only commands longer than 260 bytes are split. For example, 600 bytes gives 600/255
			// = 2 with remainder 90, so nBigTotal becomes 3.
			if (nlen > SUN_SINGLE_APDULEN) {
				mTolData = new byte[nlen];
				System.arraycopy(pxAPDUS, 0, mTolData, 0, nlen);
				nBigTotal = nlen / SUN_SINGLE_APDUDATALEN;
				temp = nlen % SUN_SINGLE_APDUDATALEN;
				if (temp > 0)
					nBigTotal++;
				nBigCRC = BLECommon.getCRC16(mTolData, nlen);
				nBigCRC &= 0xff;
				// P1 of every packet holds the total in the high four bits and the 1-based index
				// in the low four, so 3 packets give 0x31 here; only counts up to 15 fit this
				// byte.
				temp = (nBigTotal << 4) | 0x01;
				mData = new byte[SUN_SINGLE_APDULEN];
				mData[0] = CLA_CaUicc;
				mData[1] = INS_CaUiccDetachData;
				mData[2] = (byte) temp;
				mData[3] = (byte) nBigCRC;
				mData[4] = (byte) SUN_SINGLE_APDUDATALEN;
				// The first packet carries bytes 0..254 of the whole command, its original header
				// included, behind a DetachData header.
				System.arraycopy(mTolData, 0, mData, 0 + 5,
						SUN_SINGLE_APDUDATALEN);
				mBLEService.Transmit(mData, rdata, nAPPType, nCmdType);
			} else
				mBLEService.Transmit(pxAPDUS, rdata, nAPPType, nCmdType);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/*
	 * 编码Lc：不超过255时为1字节，否则为0x00加2字节长度
	 */
	private byte[] encodeLength(int length) {
		// For example, 100 becomes {0x64} and 255 stays one byte, 0xFF. 300 becomes 0x00 followed
		// by the first two bytes of BLECommon.Int2Bytes(300).
		byte[] llen;
		if (length > 255) {
			llen = new byte[3];
			llen[0] = 0x00;
			System.arraycopy(BLECommon.Int2Bytes(length), 0, llen, 1, 2);
		} else
			llen = new byte[] { (byte) length };
		return llen;
	}

	/*
	 * 功能:  选择 CA卡 UUID ,选择一个密钥域 1、密钥域选择后，使用密钥域号保持到环境信息中直到CA卡打开通道或者复位后，该信息被
	 * 清除。 2、选择指定HUID对应的密钥域时，发送HUID，CA卡将UUID保存到环境信息中，并搜索最靠前的密钥域对应的域号。 3、
	 * 当没有指定密钥域号和HUID，将选择第一个密钥域。
	 * @param uuid 16字节UUID
	 * @return
	 */
	public boolean CaUiccSelectUUID(byte[] uuid) {
		// Only a non-null 16-byte uuid is sent; otherwise the method returns false with nothing
		// transmitted. Once sent, it returns true whatever sendApdu reports.
		boolean rt = false;
		if (uuid != null && uuid.length == UUID_LENGTH) {
			byte[] cmd = new byte[5 + UUID_LENGTH];
			cmd[0] = CLA_CaUicc;
			cmd[1] = INS_CaUiccSelectUUID;
			cmd[2] = (byte) 0x00;
			cmd[3] = (byte) 0x00;
			cmd[4] = (byte) UUID_LENGTH;
			System.arraycopy(uuid, 0, cmd, 5, UUID_LENGTH);
			nCmdType = 0;
			sendApdu(cmd);
			rt = true;
		}
		return rt;
	}

	/*
	 * 功能:  助记词  选择 CA卡  对应的 UUID ,选择一个密钥域 
	 * 1、密钥域选择后，使用密钥域号保持到环境信息中直到CA卡打开通道或者复位后，该信息被清除。
	 * 2、选择指定HUID对应的密钥域时，发送HUID，CA卡将UUID保存到环境信息中，并搜索最靠前的密钥域对应的域号。
	 * 3、当没有指定密钥域号和HUID，将选择第一个密钥域。
	 * @param instanceID  请看助记词表
	 * @param mnemonic	  左边不足补0
	 * @param password    密码(非助记词)
	 * @return
	 */
	public boolean CaUiccSelectUUID2(byte instanceID, byte[] mnemonic,
										byte[] password) {
		boolean rt = false;
		if (mnemonic != null && mnemonic.length == UUID_LENGTH
				&& password != null && password.length == PASSWORD_LENGTH) {
			byte[] cmd = new byte[5 + UUID_LENGTH + PASSWORD_LENGTH];
			cmd[0] = CLA_CaUicc;
			cmd[1] = INS_CaUiccSelectUUID2;
			cmd[2] = (byte) 0x00;
			// instanceID goes in P2; the data is the 16-byte mnemonic followed by the 16-byte
			// password, giving Lc 32.
			cmd[3] = (byte) instanceID;
			cmd[4] = (byte) (UUID_LENGTH + PASSWORD_LENGTH);
			System.arraycopy(mnemonic, 0, cmd, 5, UUID_LENGTH);
			System.arraycopy(password, 0, cmd, UUID_LENGTH + 5, PASSWORD_LENGTH);
			nCmdType = 27;
			sendApdu(cmd);
			rt = true;
		}
		return rt;
	}

	/*
	 * 功能: 读取域号对应的UUID信息，或者读取所有可用域的域号、UUID和密钥使用次数。
	 * 1、如果域号超过或者等于16，直接返回错误码6A86
	 * 2、域号有效参考域号有效，并且获取对应用户域中的公钥或私钥对应的UUID信息，通过返回码返回
	 * 3、如果域号为0而且索引号大于0，返回所有可用域的域号、UUID和密钥使用次数
	 * @param domainIndex 域号[0..15]
	 * @param keyIndex 请看上表 索引 字段
	 * @return
	 */
	public boolean CaUiccReadUUIDs(byte domainIndex, byte keyIndex) {
		boolean rt = false;
		// byte is signed, so domainIndex values 0x80 to 0xFF are negative and rejected here.
		// keyIndex is sent as the fifth byte, with no data after it.
		if (domainIndex >= 0) {
			byte[] cmd = { CLA_CaUicc, INS_CaUiccReadUUIDs, domainIndex,
					(byte) 0x00, keyIndex };
			nCmdType = 1;
			sendApdu(cmd);
			rt = true;
		}
		return rt;
	}

	/*
	 * 功能: 取消UUID的密钥域选择 在该命令执行成功后，将清除环境信息， 不会执行后续密钥域的选择操作
	 * @return
	 */
	public boolean CaUiccUnselectUUID() {
		byte[] cmd = { CLA_CaUicc, INS_CaUiccUnselectUUID, (byte) 0x00,
				(byte) 0x00, (byte) 0x00 };
		nCmdType = 14;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 创建一个密钥用户域和密钥域
	 * @param defIndex 密钥域起始索引
	 * @param uuid 16字节，附加在加密数据之后参与MAC计算
	 * @param userUuid 16字节，用户域的UUID
	 * @param userHuid 16字节，用户域的HUID/UUID
	 * @param crtKey 16字节，加密数据及计算MAC所用的密钥
	 * @return
	 */
	public boolean CaUiccCreateUUID(byte defIndex, byte[] uuid, byte[] userUuid,
									byte[] userHuid, byte privY0, byte privY1, byte privY2, byte privY3,
									byte[] privN, byte[] kmk, byte[] kek, byte[] puk, byte[] kmkw, byte[] kdkw,
									byte[] kekw, byte kekwMaxTry1, byte kekwCurTry2, byte kdkwMaxTry3,
									byte kdkwCurTry4, byte[] kdk, byte[] kmkwRet, byte[] kdkwRet, byte[] crtKey) {
		// Only these six arrays are checked; if one is null the method returns false before any
		// work.
		if (uuid == null)
			return false;
		if (userUuid == null)
			return false;
		if (userHuid == null)
			return false;
		if (privN == null)
			return false;
		if (kmkwRet == null)
			return false;
		if (crtKey == null)
			return false;

		byte[] cmd = new byte[5 + 112];
		byte[] block = new byte[104 + UUID_LENGTH];
		byte[] data = new byte[112 - UUID_LENGTH];
		byte[] ckey = new byte[CRTKEY_LENGTH];
		byte[] mac = new byte[8];
		// The 96-byte plaintext holds userUuid at 0..15, userHuid at 16..31, the four privY bytes
		// at 32..35, privN at 36..39, kmk at 40..43, kek at 44..45, puk at 46..47, kmkw at 48..51,
		// kdkw at 52..53, kekw at 54..55, and the four try counters at 56..59.
		System.arraycopy(userUuid, 0, data, 0, UUID_LENGTH);
		System.arraycopy(userHuid, 0, data, UUID_LENGTH, UUID_LENGTH);
		data[32] = privY0;
		data[33] = privY1;
		data[34] = privY2;
		data[35] = privY3;
		System.arraycopy(privN, 0, data, 36, 4);
		System.arraycopy(kmk, 0, data, 40, 4);
		System.arraycopy(kek, 0, data, 44, 2);
		System.arraycopy(puk, 0, data, 46, 2);
		System.arraycopy(kmkw, 0, data, 48, 4);
		System.arraycopy(kdkw, 0, data, 52, 2);
		System.arraycopy(kekw, 0, data, 54, 2);
		data[56] = kekwMaxTry1;
		data[57] = kekwCurTry2;
		data[58] = kdkwMaxTry3;
		data[59] = kdkwCurTry4;
		// kdk fills 60..61, bytes 62..63 stay zero, and kmkwRet and kdkwRet fill 64..95.
		System.arraycopy(kdk, 0, data, 60, 2);
		System.arraycopy(kmkwRet, 0, data, 64, CRTKEY_LENGTH);
		System.arraycopy(kdkwRet, 0, data, 64 + CRTKEY_LENGTH, CRTKEY_LENGTH);
		System.arraycopy(crtKey, 0, ckey, 0, CRTKEY_LENGTH);
		try {
			// The first 104 bytes of the padded ciphertext are used, so it must be at least that
			// long. uuid is appended after them only as MAC input and is never transmitted.
			byte[] data_encrypt = Des.Des_EncryptPadding(data, ckey, Cipher.ENCRYPT_MODE);
			System.arraycopy(data_encrypt, 0, block, 0, 104);
			System.arraycopy(uuid, 0, block, 104, UUID_LENGTH);
			mac = BLECommon.GetMacB(new byte[8], block, block.length, ckey, 0, 8);
		} catch (Exception e) {
			// If encryption or the MAC throws, the trace is printed and the command is still sent
			// with block and mac as they stood, zero where unfilled.
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccCreateUUID;
		cmd[2] = (byte) 0x00;
		cmd[3] = defIndex;
		// Lc 112 is 104 cipher bytes plus the 8-byte MAC; defIndex goes in P2.
		cmd[4] = (byte) 112;
		System.arraycopy(block, 0, cmd, 5, 104);
		System.arraycopy(mac, 0, cmd, 5 + 104, 8);
		nCmdType = 3;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 删除用户域和密钥域，只删除选择的用户域
	 * @param uuidPuk 用户域的HUID/UUID，参与MAC计算
	 * @param keyIndex 密钥索引[1...16]，如果大于16返回错误指令格式错误---0x6A86
	 * @param kmk 计算MAC的密钥
	 * @return
	 */
	public boolean CaUiccDeleteUUID(byte[] uuidPuk, byte keyIndex, byte[] kmk) {
		byte[] cmd = new byte[5 + 8];
		byte[] mac = new byte[8];
		try {
			// The MAC covers uuidPuk and is keyed with kmk; only the 8-byte MAC is sent, with
			// keyIndex in P1.
			mac = BLECommon.GetMacB(new byte[8], uuidPuk, uuidPuk.length, kmk, 0, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccDeleteUUID;
		cmd[2] = keyIndex;
		cmd[3] = (byte) 0x00;
		cmd[4] = (byte) 0x08;
		System.arraycopy(mac, 0, cmd, 5 + 0, 8);
		nCmdType = 13;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 设置密 钥域的状态 设置用户域中密钥域的状态，只设置选择的用户域
	 * 1、用户域的密钥状态初始化默认为停止
	 * 2、密钥状态为停止时，可以被删除
	 * 3、密钥状态设置成使用时，再也无法设置为停止。
	 * @param domainStatus 此字段的值固定如下0x01使用，0x02停止
	 * @return
	 */
	public boolean CaUiccSetupDomainStatus(byte domainStatus) {
		boolean rt = true;
		// Only 0x01 and 0x02 pass; anything else returns false without sending. The status is the
		// single data byte, with Lc 1.
		if (domainStatus <= 0x02 && domainStatus >= 0x01) {
			byte[] cmd = { CLA_CaUicc, INS_CaUiccSetupDomainStatus, (byte) 0x00,
					(byte) 0x00, (byte) 0x01, domainStatus };
			nCmdType = 12;
			sendApdu(cmd);
		} else {
			rt = false;
		}
		return rt;
	}

	/*
	 * 功能: 更新用户域中MRGKEY
	 * @param changeType 1--->  oldMrgKeyEnc
	 *                      0--->  oldMrgKey
	 * @param oldMrgKey 16字节，放在加密数据之后
	 * @param oldMrgKeyEnc 加密及计算MAC所用的密钥
	 * @param newMrgKey 被加密的数据
	 * @return
	 */
	public boolean CaUiccChangeMrgKey(byte changeType, byte[] oldMrgKey,
										byte[] oldMrgKeyEnc, byte[] newMrgKey) {
		byte[] cmd = new byte[5 + 32];
		byte[] data = new byte[24 + MRGKEY_LENGTH];
		byte[] mac = new byte[8];
		try {
			// newMrgKey is encrypted under oldMrgKeyEnc. The 24 cipher bytes plus oldMrgKey form a
			// 40-byte MAC input, but only the 24 cipher bytes and the 8-byte MAC are sent, giving
			// Lc 0x20 = 32. changeType goes in P2.
			byte[] data_encrypt = Des.Des_EncryptPadding(newMrgKey, oldMrgKeyEnc, Cipher.ENCRYPT_MODE);
			System.arraycopy(data_encrypt, 0, data, 0, 24);
			System.arraycopy(oldMrgKey, 0, data, 24, MRGKEY_LENGTH);
			mac = BLECommon.GetMacB(new byte[8], data, data.length, oldMrgKeyEnc, 0, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccChangeMrgKey;
		cmd[2] = (byte) 0x00;
		cmd[3] = changeType;
		cmd[4] = (byte) 0x20;
		System.arraycopy(data, 0, cmd, 5, 24);
		System.arraycopy(mac, 0, cmd, 5 + 24, 8);
		nCmdType = 9;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能:验证验证用户密码
	 * 1、根据输入明文密码，与用户域对应类型进行比较，
	 * 2、当对应类型的密码超过MAX_TRY之类，将锁定该密码类型
	 * 3、根据密码类型进行验证，验证成功后，设置环境信息为已验证
	 * @param keyType 1=用户密码0x01, 大密码0x02 
	 * @param PWD 参与MAC计算的密码数据
	 * @param bMAC 16字节， 计算MAC所用的密钥
	 * @return
	 */
	public boolean CaUiccVerify(byte keyType, byte[] PWD, byte[] bMAC) {
		byte[] cmd = new byte[5 + 8];
		byte[] mac = new byte[4];
		byte[] ckey = new byte[CRTKEY_LENGTH];
		// Only the first 16 bytes of bMAC key the MAC; a bMAC shorter than 16 throws here, outside
		// the try.
		System.arraycopy(bMAC, 0, ckey, 0, CRTKEY_LENGTH);
		try {
			mac = BLECommon.GetMacB(new byte[8], PWD, PWD.length, ckey, 0, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccVerify;
		cmd[2] = 0x00;
		cmd[3] = keyType;
		cmd[4] = (byte) 0x08;

		// The data is the 8-byte MAC over PWD, and keyType goes in P2.
		System.arraycopy(mac, 0, cmd, 5, 8);
		nCmdType = 6;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 解锁用户密码或者重置用户密码
	 * @param PWDdefault 16字节， 默认用户密码
	 * @param bMAC 加密及计算MAC所用的密钥
	 * @param kmk 被加密的数据
	 * @return
	 */
	public boolean CaUiccUnLockUserKey(byte[] PWDdefault, byte[] bMAC,
									   byte[] kmk) {
		byte[] cmd = new byte[5 + 32];
		byte[] data = new byte[24 + PASSWORD_LENGTH];
		byte[] mac = new byte[8];
		try {
			// This follows the CaUiccChangeMrgKey layout: kmk is encrypted under bMAC, and the 24
			// cipher bytes plus PWDdefault are MACed. The 24 cipher bytes and the 8 MAC bytes are
			// sent, and the method also uses nCmdType 9.
			byte[] data_encrypt = Des.Des_EncryptPadding(kmk, bMAC, Cipher.ENCRYPT_MODE);
			System.arraycopy(data_encrypt, 0, data, 0, 24);
			System.arraycopy(PWDdefault, 0, data, 24, PASSWORD_LENGTH);
			mac = BLECommon.GetMacB(new byte[8], data, data.length, bMAC, 0, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccClearPassword;
		cmd[2] = (byte) 0x00;
		cmd[3] = (byte) 0x00;
		cmd[4] = 0x20;
		System.arraycopy(data, 0, cmd, 5, 24);
		System.arraycopy(mac, 0, cmd, 5 + 24, 8);
		nCmdType = 9;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 修改用户密码
	 * @param changeType
	 *                0x00不更改用户域的用户 密码
	 *                0x01更改用户域的用户密码
	 *                0x90更改用户域的用户密码
	 * @param oldPWD    16字节，放在加密数据之后
	 * @param newPWD    加密及计算MAC所用的密钥
	 * @param bMAC      被加密的数据
	 * @return
	 */
	public boolean CaUiccChangePassword(byte changeType, byte[] oldPWD,
										byte[] newPWD, byte[] bMAC) {
		byte[] cmd = new byte[5 + 32];
		byte[] data = new byte[24 + PASSWORD_LENGTH];
		byte[] mac = new byte[8];
		try {
			// Here bMAC is the data that gets encrypted, and newPWD is the key for both the
			// encryption and the MAC. oldPWD is appended only as MAC input.
			byte[] data_encrypt = Des.Des_EncryptPadding(bMAC, newPWD, Cipher.ENCRYPT_MODE);
			System.arraycopy(data_encrypt, 0, data, 0, 24);
			System.arraycopy(oldPWD, 0, data, 24, PASSWORD_LENGTH);
			mac = BLECommon.GetMacB(new byte[8], data, data.length, newPWD, 0, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccChangePassword;
		cmd[2] = (byte) 0x00;
		cmd[3] = changeType;
		cmd[4] = 0x20;
		System.arraycopy(data, 0, cmd, 5, 24);
		System.arraycopy(mac, 0, cmd, 5 + 24, 8);
		nCmdType = 11;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 专用数据写入
	 * 0x16 public_key_XOR
	 * 0x17 public_key_SIGN
	 * 0x18 public_key_POA
	 * 0x19 public_key_SMS3
	 * 0x1A private_key_XOR
	 * 0x1B private_key_SIGN
	 * 0x1C private_key_POA
	 * 0x1D private_key_SMS3
	 */
	public boolean CaUiccWritePrivateInfo(byte[] pxParam1Text, byte[] pxParam2Text,
										  byte[] pxText) {
		int infolen;
		byte[] infolen_ti;
		// The body is the first 2 bytes of pxParam1Text, the first 2 of pxParam2Text, 2 bytes of
		// Int2Bytes(text length), then the text. A 10-byte text gives a one-byte Lc of 16 and a
		// 21-byte command. A 300-byte text gives Lc 306 in three bytes and a 313-byte command,
		// which sendApdu splits into two packets.
		infolen = pxText.length;
		infolen_ti = BLECommon.Int2Bytes(infolen);
		byte[] lpapdu_lc = encodeLength(6 + infolen);
		int nlen = 4 + lpapdu_lc.length + 6 + infolen;
		byte[] lpadu_data = new byte[nlen];
		lpadu_data[0] = CLA_CaUicc;
		lpadu_data[1] = INS_CaUiccWritePrivateInfo;
		lpadu_data[2] = (byte) 0x00;
		lpadu_data[3] = (byte) 0x00;
		System.arraycopy(lpapdu_lc, 0, lpadu_data, 4, lpapdu_lc.length);
		System.arraycopy(pxParam1Text, 0, lpadu_data, 4 + lpapdu_lc.length, 2);
		System.arraycopy(pxParam2Text, 0, lpadu_data, 4 + lpapdu_lc.length + 2, 2);
		System.arraycopy(infolen_ti, 0, lpadu_data, 4 + lpapdu_lc.length + 4, 2);
		System.arraycopy(pxText, 0, lpadu_data, 4 + lpapdu_lc.length + 6, infolen);
		nCmdType = 4;
		sendApdu(lpadu_data);
		return true;
	}

	/*
	 * 功能: 读取专有数据
	 * 0x16 public_key_XOR
	 * 0x17 public_key_SIGN
	 * 0x18 public_key_POA
	 * 0x19 public_key_SMS3
	 * 0x1A private_key_XOR
	 * 0x1B private_key_SIGN
	 * 0x1C private_key_POA
	 * 0x1D private_key_SMS3
	 */
	public boolean CaUiccReadPrivateInfo(byte[] uuid, byte[] pxParam1Text,
										 byte[] pxParam2Text) {
		byte[] lpadu_data = new byte[11];
		lpadu_data[0] = CLA_CaUicc;
		lpadu_data[1] = INS_CaUiccReadPrivateInfo;
		lpadu_data[2] = (byte) 0x00;
		lpadu_data[3] = (byte) 0x00;
		lpadu_data[4] = (byte) 0x06;
		// Only the first two bytes of each argument are copied, uuid included, so the body is
		// always 6 bytes.
		System.arraycopy(uuid, 0, lpadu_data, 5, 2);
		System.arraycopy(pxParam1Text, 0, lpadu_data, 7, 2);
		System.arraycopy(pxParam2Text, 0, lpadu_data, 9, 2);
		nCmdType = 5;
		sendApdu(lpadu_data);
		return true;
	}
	
	/*
	 * 功能:获取随机数 
	 * @param len---->>>长度
	 * @return
	 */
	public void CaUiccGetRamdon(byte len) {
		// This command uses its own CLA and INS rather than CLA_CaUicc; len is the fifth byte,
		// with no data after it.
		byte[] cmd = { (byte)0x90, (byte)0xE6,(byte)0x00, 0x00,len};
		nCmdType = 24;
		sendApdu(cmd);
	}

	/*
	 * 功能: 导入公私钥对密钥
	 * 功能说明导入公结密钥并生成密钥id 
	 * 具体标签如下0x16 public_key_XOR
	 * 			   0x17 public_key_SIGN
	 * 			   0x18 public_key_POA
	 * 			   0x19 public_key_SMS3
	 * 			   0x1A private_key_XOR
	 * 			   0x1B private_key_SIGN
	 * 			   0x1C private_key_POA
	 * 			   0x1D private_key_SMS3
	 * @param keyType 密钥算法
	 *		0x01  RSA1024
	 *		0x02  RSA2048
	 *		0x04  SM2
	 * @param key 密钥值
	 * @return
	 */
	public boolean CaUiccImportPublickKey(byte keyType, byte[] key) {
		if (key == null)
			return false;
		// keyType goes in P1 without a range check; keys longer than 255 bytes get the three-byte
		// Lc form.
		byte[] len = encodeLength(key.length);
		byte[] cmd = new byte[4 + len.length + key.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccImportPublickKey;
		cmd[2] = keyType;
		cmd[3] = 0x00;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(key, 0, cmd, 4 + len.length, key.length);
		nCmdType = 25;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 解密对称密钥
	 * @param keyLen  放在P2
	 * @param keyType 0x01或0x02，放在P1
	 */
	public boolean CaUiccDecodeSymKey(byte keyLen, byte keyType,
										 byte[] encryptkey) {
		// P1 must be 1 or 2; keyLen goes in P2 without a check.
		if (keyType > 0x02 || keyType < 0x01)
			return false;
		if (encryptkey == null)
			return false;
		byte[] len = encodeLength(encryptkey.length);
		byte[] cmd = new byte[4 + len.length + encryptkey.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccDecodeSymKey;
		cmd[2] = keyType;
		cmd[3] = keyLen;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(encryptkey, 0, cmd, 4 + len.length, encryptkey.length);
		nCmdType = 22;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 对原数据使用RSA私钥加密数据
	 * @param keyIndex 密钥id
	 * @param crp 待加密数据，长度为128或256字节
	 * @return
	 */
	public boolean CaUiccRsaPriEncryptData(byte keyIndex, byte[] crp) {
		if (crp == null)
			return false;
		int nBitLen = crp.length;
		// Only 128 or 256 bytes pass. The body is two bytes of Int2Bytes(length), opcode 00 01,
		// then the data, and Lc is length + 4. A 128-byte input gives Lc 132 and a 137-byte
		// command. A 256-byte input gives Lc 260 in three bytes and a 267-byte command, which
		// sendApdu splits.
		if (nBitLen != RSA1024_LENGTH && nBitLen != RSA2048_LENGTH) {
			return false;
		}
		byte[] byBitLen = BLECommon.Int2Bytes(nBitLen);
		byte[] OpCode = { 0x00, 0x01 };
		byte[] len = encodeLength(crp.length + 4);
		byte[] cmd = new byte[4 + len.length + 4 + crp.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccRsaPriEncryptData;
		cmd[2] = 0x00;
		cmd[3] = keyIndex;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(byBitLen, 0, cmd, 4 + len.length, 2);
		System.arraycopy(OpCode, 0, cmd, 4 + len.length + 2, 2);
		System.arraycopy(crp, 0, cmd, 4 + len.length + 2 + 2, crp.length);
		nCmdType = 28;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用特指公钥加密一个数据
	 */
	public boolean CaUiccPublickKeyEncryptData(byte[] plaindata) {
		if (plaindata == null)
			return false;
		int nlen = plaindata.length;
		byte[] len = encodeLength(nlen);
		byte[] cmd = new byte[4 + len.length + plaindata.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccPublickKeyEncryptData;
		cmd[2] = 0x00;
		cmd[3] = 0x00;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(plaindata, 0, cmd, 4 + len.length, plaindata.length);
		nCmdType = 26;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 导入RSA密钥对并用公钥加密一份数据存入对应域 当前用户域可用 
	 * @param plaindata 待加密数据
	 * @param signXor  0x8001: 解密只做异或
	 *                 0x8002: 解密做SIGHN
	 */
	public boolean CaUiccImportRSAEncryptData(byte[] plaindata, byte[] signXor) {
		// The body is four ASCII decimal digits of the plaindata length, then plaindata, then
		// signXor; Lc counts all of them.
		int nBitLen = plaindata.length;
		int totallen = plaindata.length + 4 + signXor.length;
		byte[] len = encodeLength(totallen);
		byte[] cmd = new byte[4 + len.length + totallen];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccImportRSAEncryptData;
		cmd[2] = 0x00;
		cmd[3] = 0x00;
		System.arraycopy(len, 0, cmd, 4, len.length);
		// 数据长度的四位十进制ASCII表示
		cmd[4 + len.length] = (byte) (nBitLen / 1000 + 0x30);
		nBitLen -= (cmd[4 + len.length] - 0x30) * 1000;
		cmd[4 + len.length + 1] = (byte) (nBitLen / 100 + 0x30);
		nBitLen -= (cmd[4 + len.length + 1] - 0x30) * 100;
		cmd[4 + len.length + 2] = (byte) (nBitLen / 10 + 0x30);
		nBitLen -= (cmd[4 + len.length + 2] - 0x30) * 10;
		cmd[4 + len.length + 3] = (byte) (nBitLen + 0x30);

		System.arraycopy(plaindata, 0, cmd, 4 + len.length + 4,
				plaindata.length);
		System.arraycopy(signXor, 0, cmd, 4 + len.length + 4 + plaindata.length, signXor.length);
		nCmdType = 29;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: RSA私钥解密数据
	 * @param index 
	 * @param keyId "密钥索引
	 * 				0-5 超级根密钥， 
	 * 				6-15 保护密钥，
	 * 				16-31 签名密钥，
	 * 				32-63加密密钥，
	 * 				64-255 密钥协商密钥"
	 * @param data  " 加密后数据，
	 * 				待解密原文，要求每个字节都以数字“0”-“9”的格式表示；
	 * 				明文数据转换规则：假定一个字节的值为HHH HLH LLL（八位二进制格式，取值范围均为 0-9 ）
	 * 				则转化后的值为0x30+HHH，0x30+HLH,0x30+LLL"
	 * @return
	 */
	public boolean CaUiccRsaDecrypt(byte index, byte keyId, byte[] data) {
		// The body is a two-byte big-endian data length, then 0x00 and keyId, then the data. index
		// goes in P2, and Lc is data length + 4 through encodeLength.
		byte[] len = { (byte) (data.length >> 8), (byte) data.length };
		byte[] data_idt = { 0x00, keyId };
		byte[] lc = encodeLength(0x04 + data.length);
		byte[] cmd = new byte[4 + lc.length + 4 + data.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccRsaDecrypt;
		cmd[2] = 0x00;
		cmd[3] = index;
		System.arraycopy(lc, 0, cmd, 4, lc.length);
		System.arraycopy(len, 0, cmd, 4 + lc.length, len.length);
		System.arraycopy(data_idt, 0, cmd, 6 + lc.length, data_idt.length);
		System.arraycopy(data, 0, cmd, 8 + lc.length, data.length);
		nCmdType = 8;
		sendApdu(cmd);
		return true;
	}
	
	/*
	 * 功能: RSA公钥加密数据
	 * @param index 
	 * @param keyId "密钥索引
	 * 				0-5 超级根密钥， 
	 * 				6-15 保护密钥，
	 * 				16-31 签名密钥，
	 * 				32-63加密密钥，
	 * 				64-255 密钥协商密钥"
	 * @param data  待加密数据
	 * @return
	 */
	public boolean CaUiccRsaEncrypt(byte index, byte keyId, byte[] data) {
		// Unlike CaUiccRsaDecrypt, the length field keeps only the low byte and Lc is a single
		// byte, so 4 + data length must stay within 255. This method leaves nCmdType as the
		// previous command set it.
		byte[] len = { 0x00, (byte) data.length };
		byte[] data_idt = { 0x00, keyId };
		byte[] cmd = new byte[9 + data.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccRsaEncrypt;
		cmd[2] = 0x00;
		cmd[3] = index;
		cmd[4] = (byte) (0x04 + data.length);
		System.arraycopy(len, 0, cmd, 5, len.length);
		System.arraycopy(data_idt, 0, cmd, 7, data_idt.length);
		System.arraycopy(data, 0, cmd, 9, data.length);
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用对称密钥加密数据
	 * @param plaintext 长度须为8的整数倍
	 * @return
	 */
	public boolean CaUiccSymKeyEncryptData(byte[] plaintext) {
		if (plaintext == null)
			return false;
		// Lengths that are not a multiple of 8 return false: 16 passes, 20 does not. An empty
		// array passes and is sent with Lc 0.
		if ((plaintext.length % 0x08) > 0)
			return false;
		byte[] len = encodeLength(plaintext.length);
		byte[] cmd = new byte[4 + len.length + plaintext.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSymKeyEncryptData;
		cmd[2] = 0x00;
		cmd[3] = 0x00;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(plaintext, 0, cmd, 4 + len.length, plaintext.length);
		nCmdType = 21;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用对称密钥解密数据
	 * @param cipherText 长度须为8的整数倍
	 */
	public boolean CaUiccSymKeyDecryptData(byte[] cipherText) {
		if (cipherText == null)
			return false;
		// The same multiple-of-8 rule applies as in CaUiccSymKeyEncryptData, with the same
		// handling of an empty array.
		if ((cipherText.length % 0x08) > 0)
			return false;
		byte[] len = encodeLength(cipherText.length);
		byte[] cmd = new byte[4 + len.length + cipherText.length];
		// 设置命令头
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSymKeyDecryptData;
		cmd[2] = 0x00;
		cmd[3] = 0x00;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(cipherText, 0, cmd, 4 + len.length, cipherText.length);
		nCmdType = 23;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用专用私钥解密数据
	 */
	public boolean CaUiccSM2PriDecrypt(byte keyindex, byte[] plaindata) {
		// The body is a four-byte length field whose last byte holds the low byte of the data
		// length, then the data. Lc is one byte, so data longer than 251 bytes does not fit.
		byte[] len = { 0, 0, 0, (byte) plaindata.length };
		byte[] cmd = new byte[5 + len.length + plaindata.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSM2PriDecrypt;
		cmd[2] = 0x00;
		cmd[3] = keyindex;
		cmd[4] = (byte) (len.length + plaindata.length);
		System.arraycopy(len, 0, cmd, 5, len.length);
		System.arraycopy(plaindata, 0, cmd, 5 + len.length, plaindata.length);
		nCmdType = 17;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用专用私钥 加密数据
	 */
	public boolean CaUiccSM2PriEncrypt(byte keyIndex, byte[] plaindata) {
		// Same layout as CaUiccSM2PriDecrypt, with a different INS and command-type 18.
		byte[] len = { 0, 0, 0, (byte) plaindata.length };
		byte[] cmd = new byte[5 + len.length + plaindata.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSM2PriEncrypt;
		cmd[2] = 0x00;
		cmd[3] = keyIndex;
		cmd[4] = (byte) (len.length + plaindata.length);
		System.arraycopy(len, 0, cmd, 5, len.length);
		System.arraycopy(plaindata, 0, cmd, 5 + len.length, plaindata.length);
		nCmdType = 18;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用公钥解密数据
	 */
	public boolean CaUiccSM2PukDecrypt(byte puksec, byte[] data_X,
										  byte[] encryptdata, byte[] mac) {
		// The body is data_X, then encryptdata, then a four-byte field whose last byte is the mac
		// length, then mac. Lc is their total in a single byte.
		byte[] len = { 0, 0, 0, (byte) mac.length };
		byte[] cmd = new byte[5 + data_X.length + encryptdata.length + 4 + mac.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSM2PukDecrypt;
		cmd[2] = 0x00;
		cmd[3] = puksec;
		cmd[4] = (byte) (data_X.length + encryptdata.length + 4 + mac.length);
		System.arraycopy(data_X, 0, cmd, 5, data_X.length);
		System.arraycopy(encryptdata, 0, cmd, 5 + data_X.length, encryptdata.length);
		System.arraycopy(len, 0, cmd, 5 + data_X.length + encryptdata.length, len.length);
		System.arraycopy(mac, 0, cmd, 5 + data_X.length + encryptdata.length + 4, mac.length);
		nCmdType = 19;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 使用公钥加密数据
	 */
	public boolean CaUiccSM2PukEncrypt(byte pukey, byte[] plaindata) {
		// Same four-byte length and one-byte Lc layout as CaUiccSM2PriEncrypt, with pukey in P2.
		byte[] len = { 0, 0, 0, (byte) plaindata.length };
		byte[] cmd = new byte[5 + len.length + plaindata.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccSM2PukEncrypt;
		cmd[2] = 0x00;
		cmd[3] = pukey;
		cmd[4] = (byte) (len.length + plaindata.length);
		System.arraycopy(len, 0, cmd, 5, len.length);
		System.arraycopy(plaindata, 0, cmd, 5 + len.length, plaindata.length);
		nCmdType = 16;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 生成对称密钥
	 * @param genType 取值1至4
	 * @param transport 取值1至2
	 * @param param 命令数据
	 * @return
	 */
	public boolean CaUiccGenerateSymKey(byte genType, byte transport,
										byte[] param) {
		// genType must be 1..4 and goes in P1; transport must be 1..2 and goes in P2. Out-of-range
		// values return false without sending.
		if (genType > 0x04 || genType < 0x01)
			return false;
		if (transport > 0x02 || transport < 0x01)
			return false;
		if (param == null)
			return false;
		byte[] len = encodeLength(param.length);
		byte[] cmd = new byte[4 + len.length + param.length];
		cmd[0] = CLA_CaUicc;
		cmd[1] = INS_CaUiccGenerateSymKey;
		cmd[2] = genType;
		cmd[3] = transport;
		System.arraycopy(len, 0, cmd, 4, len.length);
		System.arraycopy(param, 0, cmd, 4 + len.length, param.length);
		nCmdType = 20;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 生成并获取文件SM2密钥
	 * 1、使用SAM卡端SM2算法产生指定密钥
	 * 2、密钥长度为256bit【国密】，M，N默认为256位
	 * 3、通过secure msg key
	 *    加密保护后输出；安全等级为Encrypt，需要进行扩展验证
	 *    CLA的最高位置为2-->  0xE2
	 * 4、获取用户密钥域32个公钥密钥，当keyIndex不等于0xff时，获取文件SM2公钥密钥密钥,
	 *    keyIndex为公钥密钥id值，当keyIndex等于0xff时获取用户域内所有的SM2公钥密钥
	 * 5、该命令功能为产生密钥，并且密钥对使用secure msg key 加密保护后输出，并不提供直接输出单个或者所有密钥功能。
	 *    可以直接使用secure msg key加解密，返回数据。
	 */
	public boolean CaUiccGetPublickKey(byte keyType, byte keyIndex) {
		// keyType goes in P2 and keyIndex is the fifth byte, with no data after it.
		byte[] cmd = { (byte) CLA_CaUicc, INS_CaUiccGetPublickKey,
				(byte) 0x00, keyType, keyIndex };
		nCmdType = 15;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 签名一个结构体变量 输入待签名数据结构体，通过签名算法签名输出签名结果，签名由内部信任根签名
	 */
	public boolean CaUiccGenerateSignedKey() {
		// Header only, with P1, P2 and the fifth byte all zero.
		byte[] cmd = { CLA_CaUicc, INS_CaUiccGenerateSignedKey, (byte) 0x00,
				(byte) 0x00, (byte) 0x00 };
		nCmdType = 32;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 移除用户域 该指令操作将删除用户域及其内部所有文件，在该命令执行成功后，当前选择的用户域将被重置为默认域。
	 * @param status 放在P1
	 * @return
	 */
	public boolean CaUiccClearDomain(byte status) {
		// status goes in P1 unchecked, followed by a zero P2 and fifth byte.
		byte[] cmd = { CLA_CaUicc, INS_CaUiccClearDomain, status, (byte) 0x00,
				(byte) 0x00 };
		nCmdType = 31;
		sendApdu(cmd);
		return true;
	}

	/*
	 * 功能: 发送分包数据的第index包
	 * 返回值: 1参数无效，0还有后续包，0x90最后一包，-1发送异常
	 */
	public int SendBigData(int index) {
		// Returns 1 for index 1 or below, because packet 1 already went out in sendApdu, and for
		// any index above nBigTotal.
		int ret = 1;
		int offset;
		int temp;
		try {
			if (index <= 1 || index > nBigTotal)
				return ret;
			// Continuing the 600-byte example: index 2 gives offset 255, P1 0x32 and a full
			// 255-byte packet, returning 0. Index 3 gives offset 510, remain 90 and Lc 90,
			// returning 0x90.
			offset = (index - 1) * SUN_SINGLE_APDUDATALEN;
			temp = (nBigTotal << 4) | index;
			if (index < nBigTotal) {
				mData = new byte[SUN_SINGLE_APDULEN];
				mData[0] = CLA_CaUicc;
				mData[1] = INS_CaUiccDetachData;
				mData[2] = (byte) temp;
				mData[3] = (byte) nBigCRC;
				mData[4] = (byte) SUN_SINGLE_APDUDATALEN;
				System.arraycopy(mTolData, offset, mData, 0 + 5, SUN_SINGLE_APDUDATALEN);
				ret = 0;
			} else {
				// When the length is an exact multiple of 255 the last packet is full; 510 bytes
				// gives remain 255 at index 2.
				int remain = mTolData.length - offset;
				mData = new byte[5 + remain];
				mData[0] = CLA_CaUicc;
				mData[1] = INS_CaUiccDetachData;
				mData[2] = (byte) temp;
				mData[3] = (byte) nBigCRC;
				mData[4] = (byte) remain;
				System.arraycopy(mTolData, offset, mData, 0 + 5, remain);
				ret = 0x90;
			}
			int[] rdata = new int[5];
			// The packet is sent with the nCmdType left by whichever command last set it.
			mBLEService.Transmit(mData, rdata, nAPPType, nCmdType);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
}
