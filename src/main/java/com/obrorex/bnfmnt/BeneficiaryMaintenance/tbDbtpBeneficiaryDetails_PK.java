/*
 * Holds the same customer id and beneficiary id pair that keys tbDbtpBeneficiaryDetails, as a
 * standalone serializable value with the same equality and hashing rules. equals compares both
 * fields, and hashCode folds them with 17 and 31, so this value and an entity with the same pair
 * produce the same hash.
 */
package com.obrorex.bnfmnt.BeneficiaryMaintenance;

import java.io.Serializable;

public class tbDbtpBeneficiaryDetails_PK implements Serializable{

	private String customerId;

	private String beneficiaryId;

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

	public boolean equals(Object pobj) {
		boolean lequal                 = false;
		if(this == pobj) {
			lequal 					   = true;
		}
		else if(pobj instanceof tbDbtpBeneficiaryDetails_PK) {
			tbDbtpBeneficiaryDetails_PK lobj =(tbDbtpBeneficiaryDetails_PK)pobj;
			try {
				// As in the entity, a null key on this side paired with a non-null key on the
				// other throws inside this condition, and the catch below reports it as false.
				if(
					(customerId == null&& lobj.customerId == null || customerId.equals(lobj.customerId))
					&& (beneficiaryId == null && lobj.beneficiaryId == null || beneficiaryId.equals(lobj.beneficiaryId))
				) {
					lequal 		= true;
				}
			}
			catch(Exception ifexp) {
				lequal        = false;
				ifexp.printStackTrace();
			}
		}
		return lequal;
	}

	/**
	 * Same formula as the entity's hashCode, for example 16337 when both fields are null.
	 */
	public int hashCode() {
		int prime = 31;
		int hash = 17;
		if (customerId != null) {
			hash = (hash * prime) + customerId.hashCode();
		}
		else {
			hash = (hash * prime) + 0;
		}
		if (beneficiaryId != null) {
			hash = (hash * prime) + beneficiaryId.hashCode();
		}
		else {
			hash = (hash * prime) + 0;
		}
		return hash;
	}
}
