/*
 * Holds one contract's data as mutable fields, with its three money fields stored as text and
 * returned in normalized form. Each money getter first strips a trailing .0 or .00 and writes the
 * shortened text back into the field. Then, if the text is in E notation with a decimal point in
 * the mantissa, it expands it to plain digits before returning, but leaves the field itself in E
 * form. The other accessors pass values through unchanged.
 */
package com.pelrerex.xyd.bean;

public class ContractInfo {

	private long id;
	private long userId;
	private String userCompanyName;
	private String agreementNumber;
	private String agreementTemplate;
	private long clientId;
	private String clientName;
	private String totalMoney;
	private String saleMoney;
	private String payedMoney;
	private long createBy;
	private String createTime;
	private String overview;
	private boolean isInvalid;
	public String getAgreementNumber() {
		return agreementNumber;
	}
	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
	public String getAgreementTemplate() {
		return agreementTemplate;
	}
	public void setAgreementTemplate(String agreementTemplate) {
		this.agreementTemplate = agreementTemplate;
	}
	public long getClientId() {
		return clientId;
	}
	public void setClientId(long clientId) {
		this.clientId = clientId;
	}
	/**
	 * The trailing-zero stripping is stored, so later reads see it. For example, 100.00 fails the
	 * .0 test because it ends in 00, then passes the .00 test and becomes 100.
	 */
	public String getTotalMoney() {
		if (totalMoney!=null&& totalMoney.endsWith(".0")){
			totalMoney=totalMoney.substring(0,totalMoney.length()-2);
		}
		if (totalMoney!=null&& totalMoney.endsWith(".00")){
			totalMoney=totalMoney.substring(0,totalMoney.length()-3);
		}
		// indexOf greater than 0 means E is present but not the first character. The mantissa's
		// dot position plus the exponent gives where the dot belongs among the digits once the dot
		// is removed. For example, 1.23456789E3 gives digits 123456789 and a dot position of
		// 1+3=4, so the result is 1234.56789.
		if (totalMoney!=null&&totalMoney.indexOf("E")>0)
		{
			String [] allStrs=totalMoney.split("E");
			if (allStrs[0].indexOf(".")>-1)
			{
				int  indexDot = allStrs[0].indexOf(".");
				int length =Integer.valueOf(allStrs[1]);
				allStrs[0]=allStrs[0].replace(".", "");
				if (indexDot+length<allStrs[0].length())
					return allStrs[0].substring(0,indexDot+length)+"."+allStrs[0].substring(indexDot+length);
				else {
					while (allStrs[0].length()<indexDot+length) allStrs[0]+="0";
					// When the exponent reaches past the last digit, zeros are appended first. For
					// example, 1.2345E7 gives digits 12345 and a target length of 8, which pads to
					// 12345000.
					return allStrs[0].substring(0,indexDot+length);
				}
			}
			// E notation without a dot in the mantissa, such as 5E3, is returned unchanged.
			return totalMoney;
		}
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}


	/**
	 * Applies the same normalization as getTotalMoney to saleMoney. The three money getters repeat
	 * the same code, so a change to one has to be copied to the others to keep results consistent.
	 */
	public String getSaleMoney() {
		if (saleMoney!=null&& saleMoney.endsWith(".0")){
			saleMoney=saleMoney.substring(0,saleMoney.length()-2);
		}
		if (saleMoney!=null&& saleMoney.endsWith(".00")){
			saleMoney=saleMoney.substring(0,saleMoney.length()-3);
		}
		if (saleMoney!=null&&saleMoney.indexOf("E")>0)
		{
			String [] allStrs=saleMoney.split("E");
			if (allStrs[0].indexOf(".")>-1)
			{
				int  indexDot = allStrs[0].indexOf(".");
				int length =Integer.valueOf(allStrs[1]);
				allStrs[0]=allStrs[0].replace(".", "");
				if (indexDot+length<allStrs[0].length())
					return allStrs[0].substring(0,indexDot+length)+"."+allStrs[0].substring(indexDot+length);
				else {
					while (allStrs[0].length()<indexDot+length) allStrs[0]+="0";
					return allStrs[0].substring(0,indexDot+length);
				}
			}
			return saleMoney;
		}
		return saleMoney;
	}
	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}

	/**
	 * Applies the same normalization to payedMoney; a null field fails every check and is returned
	 * as null.
	 */
	public String getPayedMoney() {
		
		if (payedMoney!=null&& payedMoney.endsWith(".0")){
			payedMoney=payedMoney.substring(0,payedMoney.length()-2);
		}
		if (payedMoney!=null&& payedMoney.endsWith(".00")){
			payedMoney=payedMoney.substring(0,payedMoney.length()-3);
		}
		if (payedMoney!=null&&payedMoney.indexOf("E")>0)
		{
			String [] allStrs=payedMoney.split("E");
			if (allStrs[0].indexOf(".")>-1)
			{
				int  indexDot = allStrs[0].indexOf(".");
				int length =Integer.valueOf(allStrs[1]);
				allStrs[0]=allStrs[0].replace(".", "");
				if (indexDot+length<allStrs[0].length())
					return allStrs[0].substring(0,indexDot+length)+"."+allStrs[0].substring(indexDot+length);
				else {
					while (allStrs[0].length()<indexDot+length) allStrs[0]+="0";
					return allStrs[0].substring(0,indexDot+length);
				}
			}
			return payedMoney;
		}
		return payedMoney;
	}
	public void setPayedMoney(String payedMoney) {
		this.payedMoney = payedMoney;
	}
	public String getOverview() {
		return overview;
	}
	public void setOverview(String overview) {
		this.overview = overview;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserCompanyName() {
		return userCompanyName;
	}
	public void setUserCompanyName(String userCompanyName) {
		this.userCompanyName = userCompanyName;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public long getCreateBy() {
		return createBy;
	}
	public void setCreateBy(long createBy) {
		this.createBy = createBy;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String  createTime) {
		this.createTime = createTime;
	}
	/**
	 * The isInvalid()/setInvalid() pair exposes a bean property named invalid.
	 */
	public boolean isInvalid() {
		return isInvalid;
	}
	public void setInvalid(boolean isInvalid) {
		this.isInvalid = isInvalid;
	}
}
