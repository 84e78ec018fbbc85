/*
 * Robolectric tests drive the CRM customer screens (list, filter, detail, create, contacts and
 * chooser) against a Backend rule that holds a JSON store, then check either the text a screen
 * shows or the rows the store keeps. Before each test, signInAndLoadConfig signs user 2001 in and
 * caches the CRM config list, and it must finish before any activity is built. Loaded content
 * arrives asynchronously, so assertions on it poll through Backend.waitFor. Screens that return a
 * result are answered by hand with receiveResult, and the helpers click, answer, confirmDialog,
 * fillContact and addCustomer keep the taps in the order a user would make them.
 */
package com.pelrerex.xyd.crm;

import static com.pelrerex.xyd.crm.ContractTest.text;
import static com.pelrerex.xyd.crm.ContractTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.pelrerex.xyd.activity.crm.ChooseCustomerListActivity;
import com.pelrerex.xyd.activity.crm.customer.CreateCustomerActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerContactCreateActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerContactDetailActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerScreenActivity;
import com.pelrerex.xyd.ui.component.CustomGridView;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.Gson;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.customer.CustomerContactListActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerDetailActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerManagerListActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.bean.request.CrmConfigListRequest;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customers: the list and the detail against the backend stand-in (seeded customer 7001 of user 2001). */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own Backend
     * instance from this field initializer.
     */
    @Rule public Backend backend = new Backend();

    @Before
    public void signIn() {
        // The sign-in lives in a static helper so that FollowUpTest can run the same setup.
        signInAndLoadConfig(backend);
    }

    /** Signs 2001 in and caches the CRM config lists, as the home tab does on start. */
    static void signInAndLoadConfig(Backend backend) {
        backend.signIn(2001);
        // On success the result object is serialized back to JSON with Gson and stored on the
        // application, in the form the screens read; the three failure callbacks are empty, so a
        // failed request only shows up as the wait below returning false.
        new OkHttpClientUtils("test").requestPost(CrmConfigListResult.class, new CrmConfigListRequest(), new OnResponseListener() {
            public void onResponseSucess(int s, Object o) { XiaoYiDaApplication.getInstance().setCrmConfigList(new Gson().toJson(o)); }
            public void onResponseFail(String m) { }
            public void onFailure(String m) { }
            public void OnRequestError(String m) { }
        }, null);
        // Without this wait, a screen built right after setup could start before the config list
        // is cached.
        assertTrue(Backend.waitFor(() -> XiaoYiDaApplication.getInstance().getCrmConfigList() != null));
    }

    @Test
    public void listShowsTheCompanysCustomers() {
        Activity list = Robolectric.buildActivity(CustomerManagerListActivity.class).setup().get();
        // The count text changes only after the list response arrives, so it is polled; the store
        // seeds one customer for this user.
        assertTrue(Backend.waitFor(() -> text(list, R.id.tv_customers_count).equals("共1家客户")));
    }

    @Test
    public void detailShowsCustomerAndOpensItsContacts() {
        Intent intent = new Intent().putExtra("id", "7001");
        Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_customer_name).equals("杭州云帆贸易有限公司")));
        // The contacts tab joins the count and its caption with CRLF; the seeded customer has one
        // contact.
        assertEquals("1\r\n联系人", text(detail, R.id.tv_detail_contacts));
        detail.findViewById(R.id.tv_detail_contacts).performClick();
        // getNextStartedActivity takes the intent off the queue; the contact list must receive the
        // customer id under the extra "clientId", not "id".
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerContactListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("clientId"));
    }

    @Test
    public void detailCountsOpenSchedulesAndOpensOne() {
        // deepCopy makes the new schedule independent of 7301, and the added trackId marks it as
        // already followed up; the test expects the open-visit count to stay at 1 with this copy
        // present.
        com.google.gson.JsonObject tracked = backend.server.store().byId("crmSchedules", 7301).deepCopy();
        tracked.addProperty("trackId", 1);
        backend.server.store().insert("crmSchedules", tracked);
        Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_detail_order).equals("1\r\n预约拜访")));
        // Tapping the count opens the single open schedule, whose content is loaded into its input
        // field.
        click(detail, R.id.tv_detail_order);
        Activity schedule = ContractTest.next(detail, com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity.class);
        assertTrue(Backend.waitFor(() -> text(schedule, R.id.et_schedule_detail_input).equals("回访云帆贸易")));
    }

    @Test
    public void detailTabsAreLabelled() {
        Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        // The tab labels are static, so they are read without waiting.
        assertEquals("跟进记录", text(detail, R.id.radiobtn_follows));
        assertEquals("客户详情", text(detail, R.id.radiobtn_clientdetail));
    }

    @Test
    public void detailTypeRowOfTheOwnerAndOwnerRowOfAnotherUsersCustomerAreSaved() {
        // the type row opens for the owner once he has written a follow-up record
        backend.server.store().insert("tracks", new Gson().fromJson("{clientId:'7001', userId:'2001', trackPersonName:'张伟',"
                + " trackTime:'20240105093000', trackWay:'1', trackWayValue:'电话', content:'报价已发', attachmentList:[]}", com.google.gson.JsonObject.class));
        // The track row is inserted before the detail is built, so the detail loads it on start
        // and the type row opens.
        Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_client_type).equals("企业客户")));
        click(detail, R.id.lin_com_type);
        // peekNextStartedActivity leaves the intent queued so ContractTest.next can still build
        // the picker from it, and the kept intent is used later to route the picker's result back.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        Activity types = ContractTest.next(detail, com.pelrerex.xyd.activity.common.ChooseTypeActivity.class);
        ((ListView) types.findViewById(R.id.lv_choose_company_size)).performItemClick(null, 1, 1);
        // Separately built activities do not pass results to each other here, so the picker's
        // result code and intent are handed to the detail by hand.
        shadowOf(detail).receiveResult(asked, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("个人客户", text(detail, R.id.tv_client_type));
        click(detail, R.id.btn_save_customer_detail);
        assertTrue(Backend.waitFor(() -> backend.server.store().byId("clients", 7001).get("type").getAsString().equals("2")));
        // Waiting for the first detail to finish keeps two details of the same customer from being
        // open at once.
        assertTrue(Backend.waitFor(detail::isFinishing)); // the saved screen closes before the next one opens

        // another user's customer: its owner row hands it on
        backend.server.store().byId("clients", 7001).addProperty("saleMan", "2002");
        Activity other = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        assertTrue(Backend.waitFor(() -> text(other, R.id.tv_choose_belong).equals("李娜")));
        click(other, R.id.lin_com_belong);
        answer(other, new Intent().putStringArrayListExtra("atPersons", new ArrayList<>(java.util.List.of("2001")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(java.util.List.of("张伟"))));
        assertEquals("张伟", text(other, R.id.tv_choose_belong));
        assertTrue(Backend.waitFor(() -> backend.server.store().byId("clients", 7001).get("saleMan").getAsString().equals("2001")));
    }

    @Test
    public void savingAnEmptyShortNameIsRefused() {
        Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        // Waits until the short name is loaded, so the clear below is not overwritten by the load.
        assertTrue(Backend.waitFor(() -> text(detail, R.id.edt_customerShortName).equals("云帆贸易")));
        ((TextView) detail.findViewById(R.id.edt_customerShortName)).setText("");
        detail.findViewById(R.id.btn_save_customer_detail).performClick();
        // Validation runs before any request, so the toast can be read at once and the stored
        // short name stays unchanged.
        assertEquals("简称不能为空", Backend.toast());
        assertEquals("云帆贸易", backend.server.store().byId("clients", 7001).get("shortName").getAsString());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Answers the screen the activity started last with RESULT_OK and the given extras. */
    private static void answer(Activity a, Intent data) {
        // Each call takes the next queued started intent off the queue, so two calls answer two
        // different screens.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
    }

    private int contactsOf(String clientId) {
        // Counts the contact rows whose clientId equals the given string.
        return backend.server.store().where("contacts", "clientId", clientId).size();
    }

    @Test
    public void filterByLevelReloadsTheList() {
        Activity list = Robolectric.buildActivity(CustomerManagerListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> text(list, R.id.tv_customers_count).equals("共1家客户")));
        click(list, R.id.btn_screen_customer);
        // The filter screen is built from the intent the list started, so it gets whatever extras
        // the list passed.
        Activity screen = Robolectric.buildActivity(CustomerScreenActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        CustomGridView levels = (CustomGridView) screen.findViewById(R.id.gridv_customer_level);
        for (int i = levels.getAdapter().getCount() - 1; i >= 0; i--) // check 普通客户, then uncheck 不限 (first)
            if (i == 0 || levels.getAdapter().getItem(i).equals("普通客户"))
                levels.getAdapter().getView(i, null, levels).findViewById(R.id.tv_essay_grid_item).performClick();
        // Confirming the filter hands the choice back to the list, which reloads with it.
        click(screen, R.id.customer_screen_btn);
        assertTrue(Backend.waitFor(() -> text(list, R.id.tv_customers_count).equals("共0家客户")));
    }

    /** Adds a copy of 7001 with another short name and owner. */
    private void addCustomer(String shortName, String saleMan) {
        // deepCopy keeps the new row separate from 7001; without it, the addProperty calls would
        // also change the seeded customer.
        com.google.gson.JsonObject c = backend.server.store().byId("clients", 7001).deepCopy();
        c.addProperty("shortName", shortName);
        c.addProperty("saleMan", saleMan);
        backend.server.store().insert("clients", c);
    }

    /** Opens the filter of the list once it shows its count, after adding one more customer of mine and one of 2002. */
    private Activity filterAfterTwoMore(Activity list, String mine) {
        // Waiting for the first count before inserting means the list's first load shows only the
        // seeded customer, so the two new customers can only appear after the filter reloads the
        // list.
        assertTrue(Backend.waitFor(() -> text(list, R.id.tv_customers_count).equals("共1家客户")));
        addCustomer("星河", mine);
        addCustomer("远航", "2002");
        click(list, R.id.btn_screen_customer);
        return Robolectric.buildActivity(CustomerScreenActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resetFilterOfALeaderListsHisOwnCustomers() {
        Activity main = Robolectric.buildActivity(com.pelrerex.xyd.activity.MainActivity.class).setup().get();
        // Building MainActivity loads the contacts into ContactsMsgHelper; the wait holds until
        // 2002 is listed as 2001's subordinate, which the reset filter relies on.
        assertTrue(Backend.waitFor(() -> ContactsMsgHelper.getInstance(main).getSubordinates("2001").size() == 1)); // 2002 under 2001
        Activity list = Robolectric.buildActivity(CustomerManagerListActivity.class).setup().get();
        Activity screen = filterAfterTwoMore(list, "2001");
        click(screen, R.id.screen_title_tv_right); // 重置
        assertEquals("张伟", text(screen, R.id.tv_subor_customer));
        click(screen, R.id.customer_screen_btn);
        assertTrue(Backend.waitFor(() -> !text(list, R.id.tv_customers_count).equals("共1家客户")));
        // 2 counts the seeded customer and 星河, both owned by 2001, while 远航 of subordinate 2002 is
        // left out.
        assertEquals("共2家客户", text(list, R.id.tv_customers_count));
    }

    @Test
    public void myCustomersFilterOfAUserWithoutSubordinatesListsOnlyHis() {
        // Signs 2003 in over the user signed in by setUp; 2003 has no subordinates.
        backend.signIn(2003);
        // 东方 is inserted before the list opens, so the list's first count of 1 is 东方; after
        // filtering, 东方 and 星河 give 2, and 远航 of 2002 is excluded.
        addCustomer("东方", "2003");
        Activity list = Robolectric.buildActivity(CustomerManagerListActivity.class).setup().get();
        Activity screen = filterAfterTwoMore(list, "2003");
        click(screen, R.id.customer_screen_btn); // 我的客户 stays checked
        assertTrue(Backend.waitFor(() -> !text(list, R.id.tv_customers_count).equals("共1家客户")));
        assertEquals("共2家客户", text(list, R.id.tv_customers_count));
    }

    @Test
    public void longPressDeletesACustomerAfterConfirming() {
        CustomerManagerListActivity list = Robolectric.buildActivity(CustomerManagerListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> text(list, R.id.tv_customers_count).equals("共1家客户")));
        // The long-click listener is called directly with position 1, the first customer row.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 1, 0);
        confirmDialog();
        assertTrue(Backend.waitFor(() -> "删除成功".equals(Backend.toast())));
        // byId gives null once the row is deleted from the store.
        assertEquals(null, backend.server.store().byId("clients", 7001));
    }

    @Test
    public void createCustomerNeedsShortNameAndAContact() {
        Activity create = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        // Saving an empty form is refused on the short name first.
        click(create, R.id.title_tv_right);
        assertEquals("简称不能为空", Backend.toast());
        type(create, R.id.edt_customerShortName, "星河");
        type(create, R.id.edt_customerName, "星河科技有限公司");
        type(create, R.id.tv_province, "浙江省");
        type(create, R.id.edt_mobile, "13800000000");
        type(create, R.id.edt_mobile, ""); // clearing the number keeps the screen
        assertEquals("", text(create, R.id.edt_mobile));
        click(create, R.id.liner_main_profression);
        ArrayList<String> names = new ArrayList<>(), values = new ArrayList<>();
        names.add("x");
        values.add("0");
        // The industry picker is answered with parallel lists under "decribes" and "values", the
        // extra names the screen reads.
        answer(create, new Intent().putStringArrayListExtra("decribes", names).putStringArrayListExtra("values", values));
        click(create, R.id.lin_com_type);
        answer(create, new Intent().putExtra("type", "企业客户").putExtra("pos", 0));
        click(create, R.id.title_tv_right);
        // With every field filled the save is still refused, because no contact has been added
        // yet.
        assertEquals("不能没有联系人哦", Backend.toast());

        // add the contact on the contact screen (handed back over EventBus), then save
        click(create, R.id.btn_addCusstomerContacts);
        // The contact screen is built from the intent the create screen started, and the contact
        // it saves reaches the create screen over EventBus.
        Activity contact = Robolectric.buildActivity(CustomerContactCreateActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        fillContact(contact, "李雷", "13900000002");
        // The contact screen closes itself after a valid save.
        assertTrue(contact.isFinishing());
        click(create, R.id.title_tv_right);
        assertTrue(Backend.waitFor(() -> backend.server.store().where("clients", "shortName", "星河").size() == 1));
        String id = backend.server.store().where("clients", "shortName", "星河").get(0).get("id").getAsString();
        assertEquals("李雷", backend.server.store().where("contacts", "clientId", id).get(0).get("name").getAsString());
        // The cleared mobile number is stored as an empty "tell" value.
        assertEquals("", backend.server.store().where("clients", "shortName", "星河").get(0).get("tell").getAsString());
    }

    @Test
    public void callingAContactEditedOnANewCustomerShowsItsNewNumber() {
        Activity create = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        click(create, R.id.btn_addCusstomerContacts);
        // The new contact exists only on the create screen, because the customer has not been
        // saved yet.
        fillContact(ContractTest.next(create, CustomerContactCreateActivity.class), "李雷", "13900000001");
        ((View) create.findViewById(R.id.tv_cust_con_mobile).getParent()).performClick(); // the row opens the contact to edit
        Activity edit = ContractTest.next(create, CustomerContactCreateActivity.class);
        type(edit, R.id.edt_mobile, "13900000002");
        click(edit, R.id.title_tv_right);
        // The edit reaches the create screen's row at once, with no store round trip.
        assertEquals("13900000002", text(create, R.id.tv_cust_con_mobile));
        click(create, R.id.iv_call_contact);
        // The call icon asks first in a dialog whose message is the number it will dial, so the
        // edited number must be the one shown there.
        assertEquals("13900000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Fills every contact field and saves; the name is required (see
     * contactAddedToACustomerIsSaved), and the sex picker is answered with position 0.
     */
    private static void fillContact(Activity contact, String name, String mobile) {
        type(contact, R.id.edt_name, name);
        click(contact, R.id.lin_sex);
        answer(contact, new Intent().putExtra("type", "男").putExtra("pos", 0));
        type(contact, R.id.edt_depart, "销售部");
        type(contact, R.id.edt_mainControll, "采购");
        type(contact, R.id.edt_mobile, mobile);
        click(contact, R.id.title_tv_right);
    }

    @Test
    public void contactAddedToACustomerIsSaved() {
        Activity contact = Robolectric.buildActivity(CustomerContactCreateActivity.class, new Intent().putExtra("clientId", "7001")).setup().get();
        click(contact, R.id.title_tv_right);
        assertEquals("姓名不能为空", Backend.toast());
        fillContact(contact, "李雷", "13900000002");
        // The seeded contact plus the new one gives 2 for customer 7001.
        assertTrue(Backend.waitFor(() -> contactsOf("7001") == 2));
    }

    @Test
    public void contactListOpensTheContactsDetail() {
        Activity list = Robolectric.buildActivity(CustomerContactListActivity.class, new Intent().putExtra("clientId", "7001")).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_contract);
        // The list needs more than one adapter item, because the contact row is at position 1.
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1));
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerContactDetailActivity.class.getName(), next.getComponent().getClassName());
        // 7101 is the seeded contact of 7001, and the detail receives both its id and the customer
        // id.
        assertEquals("7101", next.getStringExtra("id"));
        assertEquals("7001", next.getStringExtra("clientId"));
    }

    @Test
    public void callingAContactDialsItsMobile() {
        Activity list = Robolectric.buildActivity(CustomerContactListActivity.class, new Intent().putExtra("clientId", "7001")).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_contract);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1));
        // getView builds a fresh row 1 with a live listener, so clicking its call icon works
        // without the list being laid out.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_call_contact).performClick();
        confirmDialog();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // After the dialog is confirmed, an ACTION_CALL intent with a tel: URI of the contact's
        // mobile is started.
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void contactDetailSavesEditsAndDeletes() {
        Intent intent = new Intent().putExtra("id", "7101").putExtra("clientId", "7001").putExtra("count", 2);
        Activity detail = Robolectric.buildActivity(CustomerContactDetailActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.edt_name).equals("王芳")));
        type(detail, R.id.edt_mobile, "13911112222");
        click(detail, R.id.title_tv_right);
        assertTrue(Backend.waitFor(() -> "13911112222".equals(backend.server.store().byId("contacts", 7101).get("mobile").getAsString())));
        click(detail, R.id.btn_del_crm_contact);
        confirmDialog();
        // Deleting the only seeded contact leaves none for 7001.
        assertTrue(Backend.waitFor(() -> contactsOf("7001") == 0));
    }

    @Test
    public void chooseCustomerReturnsTheTappedOne() {
        ChooseCustomerListActivity choose = Robolectric.buildActivity(ChooseCustomerListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> text(choose, R.id.tv_customers_count).equals("共1家客户")));
        choose.listView.performItemClick(null, 1, 0);
        // Advances the main looper 300 ms, so work posted with a delay after the tap runs before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen id comes back as the first element of the "cids" list.
        assertEquals("7001", shadowOf(choose).getResultIntent().getStringArrayListExtra("cids").get(0));
    }
}
