/*
 * Tests PaymentProviderHttpImpl against the server that BackendTestBase provides. An order made by
 * checkPayment confirms as "unpaid" until the test marks it paid on the server, and then as
 * "paid". The product for an enterprise is read back by name. Confirming an order that was never
 * made throws AppException with code e8001.
 */
package com.cydetia.view.pay;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.pay.provider.PaymentProvider;
import com.cydetia.view.pay.provider.impl.PaymentProviderHttpImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PaymentProviderTest extends BackendTestBase {
	private final PaymentProvider provider = new PaymentProviderHttpImpl(RuntimeEnvironment.getApplication());

	@Test
	public void anOrderStaysUnpaidUntilTheTestMarksItPaid() {
		assertNotNull(provider.checkPayment("c1", "Team plan", "One year", "o-1", "m-1", "99.00", "wx", "c1").getContent());
		assertEquals("unpaid", provider.confirmPayment("c1", "o-1", "wx").getContent());
		// server comes from BackendTestBase; marking the order paid changes what the next confirm
		// returns.
		server.markPaid("o-1");
		assertEquals("paid", provider.confirmPayment("c1", "o-1", "wx").getContent());
		assertEquals("Team plan", provider.getProduct4Qy("qy1", "c1").getProductName());
	}

	@Test
	public void anUnknownOrderIsAnError() {
		// fail throws AssertionError, not AppException, so the catch cannot swallow it; the test
		// passes only when confirm throws and the code is e8001.
		try {
			provider.confirmPayment("c1", "o-2", "wx");
			fail("no order was made");
		} catch (AppException e) {
			assertEquals(ErrorCode.e8001, e.getCode());
		}
	}
}
