/*
 * Checks the life of the stored login record: nothing exists before login, the record can be read
 * after each write, the private part counts as present only once every configured key is in it,
 * and everything is gone after delBKSDir.
 */
package com.fenrinia.bluetooth43;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;

/** The login record the app keeps on external storage, as login writes it and the next start reads it. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {

	@Test
	public void savedLoginIsReadBackUntilLogoutDeletesIt() {
		Context context = RuntimeEnvironment.getApplication();
		// setKEYS is static, so the keys set here decide isPrivateDataExist for every later call.
		FileOperation.setKEYS(Arrays.asList("randnum", "staffname"));
		assertNull(FileOperation.readBluetoothData());
		assertFalse(FileOperation.isDataExist(context));

		LinkedHashMap<String, String> record = new LinkedHashMap<>();
		record.put("address", "C8:FD:19:4A:22:0E");
		record.put("cardno", "8612000000000001");
		record.put("verify_code", "12345678");
		record.put("randnum", "R1");
		FileOperation.writeDataToSDcard(record, context);
		assertTrue(FileOperation.isDataExist(context));
		// randnum alone is not enough, because staffname is still missing.
		assertFalse(FileOperation.isPrivateDataExist(context));

		record.put("staffname", "张三");
		FileOperation.writeDataToSDcard(record, context);
		assertTrue(FileOperation.isPrivateDataExist(context));
		assertEquals("12345678", FileOperation.readBluetoothData().get("verify_code"));
		assertEquals("张三", FileOperation.readDataFromSDcard(context).get("staffname"));

		FileOperation.delBKSDir();
		assertNull(FileOperation.readBluetoothData());
		// After deletion, readBluetoothData gives null but readDataFromSDcard gives an empty map.
		assertTrue(FileOperation.readDataFromSDcard(context).isEmpty());
	}
}
