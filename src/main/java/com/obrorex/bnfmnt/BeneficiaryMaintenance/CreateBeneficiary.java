/*
 * Handles beneficiary maintenance requests for a customer: adding a beneficiary after a short-name
 * check with an optional OTP step, modifying or soft-deleting one, and applying the stage and
 * status sent back after OTP validation. serviceRequestDispatcher picks the path from the request
 * JSON. For Add, CreateInternalTxn first inserts a row and ProcessCustom then starts OTP
 * generation; Modify and Delete go straight to ProcessCustom. Rows are read through the
 * primary-key named query, with customer id as Param1 and beneficiary id as Param2, changed inside
 * a transaction the caller begins, and committed by UpdateTxn. The instance fields carry the
 * entity manager and the new ids between these steps, so CreateInternalTxn must run before the Add
 * branch of ProcessCustom on the same instance.
 */
package com.obrorex.bnfmnt.BeneficiaryMaintenance;

import com.obrorex.db.common.Utils;
import com.obrorex.db.otp.ProcessOTP;
import com.iexceed.obrorex.iface.ExternalServicesRouter;
import com.iexceed.obrorex.json.JSONException;
import com.iexceed.obrorex.json.JSONObject;
import com.iexceed.obrorex.logging.Logger;
import com.iexceed.obrorex.logging.LoggerFactory;
import com.iexceed.obrorex.message.Message;
import com.iexceed.obrorex.utils.ExternalServicesRouterException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.camel.InvalidPayloadException;
import org.apache.camel.spring.SpringCamelContext;
import org.apache.commons.httpclient.URIException;

/**
 * Every outcome reaches the caller by replacing the response JSON on the Message; the JSONObject
 * that ProcessCustom returns is not used by the dispatcher.
 */
public class CreateBeneficiary extends ExternalServicesRouter{
 private static final Logger LOG                   = LoggerFactory.getLoggerFactory().getFrameWorksLogger("com.iexceed.obrorex.rest",CreateBeneficiary.class.toString());
 
 /**
  * Replaced by a fresh manager from Utils at the start of each database step and closed by
  * UpdateTxn, so it cannot be reused after a commit.
  */
 private EntityManager gEntityManager                        = null; 
 
 /**
  * Assigned only by CreateInternalTxn, from the generated id. ProcessCustom, UpdateTxnStage and
  * buildResponse read it later, so on paths that run no Add it keeps whatever value this instance
  * last held, which is null at first.
  */
 String gBeneficiaryId                                       = null;
 /**
  * Kept with gBeneficiaryId so that UpdateTxnStage can still find the new row after the request
  * JSON has been replaced.
  */
 String gCustomerId                                          = null;
 

	/**
	 * Chooses the path by request keys. With "action", Add runs CreateInternalTxn first, and
	 * ProcessCustom runs only if that returned true; any other action leaves lRetStatus true and
	 * goes straight to ProcessCustom. Without "action", a "tbDbtpBeneficiaryDetails" object marks
	 * an OTP follow-up. A request with neither key gets no response set here.
	 */
	@Override
	public void serviceRequestDispatcher(Message pMessage,
			SpringCamelContext pContext) throws ExternalServicesRouterException,
			InvalidPayloadException, ClassNotFoundException,URIException {
		
   Boolean                         lRetStatus      = true;
   LOG.debug("Enter CreateInterBeneficiary class");
   
   if(pMessage.getRequestObject().getRequestJson().has("action")){
	   String lAction=(String) pMessage.getRequestObject().getRequestJson().get("action");
	   if(lAction.equals("Add")){
		  LOG.debug("In Add Fn");  
		   // False covers three cases: a failed save, a duplicate short name, and a beneficiary
		   // created without OTP. All three skip ProcessCustom.
		   lRetStatus=CreateInternalTxn(pMessage,pContext);
		   }
	  
   if(lRetStatus) {
    try {
     ProcessCustom(pMessage,pContext);
    } catch (JSONException e) {
     e.printStackTrace();
     buildResponse(pMessage,"failure","msg","","","");
    } catch (org.json.JSONException e) {
     e.printStackTrace();
     buildResponse(pMessage,"failure","msg","","","");
    }
   }
  }
  
  else if(pMessage.getRequestObject().getRequestJson().has("tbDbtpBeneficiaryDetails"))
  {
   LOG.debug("In else Fn");
   LOG.debug("Req in else loop"+pMessage.getRequestObject().getRequestJson());
   // This request has no action; its tbDbtpBeneficiaryDetails object carries the ids, stage and
   // status to store.
   UpdateAfterOTPVal(pMessage);
  }

    LOG.debug("Exit CreateInterBeneficiary class");
 
	
	
	}
	
