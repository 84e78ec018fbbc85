/*
 * Highlights calendar days that have schedules. On a successful reply it walks the returned
 * OrderDate list, parses each deadline as yyyyMMddHHmmss, reduces it to yyyy-MM-dd and sets that
 * day's background, using a separate drawable when the day is today. Request errors and failures
 * are ignored, and a server rejection only shows its message.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.OrderDate;
import com.pelrerex.xyd.bean.result.GetOrderDateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ScheduleMarkLoadListener implements OnResponseListener {
	final ScheduleProgramActivity activity;

	ScheduleMarkLoadListener(ScheduleProgramActivity scheduleProgramActivity) {
		this.activity = scheduleProgramActivity;
	}

	@Override
	public void onFailure(String strMsg) {
	}

	@Override
	public void OnRequestError(String strMsg) {
	}

	@Override
	public void onResponseSucess(int code, Object obj) {
		GetOrderDateResultBean result = (GetOrderDateResultBean) obj;
		List<OrderDate> markers = result.getData();
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
		// 用于格式化日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// Today is formatted once, in the same yyyy-MM-dd form, so a plain string compare finds
		// it; both sides use the device's default time zone.
		String todayStr = formatter.format(Calendar.getInstance().getTime());
		for (OrderDate marker : markers) {
			try {
				// Markers with no deadline get no highlight.
				if (marker.getDeadline() != null) {
					// Only the date part is kept, so any deadline time on the same day maps to the
					// same cell.
					Date orderDate = format1.parse(marker.getDeadline());
					String dateStr = formatter.format(orderDate);
					if (todayStr.equals(dateStr)) {
						activity.calendar.setCalendarDayBgColor(dateStr, R.drawable.calendar_today_focused);
					} else {
						activity.calendar.setCalendarDayBgColor(dateStr, R.drawable.calendar_date_focused);
					}
				}
			} catch (ParseException e) {
				// A deadline that does not parse is logged and skipped; the loop goes on with the
				// next marker.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponseFail(String strMsg) {
		ToastUtil.showCenter(activity, strMsg);
	}
}
