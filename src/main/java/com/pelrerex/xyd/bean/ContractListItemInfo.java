/*
 * Carries contract summary figures (a count, contract money, sales amount and return amount), each
 * as a primitive long with a plain getter and setter. Unset values therefore read 0, and amounts
 * are whole numbers, unlike the text amounts in ContractInfo.
 */
package com.pelrerex.xyd.bean;

public class ContractListItemInfo {

	private long contractNumber;
	private long contractMoney;
	private long salesAmount;
	private long returnAmount;

	public long getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(long contractNumber) {
		this.contractNumber = contractNumber;
	}

	public long getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(long contractMoney) {
		this.contractMoney = contractMoney;
	}

	public long getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(long salesAmount) {
		this.salesAmount = salesAmount;
	}

	public long getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(long returnAmount) {
		this.returnAmount = returnAmount;
	}
}