	/**
	 * Applies txnStage and beneficiaryStatus from the follow-up request to the row keyed by its
	 * customerId and beneficiaryId. These are the same keys ProcessCustom puts in the OTP payload.
	 * A successful commit replies with respCd "destroy" and code SUC-001.
	 */
	private void UpdateAfterOTPVal(Message pMessage) {
		boolean lStatus=false;
		LOG.debug("In UpdateAfterOTPVal ");
	   
	   JSONObject lReqObj  = pMessage.getRequestObject().getRequestJson().getJSONObject("tbDbtpBeneficiaryDetails");
		   LOG.info("[FrameworkServices] =>Update  process after validation of OTP -->1");
			LOG.debug("In UpdateAfterOTPVal lReqObj "+lReqObj.toString());
		   Utils lUtils             = new Utils();
		   
		   // Each call gets a fresh manager, and UpdateTxn closes it.
		   gEntityManager= lUtils.getEntityManager();      
		   Query tbDbtpBeneficiaryDetailsNQ = gEntityManager.createNamedQuery("bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.PK");
		   
		   tbDbtpBeneficiaryDetailsNQ.setParameter("Param2",lReqObj.getString("beneficiaryId"));
		   tbDbtpBeneficiaryDetailsNQ.setParameter("Param1",lReqObj.getString("customerId"));
		   
		   
		   List tbDbtpBeneficiaryDetailsResult = tbDbtpBeneficiaryDetailsNQ.getResultList();
		   
		   // get(0) assumes the ids matched a row; an empty result throws
		   // IndexOutOfBoundsException before any transaction starts.
		   tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails1 = (tbDbtpBeneficiaryDetails)tbDbtpBeneficiaryDetailsResult.get(0);
		   // The transaction begins before the setters run, and UpdateTxn commits it, so it must
		   // still be active when UpdateTxn is called.
		   gEntityManager.getTransaction().begin();
		   tbDbtpBeneficiaryDetails1.setTxnStage(lReqObj.getString("txnStage"));
		   tbDbtpBeneficiaryDetails1.setBeneficiaryStatus(lReqObj.getString("beneficiaryStatus"));
		     

		   //updateEntity
		   lStatus=UpdateTxn(tbDbtpBeneficiaryDetails1); 
		   if(lStatus)buildResponse(pMessage,"success","destroy","","SUC-001","");
		   else buildResponse(pMessage,"failure","msg","","","");
		
	}

