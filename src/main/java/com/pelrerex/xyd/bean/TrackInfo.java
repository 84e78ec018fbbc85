/*
 * Holds one day's visit locations as a total count plus a list of LocationInfo rows. Each row is
 * one point with coordinates, an address and a creation time. total and rows are set separately,
 * and nothing here keeps total equal to rows.size().
 */
package com.pelrerex.xyd.bean;

import java.util.ArrayList;

/**
 * Visit locations of one day.
 */
public class TrackInfo {

	private long total;
	/**
	 * rows is null until set. getRows returns the list itself, so changes made through it change
	 * this object.
	 */
	private ArrayList<LocationInfo> rows;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public ArrayList<LocationInfo> getRows() {
		return rows;
	}

	public void setRows(ArrayList<LocationInfo> rows) {
		this.rows = rows;
	}

	/**
	 * One visited place.
	 */
	public static class LocationInfo {

		private long id;
		/**
		 * Coordinates are primitive doubles, so an unset coordinate reads 0.0 rather than null.
		 */
		private double locationLat;
		private double locationLng;
		private String locationAddress;
		private String createTime;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public double getLocationLat() {
			return locationLat;
		}

		public void setLocationLat(double locationLat) {
			this.locationLat = locationLat;
		}

		public double getLocationLng() {
			return locationLng;
		}

		public void setLocationLng(double locationLng) {
			this.locationLng = locationLng;
		}

		public String getLocationAddress() {
			return locationAddress;
		}

		public void setLocationAddress(String locationAddress) {
			this.locationAddress = locationAddress;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
