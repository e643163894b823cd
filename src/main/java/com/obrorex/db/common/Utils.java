package com.obrorex.db.common;

import com.iexceed.obrorex.logging.Logger;
import com.iexceed.obrorex.logging.LoggerFactory;

import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class Utils {
 private static final Logger LOG                   = LoggerFactory.getLoggerFactory().getFrameWorksLogger("com.iexceed.obrorex.rest",Utils.class.toString());

 private static EntityManagerFactory gEntityManagerFactory = null;
 private static final AtomicLong gLastRefNo                = new AtomicLong();

	// A new EntityManager on the persistence unit "bnfmnt"; each caller closes its own.
	// System properties such as javax.persistence.jdbc.url override persistence.xml.
	public EntityManager getEntityManager() {
		synchronized (Utils.class) {
			if (gEntityManagerFactory == null)
				gEntityManagerFactory = Persistence.createEntityManagerFactory("bnfmnt", System.getProperties());
		}
		return gEntityManagerFactory.createEntityManager();
	}

	// Writes the entity in a transaction of its own: "New" persists it.
	public Boolean PostTxn(Object pEntity, String pMode) {
		LOG.debug("Enter PostTxn");
		Boolean lStatus = true;
		EntityManager lEntityManager = getEntityManager();
		try {
			lEntityManager.getTransaction().begin();
			if (pMode.equals("New")) lEntityManager.persist(pEntity);
			lEntityManager.getTransaction().commit();
		} catch (Exception ex) {
			LOG.debug("[FrameworkServices] => Exception  ...." + ex.getMessage());
			lStatus = false;
			if (lEntityManager.getTransaction().isActive()) lEntityManager.getTransaction().rollback();
		}
		LOG.debug("[FrameworkServices] => Exiting PostTxn 1 ....");
		lEntityManager.close();
		return lStatus;
	}

	// A new reference number for the customer: the time in milliseconds, moved on by one where
	// the last number already had that time, so no two are the same.
	public String CreateTxnRefNo(String pCustomerId) {
		return pCustomerId + gLastRefNo.updateAndGet(lLast -> Math.max(lLast + 1, System.currentTimeMillis()));
	}
}