	/**
	 * Inserts a new beneficiary row for beneficiaryDtls.customerId once the short name passes the
	 * check. Returns true only when the row was saved and an OTP step should follow.
	 */
	private Boolean CreateInternalTxn(Message pMessage,SpringCamelContext pContext) {
		LOG.info("[FrameworkServices] =>Entering BeneficiaryMaintenance.CreateInternalTransaction -->1");
		Boolean lReturnStatus = false;
		Utils lUtils             = new Utils();
		JSONObject lRequest  = pMessage.getRequestObject().getRequestJson();
		JSONObject lBenDetails = lRequest.getJSONObject("beneficiaryDtls");		

		LOG.debug("BenDetails : " + lBenDetails);
		String lBeneficiaryShortName 		=		null;
		// Left null when absent. equalsIgnoreCase(null) is false, so a request without a short
		// name never counts as a duplicate.
		if(lBenDetails.has("beneficiaryShortName")) lBeneficiaryShortName=lBenDetails.getString("beneficiaryShortName");
		LOG.info("[FrameworkServices] =>Check for beneficiary nick name");
		
  		gEntityManager = lUtils.getEntityManager();

		tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails1 = new tbDbtpBeneficiaryDetails();		
		LOG.debug("tbDbtpBeneficiaryDetails String : " + tbDbtpBeneficiaryDetails1.toString());
		// Loads every beneficiary of the customer whatever its status, so rows soft-deleted to
		// status "D" also block reuse of their short name.
		Query tbDbtpBeneficiaryDetailsNQ = gEntityManager.createNativeQuery("select * from TB_DBTP_BENEFICIARY_DETAILS where CUSTOMER_ID = :Param1",tbDbtpBeneficiaryDetails.class);
		 tbDbtpBeneficiaryDetailsNQ.setParameter("Param1", lBenDetails.get("customerId"));
		 LOG.debug("CustomerId Value "+lBenDetails.get("customerId"));
	    LOG.debug("Named query created...");
	    LOG.debug("tbDbtpBeneficiaryDetailsNQ : " + tbDbtpBeneficiaryDetailsNQ);
	 
		Boolean lValidState=true;
		List tbDbtpBeneficiaryDetailsResult = tbDbtpBeneficiaryDetailsNQ.getResultList();
		LOG.debug("tbDbtpBeneficiaryDetailsResult : " + tbDbtpBeneficiaryDetailsResult);
		int	noOfRecs = tbDbtpBeneficiaryDetailsResult.size();
		LOG.debug("noOfRecs : " + noOfRecs);
		// Reject the request when the customer already has a beneficiary with the same short name
		for(int i=0;i<noOfRecs;i++){
		   LOG.debug("Before tbDbtpBeneficiaryDetails : " + tbDbtpBeneficiaryDetails1);
		   LOG.debug("Before tbDbtpBeneficiaryDetails2 : "+tbDbtpBeneficiaryDetailsResult.get(i));
		   tbDbtpBeneficiaryDetails1 = (tbDbtpBeneficiaryDetails)tbDbtpBeneficiaryDetailsResult.get(i);	
		   
		   
		   LOG.debug("Before tbDbtpBeneficiaryDetails : " + tbDbtpBeneficiaryDetails1);
		   LOG.debug("shortName Value From Entity : " + tbDbtpBeneficiaryDetails1.getBeneficiaryShortName());
		   LOG.debug("ShortName getting from UI Level : "+tbDbtpBeneficiaryDetails1);
		   // Letter case is ignored, so an existing "Mom" rejects a request for "MOM". Stored null
		   // names are skipped, and the loop keeps going after a match.
		   if(tbDbtpBeneficiaryDetails1.getBeneficiaryShortName() != null && tbDbtpBeneficiaryDetails1.getBeneficiaryShortName().equalsIgnoreCase(lBeneficiaryShortName))
		   {
			   lValidState=false;
			   LOG.info("[FrameworkServices] =>Same beneficiary nick name exists");
		   }
		}
		if(lValidState){
			
		 	// A fresh entity, so the last row read in the loop is not reused for the insert.
		 	tbDbtpBeneficiaryDetails1 = new tbDbtpBeneficiaryDetails();
			
			
			String lBeneficiaryType				=		null;
			String lBeneficiaryName 			=		null;
			String lBeneficiaryEmail 			=		null;
			String lBeneficiaryMobilenumber     =		null;
			String lBeneficiaryAccountNo 		=   	null;       
			String lBeneficiaryIfsc 			=		null;        
			String lBeneficiaryBankName 		=		null;     
			String lBeneficiaryBankAddress 		=		null; 
			String lBeneficiaryAccountType 		=		null; 
			String lBeneficiaryMmid 			=		null;
			String lBeneficiaryAadharNo 		=  		null;       
			String lBeneficiaryVpa 				=		null;      
			String lBeneficiaryBic 				=		null;      
			String lBeneficiaryAddr1 			=		null;    
			String lBeneficiaryAddr2 			=		null;    
			String lBeneficiaryAddr3 			=		null;    
			String lBeneficiaryAddr4 			=		null;    
			String lBeneficiaryChargeWhom 		=		null;
			String lBenefImage          		=		null;
			String lBeneficiaryStatus	       	=		"";
			// Status is "A" only when otpRequired is "N" in any letter case; a missing key or any
			// other value gives "I", which the OTP follow-up may later overwrite.
			if(lBenDetails.has("otpRequired") && lBenDetails.getString("otpRequired").equalsIgnoreCase("N")){
				lBeneficiaryStatus =		"A";
			}else{
				lBeneficiaryStatus =		"I";
			}
			String lBeneficiaryPreferredMode 	= 		null;
			Date lAuthenticationTs				=		null;
			String lCreatedBy					=		null;
			Date lCreationTs					=		new Date();
			String lAuthenticationTarget		=		null;
			String lAuthenticationType			=		null;
			String lTxnStage					=		null;
			String lTxnType						=		null;
			
			
			// When the key is missing, gCustomerId keeps its previous value, but genBeneId on the
			// next line reads customerId unconditionally.
			if(lBenDetails.has("customerId")) gCustomerId=lBenDetails.getString("customerId");
			// The generated id is kept in the field for the later OTP steps and for every
			// buildResponse call.
			gBeneficiaryId =  genBeneId(lBenDetails.getString("customerId"));
					
			if(lBenDetails.has("beneficiaryType")) lBeneficiaryType=lBenDetails.getString("beneficiaryType");
			if(lBenDetails.has("beneficiaryName")) lBeneficiaryName=lBenDetails.getString("beneficiaryName");
			if(lBenDetails.has("beneficiaryEmail")) lBeneficiaryEmail=lBenDetails.getString("beneficiaryEmail");
			if(lBenDetails.has("beneficiaryMobilenumber")) lBeneficiaryMobilenumber=lBenDetails.getString("beneficiaryMobilenumber");
			if(lBenDetails.has("beneficiaryIfsc")) lBeneficiaryIfsc=lBenDetails.getString("beneficiaryIfsc");
			if(lBenDetails.has("beneficiaryBankName")) lBeneficiaryBankName=lBenDetails.getString("beneficiaryBankName");
			if(lBenDetails.has("beneficiaryBankAddress")) lBeneficiaryBankAddress=lBenDetails.getString("beneficiaryBankAddress");
			if(lBenDetails.has("beneficiaryAccountType")) lBeneficiaryAccountType=lBenDetails.getString("beneficiaryAccountType");
			if(lBenDetails.has("beneficiaryMmid")) lBeneficiaryMmid=lBenDetails.getString("beneficiaryMmid");
			if(lBenDetails.has("beneficiaryAadharNo")) lBeneficiaryAadharNo=lBenDetails.getString("beneficiaryAadharNo");
			if(lBenDetails.has("beneficiaryVpa")) lBeneficiaryVpa=lBenDetails.getString("beneficiaryVpa");
			if(lBenDetails.has("beneficiaryAccountNo")) lBeneficiaryAccountNo=lBenDetails.getString("beneficiaryAccountNo");
			if(lBenDetails.has("beneficiaryBic")) lBeneficiaryBic=lBenDetails.getString("beneficiaryBic");
			if(lBenDetails.has("beneficiaryAddr1")) lBeneficiaryAddr1=lBenDetails.getString("beneficiaryAddr1");
			if(lBenDetails.has("beneficiaryAddr2")) lBeneficiaryAddr2=lBenDetails.getString("beneficiaryAddr2");
			if(lBenDetails.has("beneficiaryAddr3")) lBeneficiaryAddr3=lBenDetails.getString("beneficiaryAddr3");
			if(lBenDetails.has("beneficiaryAddr4")) lBeneficiaryAddr4=lBenDetails.getString("beneficiaryAddr4");
			if(lBenDetails.has("beneficiaryChargewhom")) lBeneficiaryChargeWhom=lBenDetails.getString("beneficiaryChargewhom");
			if(lBenDetails.has("benefImage")) lBenefImage=lBenDetails.getString("benefImage");
			if(lBenDetails.has("beneficiaryPreferredMode")) lBeneficiaryPreferredMode=lBenDetails.getString("beneficiaryPreferredMode");
			if(lBenDetails.has("createdBy")) lCreatedBy=lBenDetails.getString("createdBy");
			if(lBenDetails.has("authenticationType")) lAuthenticationType=lBenDetails.getString("authenticationType");
			if(lBenDetails.has("authenticationTarget")) lAuthenticationTarget=lBenDetails.getString("authenticationTarget");
			if(lBenDetails.has("txnType")) lTxnType=lBenDetails.getString("txnType");
			
			
			
			
			LOG.debug("Test 1");
			tbDbtpBeneficiaryDetails1.setCustomerId(gCustomerId);
			tbDbtpBeneficiaryDetails1.setBeneficiaryId(gBeneficiaryId);
			tbDbtpBeneficiaryDetails1.setBeneficiaryType(lBeneficiaryType);
			tbDbtpBeneficiaryDetails1.setBeneficiaryName(lBeneficiaryName);
			tbDbtpBeneficiaryDetails1.setBeneficiaryShortName(lBeneficiaryShortName);
			tbDbtpBeneficiaryDetails1.setBeneficiaryEmail(lBeneficiaryEmail);
			tbDbtpBeneficiaryDetails1.setBeneficiaryMobilenumber(lBeneficiaryMobilenumber);
			tbDbtpBeneficiaryDetails1.setBeneficiaryAccountNo(lBeneficiaryAccountNo);
			tbDbtpBeneficiaryDetails1.setBeneficiaryIfsc(lBeneficiaryIfsc);    
			tbDbtpBeneficiaryDetails1.setBeneficiaryBankName(lBeneficiaryBankName);   
			tbDbtpBeneficiaryDetails1.setBeneficiaryBankAddress(lBeneficiaryBankAddress);
			tbDbtpBeneficiaryDetails1.setBeneficiaryAccountType(lBeneficiaryAccountType); 
			tbDbtpBeneficiaryDetails1.setBeneficiaryMmid(lBeneficiaryMmid);
			tbDbtpBeneficiaryDetails1.setBeneficiaryAadharNo(lBeneficiaryAadharNo);
			tbDbtpBeneficiaryDetails1.setBeneficiaryVpa(lBeneficiaryVpa);
			tbDbtpBeneficiaryDetails1.setBeneficiaryBic(lBeneficiaryBic);     
			tbDbtpBeneficiaryDetails1.setBeneficiaryAddr1(lBeneficiaryAddr1);  
			tbDbtpBeneficiaryDetails1.setBeneficiaryAddr2(lBeneficiaryAddr2);  
			tbDbtpBeneficiaryDetails1.setBeneficiaryAddr3(lBeneficiaryAddr3);  
			tbDbtpBeneficiaryDetails1.setBeneficiaryAddr4(lBeneficiaryAddr4);  
			tbDbtpBeneficiaryDetails1.setBeneficiaryChargewhom(lBeneficiaryChargeWhom);
			tbDbtpBeneficiaryDetails1.setBenefImage(lBenefImage);
			tbDbtpBeneficiaryDetails1.setBeneficiaryStatus(lBeneficiaryStatus);
			tbDbtpBeneficiaryDetails1.setBeneficiaryPreferredMode(lBeneficiaryPreferredMode);
			// Always null on insert; no authentication time is recorded when the row is created.
			tbDbtpBeneficiaryDetails1.setAuthenticationTs(lAuthenticationTs);
			tbDbtpBeneficiaryDetails1.setAuthenticationTarget(lAuthenticationTarget);
			tbDbtpBeneficiaryDetails1.setAuthenticationType(lAuthenticationType);
			tbDbtpBeneficiaryDetails1.setTxnType(lTxnType);
			tbDbtpBeneficiaryDetails1.setCreatedBy(lCreatedBy);
			tbDbtpBeneficiaryDetails1.setCreationTs(lCreationTs);			
			// Every new row starts in stage INIT. UpdateTxnStage later moves it to OTPSENT, and
			// the follow-up request writes whatever stage it carries.
			tbDbtpBeneficiaryDetails1.setTxnStage("INIT");
			
			
			// End of Mapping
			
			
			//Save New Beneficiary
			LOG.debug("Enter save beneficiary function");
		   // PostTxn with "New" performs the save. Its result decides both the failure response
		   // here and, below, whether OTP processing runs.
		   lReturnStatus  = lUtils.PostTxn(tbDbtpBeneficiaryDetails1,"New");
		   if(!lReturnStatus) buildResponse(pMessage,"failure","msg","","","");
		    
		   // Without OTP the beneficiary is already active, so no OTP processing follows
		   if(lBenDetails.has("otpRequired") && lBenDetails.getString("otpRequired").equalsIgnoreCase("N")){
				lReturnStatus  = false;
			}
		}
		else
		{
			LOG.debug("In else in createInternaltxn");
		 //return msg
			JSONObject InvalidBene = new JSONObject();
			InvalidBene.put("status", false);
			InvalidBene.put("Error", "Beneficiary Name already exists");
			pMessage.getResponseObject().setResponseJson(InvalidBene);
		}

		return lReturnStatus;
	}
	
