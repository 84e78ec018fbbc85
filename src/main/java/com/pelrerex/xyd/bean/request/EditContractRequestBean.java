/*
 * Holds the id of an agreement record with three money amounts and an overview text, all given to
 * the constructor, for the save request at crm/Agreement/save.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			编辑合同时的request，按 id 保存金额和概述
 *
 */
public class EditContractRequestBean {

	private String url;

	private long id;

	/**
	 * The three amounts are independent doubles copied as given, with no check between them or
	 * against negative values, so any rule linking them is left to the caller.
	 */
	private double totalMoney;

	private double saleMoney;

	private double payedMoney;

	private String overview;

	public EditContractRequestBean(long id, double totalMoney, double saleMoney,
			double payedMoney, String overview) {
		super();
		this.id = id;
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

}
