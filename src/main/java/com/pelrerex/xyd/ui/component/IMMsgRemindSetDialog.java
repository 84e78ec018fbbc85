/*
 * A dialog anchored at the bottom of the screen, used to set how a RongIM discussion conversation
 * notifies. The base constructor inflates the layout, gathers three rows whose icon and label
 * arrays are indexed 0 for receive with alert, 1 for do not disturb and 2 for shield, and sends
 * row and cancel clicks to onClick. The two discussion constructors set targetId and highlight the
 * current status: one uses a status passed in and shows at once, while the other asks RongIM and
 * shows only when the query succeeds. Rows 0 and 1 send the new status under a loading dialog and,
 * on success, notify the listener and close; row 2 only moves the highlight.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

/**
 * @ClassName: IMMsgRemindSetDialog
 * @Description: 讨论组消息免打扰设置
 */
public class IMMsgRemindSetDialog extends Dialog implements View.OnClickListener {

    /**
     * Its methods run only after RongIM confirms the change, never on error.
     */
    OnStateChangeListener onStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    private Context context;

    private RelativeLayout relay_recieve_remind;
    private RelativeLayout relay_recieve_notremind;
    private RelativeLayout relay_recieve_shield;
    /**
     * Slot order matches the indexes checkItem takes: 0 remind, 1 do not disturb, 2 shield.
     */
    private ImageView[] imageViews;
    private TextView[] tvs;
    private Button btn_cancel;
    /**
     * Set only by the two constructors that take a Discussion.
     */
    private String targetId;

    /**
     * A single loading dialog, reused for every status change.
     */
    TipLoadingDialog tipLoading;

    public IMMsgRemindSetDialog(Context context) {
        super(context, R.style.dialog_from_buttom);
        this.context = context;

        // Must come before setContentView, since the platform rejects window feature requests
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipLoading = new TipLoadingDialog(context);

        getWindow().setGravity( Gravity.BOTTOM );
        // A transparent window background, so only the inflated layout's own background is drawn
        // at the bottom edge.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.choose_crowd_msgremind_method, null);
        setContentView(view);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        relay_recieve_remind = (RelativeLayout) view.findViewById(R.id.relay_recieve_remind);
        relay_recieve_notremind = (RelativeLayout) view.findViewById(R.id.relay_recieve_notremind);
        relay_recieve_shield = (RelativeLayout) view.findViewById(R.id.relay_recieve_shield);

        imageViews = new ImageView[3];
        imageViews[0] = (ImageView) view.findViewById(R.id.imgv_remind);
        imageViews[1] = (ImageView) view.findViewById(R.id.imgv_notremind);
        imageViews[2] = (ImageView) view.findViewById(R.id.imgv_shield);

        tvs = new TextView[3];
        tvs[0] = (TextView) view.findViewById(R.id.tv_recive_remind);
        tvs[1] = (TextView) view.findViewById(R.id.tv_recieve_notremind);
        tvs[2] = (TextView) view.findViewById(R.id.tv_shield);

        relay_recieve_remind.setOnClickListener(this);
        relay_recieve_notremind.setOnClickListener(this);
        relay_recieve_shield.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public IMMsgRemindSetDialog(Context context, Discussion targetInfo, Conversation.ConversationNotificationStatus currentSettingStatus) {
        this(context);
        this.targetId = targetInfo.getId();
        // Any status other than DO_NOT_DISTURB shows row 0, so row 2 is never preselected.
        if(currentSettingStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
            checkItem(1);
        }else{
            checkItem(0);
        }
        // The dialog shows itself here, so callers of this constructor need not call show.
        show();
    }

    /**
     * @param context
     * @param targetInfo 目标信息
     */
    public IMMsgRemindSetDialog(Context context, Discussion targetInfo) {
        this(context);
        this.targetId = targetInfo.getId();
        // The query runs asynchronously. On success it highlights the row and then shows the
        // dialog; on error nothing is highlighted and the dialog is never shown.
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                            checkItem(1);
                        }else{
                            checkItem(0);
                        }
                        show();
                    }
                });
    }

    /**
     * Index 1, for example, turns label 1 blue with its icon visible and sets rows 0 and 2 to
     * black with icons GONE. An index outside 0 to 2 leaves all three rows unmarked.
     */
    final void checkItem(int index) {
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                tvs[index].setTextColor(context.getResources().getColor(R.color.blue_4297f2));
                imageViews[index].setVisibility(View.VISIBLE);
            } else {
                tvs[i].setTextColor(context.getResources().getColor(android.R.color.black));
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.relay_recieve_remind:
                tipLoading.setMessage("正在设置");
                tipLoading.show();
                // The highlight changes at once, before the server answers.
                checkItem(0);
                RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId,
                        Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                tipLoading.dismiss();
                                // getContext() here is the dialog's own context, since the call
                                // runs inside the dialog.
                                ToastUtil.showBottom(getContext(),"更改状态失败");
                            }
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                tipLoading.dismiss();
                                ToastUtil.showBottom(getContext(),"已更改");
                                if(onStateChangeListener != null){
                                    onStateChangeListener.onRemindSet();
                                }
                                // Closes only on success; after an error the dialog stays open
                                // with its chosen row still marked.
                                dismiss();
                            }
                        }
                );
                break;
            case R.id.relay_recieve_notremind:
                checkItem(1);
                tipLoading.setMessage("正在设置");
                tipLoading.show();
                RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId,
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                tipLoading.dismiss();
                                ToastUtil.showBottom(getContext(),"更改状态失败");
                            }
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                tipLoading.dismiss();
                                ToastUtil.showBottom(getContext(),"已更改");
                                if(onStateChangeListener != null){
                                    onStateChangeListener.onNotRemindSet();
                                }
                                dismiss();
                            }
                        });
                break;
            case R.id.relay_recieve_shield:
                // Shield only moves the highlight: no status is sent and no listener method is
                // called.
                checkItem(2);
                break;
            case R.id.btn_cancel:
                // Closes without sending any status.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks for a status change that RongIM has confirmed, each called just before the dialog
     * closes.
     */
    public interface OnStateChangeListener{
        /**
         * 设置为接收并提醒成功
         */
        void onRemindSet();

        /**
         * 设置为免打扰成功
         */
        void onNotRemindSet();
    }
}