	/**
	 * Soft delete: the row is kept and its status set to "D". Returns the commit result from
	 * UpdateTxn, and throws IndexOutOfBoundsException when no row matches the ids.
	 */
	private  Boolean DeleteBeneficiary(Message pMessage){


		LOG.debug("Enter Delete beneficiary function");
   		Utils lUtils             = new Utils();
   		Boolean lReturnStatus    = true;
    
		JSONObject lRequest  = pMessage.getRequestObject().getRequestJson();
		JSONObject lBenDetails = lRequest.getJSONObject("beneficiaryDtls");			
		
		gEntityManager = lUtils.getEntityManager();

		Query tbDbtpBeneficiaryDetailsNQ = gEntityManager.createNamedQuery("bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.PK");
	
		tbDbtpBeneficiaryDetailsNQ.setParameter("Param2",lBenDetails.get("beneficiaryId"));
		tbDbtpBeneficiaryDetailsNQ.setParameter("Param1",lBenDetails.get("customerId"));
		List tbDbtpBeneficiaryDetailsResult = tbDbtpBeneficiaryDetailsNQ.getResultList();
		
		tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails1 = (tbDbtpBeneficiaryDetails)tbDbtpBeneficiaryDetailsResult.get(0);
		gEntityManager.getTransaction().begin();
		
		tbDbtpBeneficiaryDetails1.setBeneficiaryStatus("D");
		
		lReturnStatus = UpdateTxn(tbDbtpBeneficiaryDetails1);   		
	
		return lReturnStatus;

    
 }

