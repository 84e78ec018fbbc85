/*
 * Carries the response for one client's detail view. It holds counts of agreements, contacts and
 * unfinished schedules, the id of an unfinished schedule, a track-record list with a total count,
 * and a nested client detail block. The nested types are inner, non-static classes, so each
 * instance must be created through an existing ClientDetailBackInfo, for example outer.new
 * TrackLoadingList().
 */
package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.bean.request.CustomerContactInfo;

import java.util.ArrayList;

public class ClientDetailBackInfo {

	/**
	 * Counts are Integer wrappers, so an absent value stays null instead of 0, and callers must
	 * check for null before unboxing.
	 */
	private Integer agreementNumber;
	private Integer contactNumber;
	private Integer noFinishScheduleNumber;
	/**
	 * Unlike the counts, this is a primitive long, so it reads 0 when unset.
	 */
	private long noFinishScheduleId;
    public long getNoFinishScheduleId() {
        return noFinishScheduleId;
    }

    public void setNoFinishScheduleId(long noFinishScheduleId) {
        this.noFinishScheduleId = noFinishScheduleId;
    }

    private TrackLoadingList trackRecordingList;
    private ClientDetail clientDetail;
    
	public Integer getAgreementNumber() {
		return agreementNumber;
	}
	public void setAgreementNumber(Integer agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
	public Integer getContactNumber() {
		return contactNumber;
	}
	public void setContactNumber(Integer contactNumber) {
		this.contactNumber = contactNumber;
	}
	public Integer getNoFinishScheduleNumber() {
		return noFinishScheduleNumber;
	}
	public void setNoFinishScheduleNumber(Integer noFinishScheduleNumber) {
		this.noFinishScheduleNumber = noFinishScheduleNumber;
	}
	public TrackLoadingList getTrackRecordingList() {
		return trackRecordingList;
	}
	public void setTrackRecordingList(TrackLoadingList trackRecordingList) {
		this.trackRecordingList = trackRecordingList;
	}
    public ClientDetail getClientDetail() {
        return clientDetail;
    }

    public void setClientDetail(ClientDetail clientDetail) {
        this.clientDetail = clientDetail;
    }
    

    public class ClientDetail {
        /**
         * Field names start with a capital letter, and ClientInfo shares its simple name with its
         * type, so the accessors below spell the type fully qualified.
         */
        private ArrayList<CustomerContactInfo> ContactInfo;
        private ClientInfo ClientInfo;
        /**
         * This track list belongs to the client detail block and is separate from the one held by
         * TrackLoadingList.
         */
        private ArrayList<TrackItemInfo> list;
        public ArrayList<CustomerContactInfo> getContactInfo() {
            return ContactInfo;
        }
        public void setContactInfo(ArrayList<CustomerContactInfo> contactInfo) {
            ContactInfo = contactInfo;
        }
        public com.pelrerex.xyd.bean.ClientInfo getClientInfo() {
            return ClientInfo;
        }
        public void setClientInfo(com.pelrerex.xyd.bean.ClientInfo clientInfo) {
            ClientInfo = clientInfo;
        }
        public ArrayList<TrackItemInfo> getList() {
            return list;
        }
        public void setList(ArrayList<TrackItemInfo> list) {
            this.list = list;
        }
    }
    
    public class TrackLoadingList {
    	/**
    	 * totalNum is stored independently of list and is not computed from its size, and isReset
    	 * is kept as text.
    	 */
    	private int totalNum;
        private String isReset;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public String getIsReset() {
            return isReset;
        }

        public void setIsReset(String isReset) {
            this.isReset = isReset;
        }

        public ArrayList<TrackItemInfo> getList() {
            return list;
        }

        public void setList(ArrayList<TrackItemInfo> list) {
            this.list = list;
        }

        private ArrayList<TrackItemInfo> list;
    }
	
	
}
