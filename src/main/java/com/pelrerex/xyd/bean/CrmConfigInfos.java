/*
 * Holds thirteen configuration lists, each a list of CrmConfigState entries that pair a code with
 * a display value and a type. Setters store the given list as is. Five getters sort their list in
 * place with NoLimitFirstComparator on every read, so both the caller and whoever passed the list
 * to the setter see the reordered list. The other getters return their list untouched.
 */
package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.utils.DictValueComparator;
import com.pelrerex.xyd.utils.NoLimitFirstComparator;

import java.util.ArrayList;
import java.util.Collections;

public class CrmConfigInfos {

	/**
	 * Field names start with a capital letter and the setters assign them without this; any list
	 * may be null until its setter runs.
	 */
	private ArrayList<CrmConfigInfos.CrmConfigState> ClientTypeList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ClientAddressByList;

	private ArrayList<CrmConfigInfos.CrmConfigState> RemindTimeList;

	private ArrayList<CrmConfigInfos.CrmConfigState> MainBusinessList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ContactTitleList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ClientLevelList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ClientStageList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ClientTrackDayList;

	private ArrayList<CrmConfigInfos.CrmConfigState> TrackWayList;

	private ArrayList<CrmConfigInfos.CrmConfigState> TrackLabelList;

	private ArrayList<CrmConfigInfos.CrmConfigState> ClientOwnByList;

	private ArrayList<CrmConfigInfos.CrmConfigState> StockItemList;

	private ArrayList<CrmConfigInfos.CrmConfigState> DeleteReasonList;
	
	public ArrayList<CrmConfigInfos.CrmConfigState> getDeleteReasonList() {
		return DeleteReasonList;
	}

	public void setDeleteReasonList(
			ArrayList<CrmConfigInfos.CrmConfigState> deleteReasonList) {
		DeleteReasonList = deleteReasonList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getStockItemList() {
		return StockItemList;
	}

	public void setStockItemList(
			ArrayList<CrmConfigInfos.CrmConfigState> stockItemList) {
		StockItemList = stockItemList;
	}

	/**
	 * Sorts the stored list in place on each call, so the ordering is redone on every read and
	 * changes the very list the setter received. Collections.sort on a null list throws
	 * NullPointerException, so the setter must run first, and the same holds for the other sorting
	 * getters.
	 */
	public ArrayList<CrmConfigInfos.CrmConfigState> getClientTypeList() {
		NoLimitFirstComparator comparator= new NoLimitFirstComparator();
		new DictValueComparator();
		Collections.sort(ClientTypeList,comparator); 
		return ClientTypeList;
	}

	public void setClientTypeList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientTypeList) {
		ClientTypeList = clientTypeList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getClientAddressByList() {
		return ClientAddressByList;
	}

	public void setClientAddressByList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientAddressByList) {
		ClientAddressByList = clientAddressByList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getRemindTimeList() {
		return RemindTimeList;
	}

	public void setRemindTimeList(
			ArrayList<CrmConfigInfos.CrmConfigState> remindTimeList) {
		RemindTimeList = remindTimeList;
	}

	/**
	 * Sorted in place on each read, like getClientTypeList.
	 */
	public ArrayList<CrmConfigInfos.CrmConfigState> getMainBusinessList() {
		NoLimitFirstComparator comparator= new NoLimitFirstComparator();
		new DictValueComparator();
		Collections.sort(MainBusinessList,comparator); 
		return MainBusinessList;
	}

	public void setMainBusinessList(
			ArrayList<CrmConfigInfos.CrmConfigState> mainBusinessList) {
		MainBusinessList = mainBusinessList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getContactTitleList() {
		return ContactTitleList;
	}

	public void setContactTitleList(
			ArrayList<CrmConfigInfos.CrmConfigState> contactTitleList) {
		ContactTitleList = contactTitleList;
	}

	/**
	 * Sorted in place on each read; the returned list is the same object that is stored, so edits
	 * made through it change this object.
	 */
	public ArrayList<CrmConfigInfos.CrmConfigState> getClientLevelList() {
		NoLimitFirstComparator comparator= new NoLimitFirstComparator();
		new DictValueComparator();
		Collections.sort(ClientLevelList, comparator);   
		
		return ClientLevelList;
	}

	public void setClientLevelList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientLevelList) {
		ClientLevelList = clientLevelList;
	}

	/**
	 * Sorted in place the same way, so the setter must have been given a non-null list before this
	 * getter is called.
	 */
	public ArrayList<CrmConfigInfos.CrmConfigState> getClientStageList() {
		NoLimitFirstComparator comparator= new NoLimitFirstComparator();
		new DictValueComparator();
		
		Collections.sort(ClientStageList,comparator); 
		return ClientStageList;
	}

	public void setClientStageList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientStageList) {
		ClientStageList = clientStageList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getClientTrackDayList() {
		return ClientTrackDayList;
	}

	public void setClientTrackDayList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientTrackDayList) {
		ClientTrackDayList = clientTrackDayList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getTrackWayList() {
		return TrackWayList;
	}

	public void setTrackWayList(
			ArrayList<CrmConfigInfos.CrmConfigState> trackWayList) {
		TrackWayList = trackWayList;
	}

	public ArrayList<CrmConfigInfos.CrmConfigState> getTrackLabelList() {
		return TrackLabelList;
	}

	public void setTrackLabelList(
			ArrayList<CrmConfigInfos.CrmConfigState> trackLabelList) {
		TrackLabelList = trackLabelList;
	}

	/**
	 * Sorted in place like the others before being returned.
	 */
	public ArrayList<CrmConfigInfos.CrmConfigState> getClientOwnByList() {
		NoLimitFirstComparator comparator= new NoLimitFirstComparator();
		new DictValueComparator();
		Collections.sort(ClientOwnByList,comparator); 
		return ClientOwnByList;
	}

	public void setClientOwnByList(
			ArrayList<CrmConfigInfos.CrmConfigState> clientOwnByList) {
		ClientOwnByList = clientOwnByList;
	}

	/**
	 * An inner, non-static class, so an entry can only be built through a CrmConfigInfos instance;
	 * each entry keeps a code, its display value and a type as strings.
	 */
	public class CrmConfigState {
		private String dictValue;
		private String dictCode;
		private String type;

		public String getDictValue() {
			return dictValue;
		}

		public void setDictValue(String dictValue) {
			this.dictValue = dictValue;
		}

		public String getDictCode() {
			return dictCode;
		}

		public void setDictCode(String dictCode) {
			this.dictCode = dictCode;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
