/*
 * Mutable holder for one certificate's display fields: names, trust ID, dates and raw data as
 * strings, plus a validity flag. It only stores values and does not derive or check anything.
 */
package com.branerio.crypto.utils;

public class ShowObject {
		private String certName;
		private String owner;
		private String issuer;
		private String startDate;
		private String endDate;
		private String trustId;
		/**
		 * The accessors for this field are isValide and setValide, following the JavaBean boolean
		 * pattern.
		 */
		private boolean isValide;
		private String certData;
		
		/**
		 * This form leaves every string null and isValide false, so the fields are filled through
		 * the setters.
		 */
		public ShowObject(){
			
		}
		
		/**
		 * The parameter order differs from the field order, with trustId second before owner, so
		 * positional callers must follow this signature.
		 */
		public ShowObject(String certName, String trustId, String owner, String issuer, String startDate, String endDate, boolean isValide, String certData) {
			this.certName = certName;
			this.trustId = trustId;
			this.owner = owner;
			this.issuer = issuer;
			this.startDate = startDate;
			this.endDate = endDate;
			this.isValide = isValide;
			this.certData = certData;
		}
		
		public String getCertData() {
			return certData;
		}
		
		public String getCertName() {
			return certName;
		}
		
		public String getEndDate() {
			return endDate;
		}
		
		public String getIssuer() {
			return issuer;
		}
		
		public String getOwner() {
			return owner;
		}
		
		public String getStartDate() {
			return startDate;
		}
		
		public String getTrustId() {
			return trustId;
		}
		
		public boolean isValide() {
			return isValide;
		}
		
		public void setCertData(String certData) {
			this.certData = certData;
		}
		
		public void setCertName(String certName) {
			this.certName = certName;
		}
		
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setIssuer(String issuer) {
			this.issuer = issuer;
		}
		
		public void setOwner(String owner) {
			this.owner = owner;
		}
		
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		
		public void setTrustId(String trustId) {
			this.trustId = trustId;
		}
		
		public void setValide(boolean isValide) {
			this.isValide = isValide;
		}
		
		
}
