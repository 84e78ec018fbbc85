/*
 * Builds one comment row. The constructor inflates comment_item_layout, finds its name, time,
 * content and avatar views, and sets up the image options; initComment then fills those views from
 * a TrackEvaluateInfo. Each instance owns its own inflated rootView, which callers add to a parent
 * layout.
 */
package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.TrackEvaluateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackEvaluateItemHolder {
	private TextView tv_comments_name, tv_comments_time, tv_show_comments;
	private ImageView imgv_head;
	public View rootView;
	private Context context;

	
	 DisplayImageOptions options;
	public TrackEvaluateItemHolder(Context context){
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, null);
		imgv_head = (ImageView) rootView.findViewById(R.id.imgv_head);
		tv_comments_name = (TextView) rootView.findViewById(R.id.tv_comments_name);
		tv_comments_time = (TextView) rootView.findViewById(R.id.tv_comments_time);
		tv_show_comments = (TextView) rootView.findViewById(R.id.tv_show_comments);

		// The default head drawable is shown while the avatar loads, for an empty URI and on
		// failure. Images get 10-pixel rounded corners, are cached in memory and on disk, and are
		// decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_head_rec) // resource or drawable
				.showImageForEmptyUri(R.drawable.def_head_rec) // resource or drawable
				.showImageOnFail(R.drawable.def_head_rec) // resource or drawable
				.displayer(new RoundedBitmapDisplayer(10)) // rounded corner bitmap
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public void initComment(TrackEvaluateInfo commentInfo){
		tv_comments_name.setText(commentInfo.getEvaluateName());
		// The evaluate time is expected as a fourteen-digit yyyyMMddHHmmss string and is
		// redisplayed with year, month and day labels and a zero-padded 24-hour time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = formatter.parse(commentInfo.getEvaluateTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// Calendar months are zero-based, hence the +1; hour 9 and minute 5 are padded to give
			// 09:05.
			tv_comments_time.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日"+" "+(hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute));
		} catch (ParseException e) {
			// If parsing fails, the time view keeps its layout text and the rest of the row is
			// still filled.
			e.printStackTrace();
		}
		tv_show_comments.setText(commentInfo.getEvaluateContent());
		// With a head icon id, the avatar loads asynchronously from the application's file URL for
		// that id; otherwise the default drawable is set at once.
		if(!TextUtils.isEmpty(commentInfo.getHeadIconId())){
			ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(commentInfo.getHeadIconId()),
					imgv_head,options);
		} else {
			imgv_head.setImageResource(R.drawable.def_head_rec);
		}
	}
}
