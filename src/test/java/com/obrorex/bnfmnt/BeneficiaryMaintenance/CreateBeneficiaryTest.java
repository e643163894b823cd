/*
 * Drives the beneficiary and OTP routers end to end through Start.dispatch on one Spring context
 * built from routers.xml, then reads the stored rows back through JPA to check their status and
 * stage. A handler on the root java.util.logging logger collects every logged message, so the OTP,
 * which is delivered only to the log, can be recovered by its RefNo. Each test uses its own
 * customer ids, because rows and kept OTPs written by one test stay visible to the others in the
 * same run.
 */
package com.obrorex.bnfmnt.BeneficiaryMaintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.iexceed.obrorex.Start;
import com.iexceed.obrorex.json.JSONObject;
import com.obrorex.db.common.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.persistence.EntityManager;

import org.apache.camel.spring.SpringCamelContext;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class CreateBeneficiaryTest {

	/**
	 * Built once when the class loads and shared by every test, so the routers and their static
	 * state live for the whole run.
	 */
	private static final SpringCamelContext CONTEXT = new SpringCamelContext(new ClassPathXmlApplicationContext("routers.xml"));

	// The OTP is delivered to the log: the lines logged, to read it back
	private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
	static {
		// ProcessOTP's logger passes records up to the root handlers, and its info lines clear the
		// root's default INFO level. getMessage is the raw text, and ProcessOTP builds that text
		// by concatenation.
		java.util.logging.Logger.getLogger("").addHandler(new Handler() {
			public void publish(LogRecord pRecord) { LOG_LINES.add(pRecord.getMessage()); }
			public void flush() {}
			public void close() {}
		});
	}

	private static JSONObject send(String pRequest) throws Exception {
		return Start.dispatch(CONTEXT, pRequest);
	}

	/**
	 * pMore is spliced raw into the beneficiaryDtls object, so it must start with a comma, as in
	 * ",\"otpRequired\":\"N\"". Every row added this way gets name "Name" and account "111".
	 */
	private static JSONObject add(String pCustomerId, String pShortName, String pMore) throws Exception {
		return send("{\"interfaceId\":\"bnfmnt__Beneficiary\",\"action\":\"Add\",\"beneficiaryDtls\":{\"customerId\":\"" + pCustomerId
				+ "\",\"beneficiaryShortName\":\"" + pShortName + "\",\"beneficiaryName\":\"Name\",\"beneficiaryAccountNo\":\"111\"" + pMore + "}}");
	}

	private static JSONObject validate(String pRefNo, String pOTP) throws Exception {
		return send("{\"interfaceId\":\"db__OTP\",\"action\":\"Validate\",\"RefNo\":\"" + pRefNo + "\",\"OTP\":\"" + pOTP + "\"}");
	}

	private static JSONObject modify(String pCustomerId, String pBeneficiaryId) throws Exception {
		return send("{\"interfaceId\":\"bnfmnt__Beneficiary\",\"action\":\"Modify\",\"beneficiaryDtls\":{\"customerId\":\"" + pCustomerId
				+ "\",\"beneficiaryId\":\"" + pBeneficiaryId + "\",\"beneficiaryName\":\"New name\",\"beneficiaryEmail\":\"a@b.c\",\"modifiedBy\":\"u1\"}}");
	}

	/**
	 * Takes the text after the last space of the first matching line, so "... RefNo r1 is 004271"
	 * gives "004271". If nothing was logged for that RefNo, orElseThrow fails the test.
	 */
	private static String otpLogged(String pRefNo) {
		String lLine = LOG_LINES.stream().filter(l -> l.contains("OTP for RefNo " + pRefNo + " is ")).findFirst().orElseThrow();
		return lLine.substring(lLine.lastIndexOf(' ') + 1);
	}

	/**
	 * Ordered by beneficiaryId, and the tests read get(1) as the beneficiary added second.
	 */
	private static List<tbDbtpBeneficiaryDetails> rows(String pCustomerId) {
		EntityManager lEntityManager = new Utils().getEntityManager();
		try {
			return lEntityManager.createQuery("SELECT t FROM com.obrorex.bnfmnt.BeneficiaryMaintenance.tbDbtpBeneficiaryDetails t"
					+ " WHERE t.customerId = :customerId ORDER BY t.beneficiaryId", tbDbtpBeneficiaryDetails.class)
					.setParameter("customerId", pCustomerId).getResultList();
		} finally {
			// Closed in finally so a failed query does not leave the manager open; the list is
			// already fetched when it returns.
			lEntityManager.close();
		}
	}

	@Test
	void addWithoutOtpStoresAnActiveRow() throws Exception {
		// A stored beneficiary with no OTP step is answered with an empty object.
		assertEquals("{}", add("A1", "mom", ",\"otpRequired\":\"N\"").toString());

		List<tbDbtpBeneficiaryDetails> lRows = rows("A1");
		assertEquals(1, lRows.size());
		assertNotNull(lRows.get(0).getBeneficiaryId());
		assertEquals("mom", lRows.get(0).getBeneficiaryShortName());
		assertEquals("A", lRows.get(0).getBeneficiaryStatus());
		assertEquals("INIT", lRows.get(0).getTxnStage());

		// A save that fails is answered as a failure, not as the {} of a stored beneficiary
		JSONObject lFailed = add("A1", "dad", ",\"otpRequired\":\"N\",\"benefImage\":\"" + "x".repeat(300) + "\"");
		assertEquals("failure", lFailed.getJSONObject("beneficiaryDtls").getString("status"));
		assertEquals(1, rows("A1").size());
	}

	@Test
	void addWithOtpStoresAnInactiveRowAndAnswersTheOtpRefNo() throws Exception {
		JSONObject lDtls = add("A2", "mom", ",\"authenticationType\":\"OTP\"").getJSONObject("beneficiaryDtls");

		List<tbDbtpBeneficiaryDetails> lRows = rows("A2");
		assertEquals(1, lRows.size());
		assertEquals("I", lRows.get(0).getBeneficiaryStatus());
		assertEquals("OTPSENT", lRows.get(0).getTxnStage());
		assertEquals("success", lDtls.getString("status"));
		assertEquals("app", lDtls.getString("respCd"));
		assertEquals(lRows.get(0).getBeneficiaryId(), lDtls.getString("BeneId"));
		assertFalse(lDtls.getJSONObject("data").getString("OTPRefNo").isEmpty());
	}

	@Test
	void aShortNameTheCustomerHasIsRefusedInAnyCase() throws Exception {
		// A beneficiary stored without a short name clashes with none
		send("{\"interfaceId\":\"bnfmnt__Beneficiary\",\"action\":\"Add\",\"beneficiaryDtls\":{\"customerId\":\"A3\",\"otpRequired\":\"N\"}}");
		add("A3", "mom", ",\"otpRequired\":\"N\"");
		add("A3", "dad", ",\"otpRequired\":\"N\"");
		add("A3", "sis", ",\"authenticationType\":\"OTP\"");
		add("A4", "Mom", ",\"otpRequired\":\"N\"");

		// "MOM" differs from the stored "mom" only in case and is still refused. "Mom" under A4
		// belongs to another customer and does not count.
		JSONObject lResponse = add("A3", "MOM", ",\"otpRequired\":\"N\"");

		assertEquals("{\"Error\":\"Beneficiary Name already exists\",\"status\":false}", lResponse.toString());
		List<tbDbtpBeneficiaryDetails> lRows = rows("A3");
		// Four rows: the one without a short name, mom, dad, and sis, which is still pending its
		// OTP. None of them is lost to the refused add.
		assertEquals(4, lRows.size());
		assertEquals(4, lRows.stream().map(tbDbtpBeneficiaryDetails::getBeneficiaryId).distinct().count());
		assertEquals(1, rows("A4").size());
	}

	@Test
	void validatingTheOtpConfirmsTheBeneficiary() throws Exception {
		// The OTP RefNo comes back under beneficiaryDtls.data.
		String lRefNo = add("V1", "dad", ",\"authenticationType\":\"OTP\"").getJSONObject("beneficiaryDtls").getJSONObject("data").getString("OTPRefNo");

		// ProcessOTP hands the kept Add payload back to the beneficiary router, so the reply
		// arrives under beneficiaryDtls.
		JSONObject lDtls = validate(lRefNo, otpLogged(lRefNo)).getJSONObject("beneficiaryDtls");

		assertEquals("success", lDtls.getString("status"));
		assertEquals("destroy", lDtls.getString("respCd"));
		assertEquals("SUC-001", lDtls.getString("intMsgCd"));
		assertEquals("A", rows("V1").get(0).getBeneficiaryStatus());
		assertEquals("OTP Verified", rows("V1").get(0).getTxnStage());
	}

	@Test
	void aWrongOtpChangesNothingAndAnOtpServesOnce() throws Exception {
		String lRefNo = add("V2", "dad", ",\"authenticationType\":\"OTP\"").getJSONObject("beneficiaryDtls").getJSONObject("data").getString("OTPRefNo");
		String lFailure = "{\"validateOTPResponse\":{\"RefNo\":\"" + lRefNo + "\",\"status\":\"failure\"}}";

		// A wrong code keeps the entry, so the right code still works next; reusing that code
		// afterwards finds the entry gone and gets the identical failure.
		assertEquals(lFailure, validate(lRefNo, "wrong").toString());
		assertEquals("I", rows("V2").get(0).getBeneficiaryStatus());
		assertEquals("OTPSENT", rows("V2").get(0).getTxnStage());

		assertEquals("success", validate(lRefNo, otpLogged(lRefNo)).getJSONObject("beneficiaryDtls").getString("status"));
		assertEquals(lFailure, validate(lRefNo, otpLogged(lRefNo)).toString());
		assertEquals("A", rows("V2").get(0).getBeneficiaryStatus());
	}

	@Test
	void deleteMarksOnlyThatRowDeleted() throws Exception {
		add("D1", "mom", ",\"otpRequired\":\"N\"");
		add("D1", "dad", ",\"otpRequired\":\"N\"");
		// The second row by beneficiaryId is the "dad" added second; only it should turn to "D".
		String lDadId = rows("D1").get(1).getBeneficiaryId();

		JSONObject lDtls = send("{\"interfaceId\":\"bnfmnt__Beneficiary\",\"action\":\"Delete\",\"beneficiaryDtls\":{\"customerId\":\"D1\",\"beneficiaryId\":\""
				+ lDadId + "\"}}").getJSONObject("beneficiaryDtls");

		assertEquals("success", lDtls.getString("status"));
		assertEquals("msg", lDtls.getString("respCd"));
		assertEquals("BEN-001", lDtls.getString("intMsgCd"));
		assertEquals("A", rows("D1").get(0).getBeneficiaryStatus());
		assertEquals("D", rows("D1").get(1).getBeneficiaryStatus());
	}

	@Test
	void modifyChangesOnlyTheFieldsItCarries() throws Exception {
		add("M1", "mom", ",\"otpRequired\":\"N\"");

		JSONObject lDtls = modify("M1", rows("M1").get(0).getBeneficiaryId()).getJSONObject("beneficiaryDtls");

		assertEquals("success", lDtls.getString("status"));
		assertEquals("msg", lDtls.getString("respCd"));
		tbDbtpBeneficiaryDetails lRow = rows("M1").get(0);
		assertEquals("New name", lRow.getBeneficiaryName());
		assertEquals("a@b.c", lRow.getBeneficiaryEmail());
		assertEquals("u1", lRow.getModifiedBy());
		assertNotNull(lRow.getModifiedTs());
		// Fields absent from the modify request, the short name, account and status, keep their
		// stored values.
		assertEquals("mom", lRow.getBeneficiaryShortName());
		assertEquals("111", lRow.getBeneficiaryAccountNo());
		assertEquals("A", lRow.getBeneficiaryStatus());
	}

	@Test
	void anAddAfterAModifyStoresAFreshRow() throws Exception {
		add("M2", "mom", ",\"otpRequired\":\"N\"");
		modify("M2", rows("M2").get(0).getBeneficiaryId());

		// Checks that the later add does not pick up the name or modifiedBy set by the modify.
		add("M2", "dad", ",\"otpRequired\":\"N\"");

		List<tbDbtpBeneficiaryDetails> lRows = rows("M2");
		assertEquals("New name", lRows.get(0).getBeneficiaryName());
		assertEquals("u1", lRows.get(0).getModifiedBy());
		assertEquals("dad", lRows.get(1).getBeneficiaryShortName());
		assertNull(lRows.get(1).getModifiedBy());
		assertNull(lRows.get(1).getModifiedTs());
	}
}
