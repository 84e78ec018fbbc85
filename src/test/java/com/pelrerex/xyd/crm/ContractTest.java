/*
 * Tests the contract list and its filters, the link from a customer's detail, and creating,
 * editing and read-only viewing of a contract. They check the server's agreement store afterwards.
 * The static helpers are also used by ChartTest. They follow the activity a screen just started,
 * read and write TextViews, and list the agreement numbers the list adapter holds. Pickers are
 * never run: the screen that opened them gets the answer directly through receiveResult.
 */
package com.pelrerex.xyd.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractDetailActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractListActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractScreenActivity;
import com.pelrerex.xyd.activity.crm.customer.CustomerDetailActivity;
import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contracts (seeded 7201 by user 2001, 7202 by 2002), reached from 首页 -> 业务 and the quick board. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    @Rule public Backend backend = new Backend();

    /**
     * getNextStartedActivity removes the intent it returns, so each call follows the next start in
     * order. If nothing was started, the intent is null and the call throws. The activity is built
     * from that exact intent so its extras reach it.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly. No key events are sent, so only what the screen reads from the field
     * on save matters.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Keeps only ContractInfo items and skips any other rows. It returns an empty list while the
     * adapter is still null, so a waitFor can poll it before the first page loads.
     */
    private static List<String> numbers(Activity list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_contract)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof ContractInfo)
                out.add(((ContractInfo) adapter.getItem(i)).getAgreementNumber());
        return out;
    }

    private MainActivity main() {
        backend.signIn(2001);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The customer picker answers as ChooseCustomerListActivity does. */
    static void pickCustomer(Activity a, String id, String name) {
        // The click starts the picker. The captured intent is then answered with one id under
        // "cids" and one name under "cnames", as lists.
        a.findViewById(R.id.rl_task_custom_name).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        ArrayList<String> ids = new ArrayList<>(List.of(id)), names = new ArrayList<>(List.of(name));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cids", ids).putExtra("cnames", names));
    }

    @Test
    public void listShowsMyContractsAndFiltersByDate() {
        MainActivity main = main();
        main.findViewById(R.id.imgbtn_contract_manager).performClick();
        ContractListActivity list = next(main, ContractListActivity.class);
        // By default only 2001's own contract, HT-2024-001, is listed. 7202 belongs to 2002.
        assertTrue(Backend.waitFor(() -> numbers(list).equals(List.of("HT-2024-001"))));

        list.findViewById(R.id.ll_contract_screen).performClick();
        ContractScreenActivity screen = next(list, ContractScreenActivity.class);
        screen.findViewById(R.id.rl_contract_screen_end_time).performClick();
        // The end-time picker answers 2024-01-05 23:59:59. With that bound no contract matches,
        // and the list shows its empty text.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", "20240105235959"));
        screen.findViewById(R.id.contract_screen_btn).performClick();
        assertTrue(Backend.waitFor(() -> "还没有任何合同哦^_^!".equals(loadingText(list))));
    }

    @Test
    public void listFiltersBySubordinatesAndMine() {
        MainActivity main = main(); // its startup sync stores the contacts with their leaders (2002 under 2001)
        assertTrue(Backend.waitFor(() -> ContactsMsgHelper.getInstance(main).getSubordinates("2001").size() == 1));
        main.findViewById(R.id.imgbtn_contract_manager).performClick();
        ContractListActivity list = next(main, ContractListActivity.class);
        assertTrue(Backend.waitFor(() -> !numbers(list).isEmpty())); // the first page is in before the filtered one is asked for
        list.findViewById(R.id.ll_contract_screen).performClick();
        ContractScreenActivity screen = next(list, ContractScreenActivity.class);
        screen.findViewById(R.id.rl_under_contract).performClick(); // ScreenAtOtherActivity answers 李娜
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("atPersons", new ArrayList<>(List.of("2002"))).putExtra("atPersonNames", new ArrayList<>(List.of("李娜"))));
        screen.findViewById(R.id.contract_screen_btn).performClick();
        // Choosing subordinate 2002 leaves only that user's contract, HT-2024-002.
        assertTrue(Backend.waitFor(() -> numbers(list).equals(List.of("HT-2024-002"))));

        list.findViewById(R.id.ll_contract_screen).performClick();
        ContractScreenActivity mine = next(list, ContractScreenActivity.class);
        ((CheckBox) mine.findViewById(R.id.contract_check_box)).setChecked(true); // me and everyone below me
        mine.findViewById(R.id.contract_screen_btn).performClick();
        // With the box checked, both users' contracts come back, 7202's number first.
        assertTrue(Backend.waitFor(() -> numbers(list).equals(List.of("HT-2024-002", "HT-2024-001"))));
    }

    @Test
    public void customerDetailListsOnlyItsContracts() {
        backend.signIn(2001);
        // Copies 7201 into a new agreement for customer 7009 with its own number. The copy must
        // stay out of customer 7001's list.
        JsonObject other = backend.server.store().byId("agreements", 7201).deepCopy();
        other.addProperty("clientId", 7009);
        backend.server.store().insert("agreements", other).addProperty("agreementNumber", "HT-2024-009");
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtra("id", "7001")).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.tv_detail_contracts).startsWith("2")));
        detail.findViewById(R.id.tv_detail_contracts).performClick();
        ContractListActivity list = next(detail, ContractListActivity.class);
        // Only 7001's own contract is listed. The copy for 7009 is filtered out.
        assertTrue(Backend.waitFor(() -> numbers(list).equals(List.of("HT-2024-001"))));
    }

    /**
     * Reads the second child of the loading view's first child, which holds the list's status
     * text.
     */
    private static String loadingText(Activity a) {
        android.view.ViewGroup box = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.contract_loading)).getChildAt(0);
        return ((TextView) box.getChildAt(1)).getText().toString();
    }

    @Test
    public void createFromQuickBoard() {
        MainActivity main = main();
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        main.findViewById(R.id.btn_build_contract).performClick();
        ContractDetailActivity detail = next(main, ContractDetailActivity.class);
        // The number is typed with spaces and stored as "HT2024009", so spaces are removed on
        // save.
        type(detail, R.id.contract_detail_number, "HT 2024 009");
        pickCustomer(detail, "7001", "杭州云帆贸易有限公司");
        type(detail, R.id.contract_detail_money, "1200.5");
        type(detail, R.id.return_detail_amount, "200");
        detail.findViewById(R.id.title_tv_right).performClick();
        // Saving is asynchronous. The screen finishes only after the server has answered.
        assertTrue(Backend.waitFor(detail::isFinishing));
        assertEquals("保存成功", Backend.toast());
        JsonObject saved = backend.server.store().where("agreements", "agreementNumber", "HT2024009").get(0);
        assertEquals("1200.5", saved.get("totalMoney").getAsString());
        assertEquals("7001", saved.get("clientId").getAsString());
    }

    @Test
    public void createRefusesMissingNumberCustomerZeroTotalAndPaidOverTotal() {
        backend.signIn(2001);
        ContractDetailActivity detail = Robolectric.buildActivity(ContractDetailActivity.class,
                new Intent().setAction("new contract")).setup().get();
        detail.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请填写合同编号", Backend.toast());
        type(detail, R.id.contract_detail_number, "HT-9");
        detail.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请选择客户", Backend.toast());
        pickCustomer(detail, "7001", "杭州云帆贸易有限公司");
        type(detail, R.id.contract_detail_money, "0.0");
        detail.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请填写合同总金额", Backend.toast());
        type(detail, R.id.contract_detail_money, "100");
        type(detail, R.id.return_detail_amount, "150");
        detail.findViewById(R.id.title_tv_right).performClick();
        // This last refusal's toast is waited for rather than read at once. Afterwards the store
        // must still hold no agreement with that number.
        assertTrue(Backend.waitFor(() -> "回款金额不能大于合同总金额".equals(Backend.toast())));
        assertTrue(backend.server.store().where("agreements", "agreementNumber", "HT-9").isEmpty());
    }

    @Test
    public void creatorEditsAmountsOfDetail() {
        backend.signIn(2001);
        // The "item detail" action with a long id opens the stored contract 7201 instead of a
        // blank form.
        Intent intent = new Intent().setAction("item detail").putExtra("id", 7201L);
        ContractDetailActivity detail = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.contract_first_party).equals("杭州云帆贸易有限公司")));
        assertEquals("HT-2024-001", text(detail, R.id.contract_detail_number));
        // The creator gets the 保存 button and editable fields.
        assertEquals("保存", text(detail, R.id.title_tv_right));
        type(detail, R.id.contract_detail_money, "60000");
        type(detail, R.id.et_contract_detail_input, "追加采购");
        detail.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(detail::isFinishing));
        JsonObject row = backend.server.store().byId("agreements", 7201);
        assertEquals("60000", row.get("totalMoney").getAsString());
        // The typed note is saved as the agreement's overview.
        assertEquals("追加采购", row.get("overview").getAsString());
    }

    @Test
    public void othersSeeTheDetailReadOnly() {
        // User 2002 did not create 7201. So the amount field is disabled and the title's right
        // button shows no text.
        backend.signIn(2002);
        Intent intent = new Intent().setAction("item detail").putExtra("id", 7201L);
        ContractDetailActivity detail = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.contract_detail_money).equals("50000")));
        assertFalse(detail.findViewById(R.id.contract_detail_money).isEnabled());
        assertEquals("", text(detail, R.id.title_tv_right));
    }
}
