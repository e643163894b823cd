/*
 * Maps one row of TB_DBTP_BENEFICIARY_DETAILS to a JPA entity that is also bound to JSON through
 * Jackson, so the same object can be loaded by the named queries below and sent or received as a
 * request body. A row is identified by the pair customer id and beneficiary id. equals and
 * hashCode look only at that pair, so two instances with the same key but different details
 * compare equal. No constructor is declared, so JPA and Jackson create instances through the
 * implicit no-argument constructor and fill them through the fields or setters. All other state is
 * plain storage with no validation or defaults.
 */
package com.obrorex.bnfmnt.BeneficiaryMaintenance;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The entity name is the fully qualified class name, so every JPQL query, including the named ones
 * below, must refer to the class by that full name and not by the simple name.
 */
@Entity(name = "com.obrorex.bnfmnt.BeneficiaryMaintenance.tbDbtpBeneficiaryDetails")
@Table(name = "TB_DBTP_BENEFICIARY_DETAILS")
@NamedQueries({
		// Callers look these queries up by the exact names given here. The ALL and Parent queries
		// carry identical JPQL, and both return every row with no filter or ordering. The PK query
		// expects Param1 bound to the customer id and Param2 bound to the beneficiary id.
		@NamedQuery(name = "bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.ALL", query = " SELECT t FROM com.obrorex.bnfmnt.BeneficiaryMaintenance.tbDbtpBeneficiaryDetails t "),
		@NamedQuery(name = "bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.PK", query = " SELECT t FROM com.obrorex.bnfmnt.BeneficiaryMaintenance.tbDbtpBeneficiaryDetails t  WHERE t.customerId= :Param1 AND  t.beneficiaryId= :Param2"),
		@NamedQuery(name = "bnfmnt.BeneficiaryMaintainence.tbDbtpBeneficiaryDetails.Select.Parent", query = " SELECT t FROM com.obrorex.bnfmnt.BeneficiaryMaintenance.tbDbtpBeneficiaryDetails t ")
})
@JsonIgnoreProperties(ignoreUnknown = true)
	public class tbDbtpBeneficiaryDetails implements Serializable {

		// Together with beneficiaryId this forms the composite identity. Changing either value
		// after the object is put in a hash-based collection moves it to a different hash bucket.
		@Id
		@Column(name = "CUSTOMER_ID" )
		@JsonProperty("customerId")
		private String customerId;

		// Second half of the key. Equality treats a null here as matching only another null.
		@Id
		@Column(name = "BENEFICIARY_ID" )
		@JsonProperty("beneficiaryId")
		private String beneficiaryId;

		// Each non-key field below is a plain column whose JSON property has the same name as the
		// field. The class annotation makes Jackson drop JSON keys that match none of them instead
		// of failing. No length or format limits apply here, so any such limits come only from the
		// column definitions.
		@Column(name = "BENEFICIARY_TYPE" )
		@JsonProperty("beneficiaryType")
		private String beneficiaryType;

		@Column(name = "TXN_TYPE" )
		@JsonProperty("txnType")
		private String txnType;

		@Column(name = "BENEFICIARY_NAME" )
		@JsonProperty("beneficiaryName")
		private String beneficiaryName;

		@Column(name = "BENEFICIARY_SHORT_NAME" )
		@JsonProperty("beneficiaryShortName")
		private String beneficiaryShortName;

		@Column(name = "BENEFICIARY_EMAIL" )
		@JsonProperty("beneficiaryEmail")
		private String beneficiaryEmail;

		@Column(name = "BENEFICIARY_MOBILENUMBER" )
		@JsonProperty("beneficiaryMobilenumber")
		private String beneficiaryMobilenumber;

		@Column(name = "BENEFICIARY_ACCOUNT_NO" )
		@JsonProperty("beneficiaryAccountNo")
		private String beneficiaryAccountNo;

		@Column(name = "BENEFICIARY_IFSC" )
		@JsonProperty("beneficiaryIfsc")
		private String beneficiaryIfsc;

		@Column(name = "BENEFICIARY_BANK_NAME" )
		@JsonProperty("beneficiaryBankName")
		private String beneficiaryBankName;

		@Column(name = "BENEFICIARY_BANK_ADDRESS" )
		@JsonProperty("beneficiaryBankAddress")
		private String beneficiaryBankAddress;

		@Column(name = "BENEFICIARY_ACCOUNT_TYPE" )
		@JsonProperty("beneficiaryAccountType")
		private String beneficiaryAccountType;

		@Column(name = "BENEFICIARY_PREFERRED_MODE" )
		@JsonProperty("beneficiaryPreferredMode")
		private String beneficiaryPreferredMode;

		@Column(name = "BENEFICIARY_AADHAR_NO" )
		@JsonProperty("beneficiaryAadharNo")
		private String beneficiaryAadharNo;

		@Column(name = "BENEFICIARY_MMID" )
		@JsonProperty("beneficiaryMmid")
		private String beneficiaryMmid;

		@Column(name = "BENEFICIARY_VPA" )
		@JsonProperty("beneficiaryVpa")
		private String beneficiaryVpa;

		@Column(name = "BENEF_IMAGE" )
		@JsonProperty("benefImage")
		private String benefImage;

		// Persisted as a full timestamp, but Jackson writes and reads it with the pattern
		// yyyy-MM-dd. JSON output therefore drops the time of day, and a value read from JSON
		// arrives set to midnight in the time zone the mapper uses.
		@Temporal(TemporalType.TIMESTAMP)
		@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
		@Column(name = "AUTHENTICATION_TS" )
		@JsonProperty("authenticationTs")
		private Date authenticationTs;

		@Column(name = "BENEFICIARY_STATUS" )
		@JsonProperty("beneficiaryStatus")
		private String beneficiaryStatus;

		@Column(name = "AUTHENTICATION_TYPE" )
		@JsonProperty("authenticationType")
		private String authenticationType;

		@Column(name = "AUTHENTICATION_TARGET" )
		@JsonProperty("authenticationTarget")
		private String authenticationTarget;

		@Column(name = "CREATED_BY" )
		@JsonProperty("createdBy")
		private String createdBy;

		// Same split as authenticationTs: a full timestamp in the column but only the date in
		// JSON, so a round trip through JSON and back to the database loses the time part.
		@Temporal(TemporalType.TIMESTAMP)
		@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
		@Column(name = "CREATION_TS" )
		@JsonProperty("creationTs")
		private Date creationTs;

		@Column(name = "TXN_STAGE" )
		@JsonProperty("txnStage")
		private String txnStage;

		@Column(name = "MODIFIED_BY" )
		@JsonProperty("modifiedBy")
		private String modifiedBy;

		// Unlike the other two timestamps this is a String, so the entity applies no date parsing
		// or formatting to it on its way to and from the column or JSON.
		@Column(name = "MODIFIED_TS" )
		@JsonProperty("modifiedTs")
		private String modifiedTs;

		@Column(name = "BENEFICIARY_BIC" )
		@JsonProperty("beneficiaryBic")
		private String beneficiaryBic;

		@Column(name = "BENEFICIARY_ADDR1" )
		@JsonProperty("beneficiaryAddr1")
		private String beneficiaryAddr1;

		@Column(name = "BENEFICIARY_ADDR2" )
		@JsonProperty("beneficiaryAddr2")
		private String beneficiaryAddr2;

		@Column(name = "BENEFICIARY_ADDR3" )
		@JsonProperty("beneficiaryAddr3")
		private String beneficiaryAddr3;

		@Column(name = "BENEFICIARY_ADDR4" )
		@JsonProperty("beneficiaryAddr4")
		private String beneficiaryAddr4;

		@Column(name = "BENEFICIARY_CHARGEWHOM" )
		@JsonProperty("beneficiaryChargewhom")
		private String beneficiaryChargewhom;

		/**
		* Explicit getter for CUSTOMER_ID
		*/
		public String getCustomerId() {
			return customerId;
		}

		/**
		* Explicit setter for CUSTOMER_ID
		*/
		public void setCustomerId(String customerId) {
			// The key can be reassigned at any time. equals and hashCode read the current values
			// on every call.
			this.customerId = customerId;
		}

		/**
		* Explicit getter for BENEFICIARY_ID
		*/
		public String getBeneficiaryId() {
			return beneficiaryId;
		}

		/**
		* Explicit setter for BENEFICIARY_ID
		*/
		public void setBeneficiaryId(String beneficiaryId) {
			this.beneficiaryId = beneficiaryId;
		}

		/**
		* Explicit getter for BENEFICIARY_TYPE
		*/
		public String getBeneficiaryType() {
			return beneficiaryType;
		}

		/**
		* Explicit setter for BENEFICIARY_TYPE
		*/
		public void setBeneficiaryType(String beneficiaryType) {
			this.beneficiaryType = beneficiaryType;
		}

		/**
		* Explicit getter for TXN_TYPE
		*/
		public String getTxnType() {
			return txnType;
		}

		/**
		* Explicit setter for TXN_TYPE
		*/
		public void setTxnType(String txnType) {
			this.txnType = txnType;
		}

		/**
		* Explicit getter for BENEFICIARY_NAME
		*/
		public String getBeneficiaryName() {
			return beneficiaryName;
		}

		/**
		* Explicit setter for BENEFICIARY_NAME
		*/
		public void setBeneficiaryName(String beneficiaryName) {
			this.beneficiaryName = beneficiaryName;
		}

		/**
		* Explicit getter for BENEFICIARY_SHORT_NAME
		*/
		public String getBeneficiaryShortName() {
			return beneficiaryShortName;
		}

		/**
		* Explicit setter for BENEFICIARY_SHORT_NAME
		*/
		public void setBeneficiaryShortName(String beneficiaryShortName) {
			this.beneficiaryShortName = beneficiaryShortName;
		}

		/**
		* Explicit getter for BENEFICIARY_EMAIL
		*/
		public String getBeneficiaryEmail() {
			return beneficiaryEmail;
		}

		/**
		* Explicit setter for BENEFICIARY_EMAIL
		*/
		public void setBeneficiaryEmail(String beneficiaryEmail) {
			this.beneficiaryEmail = beneficiaryEmail;
		}

		/**
		* Explicit getter for BENEFICIARY_MOBILENUMBER
		*/
		public String getBeneficiaryMobilenumber() {
			return beneficiaryMobilenumber;
		}

		/**
		* Explicit setter for BENEFICIARY_MOBILENUMBER
		*/
		public void setBeneficiaryMobilenumber(String beneficiaryMobilenumber) {
			this.beneficiaryMobilenumber = beneficiaryMobilenumber;
		}

		/**
		* Explicit getter for BENEFICIARY_ACCOUNT_NO
		*/
		public String getBeneficiaryAccountNo() {
			return beneficiaryAccountNo;
		}

		/** 
		* Explicit setter for BENEFICIARY_ACCOUNT_NO 
		*/
		public void setBeneficiaryAccountNo(String beneficiaryAccountNo) {
			this.beneficiaryAccountNo = beneficiaryAccountNo;
		}

		/**
		* Explicit getter for BENEFICIARY_IFSC
		*/
		public String getBeneficiaryIfsc() {
			return beneficiaryIfsc;
		}

		/** 
		* Explicit setter for BENEFICIARY_IFSC 
		*/
		public void setBeneficiaryIfsc(String beneficiaryIfsc) {
			this.beneficiaryIfsc = beneficiaryIfsc;
		}

		/**
		* Explicit getter for BENEFICIARY_BANK_NAME
		*/
		public String getBeneficiaryBankName() {
			return beneficiaryBankName;
		}

		/** 
		* Explicit setter for BENEFICIARY_BANK_NAME 
		*/
		public void setBeneficiaryBankName(String beneficiaryBankName) {
			this.beneficiaryBankName = beneficiaryBankName;
		}

		/**
		* Explicit getter for BENEFICIARY_BANK_ADDRESS
		*/
		public String getBeneficiaryBankAddress() {
			return beneficiaryBankAddress;
		}

		/** 
		* Explicit setter for BENEFICIARY_BANK_ADDRESS 
		*/
		public void setBeneficiaryBankAddress(String beneficiaryBankAddress) {
			this.beneficiaryBankAddress = beneficiaryBankAddress;
		}

		/**
		* Explicit getter for BENEFICIARY_ACCOUNT_TYPE
		*/
		public String getBeneficiaryAccountType() {
			return beneficiaryAccountType;
		}

		/** 
		* Explicit setter for BENEFICIARY_ACCOUNT_TYPE 
		*/
		public void setBeneficiaryAccountType(String beneficiaryAccountType) {
			this.beneficiaryAccountType = beneficiaryAccountType;
		}

		/**
		* Explicit getter for BENEFICIARY_PREFERRED_MODE
		*/
		public String getBeneficiaryPreferredMode() {
			return beneficiaryPreferredMode;
		}

		/** 
		* Explicit setter for BENEFICIARY_PREFERRED_MODE 
		*/
		public void setBeneficiaryPreferredMode(String beneficiaryPreferredMode) {
			this.beneficiaryPreferredMode = beneficiaryPreferredMode;
		}

		/**
		* Explicit getter for BENEFICIARY_AADHAR_NO
		*/
		public String getBeneficiaryAadharNo() {
			return beneficiaryAadharNo;
		}

		/** 
		* Explicit setter for BENEFICIARY_AADHAR_NO 
		*/
		public void setBeneficiaryAadharNo(String beneficiaryAadharNo) {
			this.beneficiaryAadharNo = beneficiaryAadharNo;
		}

		/**
		* Explicit getter for BENEFICIARY_MMID
		*/
		public String getBeneficiaryMmid() {
			return beneficiaryMmid;
		}

		/** 
		* Explicit setter for BENEFICIARY_MMID 
		*/
		public void setBeneficiaryMmid(String beneficiaryMmid) {
			this.beneficiaryMmid = beneficiaryMmid;
		}

		/**
		* Explicit getter for BENEFICIARY_VPA
		*/
		public String getBeneficiaryVpa() {
			return beneficiaryVpa;
		}

		/** 
		* Explicit setter for BENEFICIARY_VPA 
		*/
		public void setBeneficiaryVpa(String beneficiaryVpa) {
			this.beneficiaryVpa = beneficiaryVpa;
		}

		/**
		* Explicit getter for BENEF_IMAGE
		*/
		public String getBenefImage() {
			return benefImage;
		}

		/** 
		* Explicit setter for BENEF_IMAGE 
		*/
		public void setBenefImage(String benefImage) {
			this.benefImage = benefImage;
		}

		/**
		* Explicit getter for AUTHENTICATION_TS
		*/
		public Date getAuthenticationTs() {
			// Returns the stored Date object itself, so a caller that mutates it also changes this
			// entity's value.
			return authenticationTs;
		}

		/** 
		* Explicit setter for AUTHENTICATION_TS 
		*/
		public void setAuthenticationTs(Date authenticationTs) {
			// Keeps the caller's Date reference as is, so later changes the caller makes to that
			// Date show up here.
			this.authenticationTs = authenticationTs;
		}

		/**
		* Explicit getter for BENEFICIARY_STATUS
		*/
		public String getBeneficiaryStatus() {
			return beneficiaryStatus;
		}

		/** 
		* Explicit setter for BENEFICIARY_STATUS 
		*/
		public void setBeneficiaryStatus(String beneficiaryStatus) {
			this.beneficiaryStatus = beneficiaryStatus;
		}

		/**
		* Explicit getter for AUTHENTICATION_TYPE
		*/
		public String getAuthenticationType() {
			return authenticationType;
		}

		/** 
		* Explicit setter for AUTHENTICATION_TYPE 
		*/
		public void setAuthenticationType(String authenticationType) {
			this.authenticationType = authenticationType;
		}

		/**
		* Explicit getter for AUTHENTICATION_TARGET
		*/
		public String getAuthenticationTarget() {
			return authenticationTarget;
		}

		/** 
		* Explicit setter for AUTHENTICATION_TARGET 
		*/
		public void setAuthenticationTarget(String authenticationTarget) {
			this.authenticationTarget = authenticationTarget;
		}

		/**
		* Explicit getter for CREATED_BY
		*/
		public String getCreatedBy() {
			return createdBy;
		}

		/** 
		* Explicit setter for CREATED_BY 
		*/
		public void setCreatedBy(String createdBy) {
			this.createdBy = createdBy;
		}

		/**
		* Explicit getter for CREATION_TS
		*/
		public Date getCreationTs() {
			// Like authenticationTs, this hands out the stored Date reference and not a copy.
			return creationTs;
		}

		/** 
		* Explicit setter for CREATION_TS 
		*/
		public void setCreationTs(Date creationTs) {
			this.creationTs = creationTs;
		}

		/**
		* Explicit getter for TXN_STAGE
		*/
		public String getTxnStage() {
			return txnStage;
		}

		/** 
		* Explicit setter for TXN_STAGE 
		*/
		public void setTxnStage(String txnStage) {
			this.txnStage = txnStage;
		}

		/**
		* Explicit getter for MODIFIED_BY
		*/
		public String getModifiedBy() {
			return modifiedBy;
		}

		/** 
		* Explicit setter for MODIFIED_BY 
		*/
		public void setModifiedBy(String modifiedBy) {
			this.modifiedBy = modifiedBy;
		}

		/**
		* Explicit getter for MODIFIED_TS
		*/
		public String getModifiedTs() {
			return modifiedTs;
		}

		/** 
		* Explicit setter for MODIFIED_TS 
		*/
		public void setModifiedTs(String modifiedTs) {
			this.modifiedTs = modifiedTs;
		}

		/**
		* Explicit getter for BENEFICIARY_BIC
		*/
		public String getBeneficiaryBic() {
			return beneficiaryBic;
		}

		/** 
		* Explicit setter for BENEFICIARY_BIC 
		*/
		public void setBeneficiaryBic(String beneficiaryBic) {
			this.beneficiaryBic = beneficiaryBic;
		}

		/**
		* Explicit getter for BENEFICIARY_ADDR1
		*/
		public String getBeneficiaryAddr1() {
			return beneficiaryAddr1;
		}

		/** 
		* Explicit setter for BENEFICIARY_ADDR1 
		*/
		public void setBeneficiaryAddr1(String beneficiaryAddr1) {
			this.beneficiaryAddr1 = beneficiaryAddr1;
		}

		/**
		* Explicit getter for BENEFICIARY_ADDR2
		*/
		public String getBeneficiaryAddr2() {
			return beneficiaryAddr2;
		}

		/** 
		* Explicit setter for BENEFICIARY_ADDR2 
		*/
		public void setBeneficiaryAddr2(String beneficiaryAddr2) {
			this.beneficiaryAddr2 = beneficiaryAddr2;
		}

		/**
		* Explicit getter for BENEFICIARY_ADDR3
		*/
		public String getBeneficiaryAddr3() {
			return beneficiaryAddr3;
		}

		/** 
		* Explicit setter for BENEFICIARY_ADDR3 
		*/
		public void setBeneficiaryAddr3(String beneficiaryAddr3) {
			this.beneficiaryAddr3 = beneficiaryAddr3;
		}

		/**
		* Explicit getter for BENEFICIARY_ADDR4
		*/
		public String getBeneficiaryAddr4() {
			return beneficiaryAddr4;
		}

		/** 
		* Explicit setter for BENEFICIARY_ADDR4 
		*/
		public void setBeneficiaryAddr4(String beneficiaryAddr4) {
			this.beneficiaryAddr4 = beneficiaryAddr4;
		}

		/**
		* Explicit getter for BENEFICIARY_CHARGEWHOM
		*/
		public String getBeneficiaryChargewhom() {
			return beneficiaryChargewhom;
		}

		/** 
		* Explicit setter for BENEFICIARY_CHARGEWHOM 
		*/
		public void setBeneficiaryChargewhom(String beneficiaryChargewhom) {
			this.beneficiaryChargewhom = beneficiaryChargewhom;
		}

		// Compares only the two key fields, each either both null or equal as strings, so all
		// non-key columns are ignored.
		public boolean equals(Object pobj) {
			boolean lequal                 = false;
 			// A null argument fails both this identity test and the instanceof check below, so it
 			// yields false without entering the try.
 			if(this == pobj) {
				lequal 					   = true;
			}
			else if(pobj instanceof tbDbtpBeneficiaryDetails) {
				tbDbtpBeneficiaryDetails lobj =(tbDbtpBeneficiaryDetails)pobj;
				try {
					// && binds tighter than ||, so each half reads as "both null, or this value
					// equals the other". When this value is null and the other is not, the right
					// side still runs on the null and throws NullPointerException. When this value
					// is set and the other is null, equals(null) simply returns false.
					if(
						(customerId == null&& lobj.customerId == null || customerId.equals(lobj.customerId))
						&& (beneficiaryId == null && lobj.beneficiaryId == null || beneficiaryId.equals(lobj.beneficiaryId))
					) {
						lequal 		= true;
					}
				}
				catch(Exception ifexp) {
					// Reached when this instance has a null key field and the other does not, as
					// traced above. The caller gets false instead of an exception, and the trace
					// is printed to standard error each time.
					lequal        = false;
					ifexp.printStackTrace();
				}
			}
		 	// lequal stays false unless the identity test or the key comparison set it.
		 	return lequal;
		}

		// Combines the two key fields with the 17 and 31 scheme in int arithmetic, which wraps on
		// overflow. For customerId "A" (hash 65) and beneficiaryId "B" (hash 66): 17*31+65 = 592,
		// then 592*31+66 = 18418. With both fields null the result is 527*31 = 16337. Because
		// equals also looks only at these two fields, instances that compare equal get the same
		// hash.
		public int hashCode() {
		    int prime = 31;
		    int hash = 17;
		    // A null field contributes 0 instead of being dereferenced, so hashCode does not throw
		    // on an instance whose key is not yet set.
		    if (customerId != null) {
		     hash = (hash * prime) + customerId.hashCode();
		    }
		    else {
		     hash = (hash * prime) + 0;
		    }
		    // The field order matters. Swapping the customer and beneficiary values generally
		    // gives a different hash, just as equals compares field to field and not across
		    // fields.
		    if (beneficiaryId != null) {
		     hash = (hash * prime) + beneficiaryId.hashCode();
		    }
		    else {
		     hash = (hash * prime) + 0;
		    }
		    return hash;
		 }
	}
