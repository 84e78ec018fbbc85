/*
 * Manages a comment section. The constructor inflates comment_layout and wires the submit and more
 * buttons to an OnCommentInfoListener. initComments or addComment append rows built by
 * TrackEvaluateItemHolder into lin_comments. Every added comment is stored in commentInfos, but
 * unless noLimit is set only the first two are drawn, and a more area is revealed for longer
 * lists. Call setNoLimit before loading comments, because addComment reads it when deciding
 * whether to draw a row.
 */
package com.pelrerex.xyd.ui.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackEvaluateInfo;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的view
 */
public class TrackEvaluateLayoutHolder {
	private TextView tv_comments_label;
	private LinearLayout lin_comments;
	private RelativeLayout relay_more_comments;
	public View rootView;
	/** 提交评论的文字 */
	EditText edt_inputwords;
	private Button btn_addComments, btn_moreComments;
	OnCommentInfoListener onCommentInfoListener;
	/**
	 * Grows with each addComment call and is not emptied by clear, so it holds every comment
	 * passed in, drawn or not.
	 */
	public ArrayList<TrackEvaluateInfo> commentInfos;
	Activity activity;
	// 是否不限制数量
	private boolean noLimit = false;

	public TrackEvaluateLayoutHolder(Activity activity) {
		this.activity = activity;
		commentInfos = new ArrayList<TrackEvaluateInfo>();
		rootView = LayoutInflater.from(activity).inflate(R.layout.comment_layout, null);
		tv_comments_label = (TextView) rootView.findViewById(R.id.tv_comments_label);
		lin_comments = (LinearLayout) rootView.findViewById(R.id.lin_comments);
		relay_more_comments = (RelativeLayout) rootView.findViewById(R.id.relay_more_comments);
		edt_inputwords = (EditText) rootView.findViewById(R.id.edt_inputwords);
		btn_addComments = (Button) rootView.findViewById(R.id.btn_addComments);
		btn_moreComments = (Button) rootView.findViewById(R.id.btn_moreComments);

		btn_addComments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the click does nothing, not even the empty-input toast.
				// Whitespace-only text is rejected, but accepted text is passed on untrimmed.
				if (onCommentInfoListener != null) {
					if (TextUtils.isEmpty(edt_inputwords.getText().toString().trim())) {
						ToastUtil.showBottom(TrackEvaluateLayoutHolder.this.activity, "评论内容不能为空");
					} else {
						onCommentInfoListener.onCommentSubmitted(edt_inputwords.getText().toString());
					}

				}
			}
		});
		btn_moreComments.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onCommentInfoListener != null)
					onCommentInfoListener.onMoreCommentsClicked();
			}
		});
	}

	public void hideSubmit(){
		if (edt_inputwords != null)
			edt_inputwords.setVisibility(View.GONE);
		if (btn_addComments != null)
			btn_addComments.setVisibility(View.GONE);

	}

	/**
	 * 设置不限制显示几条评论
	 * 
	 */
	public void setNoLimit(boolean noLimit) {
		this.noLimit = noLimit;
	}

	/**
	 * 设置评论事件
	 */
	public void setOnCommentInfoListener(OnCommentInfoListener listener) {
		onCommentInfoListener = listener;
	}

	/**
	 * 清空评论
	 * 
	 */
	public void clear() {
		// Only the input box is emptied; drawn rows and commentInfos stay.
		edt_inputwords.setText("");
	}

	/**
	 * 界面显示没有评论
	 */
	public void noComments() {
		relay_more_comments.setVisibility(View.GONE);
		tv_comments_label.setVisibility(View.GONE);
	}

	/**
	 * 显示评论列表
	 * 
	 */
	public void initComments(List<TrackEvaluateInfo> list) {
		commentInfos.size();
		// The check uses the size of the passed list, not commentInfos: a list of 5 with noLimit
		// false draws 2 rows, stores 5 and shows the more area.
		if (list.size() > 2 && !noLimit) {
			relay_more_comments.setVisibility(View.VISIBLE);
		} else {
			relay_more_comments.setVisibility(View.GONE);
		}
		for (TrackEvaluateInfo commentInfo : list) {
			addComment(commentInfo);
		}
		if (list.size() > 2 && !noLimit)
			relay_more_comments.setVisibility(View.VISIBLE);
	}

	/**
	 * 增加一条评论
	 */
	public void addComment(TrackEvaluateInfo commentInfo) {
		commentInfos.add(commentInfo);
		// Size is checked after the add, so the first and second comments pass the < 3 test, while
		// the third onward are stored but not drawn.
		if (noLimit || commentInfos.size() < 3) {
			// A 15-pixel grey divider goes before every drawn row except the first, so rows are
			// separated without a leading line.
			if (lin_comments.getChildCount() > 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 15);
				View view = new View(activity);
				view.setBackgroundColor(0xffe4e4e4);
				view.setLayoutParams(layoutParams);
				lin_comments.addView(view);
			}
			TrackEvaluateItemHolder treatyCommentsBeanHolder = new TrackEvaluateItemHolder(activity);
			treatyCommentsBeanHolder.initComment(commentInfo);
			lin_comments.addView(treatyCommentsBeanHolder.rootView);

		}
	}

	/**
	 * Callbacks from the section's buttons: the more button was clicked, or a non-blank comment
	 * was submitted.
	 */
	public interface OnCommentInfoListener {
		public void onMoreCommentsClicked();
		public void onCommentSubmitted(String comment);

	}
}