 /**
  * Loads the row by the beneficiaryDtls ids, overlays the request JSON onto it with Jackson,
  * stamps the modified time and commits. It then writes its own success or failure response;
  * ProcessCustom ignores the returned flag.
  */
 private  Boolean ModifyBeneficiary(Message pMessage){
		LOG.debug("Enter Modify beneficiary function");
		Utils lUtils             = new Utils();
		Boolean lReturnStatus    = true;

		JSONObject lBenDetails = pMessage.getRequestObject().getRequestJson().getJSONObject("beneficiaryDtls");

		gEntityManager = lUtils.getEntityManager();

		Query tbDbtpBeneficiaryDetailsNQ = gEntityManager.createNamedQuery("bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.PK");
		tbDbtpBeneficiaryDetailsNQ.setParameter("Param2",lBenDetails.get("beneficiaryId"));
		tbDbtpBeneficiaryDetailsNQ.setParameter("Param1",lBenDetails.get("customerId"));
		tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails1 = (tbDbtpBeneficiaryDetails)tbDbtpBeneficiaryDetailsNQ.getResultList().get(0);

		try {
			// Only the fields the request carries change
			new ObjectMapper().readerForUpdating(tbDbtpBeneficiaryDetails1).readValue(lBenDetails.toString());
			gEntityManager.getTransaction().begin();
			// Stored as ISO-8601 text from LocalDateTime.toString(), using the system default
			// clock and time zone.
			tbDbtpBeneficiaryDetails1.setModifiedTs(LocalDateTime.now().toString());
			lReturnStatus = UpdateTxn(tbDbtpBeneficiaryDetails1);
		} catch (IOException ex) {
			LOG.debug("[FrameworkServices] => Exception  ...." + ex.getMessage());
			lReturnStatus = false;
			// No transaction is open at this point, so the manager is only closed.
			gEntityManager.close();
		}
		buildResponse(pMessage,lReturnStatus ? "success" : "failure","msg","","","");
		return lReturnStatus;
 }

