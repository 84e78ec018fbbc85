package com.pelrerex.xyd.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConversationActivity extends BaseActivity {

    private static final int LOCATION_REQUEST = 1;
    private static final int SETTINGS_REQUEST = 2;

    TitleBar titleBar;
    String targetId;
    private String targetIds;
    private Conversation.ConversationType conversationType;
    String title;

    private boolean isDiscussion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class runs its own
        // creation.
        this.inchat = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        titleBar = (TitleBar) findViewById(R.id.conversionbar);
        // Must run after titleBar is found, because handleIntent configures the title bar's text
        // and buttons.
        handleIntent(getIntent());
        ImageMessage imageMessage = new ImageMessage();
        RongIM.setLocationProvider(new ConversationLocationProvider(this));
        // Registration lets the @Subscriber methods below receive tagged events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

        // Runs the subscriber method directly once at start-up; the int argument is ignored, and
        // the same work runs again whenever the init tag is posted.
        initRongCoun(1);

        // Announces on this tag that the chat screen is being created; the value 1 is only the
        // event payload.
        EventBus.getDefault().post(1,"com.pelrerex.xyd.im.changeto.conversationlist");
        RongIM.getInstance().setOnReceiveMessageListener(new MessageReceiveListener(this));
    }

    /**
     * Does nothing unless handleIntent saw the discussion path; otherwise fetches the discussion
     * by targetId and handles the result in DiscussionNameCallback.
     */
    final void loadDiscussion(){
        if(isDiscussion)
            RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new DiscussionNameCallback(this));
    }

    @Subscriber(tag = "com.pelrerex.xyd.im.rongcound.init")
    public void initRongCoun(int i){
        // The click listener is re-installed on every call, but the conversation list is requested
        // only when the IM client exists.
        RongIM.getInstance().setConversationBehaviorListener(new ConversationClickListener(this));
        if (RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversationList(new ConversationListCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {}

    @Subscriber(tag = "com.pelrerex.xyd.conversion.close")
    protected void closeWindow(int i){
        // The int argument only satisfies the EventBus signature; the exit animation is chosen
        // before finishing.
        setOutAnim(false);
        this.finish();
    }

    @Override
    public void finish() {
        // Every way of closing, including the back button and closeWindow, passes through here, so
        // the listener-init event always follows super.finish.
        super.finish();

        EventBus.getDefault().post(1,"com.pelrerex.xyd.converlist.listener.init");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and only LOCATION_REQUEST has a case, so a result from the
        // settings screen causes no action here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case LOCATION_REQUEST:
                    // Extras must hold "lat" and "lng" doubles and an "address" string. The static
                    // map URL puts longitude first (lng 116.4, lat 39.9 gives center=116.4,39.9
                    // with a marker at the same point), while LocationMessage.obtain takes
                    // latitude first.
                    Bundle b = data.getExtras();
                    Uri dataUri = Uri
                            .parse("http://api.map.baidu.com/staticimage?center="
                                    + b.getDouble("lng")
                                    + ","
                                    + b.getDouble("lat")
                                    + "&width=400&height=300&zoom=11&markers=" + b.getDouble("lng") + "," + b.getDouble("lat")
                                    + "&markerStyles=m,A");
                    LocationMessage locationMessage =
                            LocationMessage.obtain(b.getDouble("lat"), b.getDouble("lng"), b.getString("address"), dataUri);
                    // Hands the built message to the provider callback stored in locationCallback,
                    // which must be set before a location result arrives.
                    locationCallback.onSuccess(locationMessage);
                    break;
            }
        }
    }

    private void handleIntent(Intent intent) {
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        title = intent.getData().getQueryParameter("title");
        // The last path segment names the type, so ".../conversation/discussion" becomes
        // DISCUSSION; Locale.US keeps upper-casing independent of the device language, and valueOf
        // throws if the segment names no type.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        setFragmentUri(conversationType, targetId);
        titleBar.setDisplayName(title, "", null, TitleBar.Style.BACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back clears inchat and hides the keyboard for the focused view before finishing.
                View view = getCurrentFocus();
                inchat = false;
                ConversationActivity.this.hideInputMethod(ConversationActivity.this, view);
                ConversationActivity.this.finish();
            }
        });
        // Only this exact path marks the conversation as a discussion and shows the group-settings
        // button.
        if (intent.getData().getPath().equals("/conversation/discussion")) {
            isDiscussion = true;
            titleBar.rightBtn.setImageResource(R.drawable.group_chat_set);
            titleBar.rightBtn.setVisibility(View.VISIBLE);
            titleBar.rightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversationActivity.this, DiscuessGroupSetActivity.class);
                    // DiscuessGroupSetActivity reads this value through the "id" extra.
                    intent.putExtra("id", targetId);
                    ConversationActivity.this.startActivityForResult(intent, SETTINGS_REQUEST);
                }
            });

        }
    }

    /**
     * Used by onActivityResult to deliver the location message.
     */
    RongIM.LocationProvider.LocationCallback locationCallback;

    private void setFragmentUri(Conversation.ConversationType conversationType, String targetId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConversationFragment fragment = (ConversationFragment) fragmentManager.findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);

    }

    @Subscriber(tag = "com.pelrerex.xyd.im.change.discussionname")
    protected void changeDisdussionName(String name){
        // The new title is shown first, and then targetId is rebroadcast so listeners on the
        // refresh tag can reload this discussion.
        this.titleBar.setTitle(name);
        EventBus.getDefault().post(targetId,"com.pelrerex.xyd.refresh.discuess");
    }
}
