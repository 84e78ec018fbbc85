/*
 * Runs one contract form in two modes, chosen by the launching Intent's action string: "new
 * contract" opens an empty form whose title-bar "保存" button calls createContract, and "item
 * detail" locks the contract number, customer row and second-party field, then fetches the
 * contract named by the "id" extra. Customer choice goes through ChooseCustomerListActivity via
 * startActivityForResult. The returned id and name lists are kept in fields; the names are shown
 * on the customer row and the ids are comma-joined into the create request. Both save paths check
 * the form, show a non-cancelable progress dialog, then post a request whose response goes to a
 * listener object that is given this activity.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.ChooseCustomerListActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.EditContractRequestBean;
import com.pelrerex.xyd.bean.request.GetContractDetailRequestBean;
import com.pelrerex.xyd.bean.request.NewContractRequestBean;
import com.pelrerex.xyd.bean.result.GetContratDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ContainsEmojiEditText;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseLengthFilter;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 销售合同详情Activity
 */
public class ContractDetailActivity extends BaseActivity implements View.OnClickListener {

    TitleBar titleBar;
    LoadingController loadingController;
    EditText totalAmountInput;
    EditText salesAmountInput;
    EditText returnAmountInput;
    ContractInfo contractInfo;
    EditText secondPartyInput;
    EditText contentInput;
    private ArrayList<String> statusDraftList;
    private ArrayList<String> statusPendingList;
    private String action;
    private long contractId;
    ProgressDialog progressDialog;
    private final int statusDraft = 1;
    private final int statusPending = 2;
    private final int statusApproved = 3;
    ContainsEmojiEditText contractNumberInput;
    /**
     * Written by createContract just before it builds the request; editContract computes its own
     * local amounts instead and leaves these as they are.
     */
    private double salesAmount;
    private double returnAmount;
    /**
     * Ids of the chosen customers, sent to the picker under the "customers" extra and replaced on
     * each RESULT_OK from it; it starts empty, so joinNames yields an empty string until a pick is
     * made.
     */
    private ArrayList<String> customerIds;
    private ArrayList<String> customerNames;
    /**
     * Request code that onActivityResult matches to recognise the customer picker's result.
     */
    private final int customerPickRequest = 4;