	/**
	 * The beneficiary id is whatever Utils.CreateTxnRefNo derives from the customer id.
	 */
	private String genBeneId(String custId) {
		return new Utils().CreateTxnRefNo(custId);
	}

	/**
	 * Second stage of the dispatcher. Add with authenticationType "OTP" starts OTP generation for
	 * the row CreateInternalTxn just inserted. Modify runs ModifyBeneficiary, and Delete, matched
	 * in any letter case, runs DeleteBeneficiary. Every other case returns an empty object and
	 * writes no response here.
	 */
	private JSONObject ProcessCustom(Message pMessage,
			SpringCamelContext pContext) throws JSONException,
			org.json.JSONException, URIException, ClassNotFoundException,
			ExternalServicesRouterException, InvalidPayloadException {

		LOG.info("[FrameworkServices] =>Entering BeneficiaryMaintenance.processCustom -->1");

		JSONObject lRequestJSON = new JSONObject();
		JSONObject lResponse = new JSONObject();
		if (pMessage.getRequestObject().getRequestJson().has("action")){
			String lAction=(String) pMessage.getRequestObject().getRequestJson().get("action");
			if(lAction.equals("Add")){
				
				LOG.debug("Enter ProcessCustom");
				JSONObject lRequest = pMessage.getRequestObject().getRequestJson();
				JSONObject lBenDetails = lRequest.getJSONObject("beneficiaryDtls");
				if(lBenDetails.has("authenticationType") && lBenDetails.getString("authenticationType").equals("OTP")){				
					lRequestJSON.put("action", "Generate");
					
					String lBeneficiaryStatus   =   null;
					Date   lCreationTs        =  new Date();
				
					if (lBenDetails.has("customerId"))
						gCustomerId = lBenDetails.getString("customerId");

					// The payload always carries status "A" and stage "OTP Verified", under the
					// same keys that UpdateAfterOTPVal reads from a follow-up request.
					lBeneficiaryStatus = "A";
					

					
					// Build final request

					JSONObject finalReq = new JSONObject();
					JSONObject tbDbtpBeneficiaryDetails =   new JSONObject();
					JSONObject lResponseData=new JSONObject();
					tbDbtpBeneficiaryDetails.put("customerId", gCustomerId);
					tbDbtpBeneficiaryDetails.put("beneficiaryId", gBeneficiaryId);
					tbDbtpBeneficiaryDetails.put("beneficiaryStatus", lBeneficiaryStatus);
					tbDbtpBeneficiaryDetails.put("txnStage", "OTP Verified");
					tbDbtpBeneficiaryDetails.put("creationTS", lCreationTs);
					finalReq.put("req", tbDbtpBeneficiaryDetails);
					LOG.debug("tbDbtpBeneficiaryDetails : "+tbDbtpBeneficiaryDetails.toString());
					JSONObject lIsoRequest = new JSONObject();
					JSONObject lPayloadJson      = new JSONObject();
					lPayloadJson.put("req",lIsoRequest);
					lPayloadJson.put("tbDbtpBeneficiaryDetails", tbDbtpBeneficiaryDetails);
					lPayloadJson.put("interfaceId", "bnfmnt__Beneficiary");
					lRequestJSON.put("payload", lPayloadJson);
					LOG.debug("lRequestJSON : "+lRequestJSON.toString());					
					LOG.debug("finalReq : "+finalReq.toString());
					// Replaces the original request on the message, so beneficiaryDtls can no
					// longer be read from pMessage; ProcessOTP sees only action Generate and the
					// payload.
					pMessage.getRequestObject().setRequestJson(lRequestJSON);
					ProcessOTP lOtpProcess = new ProcessOTP();
					lOtpProcess.process(pMessage, pContext);

					//Update the transaction stage
					JSONObject lOTPResponse = pMessage.getResponseObject().getResponseJson();
					JSONObject lData = new JSONObject();					
					// Reads generateOTPResponse.RefNo from the response ProcessOTP left on the
					// message and returns it to the client as OTPRefNo.
					lData.put("OTPRefNo", lOTPResponse.getJSONObject("generateOTPResponse").get("RefNo"));
					// Uses the ids kept in the fields, because the request JSON has already been
					// replaced.
					UpdateTxnStage("OTPSENT");
					
					return buildResponse(pMessage,"success","app","","",lData);
				}
				
			}
			else if(lAction.equals("Modify"))
			{
				 
				   ModifyBeneficiary(pMessage);
				   
			}
			
			else if(lAction.equalsIgnoreCase("Delete")){
				Boolean lRetStatus = DeleteBeneficiary(pMessage);
				// BEN-001 and BEN-002 are the success and failure codes for deletion.
				if(lRetStatus) return buildResponse(pMessage,"success","msg","","BEN-001","");
				return buildResponse(pMessage,"failure","msg","","BEN-002","");
			} 
		}

		LOG.info("[FrameworkServices] =>Exiting BeneficiaryMaintenance.processCustom -->");
		return lResponse;
	}
	
