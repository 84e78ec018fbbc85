/*
 * Fills one essay card from a BaseEssayItemInfo: header text, an optional KPI list, attachment
 * thumbnails, related instructions and a grid of @-mentioned people. The constructor looks up the
 * fixed views once. init then rebuilds every dynamic section by clearing its container and adding
 * freshly built child views, so the same holder can be bound to another item. The KPI, instruction
 * and @-people sections each have a title row whose click collapses or expands the section and
 * swaps the arrow drawable. Image taps are reported through OnImageChooseListener, video taps
 * start VideoPlayActivity directly, and setNoDivider must be called before init because dividers
 * are only added while init builds the sections.
 */
package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayAtPersonInfoAdapter;
import com.pelrerex.xyd.activity.common.VideoPlayActivity;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.Dictate;
import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.result.BaseEssayItemInfo;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.ui.component.CustomGridView;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.ArrayList;

public class EssayItemHolder {
	
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions headoptions;
	private EssayAtPersonInfoAdapter essayAtPersonInfoAdater ;
	Context context;
	
	private LinearLayout linear_essayInfo;
	private View lay_kpititle;
	LinearLayout layout_kpiitems ;
	private LinearLayout layout_connect_indicate;//关联指令区域
	private LinearLayout layout_loglist_edits;
	CustomGridView grid_atpersons;
	private LinearLayout layout_at_persons;
	LinearLayout layout_indicateitems ;
	private LinearLayout linear_attachments;
	private RelativeLayout relay_sence_bar;
	/**
	 * Two horizontal thumbnail rows: index 0 holds the first four attachments and index 1 every
	 * later one; both are replaced by addImageLayout whenever a bind has enough attachments to
	 * need them.
	 */
	private LinearLayout[] imgLayouts;
	ImageView  imgv_arrow;
	private TextView tv_senceName;
	private TextView tv_publish_time;
	private TextView tv_essay_content;
	
	/**
	 * Side of each square thumbnail in pixels, also used as the height of each thumbnail row.
	 */
	private int imgWid;
	private BaseEssayItemInfo baseEssayInfo;
	/**
	 * Title row of the related-instruction section; a new one is made on each addIndicateTitle
	 * call, and its click listener reads this field and layout_indicateitems when the click
	 * happens.
	 */
	CommandTitleHolder indicateTitle;
	/**
	 * Title row of the @-people section, created on first need and then reused, being detached and
	 * re-added on each bind.
	 */
	CommandTitleHolder commandTitleHolderAtPersons;
	private ArrayList<KPIItemInfo> kpis;
	
	OnImageChooseListener onImageChooseListener ;
	/**
	 * When true, the grey separator views are left out of the instruction and @-people sections.
	 */
	private boolean noDivider = false ;
	
