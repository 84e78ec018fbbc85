/*
 * Builds the comment block of an essay screen from layout comment_layout and keeps its views for
 * later calls. The constructor wires the submit and "more" buttons to a CommentInfoListener set
 * afterwards with setOnCommentInfoListener. initComments appends one row per comment, each built
 * by commentView, with a grey divider between rows. Until a listener is set, both buttons do
 * nothing. setNoLimit only affects initComments calls made after it.
 */
package com.pelrerex.xyd.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.BaseEssayItemInfo.CommentInfo;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 随笔评论的view (layout comment_layout): the comment rows, a "more" bar and the input with its
 * submit button.
 */
public class CommentsLayoutHolder {
	private TextView tv_comments_label;
	private LinearLayout lin_comments;
	private RelativeLayout relay_more_comments;
	public View rootView;
	/** 提交评论的文字 */
	EditText edt_inputwords;
	private Button btn_addComments, btn_moreComments;
	CommentInfoListener commentInfoListener;
	Activity activity;
	DisplayImageOptions options;
	// 是否不限制数量
	private boolean noLimit = false;

	public CommentsLayoutHolder(Activity activity) {
		this.activity = activity;
		// Inflated with no parent, so the caller must add rootView to its own layout.
		rootView = LayoutInflater.from(activity).inflate(R.layout.comment_layout, null);
		tv_comments_label = (TextView) rootView.findViewById(R.id.tv_comments_label);
		lin_comments = (LinearLayout) rootView.findViewById(R.id.lin_comments);
		relay_more_comments = (RelativeLayout) rootView.findViewById(R.id.relay_more_comments);
		edt_inputwords = (EditText) rootView.findViewById(R.id.edt_inputwords);
		btn_addComments = (Button) rootView.findViewById(R.id.btn_addComments);
		btn_moreComments = (Button) rootView.findViewById(R.id.btn_moreComments);
		// Avatar options: placeholder images for loading, empty URI and failure, corners rounded
		// by 10 pixels, and RGB_565 to use half the memory of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_head_rec)
				.showImageForEmptyUri(R.drawable.def_head_rec)
				.showImageOnFail(R.drawable.def_head_rec)
				.displayer(new RoundedBitmapDisplayer(10))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		btn_addComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentInfoListener != null) {
					// The check trims the text, so input made only of spaces gets the toast and is
					// not submitted.
					if (TextUtils.isEmpty(edt_inputwords.getText().toString().trim())) {
						ToastUtil.showBottom(CommentsLayoutHolder.this.activity, "评论内容不能为空");
					} else {
						// The untrimmed text is passed on. The input is not cleared here; clear()
						// does that.
						commentInfoListener.onCommentSubmit(edt_inputwords.getText().toString());
					}
				}
			}
		});
		btn_moreComments.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (commentInfoListener != null)
					commentInfoListener.onOpenComments();
			}
		});
	}

	/**
	 * 设置不限制显示几条评论
	 */
	public void setNoLimit(boolean noLimit) {
		this.noLimit = noLimit;
	}

	public void setOnCommentInfoListener(CommentInfoListener listener) {
		commentInfoListener = listener;
	}

	/**
	 * 清空输入
	 */
	public void clear() {
		// Only the input is emptied; the comment rows stay.
		edt_inputwords.setText("");
	}

	/**
	 * 界面显示没有评论
	 */
	public void noComments() {
		// lin_comments is left as it is; only the label and the "more" bar are hidden.
		relay_more_comments.setVisibility(View.GONE);
		tv_comments_label.setVisibility(View.GONE);
	}

	/**
	 * Shows the comments: the first two, with the "more" bar when there are more, unless
	 * noLimit is set.
	 */
	public void initComments(List<CommentInfo> list) {
		// With 5 comments and noLimit false, the bar shows and two rows are built. With exactly 2
		// comments it stays hidden.
		relay_more_comments.setVisibility(list.size() > 2 && !noLimit ? View.VISIBLE : View.GONE);
		// Rows are added to whatever lin_comments already holds; nothing is removed first.
		for (int i = 0; i < list.size() && (noLimit || i < 2); i++) {
			// A divider goes before every row except when the container is still empty, so the
			// first row ever added has none.
			if (lin_comments.getChildCount() > 0) {
				View divider = new View(activity);
				divider.setBackgroundColor(0xffe4e4e4);
				// The height of 15 is in raw pixels, not dp.
				divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15));
				lin_comments.addView(divider);
			}
			lin_comments.addView(commentView(list.get(i)));
		}
	}

	/**
	 * One row of layout comment_item_layout; createTime yyyyMMddHHmmss shows as year年month月day日 HH:mm.
	 */
	private View commentView(CommentInfo comment) {
		View view = LayoutInflater.from(activity).inflate(R.layout.comment_item_layout, null);
		ImageView head = (ImageView) view.findViewById(R.id.imgv_head);
		((TextView) view.findViewById(R.id.tv_comments_name)).setText(comment.getCreateName());
		((TextView) view.findViewById(R.id.tv_show_comments)).setText(comment.getContent());
		if (comment.getCreateTime() != null) {
			try {
				Calendar calendar = Calendar.getInstance();
				// The pattern uses the device's default locale and time zone. For example,
				// "20240305143000" is shown as "2024年3月5日 14:30", with 1 added because
				// Calendar.MONTH counts from 0.
				calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(comment.getCreateTime()));
				((TextView) view.findViewById(R.id.tv_comments_time)).setText(String.format("%d年%d月%d日 %02d:%02d",
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
						calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
			} catch (ParseException e) {
				// When the text does not parse, the time view keeps the text from the layout.
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(comment.getHeadIconId())) {
			ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(comment.getHeadIconId()), head, options);
		} else {
			// Set directly so the default head is shown without going through the loader.
			head.setImageResource(R.drawable.def_head_rec);
		}
		return view;
	}

	public interface CommentInfoListener {
		public void onOpenComments();

		public void onCommentSubmit(String comment);
	}
}