	/**
	 * Sets the stage on the row keyed by gCustomerId and gBeneficiaryId. The commit result from
	 * UpdateTxn is not returned, so the caller's reply is the same whether or not the update
	 * succeeded.
	 */
	private void UpdateTxnStage(String pStage)
	   {
		   LOG.debug("Enter UpdateTxnStage");
		      Utils lUtils             = new Utils();
		      
		      gEntityManager= lUtils.getEntityManager();      
		      Query tbDbtpBeneficiaryDetailsNQ = gEntityManager.createNamedQuery("bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.PK");
		      tbDbtpBeneficiaryDetailsNQ.setParameter("Param2",gBeneficiaryId);
		      tbDbtpBeneficiaryDetailsNQ.setParameter("Param1",gCustomerId);
		      
		      List tbDbtpBeneficiaryDetailsResult = tbDbtpBeneficiaryDetailsNQ.getResultList();
		      tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails1 = (tbDbtpBeneficiaryDetails)tbDbtpBeneficiaryDetailsResult.get(0);
		      
		      LOG.debug("Value Of tbDbtpBeneficiaryDetails :"+tbDbtpBeneficiaryDetails1.toString());

		      gEntityManager.getTransaction().begin();
		      tbDbtpBeneficiaryDetails1.setTxnStage(pStage);

		      UpdateTxn(tbDbtpBeneficiaryDetails1);   
		      
		   }
	   /**
	    * Commits the transaction the caller must already have begun on gEntityManager, merging the
	    * entity first when it is not null. Returns false if commit throws, after rolling back. The
	    * manager is closed on every path, so any further work needs a fresh one.
	    */
	   private boolean UpdateTxn(tbDbtpBeneficiaryDetails tbDbtpBeneficiaryDetails) {
		   LOG.debug("Enter UpdateTxn");
		   Boolean lStatus=true;
		   LOG.debug("tbDbtpBeneficiaryDetails in UpdateTxn is : " + tbDbtpBeneficiaryDetails);
			      if(tbDbtpBeneficiaryDetails != null)
			      {
			    	  LOG.debug("Not null UpdateTxn");
			         gEntityManager.merge(tbDbtpBeneficiaryDetails);
			      }
			      try{
			    	  LOG.debug("Success ");
			           gEntityManager.getTransaction().commit();
			       }catch(Exception ex){
			    	  LOG.debug("Failure ");
			    	  LOG.debug("[FrameworkServices] => Exception  ...." + ex.getMessage());
			        lStatus = false;
			        // Rollback discards the merged changes, so nothing from the failed commit
			        // stays pending.
			        gEntityManager.getTransaction().rollback();
			        gEntityManager.close();
			       }
			   LOG.debug("[FrameworkServices] => Exiting PostTxn 1 ....");		      
			      gEntityManager.close();
			      return lStatus;

	}
	   
		/**
		 * Replaces the whole response JSON with a beneficiaryDtls object, so the last call on a
		 * path wins. For example, status "success", pAction "msg" and code "BEN-001" give respCd
		 * msg and intMsgCd BEN-001, with BeneId taken from gBeneficiaryId and scrAction always
		 * SetRefNo.
		 */
		private JSONObject buildResponse(Message pMessage,String pStatus,String pAction,String pExtMsg,String pIntMsgCd,Object pData){
			LOG.debug("buildResponse");
			JSONObject lResponse =  new JSONObject();
			JSONObject lBeneficiaryDtls = new JSONObject();
			lBeneficiaryDtls.put("BeneId",gBeneficiaryId);
			lBeneficiaryDtls.put("status", pStatus);
			lBeneficiaryDtls.put("respCd",pAction);
			lBeneficiaryDtls.put("extMsg",pExtMsg);
			lBeneficiaryDtls.put("intMsgCd",pIntMsgCd);
			lBeneficiaryDtls.put("scrAction","SetRefNo");
			lBeneficiaryDtls.put("data",pData);

			lResponse.put("beneficiaryDtls",lBeneficiaryDtls);
			pMessage.getResponseObject().setResponseJson(lResponse);
			return lResponse;

		}

}
