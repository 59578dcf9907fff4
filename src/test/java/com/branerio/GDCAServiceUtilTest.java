/*
 * Checks that BLESim refuses to initialise until GDCAServiceUtil has bound the installed BLE-SIM
 * service, and that once bound it initialises, connects and reports a failed transmit through the
 * service.
 */
package com.branerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torritix.host.gdca.BleSimService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BLESim reaches the BLE-SIM service through the binding GDCAServiceUtil makes. */
@RunWith(RobolectricTestRunner.class)
public class GDCAServiceUtilTest {

	@Test
	public void bleSimTalksToTheBoundService() {
		Application app = RuntimeEnvironment.getApplication();
		BleSimService.install(app);
		BLESim sim = new BLESim();
		assertEquals(0xE001, sim.Initialize());

		assertTrue(GDCAServiceUtil.bindGDCAService(app));
		// bindService only queues the connection callback, and idling the main looper delivers it;
		// without this step the next Initialize would still fail.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0x9000, sim.Initialize());
		assertEquals(0x9000, sim.Connect("CASIM01", "123456"));
		// A failed Transmit returns null and leaves its status for GetErrCode.
		assertNull(sim.Transmit(new byte[] { 0x00, (byte) 0x84, 0x00, 0x00, 0x08 }, new int[4], 0, 5));
		assertEquals(0x6D00, sim.GetErrCode());
		GDCAServiceUtil.unbindGDCAService();
	}
}
