/*
 * Builds a request to save a new contract, taking the agreement number, client id, company name,
 * three money amounts and an overview in the constructor. The agreement template is the one field
 * the constructor leaves out, so it stays null unless setAgreementTemplate is called afterwards.
 * getUrl supplies the fixed save path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			点击建立新合同时的request
 *
 */
public class NewContractRequestBean {

	private String url;

	/**
	 * Assigns the arguments in order with no checks, so nulls and any money values, including
	 * negatives or a paid amount above the total, pass through as given.
	 */
	public NewContractRequestBean(String agreementNumber, String clientId,
			String userCompanyName, double totalMoney, double saleMoney,
			double payedMoney, String overview) {
		super();
		this.agreementNumber = agreementNumber;
		this.clientId = clientId;
		this.userCompanyName = userCompanyName;
		this.totalMoney = totalMoney;
		this.saleMoney = saleMoney;
		this.payedMoney = payedMoney;
		this.overview = overview;
	}

	public String getUrl() {
		return "crm/Agreement/save";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserCompanyName() {
		return userCompanyName;
	}

	public void setUserCompanyName(String userCompanyName) {
		this.userCompanyName = userCompanyName;
	}

	private String agreementNumber;

	private String agreementTemplate;

	private String clientId;

	private String userCompanyName;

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

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public double getSaleMoney() {
		return saleMoney;
	}

	public void setSaleMoney(double saleMoney) {
		this.saleMoney = saleMoney;
	}

	public double getPayedMoney() {
		return payedMoney;
	}

	public void setPayedMoney(double payedMoney) {
		this.payedMoney = payedMoney;
	}

	public String getOverview() {
		return overview;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}

	/**
	 * The money amounts are doubles, so a value such as 0.1 is held only approximately, not as an
	 * exact decimal.
	 */
	private double totalMoney;

	private double saleMoney;

	private double payedMoney;

	private String overview;

}