    /**
     * These action strings must equal what launchers set with Intent.setAction;
     * ContractListActivity sets "new contract" for its "新建" button.
     */
    private static String newContractAction = "new contract";
    private static String detailAction = "item detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists exist before init, so a tap on the customer row can pass customerIds to the
        // picker before any pick has been made.
        customerIds = new ArrayList<String>();
        customerNames = new ArrayList<String>();
        setContentView(R.layout.activity_contract_detail);
        init();
    }

    /**
     * Passing false locks the identifying fields (number, customer row, second party) and removes
     * the arrow. Passing true enables the content and amount inputs, re-attaches the row's click
     * listener and shows the arrow again. Neither branch touches the fields handled by the other.
     */
    private void setFieldsEnabled(boolean isEnable) {
        if (isEnable) {

            // 编辑时不能再修改合同编号、客户、我方
            contentInput.setEnabled(true);
            customerLayout.setOnClickListener(this);
            totalAmountInput.setEnabled(true);
            salesAmountInput.setEnabled(true);
            returnAmountInput.setEnabled(true);
            arrowIcon.setImageResource(R.drawable.ic_arrow_right);

        } else {
            contractNumberInput.setEnabled(false);
            customerLayout.setEnabled(false);
            secondPartyInput.setEnabled(false);
            arrowIcon.setImageDrawable(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume but unregistered only in onDestroy, so the pairing depends on
        // how often onResume runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // All views used by setFieldsEnabled and the mode branches below are looked up first,
        // because those calls run later in this method.
        arrowIcon = (ImageView) findViewById(R.id.iv_task_custom_name);
        loadingController = (LoadingController) findViewById(R.id.contract_loading);
        titleBar = (TitleBar) findViewById(R.id.contract_titlebar);

        // The top layout takes the initial focus, so no input field holds focus when the screen
        // opens.
        topLayout = (RelativeLayout) findViewById(R.id.rl_top_contract_detail);
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();


        customerLayout = (RelativeLayout) findViewById(R.id.rl_task_custom_name);

        customerLayout.setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.et_contract_detail_input);
        totalAmountInput = (EditText) findViewById(R.id.contract_detail_money);
        salesAmountInput = (EditText) findViewById(R.id.sales_detail_amount);
        returnAmountInput = (EditText) findViewById(R.id.return_detail_amount);

        // 限制编号输入20个字符
        contractNumberInput = (ContainsEmojiEditText) findViewById(R.id.contract_detail_number);
        // setFilters replaces any filters the view already had, so the 20-character limit and
        // NoSpaceFilter are the only ones left on the number field.
        InputFilter[] filters = {new InputFilter.LengthFilter(20), new NoSpaceFilter(this)};
        contractNumberInput.setFilters(filters);

        secondPartyInput = (EditText) findViewById(R.id.contract_second_party);
        customerName = (TextView) findViewById(R.id.contract_first_party);
        // Prefilled with the company name from the application object in both modes.
        secondPartyInput.setText(XiaoYiDaApplication.getInstance().getCompanyName());

        // If the action matches neither string, no title bar is set up and nothing is loaded, but
        // the amount filters and watchers below are still attached.
        if (newContractAction.equals(getIntent().getAction())) {
            // Nothing needs loading for a new contract, so the loading view is switched to its
            // success state at once.
            loadingController.success();



            titleBar.setDisplayName("新建销售合同", null, "保存", TitleBar.Style.NO_ACTION,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.title_tv_right) {
                                createContract();
                            } else if (view.getId() == R.id.title_btn_left) {
                                setOutAnim(true);
                                finish();
                            }
                        }
                    });
        } else if (detailAction.equals(getIntent().getAction())) {
            // The right-hand text is empty here; its click would still route to editContract.
            titleBar.setDisplayName("销售合同详情", null, "", TitleBar.Style.NO_ACTION,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.title_tv_right) {
                                editContract();
                            } else if (view.getId() == R.id.title_btn_left) {
                                setOutAnim(true);
                                finish();
                            }
                        }
                    });
            // Fields are locked before the request is posted, so the user cannot edit them while
            // the detail loads.
            setFieldsEnabled(false);
            loadContractDetail();
        }
        // Runs in both modes, after the mode-specific setup.
        addInputListeners();
    }

    /**
     * 给3个金额输入框加长度限制和输入监听
     */
    private void addInputListeners() {
        // One filter array instance is shared by all three amount fields, and it replaces any
        // filters set on them earlier. Each field gets its own watcher, which receives this
        // activity.
        int totalLength = 15;
        InputFilter[] filters = {new ChineseLengthFilter(totalLength)};
        totalAmountInput.setFilters(filters);
        salesAmountInput.setFilters(filters);
        returnAmountInput.setFilters(filters);
        totalAmountInput.addTextChangedListener(new TotalMoneyWatcher(this));
        salesAmountInput.addTextChangedListener(new SaleMoneyWatcher(this));
        returnAmountInput.addTextChangedListener(new PayedMoneyWatcher(this));

    }

    /**
     * 加载合同详情
     */
    final void loadContractDetail() {
        // A missing "id" extra gives 0, and that value is still sent. The reply is parsed as
        // GetContratDetailResultBean and passed to ContractDetailResponseListener.
        contractId = getIntent().getLongExtra("id", 0);
        GetContractDetailRequestBean requestBean = new GetContractDetailRequestBean(contractId);
        okHttpClient.requestPost(GetContratDetailResultBean.class, requestBean, new ContractDetailResponseListener(this), null);
    }

    /**
     * 保存（编辑）合同
     */
    protected void editContract() {
        // Reads the id from the Intent again rather than relying on loadContractDetail having
        // stored it.
        contractId = getIntent().getLongExtra("id", 0);
        // The checks rely on || short-circuiting. A lone "." is rejected before Double.parseDouble
        // sees it, because parsing "." throws NumberFormatException. "0.00" parses to 0.0 and is
        // rejected as a missing amount, while "12.5" passes.
        if (TextUtils.isEmpty(totalAmountInput.getText().toString().trim()) ||
                ".".equals(totalAmountInput.getText().toString().trim()) ||
                0.00 == Double.parseDouble(totalAmountInput.getText().toString().trim())) {
            ToastUtil.showBottom(ContractDetailActivity.this, "请填写合同总金额");
        } else {
            // Shown before the request is posted; the dialog cannot be dismissed by back or by
            // touching outside it.
            progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // Parsing is safe here because the check above already accepted this text;
            // Double.parseDouble also ignores surrounding whitespace.
            double totalAmount = Double.parseDouble(totalAmountInput.getText().toString());
            String salesText = salesAmountInput.getText().toString().trim();
            // A blank field or a lone "." becomes 0, so "" → 0 and "8.5" → 8.5.
            double salesAmount = TextUtils.isEmpty(salesText) || ".".equals(salesText) ? 0 : Double.parseDouble(salesText);
            String returnText = returnAmountInput.getText().toString().trim();
            double returnAmount = TextUtils.isEmpty(returnText) || ".".equals(returnText) ? 0 : Double.parseDouble(returnText);
            String content = contentInput.getText().toString();
            okHttpClient.clearAllCall();
            // The edit request carries only the id, the three amounts and the content; number,
            // customer and second party are not sent.
            EditContractRequestBean requestBean = new EditContractRequestBean(contractId, totalAmount, salesAmount, returnAmount, content);
            okHttpClient.requestPost(JsonBean.class, requestBean, new ContractSaveListener(this), null);
        }
    }

    /**
     * 新建合同
     */
    protected void createContract() {
        // Checks run in order, and the first failure shows its toast and stops without posting.
        if (TextUtils.isEmpty(contractNumberInput.getText().toString().trim())) {
            ToastUtil.showBottom(ContractDetailActivity.this, "请填写合同编号");
        } else if ("请在客户列表中选择（必选）".equals(customerName.getText().toString())) {
            ToastUtil.showBottom(ContractDetailActivity.this, "请选择客户");
        } else if (TextUtils.isEmpty(secondPartyInput.getText().toString().trim())) {
            ToastUtil.showBottom(ContractDetailActivity.this, "请填写乙方信息");
        } else if (TextUtils.isEmpty(totalAmountInput.getText().toString().trim()) ||
                ".".equals(totalAmountInput.getText().toString().trim()) ||
                0.00 == Double.parseDouble(totalAmountInput.getText().toString().trim())) {
            ToastUtil.showBottom(ContractDetailActivity.this, "请填写合同总金额");
        } else {
            progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            String contractNumber = contractNumberInput.getText().toString();
            String secondParty = secondPartyInput.getText().toString();
            double totalAmount = Double.parseDouble(totalAmountInput.getText().toString());
            // When a field is blank, 0 is sent.
            salesAmount = 0;
            returnAmount = 0;
            // A lone "." is treated as blank here too, because parsing it would throw.
            if (!TextUtils.isEmpty(salesAmountInput.getText().toString().trim())) {
                if (".".equals(salesAmountInput.getText().toString().trim())) {
                    salesAmount = 0;
                } else {
                    salesAmount = Double.parseDouble(salesAmountInput.getText().toString());
                }
            }
            if (!TextUtils.isEmpty(returnAmountInput.getText().toString().trim())) {
                if (".".equals(returnAmountInput.getText().toString().trim())) {
                    returnAmount = 0;
                } else {
                    returnAmount = Double.parseDouble(returnAmountInput.getText().toString());
                }
            }
            String content = contentInput.getText().toString();
            okHttpClient.clearAllCall();
            // Customer ids are comma-joined, so a selection of "12" and "7" is sent as "12,7".
            NewContractRequestBean requestBean = new NewContractRequestBean(contractNumber, joinNames(customerIds),secondParty,
                    totalAmount, salesAmount, returnAmount, content);
            // The reply is parsed as a plain JsonBean and handled by ContractUpdateListener.
            okHttpClient.requestPost(JsonBean.class, requestBean, new ContractUpdateListener(this), null);
        }
    }

    /**
     * Left empty; network replies arrive through the listener objects passed to requestPost.
     */
    @Override
    public void onTaskResult(TaskResult result) {
    }

    private RelativeLayout topLayout;
    private RelativeLayout customerLayout;
    TextView customerName;
    private ImageView arrowIcon;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_task_custom_name:
                // Only the customer row is handled. The current ids travel to the picker, and its
                // answer comes back to onActivityResult under customerPickRequest.
                Intent intent = new Intent(ContractDetailActivity.this, ChooseCustomerListActivity.class);
                intent.putStringArrayListExtra("customers", customerIds);
                startActivityForResult(intent, customerPickRequest);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            default:
                break;
        }
    }

    /**
     * Puts a comma before every item except the first: ["a","b","c"] gives "a,b,c", a single item
     * gives just that item, and an empty list gives "".
     */
    private String joinNames(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();

        for (String item : list) {
            if (sb.toString().length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the customer picker changes state. A cancelled pick leaves the
        // earlier ids, names and row text as they were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case customerPickRequest:
                        // Both lists are replaced wholesale by the "cids" and "cnames" extras; the
                        // names are shown joined on the customer row.
                        customerIds = data.getStringArrayListExtra("cids");
                        customerNames = data.getStringArrayListExtra("cnames");
                        customerName.setText(ListUtils.join(customerNames));
                        break;

                    default:
                        break;
                }

            default:
                break;
        }
    }
}
