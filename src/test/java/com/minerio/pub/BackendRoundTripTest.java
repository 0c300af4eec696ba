/*
 * Drives the request helper and XmlTool together the way the app's screens do. Each test sends a
 * service code and tag strings through AppRun.call, then parses the returned Document with XmlTool
 * and checks the head code or the parsed list. setUp runs AppRun.backend() before every test.
 */
package com.minerio.pub;

import static com.minerio.AppRun.call;
import static org.junit.Assert.*;

import com.minerio.AppRun;
import com.minerio.entity.MarkPo;
import com.minerio.entity.UserPo;

import java.util.ArrayList;

import org.jdom.Document;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WebServiceUtils and XmlTool against the back-end stand-in, as the app's callers use them. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

	@Before
	public void setUp() throws Exception {
		AppRun.backend();
	}

	@Test
	public void loginWithRightAndWrongPassword() throws Exception {
		// 80A01 is the login query. A matching password gives head code "1" and a user whose exp
		// must parse as an integer, because parseInt throws otherwise.
		Document ok = call("queryObjectOut", "80A01", "<user>13800000000</user>", "<pwd>123456</pwd>");
		assertEquals("1", XmlTool.praseCodeDoc(ok));
		ArrayList<UserPo> users = XmlTool.praseUserListDoc(ok);
		assertEquals("高速达人", users.get(0).getNick());
		Integer.parseInt(users.get(0).getExp());

		// A wrong password must give code "0" and an empty list rather than null, so callers can
		// test isEmpty without a null guard.
		Document bad = call("queryObjectOut", "80A01", "<user>13800000000</user>", "<pwd>654321</pwd>");
		assertEquals("0", XmlTool.praseCodeDoc(bad));
		assertTrue(XmlTool.praseUserListDoc(bad).isEmpty());
	}

	@Test
	public void nearbyTollStationsAreSortedWithinTheRadius() throws Exception {
		ArrayList<MarkPo> marks = XmlTool.prasMarkListDoc(call("queryObjectOut", "01A03", "<x>114.48</x>", "<y>38.03</y>",
				"<type>3</type>", "<radius>5</radius>"));
		assertFalse(marks.isEmpty());
		// Because last starts at 0, the loop checks that distances never decrease. It also checks
		// that each stays within 5000, so the radius of 5 comes back as distances in metres.
		int last = 0;
		for (MarkPo m : marks) {
			int d = Integer.parseInt(m.getDistance());
			assertTrue(d >= last && d <= 5000);
			assertEquals("3", m.getType());
			last = d;
		}
		// Widening the radius from 5 to 20 must return strictly more stations, which shows the
		// radius is applied.
		assertTrue(XmlTool.prasMarkListDoc(call("queryObjectOut", "01A03", "<x>114.48</x>", "<y>38.03</y>", "<type>3</type>",
				"<radius>20</radius>")).size() > marks.size());
	}

	@Test
	public void feedbackIsWrittenAndEmptyFeedbackRefused() throws Exception {
		assertEquals("1", XmlTool.praseCodeDoc(call("writeObjectOut", "80A05", "<deviceid>d1</deviceid>",
				"<usercode>13800000000</usercode>", "<content>服务区厕所很干净</content>")));
		// A 80A05 write whose content element is empty is refused with code "0".
		assertEquals("0", XmlTool.praseCodeDoc(call("writeObjectOut", "80A05", "<deviceid>d1</deviceid>",
				"<usercode>13800000000</usercode>", "<content></content>")));
	}
}