	public EssayItemHolder(View rootView, Context context){
		linear_essayInfo = (LinearLayout)rootView.findViewById(R.id.linear_essayInfo);
		lay_kpititle = rootView.findViewById(R.id.lay_kpititle);
		
		tv_senceName = (TextView)rootView.findViewById(R.id.tv_senceName);
		tv_publish_time = (TextView)rootView.findViewById(R.id.tv_publish_time);
		layout_loglist_edits = (LinearLayout)rootView.findViewById(R.id.layout_loglist_edits);
		layout_connect_indicate = (LinearLayout)rootView.findViewById(R.id.layout_connect_indicate);
		layout_kpiitems = (LinearLayout)rootView.findViewById(R.id.layout_kpiitems);
		linear_attachments = (LinearLayout)rootView.findViewById(R.id.linear_attachments);
		layout_at_persons = (LinearLayout)rootView.findViewById(R.id.linear_at_persons_title);
		relay_sence_bar = (RelativeLayout)rootView.findViewById(R.id.relay_sence_bar);
		grid_atpersons = (CustomGridView)rootView.findViewById(R.id.grid_atpersons);
		imgv_arrow= (ImageView)rootView.findViewById(R.id.imgv_arrow);
		tv_essay_content = (TextView)rootView.findViewById(R.id.tv_essay_content);
		this.context = context;
		imgLayouts = new LinearLayout[2];
		
		// A quarter of the screen width, so four thumbnails fill one row; with a width of 1080
		// each cell is 270 px square, and the 10 px padding on each side leaves 250 px for the
		// image.
		imgWid = Config.EXACT_SCREEN_WIDTH / 4;
		
		// Head-image options handed to the @-people adapter: one placeholder drawable for loading,
		// empty URI and failure, memory and disk caching, RGB_565 decoding at 2 bytes per pixel
		// and corners rounded by 5 px.
		headoptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def_head_rec)
		.showImageForEmptyUri(R.drawable.def_head_rec)
		.showImageOnFail(R.drawable.def_head_rec)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		
		// Thumbnail options: the loading drawable also stands in for an empty URI and a separate
		// drawable marks failures, with the same caching, decoding and rounding as the head
		// options.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.showImageForEmptyUri(R.drawable.image_loading)
		.showImageOnFail(R.drawable.ic_load_failed)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	}
	
	public void setNoDivider(boolean noDivider){
		this.noDivider = noDivider ;
	}
	
	/**
	 * Removes the background of the essay block entirely, not just its color.
	 */
	public void clearBg(){
		linear_essayInfo.setBackgroundDrawable(null);
	}
	
	/**
	 * Binds one item; every section clears what an earlier bind left before adding views, so
	 * calling this again on the same holder replaces content instead of appending to it.
	 */
	public void init(BaseEssayItemInfo infoTemp){
		
		// Only EssayItemInfo supplies a scene name and creation time, so the scene bar is shown
		// for it and hidden otherwise; every other item is cast to EssayInfo and its text is read
		// from the nested essay.
		if(infoTemp instanceof EssayItemInfo){
			
			EssayItemInfo info = ((EssayItemInfo) infoTemp);

			tv_senceName.setText(info.getSenceName());  
			tv_publish_time.setText(ChineseDateParser.compactToChineseDateTime(info.getCreateTime())) ;
			tv_essay_content.setText(info.getContent());
			
			relay_sence_bar.setVisibility(View.VISIBLE);
			layout_kpiitems.removeAllViews();
		}else{
			EssayInfo info = ((EssayInfo) infoTemp);
			tv_essay_content.setText(info.getEssay().getContent());
			relay_sence_bar.setVisibility(View.GONE);
			layout_kpiitems.removeAllViews();
		}
		
		// With a null or empty KPI list only the title is hidden; the KPI container was already
		// cleared above, so no rows from an earlier bind remain.
		if(infoTemp.getKpis()!= null && infoTemp.getKpis().size() > 0 ){
			initKPIViews(infoTemp.getKpis());
		}else {
			lay_kpititle.setVisibility(View.GONE);
		}
		
		
		initEditBoard(infoTemp);
		
		//增加相关指令
		initIndicatesLayout(infoTemp);
		
		//增加@的人
		initAtPersons(infoTemp);
	}
	
	/**
	 * Shows the people from getAtTos in a grid under a collapsible title, or no title and an empty
	 * grid when the list is null or empty.
	 */
	private void initAtPersons(BaseEssayItemInfo infoTemp){
		
		// Clearing first also detaches the reused title view from this parent; adding a view that
		// still has a parent throws IllegalStateException.
		layout_at_persons.removeAllViews();
		
		// Removing the adapter keeps the grid from showing heads from an earlier bind.
		if(infoTemp.getAtTos() == null || infoTemp.getAtTos().size() == 0){
			if(commandTitleHolderAtPersons != null){
				commandTitleHolderAtPersons.rootView.setVisibility(View.GONE);
			}
			grid_atpersons.setAdapter(null);
			return ;
		}
		
		if(commandTitleHolderAtPersons == null){
			commandTitleHolderAtPersons = new CommandTitleHolder();
			commandTitleHolderAtPersons.tv_titleName.setText("已@的人");
		}
		commandTitleHolderAtPersons.rootView.setVisibility(View.VISIBLE);
		layout_at_persons.setVisibility(View.VISIBLE);
		
		// A 20 px grey band separates this section from the one above it.
		if(!noDivider){
			View divider_2 = new View(context);
			divider_2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 20));
			divider_2.setBackgroundColor(0xffE4E4E4);
			layout_at_persons.addView(divider_2);
		}
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		commandTitleHolderAtPersons.rootView.setLayoutParams(lp2);
		layout_at_persons.addView(commandTitleHolderAtPersons.rootView);
		// A new adapter is built on every bind over the current list, using the rounded head-image
		// options.
		essayAtPersonInfoAdater = new EssayAtPersonInfoAdapter(context, infoTemp.getAtTos(), headoptions);
		grid_atpersons.setAdapter(essayAtPersonInfoAdater);
		
		// isShown is false whenever the grid or any ancestor is not visible, so in that state a
		// click makes the grid visible and shows the collapse arrow.
		commandTitleHolderAtPersons.rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (grid_atpersons.isShown()) {
					grid_atpersons.setVisibility(View.GONE);
					commandTitleHolderAtPersons.imgv_arrow
							.setImageResource(R.drawable.kpi_item_expand);
				} else {
					grid_atpersons.setVisibility(View.VISIBLE);
					commandTitleHolderAtPersons.imgv_arrow
							.setImageResource(R.drawable.kpi_item_cosllap);
				}
			}
		});
		
	
	}
	
	
	
	/**
	 * Lists the item's dictates under a collapsible title, one row per dictate with its title,
	 * date, time, creator name and state.
	 */
	private void initIndicatesLayout(BaseEssayItemInfo infoTemp){
		
		if(layout_connect_indicate != null){
			layout_connect_indicate.removeAllViews();
		}
		
		if(infoTemp.getDictates() == null || infoTemp.getDictates().size()==0){
			return ;
		}
		
		// Must run before the loop, because it creates the layout_indicateitems container the rows
		// are added to.
		addIndicateTitle();
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int index = 0;
		String month, day, hour, minute;
		for (Dictate dictate : infoTemp.getDictates()) {
			final InstructItemViewHolder holder = new InstructItemViewHolder(
					context);
			holder.tv_instruct_type.setText(dictate.getTitle());

			// createTime needs at least 12 characters: four year digits, then two each for month,
			// day, hour and minute; the year is dropped, and a shorter string makes substring
			// throw StringIndexOutOfBoundsException.
			String createTime = dictate.getCreateTime();
			month = createTime.substring(4, 6);
			day = createTime.substring(6, 8);
			hour = createTime.substring(8, 10);
			minute = createTime.substring(10, 12);

			// Month and day go into the first field with the 月 and 日 markers, hour and minute into
			// the second with 时 and 分.
			holder.tv_instruct_time1.setText(month + "月" + day + "日");
			holder.tv_instruct_time2.setText(hour + "时" + minute + "分");
			holder.tv_instruct_approval.setText(dictate.getCreateName());
			holder.tv_instruct_state.setText(dictate.getStateName());

			layout_indicateitems.addView(holder.lin_instruct_item);
			index++;
		}
	}
	
	/**
	 * Adds, in this order, an optional 20 px divider, the title row, an optional 1 px divider and
	 * a new vertical container for the rows, all inside layout_connect_indicate.
	 */
	private void addIndicateTitle(){
		
		if(!noDivider){
			View divider1 = new View(context);
			divider1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 20));
			divider1.setBackgroundColor(0xffE4E4E4);
			layout_connect_indicate.addView(divider1);
		}
		
		indicateTitle = new CommandTitleHolder();
		
		indicateTitle.tv_titleName.setText(R.string.relevance_instruct);
		// The toggle acts on whatever container layout_indicateitems holds at click time, which is
		// the one created at the end of this method until the next bind.
		indicateTitle.rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if( layout_indicateitems != null){
					if (layout_indicateitems.isShown()) {
						layout_indicateitems.setVisibility(View.GONE);
						indicateTitle.imgv_arrow
								.setImageResource(R.drawable.kpi_item_expand);
					} else {
						layout_indicateitems.setVisibility(View.VISIBLE);
						indicateTitle.imgv_arrow
								.setImageResource(R.drawable.kpi_item_cosllap);
					}
				}
			}
		});
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		indicateTitle.rootView.setLayoutParams(lp2);
		layout_connect_indicate.addView(indicateTitle.rootView);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		if(!noDivider){
			View divider2 = new View(context);
			divider2.setBackgroundColor(0xffE4E4E4);
			divider2.setLayoutParams(lp3);
			layout_connect_indicate.addView(divider2);
		}
		
		// A fresh container on each call, so rows from earlier binds never appear in the new
		// section.
		layout_indicateitems = new LinearLayout(context);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_indicateitems.setOrientation(LinearLayout.VERTICAL);
		layout_indicateitems.setLayoutParams(lp4);
		layout_connect_indicate.addView(layout_indicateitems);
		
	}
	
	
	/**
	 * Lays out attachments as thumbnails: the first four go in row 0 and every later one in row 1,
	 * which is created at the fifth attachment and has no upper limit.
	 */
	private void initEditBoard(BaseEssayItemInfo infoTemp){
		
		linear_attachments.removeAllViews();
		
		if(infoTemp.getAttachments() == null || infoTemp.getAttachments().size() == 0){
			return ;
		}
		
		int index = 0;
		
		// e.g. six attachments: index 0 creates row 0 and indices 0 to 3 fill it; index 4 creates
		// row 1 and indices 4 and 5 go there, giving four cells and two.
		for(Attachments logImg: infoTemp.getAttachments()){
			if(index == 0){
				addImageLayout(0);
			}else if(index == 4){
				addImageLayout(1);
			}
			
			if(index < 4){
				initImageItem(0, logImg.getAttachmentId(), logImg.getClientName());
			}else{
				initImageItem(1,logImg.getAttachmentId(), logImg.getClientName());
			}
			
			index ++;
		}
	}
	
	/**
	 * Builds one square cell in the given row: a video cell for names ending in ".mp4", otherwise
	 * an image loaded from the file URL; clientName must not be null, since endsWith is called on
	 * it.
	 */
	private void initImageItem(final int layoutIndex ,final String attachmentId, String clientName){
		
		final String imageUrl;
		final int itemIndex ;
		// The match is case-sensitive, and clientName must not be null. Only names ending in
		// ".jpg" get the extra "&copy=1" parameter.
		if(clientName.endsWith(".jpg")){
			imageUrl =  XiaoYiDaApplication.getInstance().getFileUrl(
					attachmentId) + "&copy=1";
		}else{
			imageUrl = XiaoYiDaApplication.getInstance().getFileUrl(attachmentId);
		}
		// The same LayoutParams object sizes both the image and its wrapping RelativeLayout, each
		// imgWid square.
		final ImageView imgv = new ImageView(context);
		imgv.setPadding(10, 10, 10, 10);
		LinearLayout.LayoutParams lp =  new  LinearLayout.LayoutParams(imgWid, imgWid);
		imgv.setLayoutParams(lp);
		
		RelativeLayout relativeLayout =  new RelativeLayout(context);
		relativeLayout.setLayoutParams(lp);
		relativeLayout.setGravity(Gravity.CENTER);
		// Video cells show a fixed thumbnail drawable with the play icon centred on top; nothing
		// is fetched, and the URL is only passed on to the player.
		if(clientName.endsWith(".mp4")){
			
			
			//视频播放
			imgv.setImageResource(R.drawable.video_play_thumb);
			
			ImageView playImg = new ImageView(context);
			
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			//居中显示
			rl.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			playImg.setImageResource(R.drawable.play_icon);
			playImg.setScaleType(ScaleType.CENTER_INSIDE);
			playImg.setLayoutParams(rl);
			relativeLayout.addView(imgv);
			relativeLayout.addView(playImg);
			// The listener sits on the thumbnail, not the play icon; the player gets the URL under
			// "path" and canedit set to false.
			imgv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, VideoPlayActivity.class);
					intent.putExtra("path", imageUrl);
					intent.putExtra("canedit", false);
					context.startActivity(intent);
				}
			});
			imgLayouts[layoutIndex].addView(relativeLayout);
		
		}else{
			// Position among all cells: the row's current child count, plus four in row 1. e.g.
			// the second cell of row 1 gets 1 + 4 = 5. Video cells count as children too, so later
			// images keep their place in the overall order.
			itemIndex = imgLayouts[layoutIndex].getChildCount() + layoutIndex * 4;
			ImageLoader.getInstance().displayImage(imageUrl,imgv, imageOptions);
	
			imgv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
					if(onImageChooseListener != null){
						int[] location = new int[2];
						imgv.getLocationOnScreen(location);
						// Reports the attachment id and the thumbnail's centre in screen
						// coordinates, read at click time; with no listener set the click does
						// nothing.
						onImageChooseListener.onImageChoose(itemIndex,attachmentId ,location[0]+imgv.getWidth()/2,location[1]+imgv.getHeight()/2);
					}
				}
				
			});
			relativeLayout.addView(imgv);
			imgLayouts[layoutIndex].addView(relativeLayout);

		}
	}
	
	
	public void setOnImageChooseListener(OnImageChooseListener listener){
		this.onImageChooseListener = listener;
	}
	
	/**
	 * Callback for taps on image thumbnails, giving the cell position, attachment id and on-screen
	 * centre x and y.
	 */
	public interface OnImageChooseListener{
		public void onImageChoose(int itemIndex, String attachmentId, int x, int y);
	}
	
	
	/**
	 * Creates a fresh horizontal row, replacing any earlier one at this index, and appends it to
	 * the attachment area.
	 */
	private void addImageLayout(int layoutIndex){

		imgLayouts[layoutIndex] = new LinearLayout(context);
		imgLayouts[layoutIndex].setOrientation(LinearLayout.HORIZONTAL);
		// Full width and one thumbnail side high.
		LinearLayout.LayoutParams lp =  new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgWid);
		imgLayouts[layoutIndex].setLayoutParams(lp);

		linear_attachments.addView(imgLayouts[layoutIndex]);
	}
	
	/**
	 * Shows the KPI title and rebuilds one read-only row per KPI inside the collapsible container.
	 */
	private void initKPIViews(ArrayList<KPIItemInfo> kpis) {

		lay_kpititle.setVisibility(View.VISIBLE);

		// isShown also depends on ancestors, so when the container or any parent is hidden a click
		// expands it.
		lay_kpititle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layout_kpiitems.isShown()) {
					layout_kpiitems.setVisibility(View.GONE);
					imgv_arrow.setImageResource(R.drawable.kpi_item_expand);
				} else {
					layout_kpiitems.setVisibility(View.VISIBLE);
					imgv_arrow.setImageResource(R.drawable.kpi_item_cosllap);
				}
			}
		});
		//先清空之前的
		if(layout_kpiitems.getChildCount() > 0){
			layout_kpiitems.removeAllViews();
		}
		
		for (KPIItemInfo info : kpis) {
			addKpiItemView(info);
		}
	}
	
	/**
	 * Inflates one KPI row, fills it from info through KPIItemViewHolder, and makes it read-only
	 * by disabling the amount field and hiding the amount tip.
	 */
	private void addKpiItemView(KPIItemInfo info){
		
		// Inflated without a parent, so the XML root's layout attributes are ignored; the explicit
		// LayoutParams below set full width.
		View view = LayoutInflater.from(context).inflate(R.layout.kpiitem_cstyle2, null);
		KPIItemViewHolder kpiItemHolder = new KPIItemViewHolder(context, view);
		kpiItemHolder.edtAccount.setEnabled(false);
		kpiItemHolder.ammountWordTip.setVisibility(View.GONE);
		kpiItemHolder.initDatas(info);
		LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(ll);
		
		layout_kpiitems.addView(view);
	}
	
	
	/**
	 * Title row with a label and an arrow, inflated with the outer holder's context.
	 */
	protected class CommandTitleHolder{
		public View rootView;
		public TextView tv_titleName;
		public ImageView imgv_arrow;
		
		public CommandTitleHolder(){
			
			// Inflated without a parent, which drops the root's XML layout attributes; callers set
			// LayoutParams before adding rootView.
			rootView = LayoutInflater.from(context).inflate(R.layout.kpiitem_tstyle, null);
			tv_titleName = (TextView)rootView.findViewById(R.id.tv_kpititle);
			imgv_arrow = (ImageView)rootView.findViewById(R.id.imgv_arrow);
		}
	}
	
	/**
	 * Holds one instruction row in read-only form, with the checkbox and the attend area hidden.
	 */
	protected class InstructItemViewHolder {
		
		public View rootView ;
		public LinearLayout lin_instruct_item ;
		public TextView tv_instruct_type, tv_instruct_time1,
				tv_instruct_time2, tv_instruct_approval, tv_instruct_state;
		public ImageView iv_instruct_attend;
		public LinearLayout ll_instruct_attend;
		private View view_attend_line;
		private CheckBox checkbox_instruct ;

		public InstructItemViewHolder(Context c){

			rootView = LayoutInflater.from(c).inflate(R.layout.adapter_instruct_list_item, null);
			lin_instruct_item = (LinearLayout) rootView.findViewById(R.id.lin_instruct_item);
			tv_instruct_type = (TextView) rootView.findViewById(R.id.tv_instruct_type);
			tv_instruct_time1 = (TextView)rootView.findViewById(R.id.tv_instruct_time1);
			tv_instruct_time2 = (TextView)rootView.findViewById(R.id.tv_instruct_time2);
			tv_instruct_approval = (TextView) rootView.findViewById(R.id.tv_instruct_approval);
			tv_instruct_state = (TextView) rootView.findViewById(R.id.tv_instruct_state);
			iv_instruct_attend = (ImageView) rootView.findViewById(R.id.iv_instruct_attend);
			ll_instruct_attend = (LinearLayout) rootView.findViewById(R.id.ll_instruct_attend);
			view_attend_line = rootView.findViewById(R.id.view_attend_line);
			checkbox_instruct = (CheckBox)rootView.findViewById(R.id.checkbox_instruct);
			checkbox_instruct.setVisibility(View.GONE);
			
			ll_instruct_attend.setVisibility(View.GONE);
			// INVISIBLE keeps the line's space in the layout, where GONE would remove it.
			view_attend_line.setVisibility(View.INVISIBLE);
		}
		
	}
	
}
